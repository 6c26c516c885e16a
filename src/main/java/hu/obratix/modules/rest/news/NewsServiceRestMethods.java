/*
 * Declares the remote news API as a CRest interface; NewsServiceAndroid.onCreate turns it into a
 * proxy whose method calls become HTTP requests. Each request URL is the endpoint plus the
 * method's @Path, with {n} replaced by the n-th method argument. Every request carries the
 * interface-level Accept-Encoding and Accept-Charset headers plus a per-method JSON Content-Type,
 * and parameters marked BODY are sent as JSON through CustomObjectToJSONSerializer.
 */
package hu.obratix.modules.rest.news;

import hu.obratix.android.http.interfaces.IRestAndroidInterface;
import hu.obratix.android.http.oauth.CustomObjectToJSONSerializer;
import hu.obratix.core.vo.FetchResponse;
import hu.obratix.core.vo.ResponseVO;
import hu.obratix.news.vo.RssMessageVo;

import java.util.List;

import org.codegist.crest.annotate.EndPoint;
import org.codegist.crest.annotate.HttpMethod;
import org.codegist.crest.annotate.Param;
import org.codegist.crest.annotate.Params;
import org.codegist.crest.annotate.Path;
import org.codegist.crest.annotate.Serializer;
import org.codegist.crest.config.Destination;

@EndPoint("http://rest_url:9999")
@Params(
		{
			// These headers apply to all methods; identity asks the server not to compress the
			// response.
			@Param(dest = Destination.HEADER, name = "Accept-Encoding", value = "identity")
			,@Param(dest = Destination.HEADER, name = "Accept-Charset", value = "UTF-8")
		}
	)
public interface NewsServiceRestMethods extends IRestAndroidInterface{
		@Path("/resources/news/getMyNewsList?deviceId={0}")
		@HttpMethod(org.codegist.crest.HttpMethod.GET)
		@Params(
			@Param(dest = Destination.HEADER, name = "Content-Type", value = "application/json")
		)
		List<RssMessageVo> getMyNewsList(String deviceId);

		
		// Placeholders map by argument index: getMyFetchedNewsList(0, 20, "d1") requests
		// .../getMyFetchedNewsList?startRow=0&endRow=20&deviceId=d1.
		@Path("/resources/news/getMyFetchedNewsList?startRow={0}&endRow={1}&deviceId={2}")
		@HttpMethod(org.codegist.crest.HttpMethod.GET)
		@Params(
			@Param(dest = Destination.HEADER, name = "Content-Type", value = "application/json")
		)
		FetchResponse<RssMessageVo> getMyFetchedNewsList(int startRow, int endRow, String deviceId);

		
		// POST with deviceId in the query string and the RssMessageVo serialized as the JSON body.
		@Path("/resources/news/addMyNews?deviceId={0}")
		@HttpMethod(org.codegist.crest.HttpMethod.POST)
		@Params(
			@Param(dest = Destination.HEADER, name = "Content-Type", value = "application/json")
		)
		ResponseVO addMyNews(String deviceId, @org.codegist.crest.annotate.Destination(Destination.BODY)@Serializer(CustomObjectToJSONSerializer.class) RssMessageVo body);

		
		// POST with both values in the query string and no parameter marked for the body.
		@Path("/resources/news/removeMyNews?deviceId={0}&newsId={1}")
		@HttpMethod(org.codegist.crest.HttpMethod.POST)
		@Params(
			@Param(dest = Destination.HEADER, name = "Content-Type", value = "application/json")
		)
		ResponseVO removeMyNews(String deviceId, Long newsId);

		
		@Path("/resources/news/listHaonMessage")
		@HttpMethod(org.codegist.crest.HttpMethod.GET)
		@Params(
			@Param(dest = Destination.HEADER, name = "Content-Type", value = "application/json")
		)
		List<RssMessageVo> listHaonMessage();

		
		@Path("/resources/news/listDehirMessage")
		@HttpMethod(org.codegist.crest.HttpMethod.GET)
		@Params(
			@Param(dest = Destination.HEADER, name = "Content-Type", value = "application/json")
		)
		List<RssMessageVo> listDehirMessage();

		
		@Path("/resources/news/listRssMessage?feedUrl={0}")
		@HttpMethod(org.codegist.crest.HttpMethod.GET)
		@Params(
			@Param(dest = Destination.HEADER, name = "Content-Type", value = "application/json")
		)
		List<RssMessageVo> listRssMessage(String feedUrl);

		
		// The channel id list is sent as a JSON body, not in the URL.
		@Path("/resources/news/listRssMessageFromMoreChannels")
		@HttpMethod(org.codegist.crest.HttpMethod.POST)
		@Params(
			@Param(dest = Destination.HEADER, name = "Content-Type", value = "application/json")
		)
		List<RssMessageVo> listRssMessageFromMoreChannels(@org.codegist.crest.annotate.Destination(Destination.BODY)@Serializer(CustomObjectToJSONSerializer.class) List<Long> body);

		
		// Paging comes from the first two arguments into the query string, while the id list, the
		// third argument, is the JSON body; {0} and {1} therefore refer to startRow and endRow.
		@Path("/resources/news/listFetchedRssMessageFromMoreChannels?startRow={0}&endRow={1}")
		@HttpMethod(org.codegist.crest.HttpMethod.POST)
		@Params(
			@Param(dest = Destination.HEADER, name = "Content-Type", value = "application/json")
		)
		FetchResponse<RssMessageVo> listFetchedRssMessageFromMoreChannels(int startRow, int endRow, @org.codegist.crest.annotate.Destination(Destination.BODY)@Serializer(CustomObjectToJSONSerializer.class) List<Long> body);

		
		@Path("/resources/news/listChannelArticle?channelName={0}")
		@HttpMethod(org.codegist.crest.HttpMethod.GET)
		@Params(
			@Param(dest = Destination.HEADER, name = "Content-Type", value = "application/json")
		)
		FetchResponse<RssMessageVo> listChannelArticle(String channelName);
}
