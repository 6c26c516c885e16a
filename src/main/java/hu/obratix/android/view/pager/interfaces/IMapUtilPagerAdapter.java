/*
 * Pager adapters that implement this interface expose an IMapUtil through getMapUtil.
 */
package hu.obratix.android.view.pager.interfaces;

import hu.obratix.android.view.util.interfaces.IMapUtil;

public interface IMapUtilPagerAdapter {
	IMapUtil getMapUtil();
}
