/*
 * Holds the state of the poll details screen: the poll ID and the loaded poll, which stays null
 * until set.
 */
package hu.obratix.modules.view.client.poll;

import hu.obratix.android.view.model.BaseModel;
import hu.obratix.poll.vo.PollVO;

/**
 * Model of the poll details screen.
 */
public class PollDetailsModel extends BaseModel {

    private static final long serialVersionUID = -2200302829027762566L;

    private Long pollId;
    private PollVO poll;

    @Override
    public boolean isAsync() {
        // Returns true unconditionally.
        return true;
    }

    public Long getPollId() {
        return pollId;
    }

    public void setPollId(Long pollId) {
        this.pollId = pollId;
    }

    public PollVO getPoll() {
        return poll;
    }

    public void setPoll(PollVO poll) {
        this.poll = poll;
    }
}
