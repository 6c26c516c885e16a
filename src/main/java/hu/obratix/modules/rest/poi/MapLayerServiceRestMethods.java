/*
 * Declares the CRest proxy that the map layer service calls for server data. Each method maps to a
 * GET on a path under the endpoint, and the JSON response becomes a list of MapLayerVO. In
 * getChangedMapLayers the {0} placeholder is filled with the first argument, lastModTime.
 */
package hu.obratix.modules.rest.poi;

import hu.obratix.android.http.interfaces.IRestAndroidInterface;
import hu.obratix.poi.vo.MapLayerVO;

import java.util.List;

import org.codegist.crest.annotate.EndPoint;
import org.codegist.crest.annotate.HttpMethod;
import org.codegist.crest.annotate.Param;
import org.codegist.crest.annotate.Params;
import org.codegist.crest.annotate.Path;
import org.codegist.crest.config.Destination;

/**
 * MapLayer-ek szolgáltatásai.
 */
@EndPoint("http://rest_url:9999")
@Params({
	// Headers declared at type level go with every method; identity asks the server not to
	// compress responses, and UTF-8 sets the accepted charset.
	@Param(dest = Destination.HEADER, name = "Accept-Encoding", value = "identity"),
	@Param(dest = Destination.HEADER, name = "Accept-Charset", value = "UTF-8")
})
public interface MapLayerServiceRestMethods extends IRestAndroidInterface {

	/**
	 * Az adott időpont óta megváltozott MapLayer-ek listájának lekérdezése.
	 *
	 * @param lastModTime MapLayer lekérdezési ideje.
	 * @return MapLayer-ek listája változásokkal.
	 */
	@HttpMethod(org.codegist.crest.HttpMethod.GET)
	@Param(dest = Destination.HEADER, name = "Content-Type", value = "application/json")
	@Path("/resources/mapLayer/getChangedMapLayers?lastModTime={0}")
	public List<MapLayerVO> getChangedMapLayers(Long lastModTime);

	/**
	 * Minden MapLayer lekérdezése
	 *
	 * @return MapLayer-ek listája
	 */
	@HttpMethod(org.codegist.crest.HttpMethod.GET)
	@Param(dest = Destination.HEADER, name = "Content-Type", value = "application/json")
	@Path("/resources/mapLayer/getAllMapLayer")
	public List<MapLayerVO> getAllMapLayer();

}
