/*
 * Fetches the device's feedback list from the remote service. initAfterAssign creates the service
 * operations, readAsyncDataStart requests the list for this device id with the callback, and
 * readAsyncDataFinish stores the response as the model's items.
 */
package hu.obratix.modules.view.client.userfeedback;

import hu.obratix.android.prefs.ObratixPrefs;
import hu.obratix.android.util.callback.DefaultCallback;
import hu.obratix.android.view.list.ListAndFilterModel;
import hu.obratix.modules.rest.userfeedback.UserFeedbackServiceOperations;
import hu.obratix.modules.view.list.ObratixListAndFilterPresenter;
import hu.obratix.userfeedback.vo.UserFeedbackVO;

import java.util.List;

public class UserFeedbackListPresenter extends ObratixListAndFilterPresenter<UserFeedbackVO, UserFeedbackFilter, List<UserFeedbackVO>> {

    private UserFeedbackServiceOperations filterOperations;

    @Override
    public void initAfterAssign() {
        // Must run before readAsyncDataStart, because filterOperations stays null until this
        // method assigns it.
        filterOperations = new UserFeedbackServiceOperations(getContext());
    }

    @Override
    public void readAsyncDataStart(DefaultCallback<List<UserFeedbackVO>> afc) {
        ObratixPrefs obratixPrefs = new ObratixPrefs();
        filterOperations.listMyFeedbacks(null, obratixPrefs.getDeviceId(getContext()), afc);
    }

    @Override
    public void readAsyncDataFinish(String filterString, List<UserFeedbackVO> resp) {
        ((ListAndFilterModel) model).setItems(resp);
    }
}
