package hu.obratix.modules.rest.userfeedback;

import hu.obratix.android.service.interfaces.IAndroidService;

/**
 * User feedbackek modullal kapcsolatos hívások
 */
public abstract interface IUserFeedbackServiceAndroid extends IAndroidService {

}
