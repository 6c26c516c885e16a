/*
 * Serializable holder for the poll option shown on the detail screen. It is built from the option
 * passed in by the view, and the presenter reads it when voting.
 */
package hu.obratix.modules.view.client.poll.polloption;

import hu.obratix.android.view.model.BaseModel;
import hu.obratix.poll.vo.PollOptionVO;

public class PollOptionDetailModel extends BaseModel {

    private static final long serialVersionUID = 5852501784080101203L;

    /**
     * Stays null when the no-argument constructor is used, until setPollVO is called.
     */
    private PollOptionVO pollVO;

    public PollOptionDetailModel(){
    }

    public PollOptionDetailModel(PollOptionVO pollVO) {
        this.pollVO = pollVO;
    }

    public PollOptionVO getPollVO() {
        return pollVO;
    }

    public void setPollVO(PollOptionVO pollVO) {
        this.pollVO = pollVO;
    }
}
