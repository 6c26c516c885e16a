/*
 * Neptun menu screen without a navigation drawer. On its first start it sets the title and shows
 * the user's name and Neptun code from login prefs. The prefs field also works as a once-only
 * flag, so these labels are filled a single time per instance.
 */
package hu.obratix.unidebstudent.modules.menu.client.neptun;

import android.content.Context;
import android.widget.TextView;

import hu.obratix.android.view.drawer.NavigationDrawerItem;
import hu.obratix.modules.view.client.menu.MenuListView;
import hu.obratix.unidebstudent.modules.UnidebLoginPrefs;
import hu.obratix.unidebstudentapp.R;

import java.util.List;

public class UnidebNeptunMenuView extends MenuListView {

    private UnidebLoginPrefs prefs = null;

    public UnidebNeptunMenuView() {
        super(R.layout.menu_neptun_screen_list);
    }

    @Override
    public boolean needNavigationDrawer() {
        return false;
    }

    @Override
    protected void onStartImpl() throws Throwable {

        super.onStartImpl();
        super.setTitle(getResources().getString(R.string.menu_neptun_small));

        // prefs is null only before the first start. Later starts skip this block, and the labels
        // keep the values set the first time.
        if (prefs == null ) {
            prefs = new UnidebLoginPrefs();

                TextView name = (TextView) findViewById(R.id.name);
                name.setText(prefs.getUserName(this));

                TextView neptunCode = (TextView) findViewById(R.id.neptun_code);
                neptunCode.setText(prefs.getNeptunCode(this));
            }

    }

    @Override
    public void initNavigationDrawer(final Context context, List<NavigationDrawerItem> navDrawerItems, int counter) {
    }

}
