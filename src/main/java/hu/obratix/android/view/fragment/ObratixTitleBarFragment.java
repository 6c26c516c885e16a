/*
 * Base for the title bar fragment. onCreateView inflates the bar, binds the host activity as event
 * target when it implements ObratixGeneralFragmentScreen, and collects the header logo, three
 * status markers and any action buttons whose tag equals a FragmentEvent name. Each found button
 * sends its click to the host's onFragmentEvent with its event. Page buttons are also kept in a
 * map, so later calls can fetch, restyle, show or hide them by event. Subclasses supply the title,
 * status marker and action icon rendering.
 */
package hu.obratix.android.view.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import hu.obratix.android.R;
import hu.obratix.android.view.ObratixGeneralFragmentScreen;
import hu.obratix.android.view.enumeration.FragmentEvent;

import java.util.HashMap;
import java.util.List;

import roboguice.fragment.RoboFragment;

public abstract class ObratixTitleBarFragment extends RoboFragment {

    @SuppressWarnings("FieldCanBeLocal")
    protected TextView screen_counter;
    protected ImageView appHeaderLogo;
    /**
     * After onCreateView, indices 0, 1 and 2 hold the statusMarker1, statusMarker2 and
     * statusMarker3 views.
     */
    protected TextView[] statusMarkers = new TextView[3];

    /**
     * Holds only buttons found with globalAction false. getButton, setActionImage and
     * changeVisibility work on this map alone.
     */
    private HashMap<FragmentEvent, ImageView> pageActionButtonMap = new HashMap<FragmentEvent, ImageView>();

    /**
     * Stays null unless the host activity implements ObratixGeneralFragmentScreen. The click
     * listeners read it at click time.
     */
    protected ObratixGeneralFragmentScreen parent;


    protected abstract void setStatusOnOf(int marker, Boolean bekapcsolt);

    /**
     * Looks up the view whose tag equals the event's constant name, for example "action_add",
     * wires its click to the host and returns it. Returns null when the layout has no such view,
     * in which case nothing is registered.
     */
    protected final ImageView findButtonIfExists(View view, final boolean globalAction, final FragmentEvent eventType) {
        ImageView btn = (ImageView) view.findViewWithTag(eventType.toString());

        if (btn != null) {
            if (!globalAction) {
                // Global buttons are wired for clicks but kept out of the map, so changeVisibility
                // and setActionImage never touch them.
                pageActionButtonMap.put(eventType, btn);
            }
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // parent is set only when the host activity implements
                    // ObratixGeneralFragmentScreen. The click passes no fragment, just the event.
                    parent.onFragmentEvent(null, eventType);
                }
            });
        }
        return btn;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Buttons are matched by tag, so this layout may leave out any of the events looked up
        // below. Each lookup passes false, so every button found enters the map.
        View view = inflater.inflate(R.layout.title_bar_fragment, container, false);

        // Bind the screen interface
        if (getActivity() instanceof ObratixGeneralFragmentScreen) {
            parent = (ObratixGeneralFragmentScreen) getActivity();
        }
        // Set Appheader
        appHeaderLogo = (ImageView) view.findViewById(R.id.appHeaderLogo);

        // Set status markers
        statusMarkers[0] = (TextView) view.findViewById(R.id.statusMarker1);
        statusMarkers[1] = (TextView) view.findViewById(R.id.statusMarker2);
        statusMarkers[2] = (TextView) view.findViewById(R.id.statusMarker3);

        // Finding buttons on fragment
        findButtonIfExists(view, false, FragmentEvent.action_add);
        findButtonIfExists(view, false, FragmentEvent.action_map);
        findButtonIfExists(view, false, FragmentEvent.action_search);
        findButtonIfExists(view, false, FragmentEvent.action_favorite);
        findButtonIfExists(view, false, FragmentEvent.action_custom);
        findButtonIfExists(view, false, FragmentEvent.action_list_view);
        findButtonIfExists(view, false, FragmentEvent.action_galery_view);
        findButtonIfExists(view, false, FragmentEvent.action_card_places);
        findButtonIfExists(view, false, FragmentEvent.action_sync);
        findButtonIfExists(view, false, FragmentEvent.action_rank_list);

        return view;
    }


    /**
     * screen_counter is not assigned in this class, so a subclass must set it before these
     * accessors are used.
     */
    public String getScreenCounter() {
        return screen_counter.getText().toString();
    }

    public void setScreenCounter(CharSequence charSequence) {
        screen_counter.setText(charSequence);
        screen_counter.invalidate();
    }
    public TextView getScreenCounterTextView() {
        return screen_counter;
    }

    public abstract void setScreenTitle(CharSequence title);

    /**
     * This special function is used to set the title of the contents.
     *
     * @param css html encoded content.
     */
    public abstract void setAppTitle(CharSequence css);

    /**
     * This special function is used to set the clickable behaviour of the appheader icon.
     *
     * @param ocl A View.OnClickListener implementor.
     */
    public void setAppHeaderOnclick(View.OnClickListener ocl) {
        appHeaderLogo.setOnClickListener(ocl);
    }

    /**
     * Returns null for an event whose button is missing from the layout.
     */
    public ImageView getButton(FragmentEvent icm) {
        ImageView btn = pageActionButtonMap.get(icm);
        return btn;
    }
    /**
     * Shows the button with the given drawable and turns its clicks off. The event must have a
     * mapped button.
     */
    public void setActionImage(final FragmentEvent icm, final Drawable d) {
        ImageView btn = pageActionButtonMap.get(icm);

        btn.setVisibility(View.VISIBLE);
        btn.setImageDrawable(d);
        btn.setClickable(false);
    }

    public ImageView getAppHeaderLogo() {
        return appHeaderLogo;
    }

    public abstract void changeActionIcon(FragmentEvent icm, boolean status);

    /**
     * Hides every mapped button except action_sync, then shows the listed ones that have a button.
     * For example, with add, map and sync mapped and the list [map], add ends GONE, map ends
     * VISIBLE and sync keeps its state. Listed events without a button are skipped.
     */
    public void changeVisibility(List<FragmentEvent> supportedActionTypes) {
        for (FragmentEvent ft : pageActionButtonMap.keySet()) {
            ImageView iv = pageActionButtonMap.get(ft);
            if(ft == FragmentEvent.action_sync){
                continue;           // leave synch button as it is
            }
            iv.setVisibility(View.GONE);
        }
        for (FragmentEvent ca : supportedActionTypes) {
            ImageView iv = pageActionButtonMap.get(ca);
            if (iv != null) {
                iv.setVisibility(View.VISIBLE);
            }
        }
    }

    public abstract void refreshStatusDisplay();


}
