/*
 * CRest interface for public main-data requests. Both calls are GETs under /public/main; the
 * class-level Accept headers go with each request, and the JSON reply is mapped onto the return
 * type.
 */
package hu.obratix.modules.rest.maindata;

import static org.codegist.crest.HttpMethod.GET;

import hu.obratix.android.http.interfaces.IRestAndroidInterface;
import hu.obratix.core.category.vo.CategoryVO;
import hu.obratix.core.vo.JpaResponse;
import hu.obratix.poi.vo.CountryVO;

import java.util.List;

import org.codegist.crest.annotate.EndPoint;
import org.codegist.crest.annotate.HttpMethod;
import org.codegist.crest.annotate.Param;
import org.codegist.crest.annotate.Params;
import org.codegist.crest.annotate.Path;
import org.codegist.crest.config.Destination;

@EndPoint("http://rest_url:9999")
@Params({
    @Param(dest = Destination.HEADER, name = "Accept-Encoding", value = "identity"),
    @Param(dest = Destination.HEADER, name = "Accept-Charset", value = "UTF-8"),
})
public interface MainDataRestMethods extends IRestAndroidInterface {

	// time fills {0}, so getChangedCategories(1000L) asks for
	// /public/main/getChangedCategories?time=1000. The reply is read as a JpaResponse of
	// categories, not a plain list.
	@HttpMethod(GET)
	@Param(dest = Destination.HEADER, name = "Content-Type", value = "application/json")
	@Path("/public/main/getChangedCategories?time={0}")
	JpaResponse<CategoryVO> getChangedCategories(final Long time);

	// Takes no arguments. The reply is read as a plain list, which MainDataAndroidService casts to
	// Serializable.
	@HttpMethod(GET)
	@Param(dest = Destination.HEADER, name = "Content-Type", value = "application/json")
	@Path("/public/main/listCountry")
	List<CountryVO> listCountry();

}
