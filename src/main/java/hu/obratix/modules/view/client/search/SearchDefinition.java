/*
 * Holds what one search tab needs: its id, and a label given either as text or as a view. It also
 * holds the fragment class and argument Bundle for the tab's content, and whether the tab starts
 * selected.
 */
package hu.obratix.modules.view.client.search;

import android.os.Bundle;
import android.view.View;

public class SearchDefinition {
	
	private String tabId; 
	private String tabIndicatorString;
	private View tabIndicatorView;
	
	private Class<?> tabContentClass;
	private Bundle tabContentArgs;
	
	/**
	 * SearchScreen reads this only while building tabs, so changing it afterwards does not switch
	 * tabs.
	 */
	private boolean isSelected;
	
	/**
	 * Text-label form: tabIndicatorView stays null, which makes SearchScreen fall back to this
	 * string.
	 */
	public SearchDefinition(final String id, final String indicatorS, final Class<?> contentClass, final Bundle bundle, final boolean sel) {
		tabId = id;
		tabIndicatorString = indicatorS;
		tabContentClass = contentClass;
		tabContentArgs = bundle;
		isSelected = sel;
	}
	
	/**
	 * View-label form: tabIndicatorString stays null, and SearchScreen uses the view whenever it
	 * is non-null.
	 */
	public SearchDefinition(final String id, final View indicatorV, final Class<?> contentClass, final Bundle bundle, final boolean sel) {
		tabId = id;
		tabIndicatorView = indicatorV;
		tabContentClass = contentClass;
		tabContentArgs = bundle;
		isSelected = sel;
	}

	public String getTabId() {
		return tabId;
	}
	public void setTabId(final String tabId) {
		this.tabId = tabId;
	}
	public String getTabindicatorString() {
		return tabIndicatorString;
	}
	public void setindicatorString(final String tabIndicatorString) {
		this.tabIndicatorString = tabIndicatorString;
	}
	public View getTabIndicatorView() {
		return tabIndicatorView;
	}
	public void setTabIndicatorView(final View tabIndicatorView) {
		this.tabIndicatorView = tabIndicatorView;
	}
	public Class<?> getTabContentClass() {
		return tabContentClass;
	}
	public void setTabContentClass(final Class<?> tabContentClass) {
		this.tabContentClass = tabContentClass;
	}
	public Bundle getTabContentArgs() {
		return tabContentArgs;
	}
	public void setTabContentArgs(final Bundle tabContentArgs) {
		this.tabContentArgs = tabContentArgs;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}


}
