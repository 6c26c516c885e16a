/*
 * Title bar fragment that fills the title bar layout with an app title, a screen title, a counter,
 * a messages button and three coloured status markers. onCreateView looks up the widgets after the
 * superclass inflates the view, then styles them from string resources, where "-" means keep the
 * default. refreshStatusDisplay reads network, server and two local database preferences and
 * colours markers 0 to 2 through setStatusOnOf. refreshMessageCounter compares the stored message
 * receive and read times to show or hide the messages button. Both refresh methods need the
 * fragment to be attached to an activity to do their work.
 */
package hu.obratix.modules.view.client.titlebar;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import hu.obratix.R;
import hu.obratix.android.http.ObratixHttpStatus;
import hu.obratix.android.view.ObratixGeneralNavigationDrawerScreen;
import hu.obratix.android.view.enumeration.FragmentEvent;
import hu.obratix.android.view.fragment.ObratixTitleBarFragment;
import hu.obratix.modules.prefs.institution.InstitutionPrefs;
import hu.obratix.modules.prefs.maplayer.MapLayerDbCachePrefs;
import hu.obratix.modules.prefs.message.MsgPrefs;

public class TitleBarFragmentWithButtons extends ObratixTitleBarFragment implements IRefreshMessageCounter {

    protected TextView app_title;

    protected TextView screen_title;

    // actions
    protected ImageView optButtonMessages;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass inflates the view; screen_counter, statusMarkers, appHeaderLogo and
        // parent are inherited fields.
        final View view = super.onCreateView(inflater, container, savedInstanceState);

        /*****************************************************************
         * title bar *
         *****************************************************************/
        app_title = (TextView) view.findViewById(R.id.app_title);

        screen_title = (TextView) view.findViewById(R.id.screen_title);
        screen_counter = (TextView) view.findViewById(R.id.screen_counter);
        
        // The messages button may be absent from the layout, which is why refreshMessageCounter
        // checks optButtonMessages for null.
        optButtonMessages = findButtonIfExists(view, true, FragmentEvent.action_messages);

        /**
         * Status marker.
         */
        statusMarkers[0] = (TextView) view.findViewById(R.id.statusMarker1);
        // Index 0 shows the network state, 1 server compatibility and 2 the database state, as
        // refreshStatusDisplay fills them.
        statusMarkers[1] = (TextView) view.findViewById(R.id.statusMarker2);
        statusMarkers[2] = (TextView) view.findViewById(R.id.statusMarker3);
       

        /*****************************************************************
         * title TypeFace *
         *****************************************************************/

        if (!getResources().getString(R.string.title_bar_typeface).equals("-")) {
            // font from assets:
            Typeface face = Typeface.createFromAsset(getActivity().getAssets(), getResources().getString(R.string.title_bar_typeface));
            // The counter gets the font too, but only the two titles get the size set below.
            app_title.setTypeface(face);
            screen_title.setTypeface(face);
            screen_counter.setTypeface(face);
        }
        
        if (!getResources().getString(R.string.title_bar_title_size).equals("-")) {
        	// Any value other than "-" must parse as an integer or Integer.valueOf throws
        	// NumberFormatException; the one-argument TextView.setTextSize uses scaled pixels.
        	Integer size = Integer.valueOf(getResources().getString(R.string.title_bar_title_size));
        	
        	
        	app_title.setTextSize(size.intValue());
        	screen_title.setTextSize(size.intValue());
        }
        
