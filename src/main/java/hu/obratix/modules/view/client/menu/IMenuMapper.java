/*
 * Declares lookups from a menu URL string to the pager adapter, function, list and detail activity
 * classes, plus a listing of all mapped classes.
 */
package hu.obratix.modules.view.client.menu;

import hu.obratix.android.view.pager.ObratixPagerAdapter;

import java.util.List;

public interface IMenuMapper {

	Class<? extends ObratixPagerAdapter<?>> getPagerAdapterClass(String url);

	Class<?> getFunctionActivityClass(String url);

	Class<?> getListActivityClass(String url);

	Class<?> getDetailActivityClass(String url);

	List<Class<?>> getAllClass();
}
