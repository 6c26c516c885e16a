/*
 * Declares the HTTP endpoints of the event and rating resources as a CRest interface.
 * EventServiceAndroid obtains a proxy from it that performs the calls and turns the responses into
 * the declared return types. Each method's annotations fix its HTTP verb, path and headers, and
 * numbered placeholders in a path are filled from the method's arguments by position. Arguments
 * marked with the BODY destination are sent as the request body through
 * CustomObjectToJSONSerializer instead of in the URL.
 */
package hu.obratix.modules.rest.event;

import hu.obratix.android.http.interfaces.IRestAndroidInterface;
import hu.obratix.android.http.oauth.CustomObjectToJSONSerializer;
import hu.obratix.core.vo.FetchRequest;
import hu.obratix.core.vo.JpaResponse;
import hu.obratix.event.vo.EventDetailsVO;
import hu.obratix.event.vo.EventListItem;
import hu.obratix.event.vo.EventUserPrefVO;
import hu.obratix.event.vo.PerformerVo;
import hu.obratix.rating.vo.RatingListVO;
import hu.obratix.rating.vo.RatingUpdateResponseVO;
import hu.obratix.rating.vo.RatingVO;

import java.util.List;

import org.codegist.crest.annotate.EndPoint;
import org.codegist.crest.annotate.HttpMethod;
import org.codegist.crest.annotate.Param;
import org.codegist.crest.annotate.Params;
import org.codegist.crest.annotate.Path;
import org.codegist.crest.annotate.Serializer;
import org.codegist.crest.config.Destination;

@EndPoint("http://rest_url:9999")
@Params({
        @Param(dest= Destination.HEADER, name="Accept-Encoding", value="identity"),
        @Param(dest= Destination.HEADER, name="Accept-Charset", value="UTF-8"),
})
public interface EventServiceRestMethods extends IRestAndroidInterface {
    // Every method also sends Content-Type application/json, including the GET methods that carry
    // no body.
    @HttpMethod(org.codegist.crest.HttpMethod.GET)
    @Param(dest= Destination.HEADER, name="Content-Type", value= "application/json")
    @Path("/resources/event/getEventListByCategory?categoryId={0}&eventDate={1}")
    List<EventListItem> getEventListByCategory(Long categoryId, Long evenTs);

    @HttpMethod(org.codegist.crest.HttpMethod.GET)
    @Param(dest= Destination.HEADER, name="Content-Type", value= "application/json")
    @Path("/resources/event/getEventDetails?eventId={0}")
    EventDetailsVO getEventDetails(Long eventId);

    @HttpMethod(org.codegist.crest.HttpMethod.GET)
    @Param(dest= Destination.HEADER, name="Content-Type", value= "application/json")
    @Path("/resources/event/getAllEvent?areaId={0}")
    List<EventDetailsVO> getAllEvent(Long areaId);

    @HttpMethod(org.codegist.crest.HttpMethod.GET)
    @Param(dest= Destination.HEADER, name="Content-Type", value= "application/json")
    @Path("/resources/event/getAllActiveEvent?eventDate={0}")
    List<EventDetailsVO> getAllActiveEvent(Long eventTs);

    // POST lets the category id list travel as a JSON body, while eventDate stays in the query
    // string as {0}.
    @HttpMethod(org.codegist.crest.HttpMethod.POST)
    @Param(dest= Destination.HEADER, name="Content-Type", value= "application/json")
    @Path("/resources/event/getAllActiveEventByCategories?eventDate={0}")
    List<EventDetailsVO> getAllActiveEventByCategories(Long eventDate, @org.codegist.crest.annotate.Destination(Destination.BODY) @Serializer(CustomObjectToJSONSerializer.class) List<Long> categories);

    @HttpMethod(org.codegist.crest.HttpMethod.POST)
    @Param(dest= Destination.HEADER, name="Content-Type", value= "application/json")
    @Path("/resources/event/getEventListByCategories?eventDate={0}")
    List<EventListItem> getEventListByCategory2(Long eventDate, @org.codegist.crest.annotate.Destination(Destination.BODY) @Serializer(CustomObjectToJSONSerializer.class) List<Long> categoryIds);

    // The whole FetchRequest becomes the JSON body; the path has no placeholders.
    @HttpMethod(org.codegist.crest.HttpMethod.POST)
    @Param(dest= Destination.HEADER, name="Content-Type", value= "application/json")
    @Path("/resources/event/listEvent")
    JpaResponse<EventListItem> listEvent(@org.codegist.crest.annotate.Destination(Destination.BODY) @Serializer(CustomObjectToJSONSerializer.class) FetchRequest request);

    @HttpMethod(org.codegist.crest.HttpMethod.GET)
    @Param(dest= Destination.HEADER, name="Content-Type", value= "application/json")
    @Path("/resources/event/listPerformers")
    JpaResponse<PerformerVo> listPerformers();

    @HttpMethod(org.codegist.crest.HttpMethod.GET)
    @Param(dest= Destination.HEADER, name="Content-Type", value= "application/json")
    @Path("/resources/event/getPerformerData?performerId={0}")
    JpaResponse<PerformerVo> getPerformerData(Long id);

    @HttpMethod(org.codegist.crest.HttpMethod.GET)
    @Param(dest= Destination.HEADER, name="Content-Type", value= "application/json")
    @Path("/resources/event/getEventRating?eventId={0}")
    RatingVO getEventRating(Long eventId);

    // Although this is a POST, all three arguments go in the query string and no body argument is
    // declared.
    @HttpMethod(org.codegist.crest.HttpMethod.POST)
    @Param(dest= Destination.HEADER, name="Content-Type", value= "application/json")
    @Path("/resources/event/updateEventRating?eventId={0}&ratingValue={1}&description={2}")
    RatingUpdateResponseVO updateEventRating(Long eventId, Integer ratingValue, String description);

    @HttpMethod(org.codegist.crest.HttpMethod.POST)
    @Param(dest= Destination.HEADER, name="Content-Type", value= "application/json")
    @Path("/resources/event/getEventRatingList")
    JpaResponse<RatingListVO> getEventRatingList(@org.codegist.crest.annotate.Destination(Destination.BODY) @Serializer(CustomObjectToJSONSerializer.class) FetchRequest request);

    @HttpMethod(org.codegist.crest.HttpMethod.POST)
    @Param(dest= Destination.HEADER, name="Content-Type", value= "application/json")
    @Path("/resources/event/updateEventUserPreferences")
    JpaResponse<EventUserPrefVO> updateEventUserPreferences(@org.codegist.crest.annotate.Destination(Destination.BODY) @Serializer(CustomObjectToJSONSerializer.class)  List<EventUserPrefVO> userPrefs);

    // A POST that carries only a query parameter and no body argument.
    @HttpMethod(org.codegist.crest.HttpMethod.POST)
    @Param(dest= Destination.HEADER, name="Content-Type", value= "application/json")
    @Path("/resources/event/getEventUserPreferences?deviceId={0}")
    JpaResponse<EventUserPrefVO> getEventUserPreferences(String deviceId);


}
