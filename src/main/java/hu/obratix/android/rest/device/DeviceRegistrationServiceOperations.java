/*
 * Client-side entry point for device registration. Each method packs its arguments into an intent
 * whose action and extra names match what DeviceRegistrationServiceAndroid reads, attaches the
 * wrapped callback, and starts that service. The call therefore returns at once, and the result
 * arrives later through the callback. Renaming an extra on only one side breaks the pairing
 * without an error, because the service then reads null.
 */
package hu.obratix.android.rest.device;

import android.content.Context;
import android.content.Intent;

import hu.obratix.android.service.AndroidOperations;
import hu.obratix.android.service.RestService;
import hu.obratix.android.util.callback.DefaultCallback;
import hu.obratix.core.enumeration.DeviceOS;
import hu.obratix.core.enumeration.DeviceType;
import hu.obratix.core.vo.ResponseVO;

public class DeviceRegistrationServiceOperations extends
		AndroidOperations {

	public DeviceRegistrationServiceOperations(Context context) {
		// A concrete class is passed, so the base constructor uses it directly instead of
		// resolving an injector binding.
		super(context, DeviceRegistrationServiceAndroid.class);
	}

	public void registerDevice(
			String deviceId,
			DeviceOS deviceOs,
			DeviceType deviceType,
			String communicationId,
			String application,
			String description,
			DefaultCallback<ResponseVO> callback) {
		Intent intentToFire = createIntent("registerDevice", callback);
		// Only registration sets this flag; the other three operations leave it unset, so
		// startService shows the waiting dialog for them.
		intentToFire.putExtra(RestService.RestAttrib.NO_PROGRESS_DIALOG.name(), true);
		intentToFire.putExtra("deviceId", deviceId);
		// DeviceOS and DeviceType travel as Serializable extras, and the service casts them back
		// from getSerializable.
		intentToFire.putExtra("deviceOs", deviceOs);
		intentToFire.putExtra("deviceType", deviceType);
		intentToFire.putExtra("communicationId", communicationId);
		intentToFire.putExtra("application", application);
		intentToFire.putExtra("description", description);

		startService(intentToFire);
	}

	public void unregisterDeviceByDeviceId(String deviceId, String application, DefaultCallback<ResponseVO> callback) {
		Intent intentToFire = createIntent("unregisterDeviceByDeviceId", callback);
		intentToFire.putExtra("deviceId", deviceId);
		intentToFire.putExtra("application", application);

		startService(intentToFire);
	}

	public void unregisterDeviceByCommunicationId(String communicationId, DefaultCallback<ResponseVO> callback) {
		Intent intentToFire = createIntent("unregisterDeviceByCommunicationId", callback);
		intentToFire.putExtra("communicationId", communicationId);

		startService(intentToFire);
	}

	public void bindDevice(String deviceId, String application, DefaultCallback<ResponseVO> callback) {
		Intent intentToFire = createIntent("bindDevice", callback);
		intentToFire.putExtra("deviceId", deviceId);
		intentToFire.putExtra("application", application);

		startService(intentToFire);
	}
}
