/*
 * Screen that hands its layout to the superclass and runs without a navigation drawer.
 */
package hu.obratix.unidebstudent.modules.menu.client.education.course;

import hu.obratix.android.view.drawer.NavigationDrawerItem;
import hu.obratix.modules.view.GeneralNavigationDrawerScreen;
import hu.obratix.unidebstudentapp.R;

/**
 * A kurzus listát megjelenítő képernyő
 */
public class CourseListScreen extends GeneralNavigationDrawerScreen {

    public CourseListScreen() {
        super(R.layout.course_list_screen);
    }

    @Override
    public void onNavigationDrawerItemSelected(NavigationDrawerItem selectedItem) {
    }

    @Override
    public boolean needNavigationDrawer() {
        // The drawer is turned off, so the empty selection handler and the null screen code are
        // not used for drawer navigation.
        return false;
    }

    @Override
    public String getScreenCode() {
        return null;
    }
}
