package hu.obratix.android.view.pager.util;

import hu.obratix.android.view.pager.ObratixPagerAdapter;

/**
 * This interface marks pageradapter class utilities. These utilities
 * decide, which pageradapters are appropriate for which viewname.
 */
public interface IPagerAdapterClassUtil {
    /**
     * Returns the class of the pageadapter class for a given viewname.
     *
     * @param viewName viewName
     * @return requested class
     */
    Class<? extends ObratixPagerAdapter<?>> getAdapterClass(String viewName);
}
