/*
 * Runs on the RestService worker for the checkVersion action. onCreate builds the REST proxy, and
 * handleIntent reads the request fields from the intent extras, calls the server and returns the
 * same extras bundle with the ResponseVO added under CB_DATA.
 */
package hu.obratix.modules.rest.base;

import android.content.Intent;
import android.os.Bundle;

import hu.obratix.R;
import hu.obratix.android.service.RestService;
import hu.obratix.android.service.interfaces.IAndroidService;
import hu.obratix.core.enumeration.DeviceOS;
import hu.obratix.core.enumeration.DeviceType;
import hu.obratix.core.vo.ResponseVO;

import java.sql.SQLException;

import org.codegist.crest.HttpException;

public class VersionCheckAndroid extends RestService implements IAndroidService {

    protected VersionCheckRestMethods rmVersionCheck;

    public VersionCheckAndroid() {
        super("VersionCheck");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Obtained from the inherited serverAccessManager once super.onCreate() has run;
        // handleIntent calls this proxy for every checkVersion action.
        rmVersionCheck = serverAccessManager.getRestMethods(VersionCheckRestMethods.class);
    };

    @Override
    public Bundle handleIntent(final Intent intent) throws HttpException, SQLException {
        final String action = intent.getAction();
        final Bundle resultData = intent.getExtras();

        if ("checkVersion".equals(action)) {
            // A missing clientDataModelNumber reads as 0 rather than null, and that 0 is what gets
            // sent to the server.
            final Integer clientDataModelNumber = resultData.getInt("clientDataModelNumber");
            final String deviceId = resultData.getString("deviceId");
            final DeviceOS deviceOs = (DeviceOS) resultData.getSerializable("deviceOs");
            final DeviceType deviceType = (DeviceType) resultData.getSerializable("deviceType");
            final String description = resultData.getString("description");

            // The application argument does not come from the caller; it is read here from the
            // config_app_name string resource.
            final ResponseVO result = rmVersionCheck.checkVersion(clientDataModelNumber, deviceId, deviceOs, deviceType, getResources().getString(R.string.config_app_name), description);

            resultData.putSerializable("CB_DATA", result);
        }

        // Any other action returns the extras unchanged, with no CB_DATA entry.
        return resultData;
    }

}
