/*
 * Holds the auction list screen's state: the full and displayed auction lists, the list mode, the
 * sort mode and the paging row bounds. The fragment writes mode, sort and end row before calling
 * the presenter, and refreshView reads the list mode and sub-list back.
 */
package hu.obratix.modules.view.client.auction;

import hu.obratix.android.view.model.BaseModel;
import hu.obratix.auction.vo.AuctionVo;

import java.util.List;

public class AuctionListModel extends BaseModel {

	private static final long serialVersionUID = -2945755584798072285L;
	/**
	 * Full auction list, as distinct from the sub-list the adapter displays.
	 */
	private List<AuctionVo> auctions;
	/**
	 * The list actually shown; AuctionListFragment.refreshView builds its adapter from this.
	 */
	private List<AuctionVo> auctionSubList;
	private boolean myAuctions = false;
	/**
	 * Defaults to ACTIVE, matching the button highlighted on first display.
	 */
	private ListMode listMode = ListMode.ACTIVE;
	/**
	 * Defaults to PRICE, though cancelling a search sets DATE.
	 */
	private ShortMode sortMode = ShortMode.PRICE;
	private int startRow = 0;
	/**
	 * The fragment sets this to 0 on every reload, and getView compares it with the row position
	 * to decide when to request more.
	 */
	private int endRow = 0;

	public int getStartRow() {
		return this.startRow;
	}

	public void setStartRow(int startRow) {
		this.startRow = startRow;
	}

	public int getEndRow() {
		return this.endRow;
	}

	public void setEndRow(int endRow) {
		this.endRow = endRow;
	}

	public List<AuctionVo> getAuctions() {
		return this.auctions;
	}

	public void setAuctions(List<AuctionVo> auctions) {
		this.auctions = auctions;
	}

	public boolean isMyAuctions() {
		return this.myAuctions;
	}

	public void setMyAuctions(boolean myAuctions) {
		this.myAuctions = myAuctions;
	}

	public List<AuctionVo> getAuctionSubList() {
		return this.auctionSubList;
	}

	public void setAuctionSubList(List<AuctionVo> auctionSubList) {
		this.auctionSubList = auctionSubList;
	}

	public ListMode getListMode() {
		return this.listMode;
	}

	public void setListMode(ListMode listMode) {
		this.listMode = listMode;
	}

	public ShortMode getSortMode() {
		return this.sortMode;
	}

	public void setSortMode(ShortMode sortMode) {
		this.sortMode = sortMode;
	}

	/**
	 * Sort choices, one for each radio button in the sort group.
	 */
	public static enum ShortMode {
		PRICE, DATE, BID_COUNT
	}

	/**
	 * List modes, one for each of the three mode buttons; BID requires a logged-in user.
	 */
	public static enum ListMode {
		ACTIVE, EXPIRED, BID
	}
}
