package hu.obratix.modules.view.client.event;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Same JSON list pattern as EventsHelper for NotificationEventListItem. It uses its own
 * preferences file and key, with no server sync and no confirmation dialog.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class NotificationHelper {

    public static final String PREFS_NAME = "NOTIFICATION_EVENTS";
    public static final String FAVORITES = "NOTIFICATION_FAV_EVENT";

    // A null item or id is ignored silently. Adding does not check for an existing entry with the
    // same id.
    public static void saveFavouriteEvent(final Context context,
                                          final NotificationEventListItem eventItem) {

        if (eventItem != null && eventItem.getId() != null) {
            addFavorite(context, eventItem);
        }

    }

    public static void removeFavouriteEvent(final Context context,
                                            final NotificationEventListItem eventItem) {

        if (eventItem != null && eventItem.getId() != null) {
            removeFavorite(context, eventItem);
        }

    }

    /**
     * Sets the store of the favourite event
     *
     * @param context   The context where the event takes place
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

        // commit() writes synchronously, so a load right after sees the new list.
        editor.commit();
    }

    /**
     * Loads the stored favourite events
     *
     * @param context The context where the event takes place
     * @return The list of stored event items
     */
    public static ArrayList<NotificationEventListItem> loadFavorites(
            Context context) {

        // Stays null when nothing is stored, so the method returns null rather than an empty list.
        List favorites = null;

        SharedPreferences settings;

        settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);

        if (settings.contains(FAVORITES)) {
            String jsonFavorites = settings.getString(FAVORITES, null);
            Gson gson = new Gson();
            NotificationEventListItem[] favoriteItems = gson.fromJson(
                    jsonFavorites, NotificationEventListItem[].class);

            favorites = Arrays.asList(favoriteItems);
            // Arrays.asList is fixed-size; the copy lets addFavorite and removeFavorite change the
            // list.
            favorites = new ArrayList<NotificationEventListItem>(favorites);
        }

        return (ArrayList) favorites;
    }

    /**
     * Adds a stored favourite event
     *
     * @param context       The context where the event takes place
     * @param eventListItem
     */
    public static void addFavorite(Context context,
                                   NotificationEventListItem eventListItem) {
        ArrayList<NotificationEventListItem> favorites = loadFavorites(context);
        if (favorites == null) {
            favorites = new ArrayList<NotificationEventListItem>();
        }
        favorites.add(eventListItem);
        storeFavorites(context, favorites);
    }

    /**
     * Removes a stored favourite event
     *
     * @param context       The context where the event takes place
     * @param eventListItem
     */
    public static void removeFavorite(Context context,
                                      NotificationEventListItem eventListItem) {
        ArrayList<NotificationEventListItem> favorites = loadFavorites(context);
        if (favorites != null) {
            for (int i = 0; i < favorites.size(); i++) {
                if (favorites.get(i).getId().equals(eventListItem.getId())) {
                    favorites.remove(i--);
                }
            }

            // Nothing is written when no list is stored.
            storeFavorites(context, favorites);
        }

    }

    /**
     * Checks if the favourite event containted in the stored events
     *
     * @param context       The context where the event takes place
     * @param eventListItem
     */
    public static boolean containsFavourite(Context context,
                                            NotificationEventListItem eventListItem) {
        // Matches by id; false when nothing is stored.
        ArrayList<NotificationEventListItem> favorites = loadFavorites(context);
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
}
