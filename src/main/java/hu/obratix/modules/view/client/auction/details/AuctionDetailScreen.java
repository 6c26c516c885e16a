/*
 * Activity hosting the auction detail layout with no navigation drawer; it forwards sync events to
 * its fragments that implement ISubjectOfActions, such as AuctionDetailFragment.
 */
package hu.obratix.modules.view.client.auction.details;

import hu.obratix.R;
import hu.obratix.android.view.BaseFragment;
import hu.obratix.android.view.drawer.NavigationDrawerItem;
import hu.obratix.android.view.enumeration.FragmentEvent;
import hu.obratix.android.view.util.interfaces.ISubjectOfActions;
import hu.obratix.modules.view.GeneralNavigationDrawerScreen;

import java.util.List;

public class AuctionDetailScreen extends GeneralNavigationDrawerScreen {
  public AuctionDetailScreen() {
    super(R.layout.auction_detail_screen);
  }

  @Override
  public void onNavigationDrawerItemSelected(NavigationDrawerItem item) {

  }

  @Override
  public boolean needNavigationDrawer() {
    return false;
  }

  @Override
  public String getScreenCode() {
    return null;
  }

  @Override
  public void onFragmentEvent(BaseFragment<?, ?> source, FragmentEvent eventCode) {
    // Only action_sync is passed on. An exception from one fragment is printed, and the remaining
    // fragments still receive the event.
    if (FragmentEvent.action_sync.equals(eventCode)) {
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
}
