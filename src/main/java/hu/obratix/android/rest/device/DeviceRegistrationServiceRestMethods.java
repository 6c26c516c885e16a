/*
 * Declares the device registration REST API as a CRest interface, from which a proxy is built at
 * runtime. Each method maps to one HTTP request whose path placeholders {0}, {1} and so on are
 * filled from the arguments in order. The parsed response comes back as a ResponseVO.
 */
package hu.obratix.android.rest.device;

import hu.obratix.android.http.interfaces.IRestAndroidInterface;
import hu.obratix.core.enumeration.DeviceOS;
import hu.obratix.core.enumeration.DeviceType;
import hu.obratix.core.vo.ResponseVO;

import org.codegist.crest.annotate.EndPoint;
import org.codegist.crest.annotate.HttpMethod;
import org.codegist.crest.annotate.Param;
import org.codegist.crest.annotate.Params;
import org.codegist.crest.annotate.Path;
import org.codegist.crest.config.Destination;

/**
 * Base address prepended to every path below; the two class-level header params are sent with
 * every call.
 */
@EndPoint("http://rest_url:9999")
@Params({
		@Param(name = "Accept-Encoding", dest = Destination.HEADER, value = "identity"),
		@Param(name = "Accept-Charset", dest = Destination.HEADER, value = "UTF-8"),
})
public interface DeviceRegistrationServiceRestMethods extends IRestAndroidInterface {

	// Registration is the only POST. For example, registerDevice("d1", os, type, "c1", "app",
	// desc) requests /resources/device/register with deviceId=d1, communicationId=c1 and
	// application=app in the query, plus the two enum values in between.
	@Path("/resources/device/register?deviceId={0}&deviceOs={1}&deviceType={2}&communicationId={3}&application={4}")
	@HttpMethod(org.codegist.crest.HttpMethod.POST)
	@Param(dest = Destination.HEADER, name = "Content-Type", value = "application/json")
	public ResponseVO registerDevice(
			String deviceId,
			DeviceOS deviceOs,
			DeviceType deviceType,
			String communicationId,
			String application,
			String description);

	// The unregister and bind calls are plain GETs that carry their identifiers only in the query
	// string.
	@Path("/resources/device/unregisterByDeviceId?deviceId={0}&application={1}")
	@HttpMethod(org.codegist.crest.HttpMethod.GET)
	@Param(dest = Destination.HEADER, name = "Content-Type", value = "application/json")
	public ResponseVO unregisterDeviceByDeviceId(String deviceId, String application);

	@Path("/resources/device/unregisterByCommunicationId?communicationId={0}")
	@HttpMethod(org.codegist.crest.HttpMethod.GET)
	@Param(dest = Destination.HEADER, name = "Content-Type", value = "application/json")
	public ResponseVO unregisterDeviceByCommunicationId(String communicationId);

	@Path("/resources/device/bind?deviceId={0}&application={1}")
	@HttpMethod(org.codegist.crest.HttpMethod.GET)
	@Param(dest = Destination.HEADER, name = "Content-Type", value = "application/json")
	public ResponseVO bindDevice(String deviceId, String application);

}
