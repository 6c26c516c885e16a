/*
 * Compact poll summary implementing ListItem, the lighter counterpart of PollVO returned by
 * getPollList. It keeps timing bounds, a correct-answer id and three per-poll flags. There is no
 * separate name field: the ListItem name is served from title.
 */
package hu.obratix.poll.vo;

import hu.obratix.core.intf.ListItem;

public class PollListItem implements ListItem {
	private static final long serialVersionUID = -4175524598407518261L;

	private Long correctAnswer;
	private Long id;

	/**
	 * The flags are Boolean wrappers, so null is a third state besides true and false; unboxing a
	 * null throws NullPointerException.
	 */
	private Boolean isPublic;

	private Boolean isSms;

	private Boolean isVoted;

	private String title;

	private Long voteDeadline;

	private Long voteStart;

	public Long getCorrectAnswer() {
		return correctAnswer;
	}

	public void setCorrectAnswer(Long correctAnswer) {
		this.correctAnswer = correctAnswer;
	}

	/**
	 * Returns title, so setTitle changes both getTitle and getName.
	 */
	@Override
	public String getName() {
		return title;
	}

	@Override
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

	/**
	 * Named getIsVoted, so bean introspection derives the property name isVoted; the same pattern
	 * holds for isSms and isPublic.
	 */
	public Boolean getIsVoted() {
		return isVoted;
	}

	public void setIsVoted(Boolean isVoted) {
		this.isVoted = isVoted;
	}

	public Boolean getIsSms() {
		return isSms;
	}

	public void setIsSms(Boolean isSms) {
		this.isSms = isSms;
	}

	public Boolean getIsPublic() {
		return isPublic;
	}

	public void setIsPublic(Boolean isPublic) {
		this.isPublic = isPublic;
	}

}
