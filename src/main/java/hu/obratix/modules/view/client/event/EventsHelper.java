/*
 * Keeps two JSON lists in private SharedPreferences: favourite event list items, and per-event
 * preference records marked FAVORITE or IGNORED. Every change loads the whole list with Gson,
 * edits it, and writes it back. Saving or removing a favourite first asks the user through the
 * context, which must be an IDialogParent. On confirmation it updates the local favourites and
 * sends the full preference list to the server, whose reply replaces the stored records.
 * getEventUserPref pulls the records stored for this device and fetches details for favourites not
 * held locally. The static eventOperation links these server calls.
 */
package hu.obratix.modules.view.client.event;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import com.google.gson.Gson;

import hu.obratix.R;
import hu.obratix.android.localdb.ILocalDb;
import hu.obratix.android.prefs.ObratixPrefs;
import hu.obratix.android.prefs.UserPrefs;
import hu.obratix.android.util.callback.DefaultCallback;
import hu.obratix.android.util.callback.ICallback;
import hu.obratix.android.view.interfaces.IDialogParent;
import hu.obratix.core.vo.JpaResponse;
import hu.obratix.event.enumeration.ItemVisibility;
import hu.obratix.event.vo.EventDetailsVO;
import hu.obratix.event.vo.EventListItem;
import hu.obratix.event.vo.EventUserPrefVO;
import hu.obratix.modules.rest.event.EventServiceOperations;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

@SuppressWarnings({"unchecked", "rawtypes"})
public class EventsHelper {

    // Preference file and key under which the favourite EventListItem array is stored as JSON.
    public static final String PREFS_NAME = "FAV_EVENTS";
    public static final String FAVORITES = "Favorite";

    // Separate preference file and key for the EventUserPrefVO array.
    public static final String PREFS_NAME_VO = "FAV_EVENT_USER_PREF";
    public static final String FAVORITES_VO = "FavoriteEventUserPrefVo";

    // Assigned in updateEventUserPref and getEventUserPref; getEventListItem uses it without
    // creating it, so one of those must have run first.
    private static EventServiceOperations eventOperation;

    // Runs only after the user confirms the dialog. The toast and the callback fire even when the
    // item or its id is null, in which case nothing is stored.
    public static void saveFavouriteEvent(final ILocalDb localDb, final Context context, final EventListItem eventItem, final ICallback callback) {
        ((IDialogParent) context).showDecision(R.string.msg_save_event, new ICallback() {

            @Override
            public void callback() {
                if (eventItem != null && eventItem.getId() != null) {

                    addFavorite(context, eventItem);
                    updateEventUserPref(context, "add", eventItem, localDb);

                }
                Toast.makeText(context, R.string.save_event, Toast.LENGTH_LONG).show();
                if (callback != null) {
                    callback.callback();
                }

            }
        });

    }


    // Same confirm flow as saving: the preference record is marked IGNORED and every local
    // favourite with this id is removed.
    public static void removeFavouriteEvent(final ILocalDb localDb, final Context context, final EventListItem eventItem, final ICallback callback) {
        ((IDialogParent) context).showDecision(R.string.msg_delete_event, new ICallback() {

            @Override
            public void callback() {
                if (eventItem != null && eventItem.getId() != null) {
                    updateEventUserPref(context, "remove", eventItem, localDb);
                    removeFavorite(context, eventItem);
                }
                Toast.makeText(context, R.string.delete_event, Toast.LENGTH_LONG).show();
                if (callback != null) {
                    callback.callback();
                }

            }
        });

    }

    /**
     * Sets the store of the favourite event
     *
     * @param context
     *            The context where the event takes place
     * @param favorites
     */
    public static void storeFavorites(Context context, List favorites) {
        SharedPreferences settings;
        SharedPreferences.Editor editor;

        settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        editor = settings.edit();

        Gson gson = new Gson();
        String jsonFavorites = gson.toJson(favorites);

        editor.putString(FAVORITES, jsonFavorites);

        // commit writes synchronously, replacing the whole stored list with this one.
        editor.commit();
    }

    /**
     * Sets the store of the user prefered event
     *
     * @param context
     *            The context where the event takes place
     * @param favorites
     */
    public static void storeEventUserPrefFavorites(Context context, List favorites) {
        SharedPreferences settings;
        SharedPreferences.Editor editor;

        settings = context.getSharedPreferences(PREFS_NAME_VO, Context.MODE_PRIVATE);
        editor = settings.edit();

        Gson gson = new Gson();
        String jsonFavorites = gson.toJson(favorites);

        editor.putString(FAVORITES_VO, jsonFavorites);

        editor.commit();
    }

