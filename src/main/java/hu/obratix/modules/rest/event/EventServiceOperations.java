/*
 * Gives UI code asynchronous calls to the event and rating endpoints. Each public method builds an
 * Intent with createIntent from the action name and the callback, adds the request parameters as
 * extras, and hands the intent to startService. EventServiceAndroid, the service class given to
 * the parent constructor, reads those extras back by the same keys and replies under CB_DATA,
 * whose type should match the callback's type parameter. No method here returns a result directly.
 */
package hu.obratix.modules.rest.event;

import android.content.Context;
import android.content.Intent;

import hu.obratix.android.service.AndroidOperations;
import hu.obratix.android.service.RestService;
import hu.obratix.android.util.callback.DefaultCallback;
import hu.obratix.core.vo.FetchRequest;
import hu.obratix.core.vo.JpaResponse;
import hu.obratix.event.vo.EventDetailsVO;
import hu.obratix.event.vo.EventListItem;
import hu.obratix.event.vo.EventUserPrefVO;
import hu.obratix.event.vo.PerformerVo;
import hu.obratix.rating.vo.RatingListVO;
import hu.obratix.rating.vo.RatingUpdateResponseVO;
import hu.obratix.rating.vo.RatingVO;

import java.io.Serializable;
import java.util.List;

public class EventServiceOperations extends AndroidOperations {

    public EventServiceOperations(Context ctx) {
        // Binds every intent created by this class to EventServiceAndroid as the target service.
        super(ctx, EventServiceAndroid.class);
    }

    public void getEventListByCategory(Long categoryId, Long eventTs, final DefaultCallback<List<EventListItem>> callback) {
        Intent intent = createIntent("getEventListByCategory", callback);
        // A Long argument selects the putExtra(String, Serializable) overload, because Long is
        // Serializable and that overload needs no unboxing. A null id is therefore stored as null
        // without throwing, and the service then reads it as -1.
        intent.putExtra("categoryId", categoryId);
        intent.putExtra("eventDate", eventTs);
        startService(intent);
    }

    public void getEventListByCategories(List<Long> categoryIds, Long eventTs, final DefaultCallback<List<EventListItem>> callback) {
        Intent intent = createIntent("getEventListByCategories", callback);
        // The cast picks the Serializable overload. It throws ClassCastException at this point if
        // the list's class does not implement Serializable.
        intent.putExtra("categoryIds", (Serializable) categoryIds);
        intent.putExtra("eventDate", eventTs);
        startService(intent);
    }

    public void getEventDetails(Long eventId, final DefaultCallback<EventDetailsVO> callback) {
        Intent intent = createIntent("getEventDetails", callback);
        intent.putExtra("eventId", eventId);
        startService(intent);
    }

    public void getAllEvent(Long areaId, final DefaultCallback<List<EventDetailsVO>> callback) {
        Intent intent = createIntent("getAllEvent", callback);
        intent.putExtra("areaId", areaId);
        startService(intent);
    }

    public void getAllActiveEvent(Long eventTs, final DefaultCallback<List<EventDetailsVO>> callback) {
        Intent intent = createIntent("getAllActiveEvent", callback);
        // The key is eventDate even though the parameter is named eventTs, because eventDate is
        // the key the service reads.
        intent.putExtra("eventDate", eventTs);
        startService(intent);
    }

    public void getAllActiveEventByCategories(Long eventDate, List<Long> categories, final DefaultCallback<List<EventDetailsVO>> callback) {
        Intent intent = createIntent("getAllActiveEventByCategories", callback);
        intent.putExtra("categories", (Serializable) categories);
        intent.putExtra("eventDate", eventDate);
        // Only this request sets the NO_PROGRESS_DIALOG attribute, stored as a boolean extra set
        // to true and keyed by the enum constant's name.
        intent.putExtra(RestService.RestAttrib.NO_PROGRESS_DIALOG.name(), true);
        startService(intent);
    }

    public void listEvent(FetchRequest request, final DefaultCallback<JpaResponse<EventListItem>> callback) {
        Intent intent = createIntent("listEvent", callback);
        intent.putExtra("request", request);
        startService(intent);
    }

    public void listPerformers(final DefaultCallback<JpaResponse<PerformerVo>> callback) {
        Intent intent = createIntent("listPerformers", callback);
        // No extras are added; the service branch for listPerformers reads none.
        startService(intent);
    }

    public void getPerformerdata(Long id, final DefaultCallback<JpaResponse<PerformerVo>> callback) {
        // The action string keeps its lowercase d so that it matches the service branch.
        Intent intent = createIntent("getPerformerdata", callback);
        intent.putExtra("performerId", id);
        startService(intent);
    }

    public void updateEventRating(Long eventId, Integer ratingValue, String description, final DefaultCallback<RatingUpdateResponseVO> callback) {
        Intent intent = createIntent("updateEventRating", callback);
        intent.putExtra("eventId", eventId);
        // An Integer also goes through the Serializable overload. The service reads it with
        // getInt, which yields 0 if it was null.
        intent.putExtra("ratingValue", ratingValue);
        // The description travels as a String extra and ends up in the query string of the REST
        // call.
        intent.putExtra("description", description);
        startService(intent);
    }

    public void getEventRating(Long eventId, final DefaultCallback<RatingVO> callback) {
        Intent intent = createIntent("getEventRating", callback);
        intent.putExtra("eventId", eventId);
        startService(intent);
    }

    public void getEventRatingList(FetchRequest request, final DefaultCallback<JpaResponse<RatingListVO>> callback) {
        Intent intent = createIntent("getEventRatingList", callback);
        intent.putExtra("request", request);
        startService(intent);
    }

    public void updateEventUserPreferences(List<EventUserPrefVO> userPrefs, final DefaultCallback<JpaResponse<EventUserPrefVO>> callback) {
        Intent intent = createIntent("updateEventUserPreferences", callback);
        intent.putExtra("userPrefs", (Serializable)userPrefs);
        startService(intent);
    }

    public void getEventUserPreferences(String deviceId, final DefaultCallback<JpaResponse<EventUserPrefVO>> callback) {
        Intent intent = createIntent("getEventUserPreferences", callback);
        // deviceId is read back with getString and sent as the deviceId query parameter.
        intent.putExtra("deviceId", deviceId);
        startService(intent);
    }
}
