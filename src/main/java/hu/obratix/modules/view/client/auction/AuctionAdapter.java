/*
 * Backs the auction ListView with a list of auctions, handing each row's drawing to the owning
 * fragment.
 */
package hu.obratix.modules.view.client.auction;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import hu.obratix.auction.vo.AuctionVo;

import java.util.List;

public class AuctionAdapter extends BaseAdapter {

	private AuctionListFragment fragment;
	private List<AuctionVo> auctions;

	public AuctionAdapter(AuctionListFragment fragment,
			List<AuctionVo> auctions) {
		this.fragment = fragment;
		this.auctions = auctions;
	}

	/**
	 * A null list counts as zero rows.
	 */
	@Override
	public int getCount() {
		return this.auctions != null ? this.auctions.size() : 0;
	}

	@Override
	public AuctionVo getItem(int position) {
		AuctionVo ret = null;
		// Returns null when the list is null or empty; otherwise the item at the given position.
		if (this.auctions != null && !this.auctions.isEmpty()) {
			ret = this.auctions.get(position);
		}
		return ret;
	}

	@Override
	public long getItemId(int position) {
		// Uses the auction's id as the row id, or 0 when there is no item; getItem is called
		// twice.
		return getItem(position) != null
				? getItem(position).getId().longValue() : 0;
	}

	/**
	 * Row building lives in the fragment so it can reach the presenter, model and image
	 * downloader.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return this.fragment.getView(position, getItem(position), convertView,
				parent);
	}
}
