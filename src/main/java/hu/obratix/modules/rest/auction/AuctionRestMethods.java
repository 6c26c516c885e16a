/*
 * CREST interface describing the auction HTTP calls; AuctionService.onCreate obtains the client
 * instance through serverAccessManager. Every request carries the Accept-Encoding and
 * Accept-Charset headers from the type-level Params plus a JSON Content-Type, and every method is
 * a POST. The two list queries send the FetchRequest as a JSON body through
 * CustomObjectToJSONSerializer. The single-auction calls put their arguments in the query string
 * by position, so {0} is the first parameter and {1} the second; for example bidAuction(5L, value)
 * fills auctionId=5 and bidValue from the Double. Each answer is wrapped in a JpaResponse.
 */
package hu.obratix.modules.rest.auction;

import hu.obratix.android.http.interfaces.IRestAndroidInterface;
import hu.obratix.android.http.oauth.CustomObjectToJSONSerializer;
import hu.obratix.auction.vo.AuctionVo;
import hu.obratix.core.vo.FetchRequest;
import hu.obratix.core.vo.JpaResponse;

import org.codegist.crest.annotate.EndPoint;
import org.codegist.crest.annotate.HttpMethod;
import org.codegist.crest.annotate.Param;
import org.codegist.crest.annotate.Params;
import org.codegist.crest.annotate.Path;
import org.codegist.crest.annotate.Serializer;
import org.codegist.crest.config.Destination;

/**
 * Interface, mely használva származtatja a Server-es kommunikáció beállítások„ követelményeinek.
 * 
 */
@EndPoint("http://rest_url:9999")
@Params({@Param(dest = Destination.HEADER, name = "Accept-Encoding", value = "identity"),
    @Param(dest = Destination.HEADER, name = "Accept-Charset", value = "UTF-8")})
public interface AuctionRestMethods extends IRestAndroidInterface {

	/**
	 * Aukciók lekérdezése.
	 * 
	 */
	@HttpMethod(org.codegist.crest.HttpMethod.POST)
	@Param(dest = Destination.HEADER, name = "Content-Type", value = "application/json")
	@Path(value = "/resources/auction/getAuctions")
	JpaResponse<AuctionVo> getAuctions(@org.codegist.crest.annotate.Destination(Destination.BODY) @Serializer(CustomObjectToJSONSerializer.class) FetchRequest fetchRequest);

	/**
	 * Saját aukciók lekérdezése.
	 * 
	 */
	@HttpMethod(org.codegist.crest.HttpMethod.POST)
	@Param(dest = Destination.HEADER, name = "Content-Type", value = "application/json")
	@Path(value = "/resources/auction/getMyAuctions")
	JpaResponse<AuctionVo> getMyAuctions(@org.codegist.crest.annotate.Destination(Destination.BODY) @Serializer(CustomObjectToJSONSerializer.class) FetchRequest fetchRequest);

	/**
	 * Adott aukció lekérdezése.
	 * 
	 */
	@HttpMethod(org.codegist.crest.HttpMethod.POST)
	@Param(dest = Destination.HEADER, name = "Content-Type", value = "application/json")
	@Path(value = "/resources/auction/getAuction?auctionId={0}")
	JpaResponse<AuctionVo> getAuction(final Long actionId);

	/**
	 * Licitalás.
	 * 
	 */
	@HttpMethod(org.codegist.crest.HttpMethod.POST)
	@Param(dest = Destination.HEADER, name = "Content-Type", value = "application/json")
	@Path(value = "/resources/auction/bidAuction?auctionId={0}&bidValue={1}")
	JpaResponse<AuctionVo> bidAuction(final Long actionId, final Double bidValue);

	// Sets the notify flag of one auction; both values go in the query string and no body is sent.
	// The Void type means the response carries no typed data.
	@HttpMethod(org.codegist.crest.HttpMethod.POST)
	@Param(dest = Destination.HEADER, name = "Content-Type", value = "application/json")
	@Path(value = "/resources/auction/changeNotify?auctionId={0}&value={1}")
	JpaResponse<Void> changeNotify(final Long actionId, final Boolean value);

}
