/*
 * Maps fixed string keys to pager adapter classes so a caller can choose an adapter type by key.
 * The table is filled once in the constructor and only read afterwards, and Guice's @Singleton
 * lets one injector share a single instance.
 */
package hu.obratix.modules.view.pager.util;

import com.google.inject.Singleton;

import hu.obratix.android.view.pager.ObratixPagerAdapter;
import hu.obratix.android.view.pager.util.IPagerAdapterClassUtil;
import hu.obratix.modules.view.pager.PagerAdapterToEventView;
import hu.obratix.modules.view.pager.PagerAdapterToGalleryView;
import hu.obratix.modules.view.pager.PagerAdapterToInstitutionView;
import hu.obratix.modules.view.pager.PagerAdapterToNewsView;

import java.util.HashMap;

@Singleton
public class ObratixPagerAdapterClassUtil implements IPagerAdapterClassUtil {

    private HashMap<String, Class<? extends ObratixPagerAdapter<?>>> mapPages;

    public ObratixPagerAdapterClassUtil() {
        // The map holds classes, not adapter instances, under exactly four keys: "places",
        // "programs", "news" and "gallery".
        mapPages = new HashMap<String, Class<? extends ObratixPagerAdapter<?>>>();
        mapPages.put("places", PagerAdapterToInstitutionView.class);
        mapPages.put("programs", PagerAdapterToEventView.class);
        mapPages.put("news", PagerAdapterToNewsView.class);
        mapPages.put("gallery", PagerAdapterToGalleryView.class);
    }

    @Override
    public Class<? extends ObratixPagerAdapter<?>> getAdapterClass(String key) {
        // Any other key, null included, yields null, since HashMap answers a missing or null key
        // with null.
        return mapPages.get(key);
    }

}