    /**
     * Updates the favourite events
     *
     * @param context
     *            The context where the event takes place
     * @param localDb
     */
    public static void updateEventUserPref(final Context context, String removeOrAdd, EventListItem eventItem, ILocalDb localDb) {

        // A fresh service object is stored in the shared static field on each call.
        eventOperation = new EventServiceOperations(context);
        ObratixPrefs p = new ObratixPrefs();
        UserPrefs prefs = new UserPrefs();
        loadFavorites(context);
        ArrayList<EventUserPrefVO> eventUserPrefVoList = loadEventUserPrefFavorites(context);
        List<EventUserPrefVO> userPrefs = new ArrayList<EventUserPrefVO>();

        EventUserPrefVO vo = new EventUserPrefVO();
        vo.setEvent(eventItem.getId());
        // Looks for an existing record by event id, not by record id.
        if (containsEventUserPrefFavourite(context, vo)) { // contains
            if (eventUserPrefVoList != null && eventUserPrefVoList.size() != 0) {
                for (int i = 0; i < eventUserPrefVoList.size(); i++) {
                    if (eventUserPrefVoList.get(i).getEvent().equals(eventItem.getId())) {
                        // The stored record is taken out of the list and changed in place, so it
                        // is added back once, at the end, with its new visibility.
                        vo = eventUserPrefVoList.get(i);
                        eventUserPrefVoList.remove(i);
                        // Any value other than "remove" counts as adding.
                        if (removeOrAdd.equals("remove")) {
                            vo.setVisibility(ItemVisibility.IGNORED);
                        } else {
                            vo.setVisibility(ItemVisibility.FAVORITE);
                        }
                    }
                }
            }
        } else { // does not contain
            if (removeOrAdd.equals("remove")) {
                vo.setVisibility(ItemVisibility.IGNORED);
            } else {
                vo.setVisibility(ItemVisibility.FAVORITE);
            }
        }
        // The user id is set only for a real, non-zero id; otherwise the record keeps whatever
        // user it already had.
        if (prefs.getUserId(context) != null && prefs.getUserId(context) != 0L) {
            vo.setUser(prefs.getUserId(context));
        }

        vo.setLastModTime(Calendar.getInstance().getTimeInMillis());
        vo.setDeviceId(p.getDeviceId(context));

        if (eventUserPrefVoList != null && eventUserPrefVoList.size() != 0) {
            for (int i = 0; i < eventUserPrefVoList.size(); i++) {
                userPrefs.add(eventUserPrefVoList.get(i));
            }
        }

        // The whole stored list goes to the server, with the changed record last. For example,
        // stored [A FAVORITE, B FAVORITE] and removing B sends [A FAVORITE, B IGNORED].
        userPrefs.add(vo);

        eventOperation.updateEventUserPreferences(userPrefs, new DefaultCallback<JpaResponse<EventUserPrefVO>>() {

            @Override
            public void receiveResult(Bundle resultData, JpaResponse<EventUserPrefVO> resp) {
                // A non-empty reply replaces all stored records with the server's. A null or empty
                // reply leaves the local list as it was, so the local record changes only through
                // the server.
                if (resp != null && resp.getData() != null && resp.getData().size() != 0) {
                    clearEventUserPref(context);

                    for (int i = 0; i < resp.getData().size(); i++) {
                        addEventUserPrefFavorite(context, resp.getData().get(i));

                    }
                }

            }
        });

    }

