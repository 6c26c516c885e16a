/*
 * Hosts the poll group list layout as a screen with no navigation drawer and relays the rank list
 * action to its fragments. When that event arrives, each attached fragment implementing
 * ISubjectOfActions receives it, which lets the poll group fragment open the rankings. Other
 * events are ignored.
 */
package hu.obratix.modules.view.client.poll.pollgroup;

import hu.obratix.R;
import hu.obratix.android.view.BaseFragment;
import hu.obratix.android.view.drawer.NavigationDrawerItem;
import hu.obratix.android.view.enumeration.FragmentEvent;
import hu.obratix.android.view.util.interfaces.ISubjectOfActions;
import hu.obratix.modules.view.GeneralNavigationDrawerScreen;

import java.util.List;

public class PollGroupListScreen extends GeneralNavigationDrawerScreen {

    public PollGroupListScreen() {
        super(R.layout.poll_group_list_screen);
    }

    @Override
    public void onNavigationDrawerItemSelected(NavigationDrawerItem item) {
    }


    @Override
    public void onFragmentEvent(BaseFragment<?, ?> source, FragmentEvent eventCode) {
        if (FragmentEvent.action_rank_list.equals(eventCode)) {
            List<ISubjectOfActions> list = getFragments(ISubjectOfActions.class);
            for (ISubjectOfActions subjectOfActions : list) {
                // Each fragment is called inside its own try block, so one fragment that throws
                // does not stop delivery to the rest.
                try {
                    subjectOfActions.onFragmentEvent(source, eventCode);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    @Override
    public boolean needNavigationDrawer() {
        return false;
    }

    @Override
    public String getScreenCode() {
        return null;
    }
}
