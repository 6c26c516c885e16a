/*
 * Registers this app's implementation classes for framework interfaces in the bindMap inherited
 * from ObratixAndroidModule, one put per interface. Because put replaces any earlier value for the
 * same key, each entry here overrides whatever the map already held for that interface. getBindMap
 * exposes the same static map object, so every instance and caller shares one set of bindings.
 */
package hu.obratix.unidebstudent.robo;

import hu.obratix.android.localdb.ILocalDb;
import hu.obratix.android.view.drawer.interfaces.IGeneralDrawerItemUtil;
import hu.obratix.android.view.fragment.IResourceProvider;
import hu.obratix.android.view.pager.util.IPagerAdapterClassUtil;
import hu.obratix.android.view.preferences.interfaces.IPreferenceList;
import hu.obratix.modules.view.client.menu.IMenuListView;
import hu.obratix.modules.view.client.menu.IMenuMapper;
import hu.obratix.modules.view.client.menu.IMenuUtil;
import hu.obratix.modules.view.client.places.IPlaceListOnMapView;
import hu.obratix.modules.view.client.search.ISearchScreenProvider;
import hu.obratix.modules.view.client.user.login.oauth.IAfterOauthLoginUtil;
import hu.obratix.modules.view.pager.util.ObratixPagerAdapterClassUtil;
import hu.obratix.robo.ObratixAndroidModule;
import hu.obratix.unidebstudent.localdb.LocalDb;
import hu.obratix.unidebstudent.modules.UnidebAfterOauthLoginUtil;
import hu.obratix.unidebstudent.modules.client.place.UnidebPlaceListOnMapScreen;
import hu.obratix.unidebstudent.modules.drawer.UnidebDrawerItemUtil;
import hu.obratix.unidebstudent.modules.menu.PreferenceListUnideb;
import hu.obratix.unidebstudent.modules.menu.ResourceProvider;
import hu.obratix.unidebstudent.modules.menu.SearchProvider;
import hu.obratix.unidebstudent.modules.menu.UnidebMenuUtil;
import hu.obratix.unidebstudent.modules.menu.client.UnidebMenulistView;

import java.util.Map;

public class UnidebStudentAndroidModule extends ObratixAndroidModule {

    @Override
    protected void bindProjectSpecific() {
        // MenuMapper carries @Singleton, which Guice honours when it constructs that class.
        bindMap.put(IMenuMapper.class, MenuMapper.class);
        bindMap.put(ILocalDb.class, LocalDb.class);
        bindMap.put(IMenuUtil.class, UnidebMenuUtil.class);
        // This interface gets the framework's own ObratixPagerAdapterClassUtil, not a project
        // class.
        bindMap.put(IPagerAdapterClassUtil.class, ObratixPagerAdapterClassUtil.class);

        //debszín
        bindMap.put(IPreferenceList.class, PreferenceListUnideb.class);

        //neptun search
        bindMap.put(ISearchScreenProvider.class, SearchProvider.class);
        //deka
        bindMap.put(IResourceProvider.class, ResourceProvider.class);
        bindMap.put(IGeneralDrawerItemUtil.class, UnidebDrawerItemUtil.class);
        bindMap.put(IMenuListView.class, UnidebMenulistView.class);

        bindMap.put(IAfterOauthLoginUtil.class, UnidebAfterOauthLoginUtil.class);

        bindMap.put(IPlaceListOnMapView.class, UnidebPlaceListOnMapScreen.class);
    }

    /**
     * Returns the static map itself rather than a copy, so any change a caller makes alters the
     * bindings for everyone.
     */
    public static Map<Class, Class> getBindMap() {
        return bindMap;
    }
}
