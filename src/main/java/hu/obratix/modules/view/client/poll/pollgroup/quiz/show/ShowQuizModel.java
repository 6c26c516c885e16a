package hu.obratix.modules.view.client.poll.pollgroup.quiz.show;

import hu.obratix.android.view.model.BaseModel;
import hu.obratix.poll.vo.PollGroupVo;
import hu.obratix.poll.vo.PollOptionVO;
import hu.obratix.poll.vo.PollVO;

import java.util.List;

/**
 * The model holds the values accessible by the controller. The main goal is
 * keeping some data in order to preserve these data in future state changes.
 * Thus the state preservation values to be decelerated in the activity can be
 * left out, and if the state changes the main data (present in the model
 * itself) will not be lost.
 */
public class ShowQuizModel extends BaseModel {
	/**
	 * Fixed so that serialized model state stays compatible.
	 */
	private static final long serialVersionUID = 5211478774482475076L;

	/**
	 * The intent extra key for the poll group. The fragment reads the same literal "group".
	 */
	public static final String QROUP = "group";

	/**
	 * Paging in the presenter keeps this equal to pollVOList at currentPollPosition. A result from
	 * the detail screen replaces only this field, not the list entry.
	 */
	private PollVO actualPoll;
	private PollGroupVo groupVO;
	private List<PollVO> pollVOList;
	/**
	 * Null until it is set. The presenter and the fragment unbox it, so it must be assigned before
	 * paging or refreshView.
	 */
	private Integer currentPollPosition;
	private PollOptionVO votedPollOption;
	private PollOptionVO correctPollOption;

	public PollOptionVO getCorrectPollOption() {
		return correctPollOption;
	}

	public void setCorrectPollOption(PollOptionVO correctPollOption) {
		this.correctPollOption = correctPollOption;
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

	public PollVO getActualPoll() {
		return actualPoll;
	}

	public void setActualPoll(PollVO actualPoll) {
		this.actualPoll = actualPoll;
	}

	public PollGroupVo getGroupVO() {
		return groupVO;
	}

	public void setGroupVO(PollGroupVo groupVO) {
		this.groupVO = groupVO;
	}

	public List<PollVO> getPollVOList() {
		return pollVOList;
	}

	public void setPollVOList(List<PollVO> pollVOList) {
		this.pollVOList = pollVOList;
	}

	

}
