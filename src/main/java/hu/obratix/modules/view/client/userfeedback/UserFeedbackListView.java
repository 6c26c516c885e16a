/*
 * Screen that hosts the feedback list layout without a navigation drawer; it reports the same
 * screen code, "user_feedback", as the feedback form screen.
 */
package hu.obratix.modules.view.client.userfeedback;

import hu.obratix.R;
import hu.obratix.android.view.drawer.NavigationDrawerItem;
import hu.obratix.modules.view.GeneralNavigationDrawerScreen;

public class UserFeedbackListView extends GeneralNavigationDrawerScreen implements IUserFeedbackListView {

    public UserFeedbackListView() {
        super(R.layout.userfeedback_list_screen);
    }

    /**
     * The screen has no drawer, so drawer item selection is ignored.
     */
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
