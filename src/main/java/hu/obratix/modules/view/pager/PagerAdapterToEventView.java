/*
 * Pager adapter that shows events either as compact gallery cards or, in full mode, as detail
 * pages with HTML information and a URL. init fills the element list from an already loaded list
 * or, when none is given, fetches the active events for the categories from the server. The
 * position stored in EventsPrefs carries the selected page across that load and into the
 * full-screen pager. Taps on a gallery card and toolbar actions both end in onFragmentEvent, which
 * opens the map, the full pager, navigation or the calendar for the event's place and time.
 */
package hu.obratix.modules.view.pager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;
import com.google.inject.Inject;

import hu.obratix.R;
import hu.obratix.android.http.ObratixHttpStatus;
import hu.obratix.android.http.downloader.ImageDownloader;
import hu.obratix.android.util.callback.DefaultCallback;
import hu.obratix.android.view.enumeration.FragmentEvent;
import hu.obratix.android.view.pager.ObratixPagerAdapter;
import hu.obratix.android.view.pager.ObratixPagerFragment;
import hu.obratix.android.view.pager.interfaces.IFullPagerView;
import hu.obratix.android.view.pager.interfaces.IMapUtilPagerAdapter;
import hu.obratix.android.view.util.DateTimeUtil;
import hu.obratix.android.view.util.ViewUtil;
import hu.obratix.core.enumeration.ImageSize;
import hu.obratix.event.vo.EventDetailsVO;
import hu.obratix.modules.prefs.event.EventsPrefs;
import hu.obratix.modules.rest.event.EventServiceOperations;
import hu.obratix.modules.view.client.places.IPlaceListOnMapView;
import hu.obratix.modules.view.util.MapUtilOld;
import hu.obratix.poi.vo.PoiVO;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import roboguice.RoboGuice;

