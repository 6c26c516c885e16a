/*
 * CRest interface for the message endpoints under /resources/message. Each method becomes one HTTP
 * request whose query string is filled from the arguments by position, and whose reply is read
 * into the declared return type. Lists and the fetch request go not in the URL but in the JSON
 * body, written by CustomObjectToJSONSerializer. MessageServiceAndroid maps its actions onto these
 * methods.
 */
package hu.obratix.modules.rest.message;

import static org.codegist.crest.HttpMethod.GET;
import static org.codegist.crest.HttpMethod.POST;

import hu.obratix.android.http.interfaces.IRestAndroidInterface;
import hu.obratix.android.http.oauth.CustomObjectToJSONSerializer;
import hu.obratix.core.enumeration.Gender;
import hu.obratix.core.vo.FetchRequest;
import hu.obratix.core.vo.JpaResponse;
import hu.obratix.core.vo.ResponseVO;
import hu.obratix.message.vo.CloudMessageAddress;
import hu.obratix.message.vo.MessageListItem;
import hu.obratix.message.vo.MessageVO;
import hu.obratix.message.vo.SendMsgResponsePhonesVO;
import hu.obratix.message.vo.SendMsgResponseVO;

import java.util.List;

import org.codegist.crest.annotate.EndPoint;
import org.codegist.crest.annotate.HttpMethod;
import org.codegist.crest.annotate.Param;
import org.codegist.crest.annotate.Params;
import org.codegist.crest.annotate.Path;
import org.codegist.crest.annotate.Serializer;
import org.codegist.crest.config.Destination;

@EndPoint("http://rest_url:9999")
@Params({
    // Header parameters added to the request of each method below.
    @Param(dest = Destination.HEADER, name = "Accept-Encoding", value = "identity"),
    @Param(dest = Destination.HEADER, name = "Accept-Charset", value = "UTF-8"),
})
public interface MessageServiceRestMethods extends IRestAndroidInterface {

	// title and message fill {0} and {1}, and the phone list becomes the POST body. For example,
	// sendCloudMessage("Hi", "Body", phones) posts the phones to
	// ...sendCloudMessage?title=Hi&message=Body.
	@HttpMethod(POST)
	@Param(dest = Destination.HEADER, name = "Content-Type", value = "application/json")
	@Path("/resources/message/sendCloudMessage?title={0}&message={1}")
	SendMsgResponsePhonesVO sendCloudMessage(final String title, final String message, final @org.codegist.crest.annotate.Destination(Destination.BODY) @Serializer(CustomObjectToJSONSerializer.class) List<String> destinationPhones);

	// Same layout as sendCloudMessage, but the body holds user ids and the reply type is
	// SendMsgResponseVO.
	@HttpMethod(POST)
	@Param(dest = Destination.HEADER, name = "Content-Type", value = "application/json")
	@Path("/resources/message/sendCloudMessageWithId?title={0}&message={1}")
	SendMsgResponseVO sendCloudMessageWithId(final String title, final String message, final @org.codegist.crest.annotate.Destination(Destination.BODY) @Serializer(CustomObjectToJSONSerializer.class) List<Long> userIds);

	// All six values go into the query string by position, {0} through {5}. No body argument is
	// declared even though this is a POST.
	@HttpMethod(POST)
	@Param(dest = Destination.HEADER, name = "Content-Type", value = "application/json")
	@Path("/resources/message/sendAdminCloudMessage?ageFrom={0}&ageTo={1}&gender={2}&radius={3}&cardTemplateId={4}&message={5}")
	ResponseVO sendAdminCloudMessage(final Integer ageFrom, final Integer ageTo, final Gender gender, final Double radius, final Long cardTemplateId, final String message);

	// fromTime fills {0}. This method and getAdminMessages call different paths and return
	// MessageVO versus MessageListItem lists.
	@HttpMethod(GET)
	@Param(dest = Destination.HEADER, name = "Content-Type", value = "application/json")
	@Path("/resources/message/listAdminMessages?fromTime={0}")
	List<MessageVO> listAdminMessages(final Long fromTime);

	@HttpMethod(GET)
	@Param(dest = Destination.HEADER, name = "Content-Type", value = "application/json")
	@Path("/resources/message/getAdminMessages?fromTime={0}")
	List<MessageListItem> getAdminMessages(final Long fromTime);

	// Shares its Java name with the three-argument getUserMessages below, which calls a different
	// path.
	@HttpMethod(GET)
	@Param(dest = Destination.HEADER, name = "Content-Type", value = "application/json")
	@Path("/resources/message/getUserMessages?fromTime={0}")
	List<MessageListItem> getUserMessages(final Long fromTime);

	// fromTime and deviceId fill {0} and {1} of the getUserMessagesWithDevice path.
	@HttpMethod(GET)
	@Param(dest = Destination.HEADER, name = "Content-Type", value = "application/json")
	@Path("/resources/message/getUserMessagesWithDevice?fromTime={0}&deviceId={1}")
	List<MessageListItem> getUserMessages(final Long fromTime, final String deviceId, final Boolean showDeleted);

	// messageId fills {0} of a path spelled deleteUserMesage.
	@HttpMethod(GET)
	@Param(dest = Destination.HEADER, name = "Content-Type", value = "application/json")
	@Path("/resources/message/deleteUserMesage?messageId={0}")
	ResponseVO deleteUserMesage(final Long messageId, final Boolean permanent);

	@HttpMethod(GET)
	@Param(dest = Destination.HEADER, name = "Content-Type", value = "application/json")
	@Path("/resources/message/undeleteUserMesage?messageId={0}")
	ResponseVO undeleteUserMesage(final Long messageId);

	// The Java name differs from the path, which ends in sendAudioMessageToAddress. audioFileId
	// goes in the query and the address list in the body. Of the JpaResponse reply,
	// MessageServiceAndroid passes on only a non-empty data list.
	@HttpMethod(POST)
	@Param(dest = Destination.HEADER, name = "Content-Type", value = "application/json")
	@Path("/resources/message/sendAudioMessageToAddress?audioFileId={0}")
	JpaResponse<Long> sendAudioMessage(final Long audioFileId, final @org.codegist.crest.annotate.Destination(Destination.BODY) @Serializer(CustomObjectToJSONSerializer.class) List<CloudMessageAddress> adressList);

	// No query parameters: the whole FetchRequest is the JSON body, and the reply is a JpaResponse
	// of MessageVO.
	@HttpMethod(POST)
	@Param(dest = Destination.HEADER, name = "Content-Type", value = "application/json")
    @Path("/resources/message/listMyMessages")
    JpaResponse<MessageVO> listMyMessages(final @org.codegist.crest.annotate.Destination(Destination.BODY) @Serializer(CustomObjectToJSONSerializer.class) FetchRequest request);

}
