/*
 * List adapter over poll groups that hands row creation back to the owning fragment. Null or empty
 * lists give an empty list, not an exception in count or item lookup.
 */
package hu.obratix.modules.view.client.rank.rankgroup;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import hu.obratix.poll.vo.PollGroupVo;

import java.util.List;

public class RankGroupListAdapter extends BaseAdapter {

    private RankGroupListFragment fragment;

    private List<PollGroupVo> pollGroupList;

    public RankGroupListAdapter(RankGroupListFragment fragment, List<PollGroupVo> pollGroupList) {
        this.fragment = fragment;
        this.pollGroupList = pollGroupList;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so setting the adapter before data arrives is harmless.
        return (pollGroupList != null) ? pollGroupList.size() : 0;
    }

    @Override
    public PollGroupVo getItem(int position) {
        // Returns null for a null or empty list. Any other position goes straight to the list.
        return (pollGroupList != null && !pollGroupList.isEmpty()) ? pollGroupList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Falls back to id 0 when there is no item.
        return (getItem(position) != null) ? getItem(position).getId() : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The fragment builds and binds each row, so the row layout stays in one place.
        return fragment.getView(position, getItem(position), convertView, parent);
    }
}
