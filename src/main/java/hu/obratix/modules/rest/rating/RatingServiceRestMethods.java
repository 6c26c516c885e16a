/*
 * Declares the rating endpoints as a CRest interface, whose proxy RatingServiceAndroid obtains.
 * Each method becomes an HTTP call, its arguments are put into the {n} placeholders by position,
 * and the response is mapped onto the return type. All three calls share the encoding and charset
 * headers declared at the interface level.
 */
package hu.obratix.modules.rest.rating;

import hu.obratix.android.http.interfaces.IRestAndroidInterface;
import hu.obratix.android.http.oauth.CustomObjectToJSONSerializer;
import hu.obratix.core.vo.FetchRequest;
import hu.obratix.core.vo.JpaResponse;
import hu.obratix.rating.vo.RatingListVO;
import hu.obratix.rating.vo.RatingUpdateResponseVO;
import hu.obratix.rating.vo.RatingVO;

import org.codegist.crest.annotate.EndPoint;
import org.codegist.crest.annotate.HttpMethod;
import org.codegist.crest.annotate.Param;
import org.codegist.crest.annotate.Params;
import org.codegist.crest.annotate.Path;
import org.codegist.crest.annotate.Serializer;
import org.codegist.crest.config.Destination;

@EndPoint("http://rest_url:9999")
@Params(value = { @Param(dest = Destination.HEADER, name = "Accept-Encoding", value = "identity"), 
		@Param(dest = Destination.HEADER, name = "Accept-Charset", value = "UTF-8") })
public interface RatingServiceRestMethods extends IRestAndroidInterface {

	@HttpMethod(org.codegist.crest.HttpMethod.GET)
	@Path("/resources/institution/getPoiRating?poiId={0}")
	@Param(dest = Destination.HEADER, name = "Content-Type", value = "application/json")
	public RatingVO getPoiRating(Long poiId);
	
	// All three values, including the free-text description, go in the query string of a POST;
	// none of them is sent in a body.
	@HttpMethod(org.codegist.crest.HttpMethod.POST)
	@Param(dest = Destination.HEADER, name = "Content-Type", value = "application/json")
	@Path("/resources/institution/updatePoiRating?poiId={0}&ratingValue={1}&description={2}")
	public RatingUpdateResponseVO updatePoiRating(Long poiId, Integer ratingValue, String description);
	
	// The only call with a request body: the FetchRequest is written as JSON by
	// CustomObjectToJSONSerializer instead of being put into the path.
	@HttpMethod(org.codegist.crest.HttpMethod.POST)
	@Param(dest = Destination.HEADER, name = "Content-Type", value = "application/json")
	@Path("/resources/institution/getRatingList")
	public JpaResponse<RatingListVO> getRatingList(
			@org.codegist.crest.annotate.Destination(Destination.BODY) @Serializer(value = CustomObjectToJSONSerializer.class) FetchRequest request);
}
