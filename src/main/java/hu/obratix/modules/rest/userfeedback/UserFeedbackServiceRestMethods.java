/*
 * Describes the feedback REST resource for the CRest proxy that UserFeedbackServiceAndroid creates
 * in onCreate. Every call carries the identity Accept-Encoding and UTF-8 Accept-Charset headers
 * plus a JSON Content-Type. The list queries pass their filters through positional query
 * placeholders, while adding feedback sends the object as a JSON body written by
 * CustomObjectToJSONSerializer.
 */
package hu.obratix.modules.rest.userfeedback;

import hu.obratix.android.http.interfaces.IRestAndroidInterface;
import hu.obratix.android.http.oauth.CustomObjectToJSONSerializer;
import hu.obratix.userfeedback.vo.AddUserFeedbackResponseVO;
import hu.obratix.userfeedback.vo.UserFeedbackAddVO;
import hu.obratix.userfeedback.vo.UserFeedbackVO;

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
public interface UserFeedbackServiceRestMethods extends IRestAndroidInterface  {

	// category replaces {0}, and the reply is parsed as a list of UserFeedbackVO.
	@HttpMethod(org.codegist.crest.HttpMethod.GET)
	@Path(value = "/resources/feedback/listAllFeedbacks?category={0}")
	@Param(name = "Content-Type", value = "application/json", dest = Destination.HEADER)
	public List<UserFeedbackVO> listAllFeedbacks(String category);
	
	// Argument order matters: category fills {0} and deviceId fills {1}, so listMyFeedbacks("bug",
	// "dev1") requests listMyFeedbacks?category=bug&deviceId=dev1.
	@HttpMethod(org.codegist.crest.HttpMethod.GET)
	@Path(value = "/resources/feedback/listMyFeedbacks?category={0}&deviceId={1}")
	@Param(name = "Content-Type", value = "application/json", dest = Destination.HEADER)
	public List<UserFeedbackVO> listMyFeedbacks(String category, String deviceId);
	
	// Posts the whole UserFeedbackAddVO in the body instead of the URL and reads back an
	// AddUserFeedbackResponseVO.
	@HttpMethod(org.codegist.crest.HttpMethod.POST)
	@Path(value = "/resources/feedback/addFeedback")
	@Param(name = "Content-Type", value = "application/json", dest = Destination.HEADER)
	public AddUserFeedbackResponseVO addFeedback(@org.codegist.crest.annotate.Destination(Destination.BODY) @Serializer(CustomObjectToJSONSerializer.class) UserFeedbackAddVO feedback);
}
