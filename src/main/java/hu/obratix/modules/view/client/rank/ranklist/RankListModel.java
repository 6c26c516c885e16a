/*
 * Holds a poll group ID and its rank list, stored as given without a copy. Unlike the other detail
 * models here, it does not override isAsync.
 */
package hu.obratix.modules.view.client.rank.ranklist;

import hu.obratix.android.view.model.BaseModel;
import hu.obratix.poll.vo.RankVO;

import java.util.List;

/**
 * Model of the rank list of a poll group.
 */
public class RankListModel extends BaseModel {

    private static final long serialVersionUID = 597926500315869386L;

    private Long groupId;
    private List<RankVO> rankList;

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public List<RankVO> getRankList() {
        return rankList;
    }

    public void setRankList(List<RankVO> rankList) {
        this.rankList = rankList;
    }
}
