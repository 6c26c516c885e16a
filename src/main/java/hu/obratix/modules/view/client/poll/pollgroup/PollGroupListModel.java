/*
 * Holds the poll groups the presenter last loaded, for the fragment to show. The list is null
 * until setGroupList is first called.
 */
package hu.obratix.modules.view.client.poll.pollgroup;

import hu.obratix.android.view.model.BaseModel;
import hu.obratix.poll.vo.PollGroupVo;

import java.util.List;

public class PollGroupListModel extends BaseModel {

	private static final long serialVersionUID = 4868976321092336927L;

	private List<PollGroupVo> groupList;

	public List<PollGroupVo> getGroupList() {
		return groupList;
	}

	public void setGroupList(List<PollGroupVo> groupList) {
		this.groupList = groupList;
	}
}