    // The request is asynchronous; true is returned at once, whatever the server later answers.
    public static boolean getEventUserPref(final Context context, ILocalDb localDb) {
        ObratixPrefs p = new ObratixPrefs();
        eventOperation = new EventServiceOperations(context);
        eventOperation.getEventUserPreferences(p.getDeviceId(context), new DefaultCallback<JpaResponse<EventUserPrefVO>>() {

            @Override
            public void receiveResult(Bundle resultData, JpaResponse<EventUserPrefVO> resp) {

                // An empty or missing reply changes nothing locally.
                if (resp == null || resp.getData() == null || resp.getData().size() == 0) {
                    return;
                } else {

                    ArrayList<EventListItem> eventListItemList = loadFavorites(context);
                    List<Long> eventListItemIds = new ArrayList<Long>();

                    if (eventListItemList != null && eventListItemList.size() != 0) {

                        for (int j = 0; j < eventListItemList.size(); j++) {
                            eventListItemIds.add(eventListItemList.get(j).getId());
                        }

                        // Only server records whose event is not already a local favourite are
                        // looked at.
                        for (int i = 0; i < resp.getData().size(); i++) {

                            if (!eventListItemIds.contains(resp.getData().get(i).getEvent())) {

                                // Favourites missing locally are fetched as details and appended
                                // to the favourites once the reply arrives.
                                if (resp.getData().get(i).getVisibility().equals(ItemVisibility.FAVORITE)) { // hozzaadom
                                    // a
                                    // kedvencekhez
                                    // a
                                    // getEventListItem
                                    // hivasaval
                                    getEventListItem(context, resp.getData().get(i).getEvent(), localDb);

                                }

                                // A record is added to the local preference list only if no record
                                // with the same event id exists.
                                if (!containsEventUserPrefFavourite(context, resp.getData().get(i))) { // nem
                                    addEventUserPrefFavorite(context, resp.getData().get(i)); // hozzaadom
                                }

                            }

                        }
                    } else {

                        // With no local favourites, every server record goes through the same two
                        // steps.
                        for (int i = 0; i < resp.getData().size(); i++) {

                            if (resp.getData().get(i).getVisibility().equals(ItemVisibility.FAVORITE)) { // hozzaadom
                                // a
                                // kedvencekhez
                                // a
                                // getEventListItem
                                // hivasaval
                                getEventListItem(context, resp.getData().get(i).getEvent(), localDb);

                            }

                            if (!containsEventUserPrefFavourite(context, resp.getData().get(i))) { // nem
                                addEventUserPrefFavorite(context, resp.getData().get(i)); // hozzaadom
                            }

                        }

                    }

                }
            }
        });

        return true;
    }

    // Relies on eventOperation already being set by one of the two methods above. A null reply
    // adds nothing.
    public static void getEventListItem(final Context context, Long eventId, ILocalDb localDb) {

        eventOperation.getEventDetails(eventId, new DefaultCallback<EventDetailsVO>() {

            @Override
            public void receiveResult(Bundle resultData, EventDetailsVO resp) {

                if (resp != null) {

                    EventDetailsVO vo = resp;

                    EventListItem item = new EventListItem();

                    item.setId(vo.getId());
                    item.setParentEvent(vo.getParentEvent());
                    item.setEventDate(vo.getEventDate());
                    item.setEventDateEnd(vo.getEventDateEnd());
                    item.setPerformerList(vo.getPerformerList());
                    // Items rebuilt from details are always stored as single, non-group events.
                    item.setGroupEvent(false);
                    if (vo.getInstitution() != null && vo.getInstitution().getName() != null) {
                        item.setInstName(vo.getInstitution().getName());
                    }
                    // Coordinates are copied only when the institution has both latitude and
                    // longitude.
                    if (vo.getInstitution() != null && vo.getInstitution().getLatitude() != null && vo.getInstitution().getLongitude() != null) {
                        item.setLatitude(vo.getInstitution().getLatitude());
                        item.setLongitude(vo.getInstitution().getLongitude());
                    }
                    item.setName(vo.getName());

                    // Appended without a duplicate check, so repeated syncs can store the same id
                    // more than once.
                    addFavorite(context, item);

                }

            }
        });
    }

    /**
     * Loads the stored favourite events
     *
     * @param context
     *            The context where the event takes place
     * @return The list of stored event items
     */
    public static ArrayList<EventListItem> loadFavorites(Context context) {
        // Returns null, not an empty list, when nothing has ever been stored, so callers check for
        // null.
        List favorites = null;
        SharedPreferences settings;
        settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);

        if (settings.contains(FAVORITES)) {
            String jsonFavorites = settings.getString(FAVORITES, null);
            Gson gson = new Gson();
            EventListItem[] favoriteItems = gson.fromJson(jsonFavorites,
                    EventListItem[].class);

            favorites = Arrays.asList(favoriteItems);
            // Copying into an ArrayList gives a list that can grow and shrink, which Arrays.asList
            // alone does not allow.
            favorites = new ArrayList<EventListItem>(favorites);
            return (ArrayList) favorites;
        }


