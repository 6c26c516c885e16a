/*
 * Android screen that hosts the timetable. It shows the timetable layout, slides in when created,
 * sets the title bar text each time it resumes, and uses no navigation drawer, so drawer
 * selections are ignored.
 */
package hu.obratix.unidebstudent.modules.menu.client.neptun.timetable;

import android.os.Bundle;

import hu.obratix.android.view.drawer.NavigationDrawerItem;
import hu.obratix.modules.view.GeneralNavigationDrawerScreen;
import hu.obratix.modules.view.client.titlebar.TitleBarFragmentWithButtons;
import hu.obratix.unidebstudentapp.R;

public class UnidebTimeTableListView extends GeneralNavigationDrawerScreen {

    public UnidebTimeTableListView() {
        super(R.layout.menu_time_table_screen);
    }

    @Override
    public void onCreateImpl(Bundle savedInstanceState) throws Throwable {
        super.onCreateImpl(savedInstanceState);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    /**
     * A view minden újraindításánál kerül meghívásra.
     */
    @Override
    public void onResumeImpl() throws Throwable {
        super.onResumeImpl();

        // The cast assumes the layout holds a title-bar fragment of this type under that id.
        // Otherwise the cast or the setScreenTitle call throws.
        TitleBarFragmentWithButtons fragment = (TitleBarFragmentWithButtons) getSupportFragmentManager().findFragmentById(hu.obratix.android.R.id.fragment_title_bar);
        fragment.setScreenTitle(getResources().getString(R.string.menu_orarend_small));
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
