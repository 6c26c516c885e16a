/*
 * Client-side entry for the version check. checkVersion packs its arguments into an intent for the
 * checkVersion action and starts VersionCheckAndroid, and the reply reaches the DefaultCallback
 * given to createIntent.
 */
package hu.obratix.modules.rest.base;

import android.content.Context;
import android.content.Intent;

import hu.obratix.android.service.AndroidOperations;
import hu.obratix.android.service.RestService;
import hu.obratix.android.util.callback.DefaultCallback;
import hu.obratix.core.enumeration.DeviceOS;
import hu.obratix.core.enumeration.DeviceType;
import hu.obratix.core.vo.ResponseVO;

@Deprecated
public class VersionCheckOperations extends AndroidOperations {

    public VersionCheckOperations(final Context context) {
        super(context, VersionCheckAndroid.class);
    }

    public void checkVersion(final Integer clientDataModelNumber, final String deviceId, final DeviceOS deviceOs, final DeviceType deviceType, final String description, final DefaultCallback<ResponseVO> cb) {

        final Intent intent = createIntent("checkVersion", cb);
        // The flag is keyed by the enum constant's name and is set true on every version-check
        // request.
        intent.putExtra(RestService.RestAttrib.NO_PROGRESS_DIALOG.name(), true);
        // These keys must match the ones VersionCheckAndroid reads; the application name is not
        // passed because the service adds it.
        intent.putExtra("clientDataModelNumber", clientDataModelNumber);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("deviceOs", deviceOs);
        intent.putExtra("deviceType", deviceType);
        intent.putExtra("description", description);
        startService(intent);
    }

}
