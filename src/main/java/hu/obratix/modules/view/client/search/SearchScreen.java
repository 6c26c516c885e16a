/*
 * Activity screen that builds a FragmentTabHost of search tabs from the SearchDefinition array
 * supplied by the injected ISearchScreenProvider. onCreateImpl sets up the host, adds one tab per
 * definition and selects the flagged one. Whenever a fragment attaches or reports that it resumed,
 * afterActiveTabChanged records it as the content fragment if it is an IMainContentFragment. It
 * then refreshes the content actions.
 */
package hu.obratix.modules.view.client.search;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.util.Log;
import android.view.View;
import android.widget.TabHost;

import com.google.inject.Inject;

import hu.obratix.R;
import hu.obratix.android.view.BaseFragment;
import hu.obratix.android.view.interfaces.ISearchScreen;
import hu.obratix.android.view.util.interfaces.IMainContentFragment;
import hu.obratix.modules.view.GeneralFragmentScreen;

public class SearchScreen extends
		GeneralFragmentScreen
		implements ISearchScreen{
	
	public static final String ACTIVE_MENU_URL = "ACTIVE_MENU_URL";
	public static final String ACTIVE_CATEGORY_ID = "ACTIVE_CATEGORY_ID";
	
	private FragmentTabHost mTabHost;
	
	private SearchDefinition[] searchDefinitions;
	
	public SearchScreen() {
		super(R.layout.search_view);
		
	}

	@Inject
	private ISearchScreenProvider searchProvider;

	@Override
	public void onCreateImpl(final Bundle savedInstanceState) throws Throwable {

		super.onCreateImpl(savedInstanceState);
		
		mTabHost = (FragmentTabHost)findViewById(android.R.id.tabhost);
		// setup must run before any addTab call; realtabcontent is the container that the tab
		// fragments are placed in.
		mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
		
		mTabHost.getTabWidget().setDividerDrawable(R.drawable.tab_divider_dark);
		
		searchDefinitions = searchProvider.getSearchDefinitions(this);
		
		int index = 0;
		
		for (SearchDefinition searchDefinition : searchDefinitions) {
			TabHost.TabSpec newTabSpec = mTabHost.newTabSpec(searchDefinition.getTabId());
			View indicator = searchDefinition.getTabIndicatorView();
			if(indicator != null) {
				newTabSpec.setIndicator(indicator);
			} else {
				newTabSpec.setIndicator(searchDefinition.getTabindicatorString());
			}
            
            mTabHost.addTab(newTabSpec, searchDefinition.getTabContentClass(),searchDefinition.getTabContentArgs());
            
            // If several definitions are flagged, the last flagged one ends up current, because
            // each match calls setCurrentTab again.
            if(searchDefinition.isSelected()) {
            	mTabHost.setCurrentTab(index);
            }
            ++index;
        }
		
        setTitle(getResources().getString(R.string.title_search));
	}
	
	@Override
	public void onAttachFragment(Fragment fragment) {
		super.onAttachFragment(fragment);
		// A fragment that attaches is treated as the active tab right away, so content actions are
		// refreshed for it.
		afterActiveTabChanged(fragment);
	}
	
	@Override
	public String getScreenCode() {
		return "search";
	}
	
	protected void afterActiveTabChanged(final Fragment fragment) {
		
		// Fragments that are not IMainContentFragment leave the previous contentFragment in place,
		// but the actions are still refreshed.
		if (fragment instanceof IMainContentFragment) {
			IMainContentFragment mc = (IMainContentFragment)fragment;
			contentFragment = (BaseFragment<?, ?>) mc;
		}
		refreshContentActions();
		
	}


	@Override
	public void refreshView() {
		
	}

	@Override
	public void onFragmentResume(BaseFragment<?, ?> fragment) {
		afterActiveTabChanged(fragment);
		
	}
	
	@Override
	public void onStartImpl() throws Throwable {

		Log.i(getClass().getSimpleName(),"onStartImpl()");
	}

	@Override
	public void onResumeImpl() {
		Log.i(getClass().getSimpleName(),"onResume()");

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
