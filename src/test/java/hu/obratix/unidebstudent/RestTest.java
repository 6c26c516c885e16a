/*
 * Tests the REST client layer through `UniversityOperations` calls whose outcome lands in a
 * callback from `record`. The callback stores either the response or the `GeneralError` in the
 * single `got` slot, and each test reads that slot after `Host.runServices`. Both tests begin with
 * `Host.newProcess`.
 */
package hu.obratix.unidebstudent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;

import hu.obratix.android.exception.GeneralError;
import hu.obratix.android.prefs.ObratixPrefs;
import hu.obratix.android.util.callback.DefaultCallback;
import hu.obratix.modules.rest.education.UniversityOperations;
import hu.obratix.modules.view.client.education.NeptunDataVo;
import hu.obratix.university.service.PhoneBookMemberResponseVO;

import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The REST layer: ServerAccessManager's clients reach the configured server; RestService's result codes. */
@RunWith(RobolectricTestRunner.class)
public class RestTest {

    /**
     * One slot shared by every callback `record` makes. Each result overwrites it, so it must be
     * read right after the services for one call have run.
     */
    private final Object[] got = new Object[1];

    private <R> DefaultCallback<R> record() {
        return new DefaultCallback<R>() {
            @Override
            public void receiveResult(Bundle resultData, R resp) {
                got[0] = resp;
            }

            @Override
            public boolean handleError(GeneralError error, String action) {
                // Errors go into the same slot as responses, so a test tells them apart by
                // comparing with a `GeneralError` constant or by casting to the response type.
                got[0] = error;
                return true;
            }
        };
    }

    @Test
    public void clientsReachTheServerTheSettingNames() throws Exception {
        Host.newProcess();
        Context ctx = RuntimeEnvironment.getApplication();
        new UniversityOperations(ctx).getPhoneBookMembers("a", null, null, null, this.<PhoneBookMemberResponseVO>record());
        Host.runServices();
        assertTrue(((PhoneBookMemberResponseVO) got[0]).isSuccess());

        int closed;
        // Binding port 0 gets a free port, and closing the socket at once leaves nothing listening
        // there, so the request pointed at it fails with `CONNECTION_PROBLEM`.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        new ObratixPrefs().setHttpServer(ctx, "127.0.0.1:" + closed);
        new UniversityOperations(ctx).getPhoneBookMembers("a", null, null, null, this.<PhoneBookMemberResponseVO>record());
        Host.runServices();
        assertEquals(GeneralError.CONNECTION_PROBLEM, got[0]);
    }

    @Test
    public void unauthorizedStatusBecomesItsError() throws Exception {
        Host.newProcess();
        // No login happens in this test, and the server's status for the Neptun data call comes
        // back as `GeneralError.UNAUTHORIZED`.
        new UniversityOperations(RuntimeEnvironment.getApplication()).getNeptunInfo(this.<NeptunDataVo>record());
        Host.runServices();
        assertEquals(GeneralError.UNAUTHORIZED, got[0]);
    }
}