        return (ArrayList) favorites;
    }

    /**
     * Loads the stored user prefered events
     *
     * @param context
     *            The context where the event takes place
     * @return The list of stored event items
     */
    public static ArrayList<EventUserPrefVO> loadEventUserPrefFavorites(Context context) {
        // Same as loadFavorites but for preference records; returns null when the key is absent.
        List favorites = null;
        SharedPreferences settings;
        settings = context.getSharedPreferences(PREFS_NAME_VO, Context.MODE_PRIVATE);

        if (settings.contains(FAVORITES_VO)) {
            String jsonFavorites = settings.getString(FAVORITES_VO, null);
            Gson gson = new Gson();
            EventUserPrefVO[] favoriteItems = gson.fromJson(jsonFavorites, EventUserPrefVO[].class);

            favorites = Arrays.asList(favoriteItems);
            favorites = new ArrayList<EventUserPrefVO>(favorites);
            return (ArrayList) favorites;
        }


        return (ArrayList) favorites;
    }

    /**
     * Adds a stored favourite event
     *
     * @param context
     *            The context where the event takes place
     * @param eventListItem
     */
    public static void addFavorite(Context context, EventListItem eventListItem) {
        // Appends without checking for an existing id; callers can use containsFavourite first.
        ArrayList<EventListItem> favorites = loadFavorites(context);
        if (favorites == null) {
            favorites = new ArrayList<EventListItem>();
        }
        favorites.add(eventListItem);
        storeFavorites(context, favorites);
    }

    /**
     * Clears the stored events
     *
     * @param context
     *            The context where the event takes place
     */
    public static void clearEventUserPref(Context context) {

        // Stores an empty array, so the key then exists and later loads return an empty list
        // rather than null.
        ArrayList<EventUserPrefVO> favorites = new ArrayList<EventUserPrefVO>();

        storeEventUserPrefFavorites(context, favorites);

    }

    /**
     * Adds a stored user prefered event
     *
     * @param context
     *            The context where the event takes place
     * @param eventListItem
     */
    public static void addEventUserPrefFavorite(Context context, EventUserPrefVO eventListItem) {
        // Appends without checking for an existing record; duplicate checks are left to the
        // caller.
        ArrayList<EventUserPrefVO> favorites = loadEventUserPrefFavorites(context);
        if (favorites == null) {
            favorites = new ArrayList<EventUserPrefVO>();
        }
        favorites.add(eventListItem);
        storeEventUserPrefFavorites(context, favorites);
    }

    /**
     * Removes a stored favourite event
     *
     * @param context
     *            The context where the event takes place
     * @param eventListItem
     */
    public static void removeFavorite(Context context, EventListItem eventListItem) {
        ArrayList<EventListItem> favorites = loadFavorites(context);
        if (favorites != null) {
            // Removes every entry with this id. Stepping i back keeps the index on the element
            // that shifted in: [5,5,7] minus 5 becomes [5,7] and then [7].
            for (int i = 0; i < favorites.size(); i++) {
                if (favorites.get(i).getId().equals(eventListItem.getId())) {
                    favorites.remove(i);
                    i--;
                }
            }

            // Nothing is written when no list was stored.
            storeFavorites(context, favorites);
        }
    }

    /**
     * Removes a stored user prefered event
     *
     * @param context
     *            The context where the event takes place
     * @param eventListItem
     */
    public static void removeEventUserPrefFavorite(Context context, EventUserPrefVO eventListItem) {
        ArrayList<EventUserPrefVO> favorites = loadEventUserPrefFavorites(context);
        if (favorites != null) {
            for (int i = 0; i < favorites.size(); i++) {
                // Matches on the record's own id, unlike containsEventUserPrefFavourite, which
                // matches on event id.
                if (favorites.get(i).getId().equals(eventListItem.getId())) {
                    favorites.remove(favorites.get(i));
                }
            }

            storeEventUserPrefFavorites(context, favorites);

        }

    }

    /**
     * Checks if the favourite event containted in the stored events
     *
     * @param context
     *            The context where the event takes place
     * @param eventListItem
     */
    public static boolean containsFavourite(Context context, EventListItem eventListItem) {
        // Matches by event item id; returns false when nothing is stored.
        ArrayList<EventListItem> favorites = loadFavorites(context);
        boolean contains = false;
        if (favorites != null) {
            for (int i = 0; i < favorites.size(); i++) {
                if (favorites.get(i).getId().equals(eventListItem.getId())) {
                    contains = true;
                    break;
                }
            }
        }

        return contains;
    }

    /**
     * Checks if the user prefered event containted in the stored events
     *
     * @param context
     *            The context where the event takes place
     * @param eventListItem
     */
    public static boolean containsEventUserPrefFavourite(Context context, EventUserPrefVO eventListItem) {
        // Matches by event id; returns false when nothing is stored.
        ArrayList<EventUserPrefVO> favorites = loadEventUserPrefFavorites(context);
        boolean contains = false;
        if (favorites != null) {
            for (int i = 0; i < favorites.size(); i++) {
                if (favorites.get(i).getEvent().equals(eventListItem.getEvent())) {
                    contains = true;
                    break;
                }
            }
        }

        return contains;
    }

}
