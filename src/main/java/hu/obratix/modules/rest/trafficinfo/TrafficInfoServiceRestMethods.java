/*
 * Declares the traffic-info HTTP call as a CRest interface: the proxy that
 * TrafficInfoServiceAndroid builds from it turns a getTrafficInfo call into a GET request and
 * returns the reply as a list of TrafficInfoVO.
 */
package hu.obratix.modules.rest.trafficinfo;

import hu.obratix.android.http.interfaces.IRestAndroidInterface;
import hu.obratix.trafficinfo.vo.TrafficInfoVO;

import java.util.List;

import org.codegist.crest.annotate.EndPoint;
import org.codegist.crest.annotate.HttpMethod;
import org.codegist.crest.annotate.Param;
import org.codegist.crest.annotate.Params;
import org.codegist.crest.annotate.Path;
import org.codegist.crest.config.Destination;

@EndPoint("http://rest_url:9999")
@Params({
        @Param(name = "Accept-Encoding", value = "identity", dest = Destination.HEADER),
        @Param(name = "Accept-Charset", value = "UTF-8", dest = Destination.HEADER)
})
public interface TrafficInfoServiceRestMethods extends IRestAndroidInterface {

	// {0} is replaced by the first argument, so area id 7 gives the query areaId=7.
	@Path("/resources/trafficinfo/getTrafficInfo?areaId={0}")
	@HttpMethod(org.codegist.crest.HttpMethod.GET)
	@Param(name = "Content-Type", value = "application/json", dest = Destination.HEADER)
	public List<TrafficInfoVO> getTrafficInfo(Long areaId);
}
