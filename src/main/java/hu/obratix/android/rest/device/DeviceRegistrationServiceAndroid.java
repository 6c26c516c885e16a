/*
 * Runs device registration requests on the service's background worker. The action of each
 * incoming intent picks one REST call, whose arguments are read from the intent's extras. The
 * returned ResponseVO is written back into that same extras bundle under "CB_DATA", which
 * RestService then inspects before reporting to the caller. The REST proxy is fetched in onCreate,
 * so handleIntent relies on onCreate having run first.
 */
package hu.obratix.android.rest.device;

import android.content.Intent;
import android.os.Bundle;

import hu.obratix.android.service.RestService;
import hu.obratix.android.service.interfaces.IAndroidService;
import hu.obratix.core.enumeration.DeviceOS;
import hu.obratix.core.enumeration.DeviceType;
import hu.obratix.core.vo.ResponseVO;

import java.sql.SQLException;

import org.codegist.crest.HttpException;

public class DeviceRegistrationServiceAndroid extends RestService implements
		IAndroidService {

	protected DeviceRegistrationServiceRestMethods rmDeviceRegistrationService;

	public DeviceRegistrationServiceAndroid() {
		super("DeviceRegistrationService");
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// Looks up the CRest proxy for the interface through the injected server access manager,
		// and every action below calls through this field.
		rmDeviceRegistrationService = (DeviceRegistrationServiceRestMethods) serverAccessManager
				.getRestMethods(DeviceRegistrationServiceRestMethods.class);
	}

	@Override
	public Bundle handleIntent(Intent intent) throws HttpException, SQLException {
		Bundle resultData = null;
		ResponseVO result;

		String action = intent.getAction();

		// The extras bundle doubles as the result: the caller's arguments stay in it alongside the
		// response. When the action matches none of the four names, the bundle is returned
		// untouched, with no "CB_DATA".
		resultData = intent.getExtras();

		if ("registerDevice".equals(action)) {

			String deviceId = resultData.getString("deviceId");
			DeviceOS deviceOs = (DeviceOS) resultData.getSerializable("deviceOs");
			DeviceType deviceType = (DeviceType) resultData.getSerializable("deviceType");
			String communicationId = resultData.getString("communicationId");
			String application = resultData.getString("application");
			String description = resultData.getString("description");

			result = rmDeviceRegistrationService.registerDevice(deviceId, deviceOs, deviceType, communicationId,
					application, description);

			// RestService reads this key back to decide whether the server reported failure, so
			// each branch must store its response under exactly this name.
			resultData.putSerializable("CB_DATA", result);
		}

		if ("unregisterDeviceByDeviceId".equals(action)) {

			String deviceId = resultData.getString("deviceId");
			String application = resultData.getString("application");

			result = rmDeviceRegistrationService.unregisterDeviceByDeviceId(deviceId, application);
			resultData.putSerializable("CB_DATA", result);

		}

		if ("unregisterDeviceByCommunicationId".equals(action)) {

			String communicationId = resultData.getString("communicationId");

			result = rmDeviceRegistrationService.unregisterDeviceByCommunicationId(communicationId);
			resultData.putSerializable("CB_DATA", result);

		}

		if ("bindDevice".equals(action)) {

			String deviceId = resultData.getString("deviceId");
			String application = resultData.getString("application");

			result = rmDeviceRegistrationService.bindDevice(deviceId, application);
			resultData.putSerializable("CB_DATA", result);

		}

		return resultData;
	}
}
