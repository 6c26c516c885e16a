/*
 * Holds the quiz screen state that QuizFragment draws from: the poll group, its polls, the poll on
 * screen and its position, the per-question time and the option voted on. time is in milliseconds,
 * set from the group's seconds or a 10-second default. currentPollPosition starts at the group's
 * answered count and is compared with the list size minus one to detect the last poll.
 */
package hu.obratix.modules.view.client.poll.pollgroup.quiz;

import hu.obratix.android.view.model.BaseModel;
import hu.obratix.poll.vo.PollGroupVo;
import hu.obratix.poll.vo.PollOptionVO;
import hu.obratix.poll.vo.PollVO;

import java.util.List;

public class QuizModel extends BaseModel {

	/**
	 * Same key the fragment uses to read the group extra from its intent.
	 */
	public static final String QROUP = "group";

	private static final long serialVersionUID = 5211478774482475076L;
	private PollGroupVo groupVO;
	private List<PollVO> pollVOList;
	private PollVO actualPoll;
	private Integer time;
	/**
	 * Option picked for the current poll; cleared when moving on, and used by the list to keep
	 * that row fully opaque.
	 */
	private PollOptionVO votedPollOption;
	private Integer currentPollPosition;
	private Boolean isVotedActualPoll;

	

	public Boolean getIsVotedActualPoll() {
		return isVotedActualPoll;
	}

	public void setIsVotedActualPoll(Boolean isVotedActualPoll) {
		this.isVotedActualPoll = isVotedActualPoll;
	}

	public Integer getCurrentPollPosition() {
		return currentPollPosition;
	}

	public void setCurrentPollPosition(Integer currentPollPosition) {
		this.currentPollPosition = currentPollPosition;
	}

	public PollOptionVO getVotedPollOption() {
		return votedPollOption;
	}

	public void setVotedPollOption(PollOptionVO votedPollOption) {
		this.votedPollOption = votedPollOption;
	}

	public Integer getTime() {
		return time;
	}

	public void setTime(Integer time) {
		this.time = time;
	}

	public PollVO getActualPoll() {
		return actualPoll;
	}

	public void setActualPoll(PollVO actualPoll) {
		this.actualPoll = actualPoll;
	}

	public PollGroupVo getGroupVO() {
		return groupVO;
	}

	public void setGroupVO(final PollGroupVo groupVO) {
		this.groupVO = groupVO;
	}

	public List<PollVO> getPollVOList() {
		return pollVOList;
	}

	public void setPollVOList(final List<PollVO> pollVOList) {
		this.pollVOList = pollVOList;
	}

}
