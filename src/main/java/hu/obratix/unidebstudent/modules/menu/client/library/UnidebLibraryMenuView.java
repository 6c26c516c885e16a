/*
 * Library menu screen built on a list layout that sets its title and shows the logged-in user's
 * name and code in a header, without a navigation drawer.
 */
package hu.obratix.unidebstudent.modules.menu.client.library;

import android.content.Context;
import android.widget.TextView;

import hu.obratix.android.view.drawer.NavigationDrawerItem;
import hu.obratix.modules.view.client.menu.MenuListView;
import hu.obratix.unidebstudent.modules.UnidebLoginPrefs;
import hu.obratix.unidebstudentapp.R;

import java.util.List;

/**
 * Library menu view.
 */
public class UnidebLibraryMenuView
        extends
        MenuListView {

    private UnidebLoginPrefs prefs = null;

    public UnidebLibraryMenuView() {
        super(R.layout.menu_library_screen_list);
    }

    @Override
    protected void onStartImpl() throws Throwable {
        super.onStartImpl();
        super.setTitle(getResources().getString(R.string.menu_konyvtar_small));
        // The null check means the header is filled only on the first start; later starts reuse
        // the existing prefs object and leave the name and code texts untouched.
        if (prefs == null) {
            prefs = new UnidebLoginPrefs();

            TextView name = (TextView) findViewById(R.id.name);
            name.setText(prefs.getUserName(this));

            TextView neptunCode = (TextView) findViewById(R.id.neptun_code);
            neptunCode.setText(prefs.getNeptunCode(this));
        }
    }

    /** {@inheritDoc} */
    @Override
    public boolean needNavigationDrawer() {
        // Returning false opts this screen out of the navigation drawer.
        return false;
    }

    /** {@inheritDoc} */
    @Override
    public void initNavigationDrawer(Context context,
            List<NavigationDrawerItem> navigationDrawerItemList, int selectedIndex) {

    }
}
