package hu.obratix.message.vo;

import hu.obratix.core.user.vo.UserVo;
import hu.obratix.jpa.enumeration.ChannelType;
import hu.obratix.message.enumeration.MessageFormat;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable transfer object for a single message. Every field is a nullable object, so an unset
 * value reads back as null.
 */
public class MessageVO implements Serializable {

	/**
	 * Changing this value breaks the reading of instances serialized before the change.
	 */
	private static final long serialVersionUID = 3488740549711098799L;

	private Long id;

	private String messageHeader;

	private String messageBody;

	private Long messageDate;

	private ChannelType channelType;

	private UserVo toUser;

	private SenderUserVO fromUser;

	private MessageFormat format;

	private Long senderId;

	private String recommendUrl;

	/**
	 * Stored and returned as the same reference, never copied. Changes the caller makes to the
	 * list show through this object.
	 */
	private List<Long> attachments;

	/**
	 * Gets the value of the id property.
	 * 
	 * @return possible object is {@link Long }
	 * 
	 */
	public Long getId() {
		return id;
	}

	/**
	 * Sets the value of the id property.
	 * 
	 * @param value
	 *            allowed object is {@link Long }
	 * 
	 */
	public void setId(Long value) {
		this.id = value;
	}

	/**
	 * Gets the value of the messageHeader property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getMessageHeader() {
		return messageHeader;
	}

	/**
	 * Sets the value of the messageHeader property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setMessageHeader(String value) {
		this.messageHeader = value;
	}

	/**
	 * Gets the value of the messageBody property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getMessageBody() {
		return messageBody;
	}

	/**
	 * Sets the value of the messageBody property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setMessageBody(String value) {
		this.messageBody = value;
	}

	/**
	 * Gets the value of the messageDate property.
	 * 
	 * @return possible object is {@link Long }
	 * 
	 */
	public Long getMessageDate() {
		return messageDate;
	}

	/**
	 * Sets the value of the messageDate property.
	 * 
	 * @param value
	 *            allowed object is {@link Long }
	 * 
	 */
	public void setMessageDate(Long value) {
		this.messageDate = value;
	}

	/**
	 * Gets the value of the channelType property.
	 * 
	 * @return possible object is {@link ChannelType }
	 * 
	 */
	public ChannelType getChannelType() {
		return channelType;
	}

	/**
	 * Sets the value of the channelType property.
	 * 
	 * @param value
	 *            allowed object is {@link ChannelType }
	 * 
	 */
	public void setChannelType(ChannelType value) {
		this.channelType = value;
	}

	/**
	 * Gets the value of the toUser property.
	 * 
	 * @return possible object is {@link UserVo }
	 * 
	 */
	public UserVo getToUser() {
		return toUser;
	}

	/**
	 * Sets the value of the toUser property.
	 * 
	 * @param value
	 *            allowed object is {@link UserVo }
	 * 
	 */
	public void setToUser(UserVo value) {
		this.toUser = value;
	}

	/**
	 * Gets the value of the fromUser property.
	 * 
	 * @return possible object is {@link SenderUserVO }
	 * 
	 */
	public SenderUserVO getFromUser() {
		return fromUser;
	}

	/**
	 * Sets the value of the fromUser property.
	 * 
	 * @param value
	 *            allowed object is {@link SenderUserVO }
	 * 
	 */
	public void setFromUser(SenderUserVO value) {
		this.fromUser = value;
	}

	/**
	 * Gets the value of the format property.
	 * 
	 * @return possible object is {@link MessageFormat }
	 * 
	 */
	public MessageFormat getFormat() {
		return format;
	}

	/**
	 * Sets the value of the format property.
	 * 
	 * @param value
	 *            allowed object is {@link MessageFormat }
	 * 
	 */
	public void setFormat(MessageFormat value) {
		this.format = value;
	}

	/**
	 * Gets the value of the senderId property.
	 * 
	 * @return possible object is {@link Long }
	 * 
	 */
	public Long getSenderId() {
		return senderId;
	}

	/**
	 * Sets the value of the senderId property.
	 * 
	 * @param value
	 *            allowed object is {@link Long }
	 * 
	 */
	public void setSenderId(Long value) {
		this.senderId = value;
	}

	/**
	 * Plain accessor; the value is passed through without checks.
	 */
	public String getRecommendUrl() {
		return recommendUrl;
	}

	public void setRecommendUrl(String recommendUrl) {
		this.recommendUrl = recommendUrl;
	}

	public List<Long> getAttachments() {
		return attachments;
	}

	/**
	 * Keeps the caller's list itself, so later changes to it are visible here.
	 */
	public void setAttachments(List<Long> attachments) {
		this.attachments = attachments;
	}

}
