/*
 * Adds a navigation drawer to the fragment screen. The drawer layout, its list and the row layout
 * come from ids given to the constructor. When the subclass reports that no drawer is needed, the
 * drawer is locked closed at creation. On each resume the shared drawer util is initialised for
 * this screen and, if a drawer is needed, the list is refilled; a click passes the chosen item to
 * onNavigationDrawerItemSelected and then closes the drawer.
 */
package hu.obratix.android.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.inject.Inject;

import hu.obratix.android.view.drawer.DrawerItemCustomAdapter;
import hu.obratix.android.view.drawer.NavigationDrawerItem;
import hu.obratix.android.view.drawer.interfaces.IGeneralDrawerItemUtil;
import hu.obratix.android.view.drawer.interfaces.INavigationDrawerUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Képernyő navigációs fiókkal (DrawerLayout és benne egy ListView). Ha a képernyőnek nem kell
 * fiók, az zárva marad.
 */
public abstract class ObratixGeneralNavigationDrawerScreen extends ObratixGeneralFragmentScreen
        implements INavigationDrawerUtil {

    /**
     * This util is initialised with the current screen on every resume, before its general items
     * are read.
     */
    @Inject
    protected IGeneralDrawerItemUtil generalDrawerUtil;

    protected DrawerLayout mDrawerLayout;

    protected ListView mDrawerList;

    private final int drawerLayoutId;

    private final int drawerListId;

    /**
     * Row layout handed to DrawerItemCustomAdapter for each item.
     */
    private final int drawerItemLayoutId;

    public ObratixGeneralNavigationDrawerScreen(int layout, int drawerLayoutId, int drawerListId, int drawerItemLayoutId) {
        super(layout);
        this.drawerLayoutId = drawerLayoutId;
        this.drawerListId = drawerListId;
        this.drawerItemLayoutId = drawerItemLayoutId;
    }

    @Override
    protected void onCreateImpl(Bundle savedInstanceState) throws Throwable {
        // The superclass setup runs first, so the fragment screen's work comes before the view
        // lookups.
        super.onCreateImpl(savedInstanceState);
        mDrawerLayout = (DrawerLayout) findViewById(drawerLayoutId);
        mDrawerList = (ListView) findViewById(drawerListId);
        // When a drawer is needed, the layout must contain the list id, or initNavigationDrawer
        // fails with a NullPointerException on mDrawerList.
        if (!needNavigationDrawer() && mDrawerLayout != null) {
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    /**
     * The drawer util is shared by all screens, so it serves the screen in front and rebuilds its
     * items (login state included) on every resume.
     */
    @Override
    protected void onResumeImpl() throws Throwable {
        super.onResumeImpl();
        // Must precede getNavigationDrawerItems, which reads the util's general items.
        generalDrawerUtil.init(this);
        if (needNavigationDrawer()) {
            initNavigationDrawer(this, getNavigationDrawerItems(), drawerItemLayoutId);
        }
    }

    /**
     * Checked at creation and again on every resume; if it returns false at creation, the lock
     * stays closed even when later resumes fill the list.
     */
    public abstract boolean needNavigationDrawer();

    /**
     * The general items in this screen's own list; subclasses may add their own to it.
     */
    @Override
    public List<NavigationDrawerItem> getNavigationDrawerItems() {
        // Returning a copy lets subclasses append their own items without changing the util's
        // list.
        return new ArrayList<>(generalDrawerUtil.getGeneralItems());
    }

    @Override
    public void initNavigationDrawer(Context context, final List<NavigationDrawerItem> items, int layout) {
        // A new adapter is built on every resume, replacing the previous one and its items.
        mDrawerList.setAdapter(new DrawerItemCustomAdapter(context, items, layout));
        mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the captured list directly, so the adapter must show the
                // items in the same order with no extra rows; for example, position 2 selects
                // items.get(2).
                onNavigationDrawerItemSelected(items.get(position));
                mDrawerLayout.closeDrawers();
            }
        });
    }

    @Override
    public abstract void onNavigationDrawerItemSelected(NavigationDrawerItem item);
}