public class PagerAdapterToEventView extends ObratixPagerAdapter<EventDetailsVO>
    implements IMapUtilPagerAdapter {

    /**
     * Request code passed to startActivityForResult when the full-screen pager is opened from a
     * card.
     */
    public static int POSITION_REQUEST = 0;

    /**
     * Holds the pager position persisted between screens through storePosition and getPosition.
     */
    private EventsPrefs prefs = new EventsPrefs();
    private ImageDownloader downloader;

    private ScrollView galleryScrollView;
    /** A {@link hu.obratix.modules.view.util.MapUtilOld} elemenye. */
    private MapUtilOld mapUtil;

    @Inject
    EventServiceOperations oper;

    /**
     * Position read from preferences before the asynchronous load starts, then written back and
     * restored once the events arrive.
     */
    int szamlalo;

    @Override
    public void init(final ObratixPagerFragment inPager,
            final Long inParentId,
            final List<Long> categories,
            final long[] inIdList,
            final List<EventDetailsVO> inLoadedList) {
        parentId = inParentId;
        super.init(inPager);
        oper = new EventServiceOperations(activity);
        downloader = new ImageDownloader(activity,
                ImageSize.NORMAL_IMAGE);
        // With a preloaded list no request is made: elements and ids are taken as given, and the
        // buffer around the pager's current page is loaded at once.
        if (inLoadedList != null) {
            setElemAndIdList(inLoadedList, inIdList);
            setLoadingData(false);
            notifyDataSetChanged();
            loadBufferIfNeeded(inPager.getPager().getCurrentItem());
        } else {

            // The saved position is captured before the list is emptied, so it can be stored again
            // and restored after the response fills the pager.
            szamlalo = getPosition();
            setElemAndIdList(new ArrayList<EventDetailsVO>(), null);
            // Without a connection the adapter stays empty and only the change is announced.
            if (ObratixHttpStatus.checkNetworkConnected(activity)) {
                // When the response arrives, the element list is replaced and the total count is
                // shown as " / N" next to the pager. The captured position is then saved and
                // restored.
                oper.getAllActiveEventByCategories(null, categories,
                        new DefaultCallback<List<EventDetailsVO>>() {
                            @Override
                            public void receiveResult(final Bundle resultData,
                                    final List<EventDetailsVO> inResp) {
                        setElemListOnly(inResp);
                        notifyDataSetChanged();
                        inPager.fullSizeText.setText(" / " + inResp.size());
                        storePosition(szamlalo);
                    inPager.restorePosition();

                    }
                });
            } else {
                notifyDataSetChanged();
            }
        }
        mapUtil = new MapUtilOld(activity);
    }

    @Override
    public Object instantiateItem(final View collection, final int position) {
        View view;
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Gallery mode inflates the card layout and wires its tap handling. Full mode builds the
        // details layout, which must also contain the name, address, date and image views read
        // below.
        if (!pager.fullMode) {
        view = inflater.inflate(R.layout.event_gallery_item, null);
        tap(pager, view, position);
        } else {
            view = setDetailsItems(inflater, position);
        }

        TextView textAddress = (TextView) view.findViewById(R.id.textAddress);
        TextView textName = (TextView) view.findViewById(R.id.textName);
        textName.setText(getItem(position).getName());
        textAddress.setText(getItem(position).getAddress());
        TextView opening =
                getTextView(view, R.id.textOpening, false);
        Long eventDate = getItem(position).getEventDate();
        // Start and end are formatted together as one interval text.
        opening.setText(DateTimeUtil.formatIntervalDate(eventDate,
                getItem(position).getEventDateEnd(), true));
        ImageView eventImage = (ImageView) view.findViewById(R.id.eventImg);

        // Only the first document of the event's album is shown. With no album, or an album with
        // no documents, the image view is removed from the layout with GONE.
        if (getItem(position).getAlbum() != null &&
                getItem(position).getAlbum().getDocuments() != null &&
                getItem(position).getAlbum().getDocuments().size() > 0) {
            downloader.downloadDocument(
                    getItem(position).getAlbum().getDocuments().get(0),
                    eventImage);
            eventImage.setVisibility(View.VISIBLE);
        } else {
            eventImage.setVisibility(View.GONE);
        }

        ((ViewPager) collection).addView(view, 0);
        return view;
    }

    private View setDetailsItems(final LayoutInflater inflater,
            final int position) {
        View result = inflater.inflate(R.layout.event_details_fragment, null);
        WebView view = (WebView) result.findViewById(R.id.textInformation);

        LinearLayout layoutInformation =
                (LinearLayout) result.findViewById(R.id.layoutInfromation);
        TextView url = getTextView(result, R.id.textUrl, false);
        TextView urlLbl = getTextView(result, R.id.lblUrl, false);
        WebView information =
                (WebView) result.findViewById(R.id.textInformation);
            // Information is shown only when it is non-null and non-empty; otherwise its whole
            // section is hidden.
            if (getItem(position).getInformation() != null &&
                    !getItem(position).getInformation().equals("")) {
                int clrText = result.getResources()
                        .getColor(R.color.details_value);

                try {
                    // WebView.loadData expects percent-encoded data, and URLEncoder turns spaces
                    // into '+', so each '+' is put back to a space. A literal plus was already
                    // encoded as %2B and is unaffected. For example, "a b+c" becomes "a+b%2Bc" and
                    // then "a b%2Bc".
                    information.loadData(URLEncoder
                            .encode(ViewUtil.getWebViewTextWithColors(
                                    clrText, getItem(position).getInformation()), "utf-8")
                            .replaceAll("\\+", " "), "text/html; charset=utf-8",
                            "utf-8");
                    // A fully transparent background lets the page colour behind the WebView show
                    // through.
                    information.setBackgroundColor(0x00000000);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                layoutInformation.setVisibility(View.VISIBLE);
            } else {
                layoutInformation.setVisibility(View.GONE);

            }
            // A null URL hides both the value and its label, while an empty string is still shown.
            if (getItem(position).getUrl() == null) {
                url.setVisibility(View.GONE);
                urlLbl.setVisibility(View.GONE);
            } else {
                    url.setText(getItem(position).getUrl());
            }

        return result;
    }

    @Override
    public void onFragmentEvent(final FragmentEvent fe,
            final int selectedPosition) {
        EventDetailsVO event = getItem(selectedPosition);
        // Every action, the calendar one included, is handled only when the event has an
        // institution. The POI of that institution is the map and navigation target.
        if (event.getInstitution() != null) {
            PoiVO item = event.getInstitution().getPoi();
            if (fe == FragmentEvent.action_map) {
                // The concrete activity bound to IPlaceListOnMapView is looked up through the
                // RoboGuice injector, and only its class is used for the intent.
                Intent intent =
                        new Intent(activity,
                                (RoboGuice.getInjector(activity)
                                .getInstance(IPlaceListOnMapView.class))
                                .getClass());
                intent.putExtra("ACTIVITY_DATA", item);
                activity.startActivity(intent);
            } else if (fe == FragmentEvent.element_details) {
                Intent intent = new Intent(activity,
                        RoboGuice.getInjector(activity)
                                .getInstance(IFullPagerView.class)
                                .getClass());
                // The selected position is saved to EventsPrefs before the full-screen activity
                // starts, and getPosition reads it back from there.
                storePosition(selectedPosition);
                // The extras select full-screen mode and hand over the current id list and parent
                // id.
                intent.putExtra("PagerFragment_full_screen_mode", true);
                intent.putExtra("PagerFragment_id_list", idList);
                intent.putExtra("ItemsListView_FILTER_PARENT_ID",
                        parentId);
                pager.startActivityForResult(intent,
                        POSITION_REQUEST);
            } else if (fe == FragmentEvent.goto_navigate) {
                navigateToPoi(item);
            } else if (fe == FragmentEvent.goto_calendar) {
                // An ACTION_EDIT intent with the calendar event item type opens an event editor.
                // It is prefilled through the beginTime, endTime, title and eventLocation extras
                // of the calendar provider.
                Intent intent = new Intent(Intent.ACTION_EDIT);
                intent.setType("vnd.android.cursor.item/event");
                intent.putExtra("beginTime", event.getEventDate());
                intent.putExtra("endTime", event.getEventDateEnd());
                intent.putExtra("title", event.getName());
                intent.putExtra("eventLocation", event.getAddress());
                    activity.startActivity(intent);

            }
        }

    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void tap(final ObratixPagerFragment inPager, final View inView,
            final int inPosition) {
        // Gallery cards receive taps through their scroll view, which asks its parents not to
        // intercept its touches so the pager does not take them over.
        galleryScrollView =
                (ScrollView) inView.findViewById(R.id.galleryScrollView);
        galleryScrollView.requestDisallowInterceptTouchEvent(true);
        final GestureDetector tapGestureDetector = new GestureDetector(
                inPager.getActivity(),
                new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(final MotionEvent e) {
                // Details need the network, so both availability and connection are checked.
                // Otherwise a long toast with the disconnect_event_only_online text is shown.
                if (ObratixHttpStatus.checkNetworkAvailable(
                        inPager.getActivity()) &&
                        ObratixHttpStatus.checkNetworkConnected(
                                inPager.getActivity())) {
                    onFragmentEvent(FragmentEvent.element_details, inPosition);
                } else {
                    Toast.makeText(inPager.getActivity(),
                            inPager.getActivity()
                            .getText(R.string.disconnect_event_only_online),
                            Toast.LENGTH_LONG).show();
                }
                return true;
            }

        });

        galleryScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, final MotionEvent event) {
                // Every touch is fed to the gesture detector and stops the automatic paging
                // animation. Returning false leaves scrolling and click handling to the scroll
                // view.
                tapGestureDetector.onTouchEvent(event);
                inPager.stopAutoPagerAnim();
                return false;
            }
        });
        // A click repeats the same network check and opens the same details action as a confirmed
        // single tap.
        galleryScrollView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View inView) {
                if (ObratixHttpStatus.checkNetworkAvailable(
                        inPager.getActivity()) &&
                        ObratixHttpStatus.checkNetworkConnected(
                                inPager.getActivity())) {
                    onFragmentEvent(FragmentEvent.element_details, inPosition);
                } else {
                    Toast.makeText(inPager.getActivity(),
                            inPager.getActivity()
                            .getText(R.string.disconnect_event_only_online),
                            Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public List<FragmentEvent> getSupportedActionTypes(
            final int selectedPosition) {
        // With an institution the list is map, navigate. Calendar is appended whenever an
        // event date is set.
        List<FragmentEvent> ret = new ArrayList<FragmentEvent>();
        EventDetailsVO event = getItem(selectedPosition);
        if (event.getInstitution() != null) {

            ret.add(FragmentEvent.action_map);
            ret.add(FragmentEvent.goto_navigate);
        }
            //If the date field has no value, the calendar icon is disallowed
            if (event.getEventDate() != null) {

                ret.add(FragmentEvent.goto_calendar);
            }
        return ret;
    }

    @Override
    protected void storePosition(final int inPos) {
        // The position is stored in EventsPrefs for the activity context, separate from the
        // gallery's DocumentPrefs.
        prefs.setPosition(activity, inPos);
    }

    @Override
    public int getPosition() {
        return prefs.getPosition(activity);
    }

    @Override
    protected void loadByIds(final ArrayList<Long> ids,
            final List<Integer> positions) {

    }

    /**
     * Starts navigation to the given POI if it has coordinates.
     * @param listItem {@link PoiVO} típusú adat
     */
    public void navigateToPoi(final PoiVO listItem) {
        // Does nothing unless the POI and both of its coordinates are present.
        if (listItem != null && listItem.getLatitude() != null
                && listItem.getLongitude() != null) {
            LatLng latLng = new LatLng(listItem.getLatitude(), listItem
                    .getLongitude());
            mapUtil.navigateToPoi(true, latLng);
        }
    }

    @Override
    public MapUtilOld getMapUtil() {
        return mapUtil;
    }
}
