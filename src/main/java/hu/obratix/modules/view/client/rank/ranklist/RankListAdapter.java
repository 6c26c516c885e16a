/*
 * Adapts a list of rank entries for a ListView. It answers count, item and id lookups itself and
 * hands row building back to the owning RankListFragment's getView. A null list reads as empty, so
 * the count is 0. For a null or empty list, items come back as null and ids as 0.
 */
package hu.obratix.modules.view.client.rank.ranklist;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import hu.obratix.poll.vo.RankVO;

import java.util.List;

public class RankListAdapter extends BaseAdapter {
    private List<RankVO> rankList;
    
    private RankListFragment fragment;

    public RankListAdapter(RankListFragment fragment, final List<RankVO> rankList) {
        this.fragment = fragment;
        
        this.rankList = rankList;
    }

    @Override
    public int getCount() {
	return rankList != null ? rankList.size() : 0;
    }

    @Override
    public RankVO getItem(final int position) {
	// Only a null or empty list is guarded here; otherwise the position goes straight to List.get.
	return rankList != null && !rankList.isEmpty() ? rankList.get(position) : null;
    }

    @Override
    public long getItemId(final int position) {
	return  getItem(position) != null ? getItem(position).getId() : 0;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
	return fragment.getView(position, getItem(position), convertView, parent);
    }
}
