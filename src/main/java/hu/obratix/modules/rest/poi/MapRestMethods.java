/*
 * Declares the CRest proxy that MapService uses for the public POI search.
 */
package hu.obratix.modules.rest.poi;

import hu.obratix.android.http.interfaces.IRestAndroidInterface;
import hu.obratix.android.http.oauth.CustomObjectToJSONSerializer;
import hu.obratix.jpa.enumeration.FilterType;
import hu.obratix.poi.vo.PoiVO;

import java.util.ArrayList;
import java.util.List;

import org.codegist.crest.annotate.EndPoint;
import org.codegist.crest.annotate.HttpMethod;
import org.codegist.crest.annotate.Param;
import org.codegist.crest.annotate.Params;
import org.codegist.crest.annotate.Path;
import org.codegist.crest.annotate.Serializer;
import org.codegist.crest.config.Destination;

/**
 * listPublicPois is a POST: placeholders {0} to {3} in the query string take latitude, longitude,
 * radius and filterType in argument order, while brandCategoryIds travels as the request body
 * written by CustomObjectToJSONSerializer, so reordering the parameters changes the request.
 */
@EndPoint("Http://rest.example:5050")
@Params({
		// Type-level headers sent with every call ask for uncompressed responses in UTF-8.
		@Param(dest = Destination.HEADER, name = "Accept-Encoding", value = "identity"),
		@Param(dest = Destination.HEADER, name = "Accept-Charset", value = "UTF-8") })
public interface MapRestMethods extends IRestAndroidInterface {

	/**
	 * Nyilvános poi-k listázása a megadott pont körül; a márka kategóriák
	 * azonosítói a kérés törzsében mennek.
	 */
	@HttpMethod(org.codegist.crest.HttpMethod.POST)
	@Param(dest = Destination.HEADER, name = "Content-Type", value = "application/json")
	@Path("/public/poi/list?latitude={0}&longitude={1}&radius={2}&filterType={3}")
	public List<PoiVO> listPublicPois(
			Double latitude, Double longitude,
			Double radius,
			FilterType filterType,
			@org.codegist.crest.annotate.Destination(Destination.BODY)
			@Serializer(CustomObjectToJSONSerializer.class)
			ArrayList<Long> brandCategoryIds
	);
}
