/*
 * Result of adding user feedback: it holds the stored feedback on success, while the error-code
 * constructor passes the code to ResponseVO and leaves the feedback null.
 */
package hu.obratix.userfeedback.vo;

import hu.obratix.core.vo.ResponseVO;

public class AddUserFeedbackResponseVO  extends ResponseVO{
	
	private static final long serialVersionUID = -8525832107301806454L;

	private UserFeedbackVO insertedFeedback;
	
	
	public AddUserFeedbackResponseVO() {
		super();
	}
	
	public AddUserFeedbackResponseVO(String errorCode) {
		super(errorCode);
		this.insertedFeedback = null;
	}
	
	/**
	 * The parent's no-argument constructor runs implicitly here.
	 */
	public AddUserFeedbackResponseVO(UserFeedbackVO insertedFeedback) {
		this.insertedFeedback = insertedFeedback;
	}

	public UserFeedbackVO getInsertedFeedback() {
		return insertedFeedback;
	}

	public void setInsertedFeedback(UserFeedbackVO insertedFeedback) {
		this.insertedFeedback = insertedFeedback;
	}

}
