/*
 * Response carrying a ranking list of RankVO rows. The errCode constructor passes the code on to
 * ResponseVO.
 */
package hu.obratix.poll.vo;

import hu.obratix.core.vo.ResponseVO;

import java.util.List;

/**
 * Ranglista válasza.
 */
public class PollRankResponseVO extends ResponseVO {

    private static final long serialVersionUID = -7948315972836936814L;

    /**
     * Null until set; the order it is given in is kept.
     */
    private List<RankVO> rankingList;

    public PollRankResponseVO() {
    }

    public PollRankResponseVO(String errCode) {
        super(errCode);
    }

    public List<RankVO> getRankingList() {
        return rankingList;
    }

    public void setRankingList(List<RankVO> rankingList) {
        this.rankingList = rankingList;
    }
}
