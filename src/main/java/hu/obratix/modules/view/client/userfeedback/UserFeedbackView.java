/*
 * Screen that hosts the feedback form layout without a navigation drawer and implements
 * IUserFeedbackView, which holds the intent extra keys; its screen code matches the list screen's.
 */
package hu.obratix.modules.view.client.userfeedback;

import hu.obratix.R;
import hu.obratix.android.view.drawer.NavigationDrawerItem;
import hu.obratix.modules.view.GeneralNavigationDrawerScreen;

public class UserFeedbackView extends GeneralNavigationDrawerScreen implements IUserFeedbackView {

    public UserFeedbackView() {
        super(R.layout.user_feedback_view);
    }

    @Override
    public void onNavigationDrawerItemSelected(NavigationDrawerItem navigationDrawerItem) {

    }

    @Override
    public boolean needNavigationDrawer() {
        return false;
    }

    @Override
    public String getScreenCode() {
        return "user_feedback";
    }


}
