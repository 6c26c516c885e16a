/*
 * Screen that hands its layout to the superclass and runs without a navigation drawer.
 */
package hu.obratix.unidebstudent.modules.menu.client.education;

import hu.obratix.android.view.drawer.NavigationDrawerItem;
import hu.obratix.modules.view.GeneralNavigationDrawerScreen;
import hu.obratix.unidebstudentapp.R;

/**
 * A tanulmányi adatokat megjelenítő képernyő
 */
public class EducationDataScreen extends GeneralNavigationDrawerScreen {

    public EducationDataScreen() {
        super(R.layout.education_data_screen);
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
