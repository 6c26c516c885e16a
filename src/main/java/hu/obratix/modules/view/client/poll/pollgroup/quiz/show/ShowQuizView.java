/*
 * Screen that hosts the quiz layout show_quiz_screen, with no navigation drawer, no action when a
 * drawer item is selected, and no screen code.
 */
package hu.obratix.modules.view.client.poll.pollgroup.quiz.show;

import hu.obratix.R;
import hu.obratix.android.view.drawer.NavigationDrawerItem;
import hu.obratix.modules.view.GeneralNavigationDrawerScreen;

public class ShowQuizView extends GeneralNavigationDrawerScreen {

	public ShowQuizView() {
		super(R.layout.show_quiz_screen);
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
}
