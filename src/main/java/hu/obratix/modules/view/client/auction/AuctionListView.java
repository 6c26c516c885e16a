/*
 * Activity hosting the auction list layout with no navigation drawer; it passes search events on
 * to its fragments that implement ISubjectOfActions.
 */
package hu.obratix.modules.view.client.auction;

import hu.obratix.R;
import hu.obratix.android.view.BaseFragment;
import hu.obratix.android.view.drawer.NavigationDrawerItem;
import hu.obratix.android.view.enumeration.FragmentEvent;
import hu.obratix.android.view.util.interfaces.ISubjectOfActions;
import hu.obratix.modules.view.GeneralNavigationDrawerScreen;

import java.util.List;

public class AuctionListView extends GeneralNavigationDrawerScreen {

  public AuctionListView() {
    super(R.layout.auction_list_screen);
  }

  @Override
  public void onFragmentEvent(BaseFragment<?, ?> source, FragmentEvent eventCode) {
    // Only action_search is forwarded. An exception from one fragment is printed and the loop goes
    // on to the rest.
    if (FragmentEvent.action_search.equals(eventCode)) {
      List<ISubjectOfActions> list = getFragments(ISubjectOfActions.class);
      for (ISubjectOfActions subjectOfActions : list) {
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
  public void onNavigationDrawerItemSelected(NavigationDrawerItem item) {

  }

  /**
   * Returns no screen code.
   */
  @Override
  public String getScreenCode() {
    return null;
  }
}
