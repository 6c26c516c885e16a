/*
 * Model for the feedback form that wraps one UserFeedbackAddVO; the fragment fills it and the
 * presenter sends it. The second constructor fills in the category and entity id in advance.
 */
package hu.obratix.modules.view.client.userfeedback;

import hu.obratix.android.view.model.BaseModel;
import hu.obratix.userfeedback.vo.UserFeedbackAddVO;

public class UserFeedbackModel extends BaseModel {
    private static final long serialVersionUID = -296756606315842333L;

    /**
     * Created eagerly, so getFeedbackVO returns a usable object unless setFeedbackVO replaces it
     * with null.
     */
    private UserFeedbackAddVO feedbackVO = new UserFeedbackAddVO();

    public UserFeedbackModel() {
        super();
    }

    public UserFeedbackModel(String category, Long entityId) {
        super();
        feedbackVO.setCategory(category);
        feedbackVO.setElementId(entityId);
    }

    public UserFeedbackAddVO getFeedbackVO() {
        return feedbackVO;
    }

    public void setFeedbackVO(UserFeedbackAddVO feedbackVO) {
        this.feedbackVO = feedbackVO;
    }

}
