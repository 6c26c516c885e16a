/*
 * Declares the poll REST endpoints as a CRest interface. The proxy that PollServiceAndroid gets
 * from serverAccessManager turns each method into an HTTP request and maps the response body onto
 * the method's return type. Each argument fills the {n} placeholder with the same index in its
 * @Path. The interface-level @Params add their headers to every request.
 */
package hu.obratix.modules.rest.poll;

import hu.obratix.android.http.interfaces.IRestAndroidInterface;
import hu.obratix.core.vo.JpaResponse;
import hu.obratix.poll.enumeration.PollGroupType;
import hu.obratix.poll.vo.PollGroupVo;
import hu.obratix.poll.vo.PollListItem;
import hu.obratix.poll.vo.PollOptionUpdateResponseVO;
import hu.obratix.poll.vo.PollRankResponseVO;
import hu.obratix.poll.vo.PollVO;

import java.util.List;

import org.codegist.crest.annotate.EndPoint;
import org.codegist.crest.annotate.HttpMethod;
import org.codegist.crest.annotate.Param;
import org.codegist.crest.annotate.Params;
import org.codegist.crest.annotate.Path;
import org.codegist.crest.config.Destination;

/**
 * Every call asks for an uncompressed (identity) UTF-8 response; the per-method annotations only
 * add Content-Type on top of these headers.
 */
@EndPoint("http://rest_url:9999")
@Params(value = { @Param(dest = Destination.HEADER, name = "Accept-Encoding", value = "identity"), 
		@Param(dest = Destination.HEADER, name = "Accept-Charset", value = "UTF-8")})
public interface PollServiceRestMethods extends IRestAndroidInterface {

	// Returns the wrapper rather than the list itself; PollServiceAndroid unwraps getData() on its
	// own side.
	@HttpMethod(org.codegist.crest.HttpMethod.GET)
	@Param(dest = Destination.HEADER, name = "Content-Type", value = "application/json")
	@Path("/resources/poll/getPollGroupList?type={0}")
	public JpaResponse<PollGroupVo> getPollGroupList(PollGroupType type);
	
	@HttpMethod(org.codegist.crest.HttpMethod.GET)
	@Param(dest = Destination.HEADER, name = "Content-Type", value = "application/json")
	@Path("/resources/poll/getPollList?groupId={0}")
	public List<PollListItem> getPollList(Long groupId);
	
	@HttpMethod(org.codegist.crest.HttpMethod.GET)
	@Param(dest = Destination.HEADER, name = "Content-Type", value = "application/json")
	@Path("/resources/poll/getPollListDetails?groupId={0}&deviceId={1}")
	public List<PollVO> getPollListDetails(Long groupId, String deviceId);
	
	// The parameter order here is deviceId then pollId, matching {0} and {1}, while
	// getPollListDetails takes groupId first.
	@HttpMethod(org.codegist.crest.HttpMethod.GET)
	@Param(dest = Destination.HEADER, name = "Content-Type", value = "application/json")
	@Path("/resources/poll/getPollDetails?deviceId={0}&pollId={1}")
	public PollVO getPollDetails(String deviceId, Long pollId);
	
	// A POST whose arguments are sent in the query string; no request body is declared.
	@HttpMethod(org.codegist.crest.HttpMethod.POST)
	@Param(dest = Destination.HEADER, name = "Content-Type", value = "application/json")
	@Path("/resources/poll/updatePollOption?deviceId={0}&pollOptionId={1}")
	public PollOptionUpdateResponseVO updatePollOption(String deviceId, Long pollOptionId);
	
	@HttpMethod(org.codegist.crest.HttpMethod.POST)
	@Param(dest = Destination.HEADER, name = "Content-Type", value = "application/json")
	@Path("/resources/poll/emptyPollOption?deviceId={0}&pollId={1}")
	public PollOptionUpdateResponseVO emptyPollOption(String deviceId, Long pollId);

	// groupId fills {0} and maxRowNumber fills {1}, so the argument order cannot change unless the
	// path changes with it.
	@HttpMethod(org.codegist.crest.HttpMethod.GET)
	@Param(dest = Destination.HEADER, name = "Content-Type", value = "application/json")
	@Path("/resources/poll/getPollRankList?groupId={0}&maxRowNumber={1}")
	public PollRankResponseVO getPollRankList(Long groupId, Integer maxRowNumber);
}
