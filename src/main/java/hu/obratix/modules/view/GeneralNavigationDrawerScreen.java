/*
 * Navigation-drawer variant of the base screen. Its constructors take drawer layout, drawer list
 * and list-item resource ids, and drawer item selection is left abstract. Broadcast handling and
 * fragment event dispatch follow the same steps as GeneralFragmentScreen: the message counter
 * refreshes on EVENT_MSG_CHANGE, and the screen handles the favorite toggle, the search panel or
 * search screen, the message list and sync. Other events are forwarded to ISubjectOfActions
 * fragments.
 */
package hu.obratix.modules.view;

import android.content.Intent;
import android.os.Bundle;

import hu.obratix.R;
import hu.obratix.android.broadcast.BroadcastHelper;
import hu.obratix.android.util.callback.DefaultCallback;
import hu.obratix.android.view.ObratixGeneralNavigationDrawerScreen;
import hu.obratix.android.view.BaseFragment;
import hu.obratix.android.view.drawer.NavigationDrawerItem;
import hu.obratix.android.view.enumeration.FragmentEvent;
import hu.obratix.android.view.interfaces.ISearchScreen;
import hu.obratix.android.view.list.ListAndFilterFragment;
import hu.obratix.android.view.util.interfaces.ISubjectOfActions;
import hu.obratix.modules.prefs.menu.MenuPrefs;
import hu.obratix.modules.prefs.menu.MenuPrefsData;
import hu.obratix.modules.rest.serversync.SyncServiceOperations;
import hu.obratix.modules.view.client.message.IMessageListView;
import hu.obratix.modules.view.client.titlebar.IRefreshMessageCounter;

import java.util.List;

public abstract class GeneralNavigationDrawerScreen extends
        ObratixGeneralNavigationDrawerScreen
{

    /**
     * Uses the default drawer layout, left drawer list and default navigation drawer item
     * resources.
     */
    public GeneralNavigationDrawerScreen( int layout )
    {
        super( layout, R.id.drawer_layout, R.id.left_drawer,
                R.layout.default_navigation_drawer_item );

    }

    /**
     * For screens whose drawer uses other resource ids; the four ids reach the base class in this
     * order.
     */
    public GeneralNavigationDrawerScreen( int layout, int drawerLayout,
            int listId, int listItemId )
    {
        super( layout, drawerLayout, listId, listItemId );

    }

    @Override
    protected void onBroadcast( Intent intent )
    {
        // Base handling first. Then, for a project broadcast with event type EVENT_MSG_CHANGE, the
        // title bar's message counter is refreshed if the title bar implements
        // IRefreshMessageCounter.
        super.onBroadcast( intent );
        if ( BroadcastHelper.isProjectBroadcast( this, intent ) )
            if ( 
                    "EVENT_MSG_CHANGE".equals( BroadcastHelper
                            .getProjectBroadcastCommand( intent ).getEventType() ) )
            {
                if ( titleBarFragment != null
                        && titleBarFragment instanceof IRefreshMessageCounter )
                {
                    ( (IRefreshMessageCounter) titleBarFragment )
                            .refreshMessageCounter();
                }
            }
    }

    @Override
	public void onFragmentEvent( BaseFragment<?, ?> source, FragmentEvent eventCode )
    {
        if ( FragmentEvent.local_filter_changed.equals( eventCode ) )
        {
            // The presenter handles the local filter change before refreshView redraws the
            // content.
            contentFragment.getPresenter().onLocalFilterChange();
            contentFragment.refreshView();
        } else if ( FragmentEvent.action_favorite.equals( eventCode ) )
        {
            // Without a ListAndFilterFragment as content, favorite and search events do nothing
            // and are not forwarded.
            if ( contentFragment instanceof ListAndFilterFragment<?, ?> )
            {
                @SuppressWarnings({"rawtypes", "resource" })
                ListAndFilterFragment<?, ?> listAndFilterFragment = (ListAndFilterFragment) contentFragment;
                // Inverts the favorite filter and stores it, then updates the title bar icon to
                // match and reloads through the remote filter path. Example: a model with the
                // filter off ends with it on, and the icon is told true.
                boolean ff = listAndFilterFragment.getModel().isFavoriteFilter();
                if ( !ff )
                {
                    ff = true;
                } else
                {
                    ff = false;
                }
                listAndFilterFragment.getModel().setFavoriteFilter( ff );
                titleBarFragment.changeActionIcon( eventCode, ff );
                listAndFilterFragment.getPresenter().onRemoteFilterChange();
            }
        } else if ( FragmentEvent.action_search.equals( eventCode ) )
        {
            if ( contentFragment instanceof ListAndFilterFragment<?, ?> )
            {
                @SuppressWarnings({"resource", "rawtypes" })
                ListAndFilterFragment<?, ?> listAndFilterFragment = (ListAndFilterFragment) contentFragment;
                // When the filter-panel toggle returns false, the screen bound to ISearchScreen is
                // launched instead.
                boolean b = listAndFilterFragment.toggleFilterVisivility();
                if ( !b )
                {
                    MenuPrefs menuPrefs = new MenuPrefs();
                    // An unset sub mode counts as "programs". The mapping to active_search_mode
                    // is: "programs" to "event", "places" to "institution", anything else to
                    // "all".
                    String mode = menuPrefs.getString( this,
                            MenuPrefsData.MENU_SUB_MODE, "programs" );
                    @SuppressWarnings("rawtypes")
                    Class clazz = getInjectedClassName( ISearchScreen.class );
                    Intent intent = new Intent( this, clazz );
                    if ( mode.equals( "programs" ) )
                        intent.putExtra( "active_search_mode", "event" );
                    else if ( mode.equals( "places" ) )
                        intent.putExtra( "active_search_mode", "institution" );
                    else
                        intent.putExtra( "active_search_mode", "all" );

                    startActivity( intent );
                }
            }
        } else if ( FragmentEvent.action_messages.equals( eventCode ) )
        {
            // The message list screen is whatever class is injected for IMessageListView.
            Class<?> messageListClass = getInjectedClassName( IMessageListView.class );
            Intent intent = new Intent( this, messageListClass );
            startActivity( intent );
        } else if ( FragmentEvent.action_sync.equals( eventCode ) )
        {
            // Triggers a sync; the callback receives the result list but does nothing with it.
            SyncServiceOperations oper = new SyncServiceOperations( this );
            oper.sync( null, new DefaultCallback<List<Boolean>>()
            {
                @Override
                public void receiveResult( Bundle icicle,
                        List<Boolean> resp )
                {
                }
            } );
        } else
        {

            // Other events pass to every ISubjectOfActions fragment. Exceptions are printed per
            // fragment, so one failure does not stop the others.
            List<ISubjectOfActions> list = getFragments( ISubjectOfActions.class );
            for ( ISubjectOfActions e : list )
            {
                try
                {
                    e.onFragmentEvent( source, eventCode );
                } catch ( Exception ex )
                {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Each concrete drawer screen decides how a selected drawer item is handled.
     */
    @Override
    public abstract void onNavigationDrawerItemSelected(
            NavigationDrawerItem item );

}
