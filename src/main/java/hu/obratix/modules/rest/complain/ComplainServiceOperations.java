/*
 * Client-side facade for the complaint service. Each method creates an intent named after the
 * matching ComplainServiceAndroid action, puts its argument in the extras and starts that service,
 * and the reply is delivered to cb.
 */
package hu.obratix.modules.rest.complain;

import android.content.Context;
import android.content.Intent;

import hu.obratix.android.service.AndroidOperations;
import hu.obratix.android.util.callback.DefaultCallback;
import hu.obratix.complain.vo.ComplainAddVO;
import hu.obratix.complain.vo.ComplainCommentAddVO;
import hu.obratix.complain.vo.ComplainListItemVO;
import hu.obratix.complain.vo.ComplainResponseVO;
import hu.obratix.complain.vo.ComplainVO;

import java.util.List;

public class ComplainServiceOperations extends AndroidOperations {

    public ComplainServiceOperations(final Context context) {
        super(context, ComplainServiceAndroid.class);
    }

    public void getComplainList(final String cartegoryCode, final DefaultCallback<List<ComplainListItemVO>> cb) {

        final Intent intent = createIntent("getComplainList", cb);
        // The key spelling must match what ComplainServiceAndroid reads, or the service receives
        // null.
        intent.putExtra("cartegoryCode", cartegoryCode);
        startService(intent);
    }

    public void getComplain(final Long complainId, final DefaultCallback<ComplainVO> cb) {

        final Intent intent = createIntent("getComplain", cb);
        // Passed as a Long extra; the service reads it with getLong and a default of -1, which it
        // uses when the value is absent or null.
        intent.putExtra("complainId", complainId);
        startService(intent);
    }

    public void addComplain(final ComplainAddVO body, final DefaultCallback<ComplainResponseVO> cb) {

        final Intent intent = createIntent("addComplain", cb);
        // The body VO travels as a Serializable extra under the key body, which addComplainComment
        // reuses.
        intent.putExtra("body", body);
        startService(intent);
    }

    public void addComplainComment(final ComplainCommentAddVO body, final DefaultCallback<ComplainResponseVO> cb) {

        final Intent intent = createIntent("addComplainComment", cb);
        intent.putExtra("body", body);
        startService(intent);
    }
}
