/*
 * Declares the single user-profile REST call for the proxy that UserService builds in onCreate.
 * Every request carries the identity encoding and UTF-8 charset headers, and the one method POSTs
 * a UserVo as JSON.
 */
package hu.obratix.modules.rest.userprofile;

import hu.obratix.android.http.interfaces.IRestAndroidInterface;
import hu.obratix.android.http.oauth.CustomObjectToJSONSerializer;
import hu.obratix.core.user.intf.IUser;
import hu.obratix.core.user.vo.UserVo;
import hu.obratix.core.vo.JpaResponse;

import org.codegist.crest.annotate.EndPoint;
import org.codegist.crest.annotate.HttpMethod;
import org.codegist.crest.annotate.Param;
import org.codegist.crest.annotate.Params;
import org.codegist.crest.annotate.Path;
import org.codegist.crest.annotate.Serializer;
import org.codegist.crest.config.Destination;

@EndPoint(value = "http://api.example:5050")
@Params(value = { @Param(name = "Accept-Encoding", value = "identity", dest = Destination.HEADER),
        @Param(name = "Accept-Charset", value = "UTF-8", dest = Destination.HEADER) })
public interface UserRestMethods extends IRestAndroidInterface {

	// An empty path sends the POST to the endpoint base address itself; the body is the serialized
	// UserVo, and the reply is read as a JpaResponse over IUser.
	@HttpMethod(org.codegist.crest.HttpMethod.POST)
	@Path(value = "")
	@Param(name = "Content-Type", value = "application/json", dest = Destination.HEADER)
	public JpaResponse<IUser> saveUser(@org.codegist.crest.annotate.Destination(Destination.BODY) @Serializer(CustomObjectToJSONSerializer.class) UserVo user);

}
