/*
 * Feeds poll groups to a ListView and hands row building back to the owning fragment, so the
 * fragment's preferences and presenter can fill each row.
 */
package hu.obratix.modules.view.client.poll.pollgroup;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import hu.obratix.poll.vo.PollGroupVo;

import java.util.List;

public class PollGroupListAdapter extends BaseAdapter {


	private PollGroupListFragment fragment;
	private List<PollGroupVo> pollGroupList;


	public PollGroupListAdapter(PollGroupListFragment fragment, List<PollGroupVo> pollGroupList) {
		this.fragment = fragment;
		this.pollGroupList = pollGroupList;
	}


	@Override
	public int getCount() {
		// A null list counts as empty, so the ListView shows no rows instead of failing.
		return  pollGroupList != null ? pollGroupList.size() : 0;
	}

	@Override
	public PollGroupVo getItem(int position) {
		return pollGroupList != null && !pollGroupList.isEmpty() ? pollGroupList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The id comes from the group itself, and a null item maps to 0.
		return getItem(position) != null ? getItem(position).getId() : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return fragment.getView(position, getItem(position), convertView, parent);
	}


}
