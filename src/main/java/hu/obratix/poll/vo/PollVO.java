/*
 * Serializable full description of one poll, returned by getPollDetails and getPollListDetails and
 * carried inside PollOptionUpdateResponseVO. It holds visibility and voting bounds, result display
 * settings, the option list and viewer-specific flags such as isVoted. Getters and setters store
 * and return values directly without checks.
 */
package hu.obratix.poll.vo;

import hu.obratix.poll.enumeration.PollResultDetailMode;
import hu.obratix.poll.enumeration.PollResultDisplayMode;

import java.io.Serializable;
import java.util.List;

public class PollVO implements Serializable {

	/**
	 * Fixed serialization id; changing it breaks reading instances serialized under the old id.
	 */
	private static final long serialVersionUID = -4805546165861405366L;
	private Long correctAnswer;
	private String description;
	private Long id;

	/**
	 * Boolean wrappers: null is a third state besides true and false, and unboxing a null throws
	 * NullPointerException.
	 */
	private Boolean isPublic;

	private Boolean isVoted;

	/**
	 * Stored by reference in setOptions and returned as is, so changes made through either list
	 * reference show up in this poll.
	 */
	private List<PollOptionVO> options;

	private PollResultDetailMode resultDetailMode;

	private PollResultDisplayMode resultDisplayMode;

	/**
	 * Plain string with no format enforced here.
	 */
	private String smsPhoneNumber;

	private String title;

	/**
	 * This class calls its upper visibility bound visibleTill while PollGroupVo uses visibleTo, so
	 * copying between them needs an explicit mapping.
	 */
	private Long visibleFrom;

	private Long visibleTill;

	/**
	 * None of the four Long time bounds is compared with the others here, for example voteStart is
	 * not checked against voteDeadline.
	 */
	private Long voteDeadline;

	private Long voteStart;

	public Long getCorrectAnswer() {
		return correctAnswer;
	}

	public void setCorrectAnswer(Long correctAnswer) {
		this.correctAnswer = correctAnswer;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Long getVisibleFrom() {
		return visibleFrom;
	}

	public void setVisibleFrom(Long visibleFrom) {
		this.visibleFrom = visibleFrom;
	}

	public Long getVoteStart() {
		return voteStart;
	}

	public void setVoteStart(Long voteStart) {
		this.voteStart = voteStart;
	}

	public Long getVoteDeadline() {
		return voteDeadline;
	}

	public void setVoteDeadline(Long voteDeadline) {
		this.voteDeadline = voteDeadline;
	}

	public Long getVisibleTill() {
		return visibleTill;
	}

	public void setVisibleTill(Long visibleTill) {
		this.visibleTill = visibleTill;
	}

	public String getSmsPhoneNumber() {
		return smsPhoneNumber;
	}

	public void setSmsPhoneNumber(String smsPhoneNumber) {
		this.smsPhoneNumber = smsPhoneNumber;
	}

	public PollResultDisplayMode getResultDisplayMode() {
		return resultDisplayMode;
	}

	public void setResultDisplayMode(PollResultDisplayMode resultDisplayMode) {
		this.resultDisplayMode = resultDisplayMode;
	}

	public PollResultDetailMode getResultDetailMode() {
		return resultDetailMode;
	}

	public void setResultDetailMode(PollResultDetailMode resultDetailMode) {
		this.resultDetailMode = resultDetailMode;
	}

	public List<PollOptionVO> getOptions() {
		return options;
	}

	public void setOptions(List<PollOptionVO> options) {
		this.options = options;
	}

	/**
	 * Named getIsVoted, so bean introspection sees a property called isVoted; getIsPublic follows
	 * the same pattern.
	 */
	public Boolean getIsVoted() {
		return isVoted;
	}

	public void setIsVoted(Boolean isVoted) {
		this.isVoted = isVoted;
	}

	public Boolean getIsPublic() {
		return isPublic;
	}

	public void setIsPublic(Boolean isPublic) {
		this.isPublic = isPublic;
	}

}
