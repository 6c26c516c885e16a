/*
 * Runs event and rating requests inside an Android service. handleIntent reads the intent's action
 * string and its extras, calls the matching method on the CRest proxy built in onCreate, and
 * stores the server's reply in the same extras bundle under CB_DATA before returning it. onCreate
 * must run before handleIntent, because it is the only place the proxy field is set. The action
 * strings and extra keys must match, character for character, the ones written by
 * EventServiceOperations.
 */
package hu.obratix.modules.rest.event;

import android.content.Intent;
import android.os.Bundle;

import hu.obratix.android.service.RestService;
import hu.obratix.android.service.interfaces.IAndroidService;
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
import java.sql.SQLException;
import java.util.List;

import org.codegist.crest.CRest;
import org.codegist.crest.HttpException;

public class EventServiceAndroid extends RestService implements IAndroidService {

    /**
     * CRest proxy for EventServiceRestMethods. It is null until onCreate assigns it, so every
     * branch of handleIntent depends on that call order.
     */
    protected EventServiceRestMethods rmEventService;

    public EventServiceAndroid() {
        super("EventService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // A new CRest client is built for this service instance, and the typed proxy is then
        // created from it; both come from serverAccessManager.
        CRest cRest = serverAccessManager.createCRestClient();
        rmEventService = serverAccessManager.getRestMethods(EventServiceRestMethods.class, cRest);
    }

    @Override
    public Bundle handleIntent(Intent intent) throws HttpException, SQLException {

        // The action selects the branch. The ifs are independent rather than chained with else,
        // but the action names are all distinct, so at most one branch runs.
        String action = intent.getAction();
        Long categoryId = null;
        Long eventDate = null;
        // The extras serve as both input and output: the request parameters stay in the returned
        // bundle next to CB_DATA.
        Bundle resultData = intent.getExtras();

        if ("getEventListByCategory".equals(action)) {
            // Bundle.getLong returns the -1 default when the key is absent or holds null, so a
            // null categoryId from the caller reaches the server as categoryId=-1.
            categoryId = resultData.getLong("categoryId", -1L);
            eventDate = resultData.getLong("eventDate", -1L);
            // The cast requires the list returned by the proxy to implement Serializable at
            // runtime, since putSerializable only accepts that type.
            resultData.putSerializable("CB_DATA",
                    (Serializable) rmEventService.getEventListByCategory(categoryId, eventDate)
            );
        }

        if ("getEventDetails".equals(action)) {
            Long eventId = resultData.getLong("eventId", -1L);
            EventDetailsVO result = rmEventService.getEventDetails(eventId);
            resultData.putSerializable("CB_DATA", result);
        }

        if ("getAllEvent".equals(action)) {
            Long areaId = resultData.getLong("areaId", -1L);
            resultData.putSerializable("CB_DATA", (Serializable) rmEventService.getAllEvent(areaId));
        }

        if ("getAllActiveEvent".equals(action)) {
            Long eventTs = resultData.getLong("eventDate", -1L);
            resultData.putSerializable("CB_DATA", (Serializable) rmEventService.getAllActiveEvent(eventTs));
        }

        if ("getAllActiveEventByCategories".equals(action)) {
            // Unchecked cast: the sender stored the list under categories through the Serializable
            // overload, so its element type is not verified here.
            List<Long> ids = (List<Long>) resultData.getSerializable("categories");
            eventDate = resultData.getLong("eventDate", -1L);
            resultData.putSerializable("CB_DATA",
                    (Serializable) rmEventService.getAllActiveEventByCategories(eventDate, ids));
        }

        if ("getEventListByCategories".equals(action)) {
            List<Long> categoryIds = (List<Long>) resultData.getSerializable("categoryIds");
            eventDate = resultData.getLong("eventDate", -1L);
            // This action calls getEventListByCategory2, whose REST path is
            // getEventListByCategories.
            resultData.putSerializable("CB_DATA",
                    (Serializable) rmEventService.getEventListByCategory2(eventDate, categoryIds)
            );
        }

        // The action name uses a lowercase d, unlike the proxy method getPerformerData; the sender
        // must use the same spelling.
        if ("getPerformerdata".equals(action)) {
            Long id = resultData.getLong("performerId", -1L);
            JpaResponse<PerformerVo> result = rmEventService.getPerformerData(id);
            resultData.putSerializable("CB_DATA", result);
        }

        if ("listEvent".equals(action)) {
            FetchRequest request = (FetchRequest) resultData.getSerializable("request");
            JpaResponse<EventListItem> result = rmEventService.listEvent(request);
            resultData.putSerializable("CB_DATA", result);
        }

        if ("listPerformers".equals(action)) {
            JpaResponse<PerformerVo> result = rmEventService.listPerformers();
            resultData.putSerializable("CB_DATA", result);
        }

        if ("getEventRatingList".equals(action)) {
            FetchRequest request = (FetchRequest) resultData.getSerializable("request");
            JpaResponse<RatingListVO> result = rmEventService.getEventRatingList(request);
            resultData.putSerializable("CB_DATA", result);
        }

        if ("updateEventRating".equals(action)) {
            Long eventId = resultData.getLong("eventId", -1L);
            // getInt falls back to 0 if ratingValue is missing or null, so in that case a rating
            // of 0 is sent instead of the call failing.
            Integer ratingValue = resultData.getInt("ratingValue");
            String description = resultData.getString("description");
            RatingUpdateResponseVO result = rmEventService.updateEventRating(eventId, ratingValue, description);

            resultData.putSerializable("CB_DATA", result);
        }

        if ("getEventRating".equals(action)) {
            Long eventId = resultData.getLong("eventId", -1L);
            RatingVO result = rmEventService.getEventRating(eventId);
            resultData.putSerializable("CB_DATA", result);
        }

        if ("updateEventUserPreferences".equals(action)) {
            List<EventUserPrefVO> userPrefs = (List<EventUserPrefVO>) resultData.getSerializable("userPrefs");
            JpaResponse<EventUserPrefVO> result = rmEventService.updateEventUserPreferences(userPrefs);
            resultData.putSerializable("CB_DATA", result);
        }

        if ("getEventUserPreferences".equals(action)) {
            // getString has no default here, so a missing key yields null, which is passed to the
            // proxy unchanged.
            String deviceId = resultData.getString("deviceId");
            JpaResponse<EventUserPrefVO> result = rmEventService.getEventUserPreferences(deviceId);
            resultData.putSerializable("CB_DATA", result);
        }

        // The bundle goes back to the caller of handleIntent. CB_DATA is set only when a branch
        // matched; an unknown action returns the extras untouched.
        return resultData;
    }
}
