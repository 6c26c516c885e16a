/*
 * Response for option changes: a JpaResponse whose data list holds the single affected PollVO,
 * plus a voted flag. The constructors build either an error response or a success response that
 * carries the poll.
 */
package hu.obratix.poll.vo;

import hu.obratix.core.vo.JpaResponse;

public class PollOptionUpdateResponseVO extends JpaResponse<PollVO> {

	private static final long serialVersionUID = -4611194345972083093L;

	private Boolean voted;

	public PollOptionUpdateResponseVO() {
		super();
	}

	public PollOptionUpdateResponseVO(String errorCode) {
		this(errorCode, null);
	}

	/**
	 * Error form: the message goes onto the base response and voted stays null.
	 */
	public PollOptionUpdateResponseVO(String errorCode, String defaultMessage) {
		super();
		setErrorMessage(errorCode, defaultMessage);
		voted = null;
	}

	public PollOptionUpdateResponseVO(PollVO pollVo, Boolean voted) {
		super();
		setOneData(pollVo);
		this.voted = voted;
	}

	/**
	 * Returns the first data element, or null when the list is missing or empty.
	 */
	public PollVO getPollVo() {
		return (getData() != null && getData().size() > 0) ? getData().get(0) : null;
	}

	public void setPollVo(PollVO pollVo) {
		setOneData(pollVo);
	}

	public Boolean getVoted() {
		return voted;
	}

	public void setVoted(Boolean voted) {
		this.voted = voted;
	}
	
}
