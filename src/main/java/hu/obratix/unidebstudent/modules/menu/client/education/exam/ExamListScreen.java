/*
 * Screen built on GeneralNavigationDrawerScreen with the exam_list_screen layout; it turns the
 * navigation drawer off, ignores drawer selections and returns a null screen code.
 */
package hu.obratix.unidebstudent.modules.menu.client.education.exam;

import hu.obratix.android.view.drawer.NavigationDrawerItem;
import hu.obratix.modules.view.GeneralNavigationDrawerScreen;
import hu.obratix.unidebstudentapp.R;

public class ExamListScreen extends GeneralNavigationDrawerScreen {

	public ExamListScreen() {
		super(R.layout.exam_list_screen);
	}

	@Override
	public void onNavigationDrawerItemSelected(NavigationDrawerItem selectedItem) {
		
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