        // Outside a navigation drawer screen, the header logo acts as a back button.
        if(!(parent instanceof ObratixGeneralNavigationDrawerScreen)){
        	appHeaderLogo.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					getActivity().onBackPressed();
				}
			});
        }

        return view;
    }

    @Override
    public void setAppTitle(final CharSequence txt) {
        // The app title may start hidden, so setting its text also makes it visible.
        if (app_title.getVisibility() != View.VISIBLE) {
            app_title.setVisibility(View.VISIBLE);
        }
        app_title.setText(txt);
    }

    @Override
    public void setScreenTitle(final CharSequence charSequence) {
        screen_title.setText(charSequence);
    }
    
    public void setScreenTitleSize(final int size) {
    	screen_title.setTextSize(size);
    }

    @Override
    public void refreshStatusDisplay() {
        // A detached fragment has no activity, so nothing is updated then.
        final Context context = getActivity();
        if (context != null) {
            setStatusOnOf(0, ObratixHttpStatus.checkNetworkConnected(context));
            setStatusOnOf(1, ObratixHttpStatus.isCompatibleWithServer());

            final InstitutionPrefs prefs_inst = new InstitutionPrefs();

            final boolean database1_inited = prefs_inst.isDatabaseInited(context);
            final boolean database1_sync_in_progress = prefs_inst.isSyncInProgress(context);

            final MapLayerDbCachePrefs prefs_map = new MapLayerDbCachePrefs();

            final boolean database2_inited = prefs_map.isDatabaseInited(context);
            final boolean database2_sync_in_progress = prefs_map.isSyncInProgress(context);

            // Marker 2 is uncertain only while both databases sync; otherwise it is ok only if
            // both are initialised. For example, db1 syncing, db2 idle and both initialised gives
            // true, while db2 uninitialised gives false.
            setStatusOnOf(2, (database1_sync_in_progress && database2_sync_in_progress) ? null 
            : Boolean.valueOf(database1_inited && database2_inited) );
        }
    }

    @Override
    public void changeActionIcon(final FragmentEvent eventCode, final boolean on) {
        // Only the favorite event changes anything; turning it on shows the archive message even
        // when the button is absent.
        if (eventCode == FragmentEvent.action_favorite) {
            final ImageView optButtonFavorite =  getButton(FragmentEvent.action_favorite);
            if (on) {
                if (optButtonFavorite != null) optButtonFavorite.setImageResource(R.drawable.favorite_to_button);
                parent.makeShortText(R.string.msg_archive_news);
            } else {
                if (optButtonFavorite != null) optButtonFavorite.setImageResource(R.drawable.favorite_off_to_button);
            }
        }
    }

    /**
     * Show a status (indicator)
     * 
     * @param marker
     * @param on
     *            <ul>
     *            <li>null: ? - uncertain</li>
     *            <li>true: ON - ok</li>
     *            <li>false: OFF - failure</li>
     *            </ul>
     */
    @Override
    public void setStatusOnOf(final int marker, final Boolean on) {
        // marker indexes the statusMarkers array, which onCreateView fills at 0 to 2.
        if (on == null) {
            statusMarkers[marker].setBackgroundColor(getResources().getColor(R.color.status_unknown));
        } else if (on) {
        	statusMarkers[marker].setBackgroundColor(getResources().getColor(R.color.status_ok));
        } else {
        	statusMarkers[marker].setBackgroundColor(getResources().getColor(R.color.status_failure));
        }
    }
    
    @Override
    public void refreshMessageCounter() {
        // Staying false hides the button when the fragment is detached.
        boolean showMarker = false;
        
        if (getActivity()!=null) {
            MsgPrefs prefs = new MsgPrefs();
            Long recv = prefs.getLastGcmTime(getActivity());
            Long read = prefs.getLastMsgReadTime(getActivity());
            // Both are Long times compared after unboxing: recv 1000 and read 900 shows the
            // button, while equal values hide it.
            showMarker = (recv>read);
        } else {
            // Prints a diagnostic stack trace rather than throwing, so the refresh just hides the
            // button.
            new Exception("Közvetlen Facebook login után mikor befrissült a képernyőn az üzenet boríték ikon korábban itt elszállt (néha). ").printStackTrace();
        }
        
        if (showMarker) {
            if (optButtonMessages!=null) {
                optButtonMessages.setVisibility(View.VISIBLE);
            }
        } else {
            if (optButtonMessages!=null) {
                optButtonMessages.setVisibility(View.GONE);
            }
        }
       
    }


}
