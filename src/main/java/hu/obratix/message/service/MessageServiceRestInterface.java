/*
 * Declares message operations without implementing them: deleting and restoring a message by id,
 * listing and fetching messages, building per-user list items, sending an audio file, and sending
 * cloud messages to user ids, phone numbers or a filtered audience.
 */
package hu.obratix.message.service;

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

public interface MessageServiceRestInterface {

	ResponseVO undeleteUserMesage(final Long messageId);

	/**
	 * ownUserMessage is a boxed Boolean, so an implementation has to handle null as well as true
	 * and false.
	 */
	ResponseVO deleteUserMesage(final Long messageId, Boolean ownUserMessage);

	JpaResponse<MessageVO> listMyMessages(FetchRequest fr);

	JpaResponse<MessageVO> getMessage(Long messageId);

	List<MessageListItem> getAdminMessages(Long userId);

	List<MessageListItem> getUserMessages(Long userId);

	List<MessageListItem> getUserMessages(Long userId, String type, Boolean deleted);

	List<MessageVO> listAdminMessages(Long userId);

	JpaResponse<Long> sendAudioMessage(Long audioFileId, List<CloudMessageAddress> userIds);

	/**
	 * Overload of the method above keyed by a single sender id; it returns no payload, only the
	 * JpaResponse wrapper.
	 */
	JpaResponse<Void> sendAudioMessage(Long audioFileId, Long senderUserId);

	SendMsgResponseVO sendCloudMessageWithId(String subject, String message, List<Long> userIds);

	SendMsgResponsePhonesVO sendCloudMessage(String subject, String message, List<String> phones);

	/**
	 * Targets recipients by age range, gender and distance rather than by explicit ids.
	 */
	ResponseVO sendAdminCloudMessage(Integer minAge, Integer maxAge, Gender gender, Double distance,
			Long senderInstitutionId, String message);

}
