/*
 * Declares the client-side contract for the user REST resource and a Facebook sign-in call. A
 * CRest proxy built from this interface turns each method call into an HTTP request and parses the
 * reply into the declared return type. The interface-level parameters add identity Accept-Encoding
 * and UTF-8 Accept-Charset headers to every call, and each method adds its own JSON Content-Type
 * header. Arguments reach the server in one of two ways: through positional {n} placeholders in
 * the path, where {0} takes the first argument, or as a JSON body written by
 * CustomObjectToJSONSerializer.
 */
package hu.obratix.modules.rest.user;

import hu.obratix.android.http.interfaces.IRestAndroidInterface;
import hu.obratix.android.http.oauth.CustomObjectToJSONSerializer;
import hu.obratix.core.user.vo.NickNameResponseVO;
import hu.obratix.core.user.vo.UserRegResponseVO;
import hu.obratix.core.user.vo.UserVo;
import hu.obratix.core.vo.FetchRequest;
import hu.obratix.core.vo.JpaResponse;
import hu.obratix.core.vo.OauthResponseVo;

import java.util.List;

import org.codegist.crest.annotate.EndPoint;
import org.codegist.crest.annotate.HttpMethod;
import org.codegist.crest.annotate.Param;
import org.codegist.crest.annotate.Params;
import org.codegist.crest.annotate.Path;
import org.codegist.crest.annotate.Serializer;
import org.codegist.crest.config.Destination;

@EndPoint(value = "http://rest_url:9999")
@Params(value = { @Param(name = "Accept-Encoding", value = "identity", dest = Destination.HEADER),
		@Param(name = "Accept-Charset", value = "UTF-8", dest = Destination.HEADER) })
public interface UserServiceRestMethods extends IRestAndroidInterface {

	// The email argument replaces {0} in the query string, and the reply is read as a single
	// UserVo.
	@HttpMethod(org.codegist.crest.HttpMethod.GET)
	@Path(value = "/resources/user/getUser?email={0}")
	@Param(name = "Content-Type", value = "application/json", dest = Destination.HEADER)
	public UserVo getUser(String email);

	// The user object is sent as the JSON request body rather than in the URL, and the answer
	// comes back wrapped in a JpaResponse.
	@HttpMethod(org.codegist.crest.HttpMethod.POST)
	@Path(value = "/resources/user/saveUser")
	@Param(name = "Content-Type", value = "application/json", dest = Destination.HEADER)
	public JpaResponse<UserVo> saveUser(
			@org.codegist.crest.annotate.Destination(Destination.BODY) @Serializer(CustomObjectToJSONSerializer.class) UserVo user);

	// The new password is passed as the {0} query parameter of a POST that has no body.
	@HttpMethod(org.codegist.crest.HttpMethod.POST)
	@Path(value = "/resources/user/changePassword?password={0}")
	@Param(name = "Content-Type", value = "application/json", dest = Destination.HEADER)
	public UserRegResponseVO changePassword(String password);

	// Takes no arguments and reads the reply as a plain list of strings.
	@HttpMethod(org.codegist.crest.HttpMethod.GET)
	@Path(value = "/resources/user/getRoles")
	@Param(name = "Content-Type", value = "application/json", dest = Destination.HEADER)
	public List<String> getRoles();
	
	// Two positional placeholders: nickName fills {0} as the name parameter and anonymity fills
	// {1} as the anonym parameter, so the argument order must match the placeholder order.
	@HttpMethod(org.codegist.crest.HttpMethod.POST)
	@Path(value = "/resources/user/setNickName?name={0}&anonym={1}")
	@Param(name = "Content-Type", value = "application/json", dest = Destination.HEADER)
	public NickNameResponseVO setNickName(String nickName, Boolean anonymity);
	
	@HttpMethod(org.codegist.crest.HttpMethod.GET)
	@Path(value = "/resources/user/getNickName")
	@Param(name = "Content-Type", value = "application/json", dest = Destination.HEADER)
	public NickNameResponseVO getNickName();

	// The FetchRequest is serialized into the request body of this GET, and the results come back
	// as UserVo entries inside a JpaResponse.
	@HttpMethod(org.codegist.crest.HttpMethod.GET)
	@Path(value = "/resources/user/getMyConnections")
	@Param(name = "Content-Type", value = "application/json", dest = Destination.HEADER)
	public JpaResponse<UserVo> getMyConnections(
			@org.codegist.crest.annotate.Destination(Destination.BODY) @Serializer(CustomObjectToJSONSerializer.class) FetchRequest fetchRequest);

	// Mixes both argument styles: token fills {0} in the query string while userVo becomes the
	// JSON body; the path sits under the oauth prefix instead of resources.
	@HttpMethod(org.codegist.crest.HttpMethod.POST)
	@Path(value = "/oauth/saveFacebookUser?token={0}")
	@Param(name = "Content-Type", value = "application/json", dest = Destination.HEADER)
	public JpaResponse<OauthResponseVo> saveFacebookUser(String token,
			@org.codegist.crest.annotate.Destination(Destination.BODY) @Serializer(CustomObjectToJSONSerializer.class) UserVo userVo);
}
