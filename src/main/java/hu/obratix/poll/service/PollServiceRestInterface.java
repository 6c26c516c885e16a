/*
 * Declares the poll operations exposed over REST: listing groups and polls, reading poll details,
 * ranking, and setting or clearing an option for a session. Calls tied to one viewer take a
 * session id alongside the poll or option id. The two option-changing calls return
 * PollOptionUpdateResponseVO, which carries the resulting PollVO and a voted flag.
 */
package hu.obratix.poll.service;

import hu.obratix.core.vo.JpaResponse;
import hu.obratix.poll.enumeration.PollGroupType;
import hu.obratix.poll.vo.PollGroupVo;
import hu.obratix.poll.vo.PollListItem;
import hu.obratix.poll.vo.PollOptionUpdateResponseVO;
import hu.obratix.poll.vo.PollRankResponseVO;
import hu.obratix.poll.vo.PollVO;

import java.util.List;

public interface PollServiceRestInterface {

    
    
	PollOptionUpdateResponseVO emptyPollOption(String sessionId, Long id);

	PollVO getPollDetails(String sessionId, Long id);

	JpaResponse<PollGroupVo> getPollGroupList(PollGroupType pollGroupType);

	List<PollListItem> getPollList(Long groupId);

	List<PollVO> getPollListDetails(Long groupId, String sessionId);

	/**
	 * Rankings come back as PollRankResponseVO, either for one group with a size limit or for all
	 * entries selected by a flag.
	 */
	PollRankResponseVO getPollRankList(Long groupId, Integer limit);

	PollRankResponseVO getRankingList(boolean all);

	PollOptionUpdateResponseVO updatePollOption(String sessionId, Long id);

}
