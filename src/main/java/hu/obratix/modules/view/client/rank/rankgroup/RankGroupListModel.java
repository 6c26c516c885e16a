/*
 * Serializable model holding the poll group list that the presenter fills and the fragment's
 * adapter reads. The list is null until the first response arrives.
 */
package hu.obratix.modules.view.client.rank.rankgroup;

import hu.obratix.android.view.model.BaseModel;
import hu.obratix.poll.vo.PollGroupVo;

import java.util.List;

public class RankGroupListModel extends BaseModel {

    private static final long serialVersionUID = 4868976321092336927L;

    private List<PollGroupVo> groupList;

    public List<PollGroupVo> getGroupList() {
        return groupList;
    }

    public void setGroupList(List<PollGroupVo> groupList) {
        this.groupList = groupList;
    }
}
