/*
 * Describes the /public user endpoints for CRest, and UserPublicServiceAndroid builds its proxy
 * from it. Each method's annotations give the path, the HTTP method and a Content-Type header. The
 * proxy fills the {n} placeholders from the arguments in order and returns the reply as the
 * declared type. The two headers in the interface-level @Params are sent with every call.
 */
package hu.obratix.modules.rest.user;

import hu.obratix.android.http.interfaces.IRestAndroidInterface;
import hu.obratix.android.http.oauth.CustomObjectToJSONSerializer;
import hu.obratix.core.enumeration.DeviceOS;
import hu.obratix.core.user.vo.FacebookRegResponseVO;
import hu.obratix.core.user.vo.ResetPasswordResponseVO;
import hu.obratix.core.user.vo.UserRegResponseVO;
import hu.obratix.core.user.vo.UserResponseVo;
import hu.obratix.core.user.vo.UserVo;
import hu.obratix.core.vo.ResponseVO;

import org.codegist.crest.annotate.EndPoint;
import org.codegist.crest.annotate.HttpMethod;
import org.codegist.crest.annotate.Param;
import org.codegist.crest.annotate.Params;
import org.codegist.crest.annotate.Path;
import org.codegist.crest.annotate.Serializer;
import org.codegist.crest.config.Destination;

@EndPoint("http://rest_url:9999")
@Params({
        @Param(name = "Accept-Encoding", value = "identity", dest = Destination.HEADER),
        @Param(name = "Accept-Charset", value = "UTF-8", dest = Destination.HEADER)
})
public interface UserPublicServiceRestMethods extends IRestAndroidInterface {
    @Path("/public/facebookAuth?access_token={0}")
    @HttpMethod(org.codegist.crest.HttpMethod.POST)
    @Param(name = "Content-Type", value = "application/json", dest = Destination.HEADER)
    public FacebookRegResponseVO facebookAuth(String access_token);

    // Argument order matters: deviceId, deviceOs and accessToken fill {0}, {1} and {2} in that
    // order.
    @Path("/public/facebookAuthWithDevice?deviceId={0}&deviceOs={1}&access_token={2}")
    @HttpMethod(org.codegist.crest.HttpMethod.POST)
    @Param(name = "Content-Type", value = "application/json", dest = Destination.HEADER)
    public FacebookRegResponseVO facebookAuthWithDevice(String deviceId, DeviceOS deviceOs, String accessToken);

    // Only deviceId and deviceOs go into the query; the third argument has no placeholder and is
    // written as the request body by CustomObjectToJSONSerializer.
    @Path("/public/registrationWithDevice?deviceId={0}&deviceOs={1}")
    @HttpMethod(org.codegist.crest.HttpMethod.POST)
    @Param(name = "Content-Type", value = "application/json", dest = Destination.HEADER)
    public UserRegResponseVO registrationWithDevice(String deviceId, DeviceOS deviceOs,
    		@Serializer(CustomObjectToJSONSerializer.class) @org.codegist.crest.annotate.Destination(Destination.BODY) UserVo body);

    /**
     * Binds the device to the given user.
     * @param deviceId device id to bind
     * @deprecated
     */
    @Path("/public/bindDeviceToUserFromClient?deviceId={0}")
    @HttpMethod(org.codegist.crest.HttpMethod.POST)
    @Param(name = "Content-Type", value = "application/json", dest = Destination.HEADER)
    @Deprecated
    public ResponseVO bindDeviceToUserFromClient(String deviceId,
            @Serializer(CustomObjectToJSONSerializer.class) @org.codegist.crest.annotate.Destination(Destination.BODY) UserVo user);

    // Takes only the device id, with no user body, unlike bindDeviceToUserFromClient above.
    @Path("/public/bindDeviceToCurrentUser?deviceId={0}")
    @HttpMethod(org.codegist.crest.HttpMethod.POST)
    @Param(name = "Content-Type", value = "application/json", dest = Destination.HEADER)
    public UserResponseVo bindDeviceToCurrentUser(String deviceId);

    // Sent as GET despite the Content-Type header, with the email in the query string.
    @Path("/public/passwordRecovery?email={0}")
    @HttpMethod(org.codegist.crest.HttpMethod.GET)
    @Param(name = "Content-Type", value = "application/json", dest = Destination.HEADER)
    public ResponseVO passwordRecovery(String email);

	// Also a GET, carrying the reset token as the passwordResetToken query parameter.
	@Path("/public/resetPassword?passwordResetToken={0}")
	@HttpMethod(org.codegist.crest.HttpMethod.GET)
	@Param(name = "Content-Type", value = "application/json", dest = Destination.HEADER)
	public ResetPasswordResponseVO resetPassword(String passwordResetToken);
}
