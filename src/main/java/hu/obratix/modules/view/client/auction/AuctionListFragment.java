/*
 * Shows a paged, sortable auction list with three mode buttons (active, expired, bid), sort radio
 * buttons, a text filter panel and swipe-to-refresh. User actions write the new mode, sort or
 * paging position into the AuctionListModel and then call the injected presenter: getAuctions for
 * reloads, sortList for sorting, filterOnModel for text. The presenter answers through
 * refreshView, which re-highlights the buttons and builds a new AuctionAdapter over the model's
 * sub-list. Rows are built in getView, which also asks for more data near the end of the loaded
 * rows. Bidding mode and opening a detail both require a logged-in user; otherwise a dialog offers
 * the OAuth login screen.
 */
package hu.obratix.modules.view.client.auction;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.google.inject.Inject;

import hu.obratix.R;
import hu.obratix.android.http.downloader.ImageDownloader;
import hu.obratix.android.prefs.LoginPrefs;
import hu.obratix.android.util.callback.ICallback;
import hu.obratix.android.view.BaseFragment;
import hu.obratix.android.view.enumeration.FragmentEvent;
import hu.obratix.android.view.util.DialogUtil;
import hu.obratix.android.view.util.interfaces.ISubjectOfActions;
import hu.obratix.auction.vo.AuctionVo;
import hu.obratix.core.enumeration.ImageSize;
import hu.obratix.modules.view.client.auction.AuctionListModel.ListMode;
import hu.obratix.modules.view.client.auction.AuctionListModel.ShortMode;
import hu.obratix.modules.view.client.user.login.oauth.OAuthLoginWebView;

import java.util.ArrayList;
import java.util.List;

public class AuctionListFragment
		extends BaseFragment<AuctionListPresenter, AuctionListModel>
		implements ISubjectOfActions {

	@Inject
	protected AuctionListPresenter presenter;
	protected ListView auctionListView;
	protected SwipeRefreshLayout swipeRefresh;
	protected LinearLayout filterPanel;
	protected EditText filterText;
	protected Button active;
	protected Button expired;
	protected Button bid;
	protected RadioGroup sortGroup;
	protected RadioButton price;
	protected RadioButton date;
	protected RadioButton bidCount;
	protected Button cancelSearch;
	protected ImageDownloader downloader;
	protected AuctionAdapter adapter;
	/**
	 * Forwards the whole current filter text to the presenter on every change; it is attached only
	 * while the filter panel is open.
	 */
	protected TextWatcher watcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			AuctionListFragment.this.presenter
					.filterOnModel(s.toString());
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};
	/**
	 * Login state source, checked before entering bid mode and before opening an auction detail.
	 */
	private LoginPrefs prefs = new LoginPrefs();

	/**
	 * Creates a new model here, so the list starts in ACTIVE mode, PRICE sort and end row 0.
	 */
	@Override
	protected void onCreateImpl(Bundle savedInstanceState) {
		super.afterOnCreate(R.layout.auction_list_fragment, this.presenter,
				new AuctionListModel());
	}

	/**
	 * Binds the widgets and wires their listeners; the three mode buttons and the sort group reach
	 * the presenter only through onButtonPressed and onRadioGroupChanged.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		this.auctionListView = (ListView) view
				.findViewById(R.id.main_list);
		this.swipeRefresh = (SwipeRefreshLayout) view
				.findViewById(R.id.swipe_container);
		this.filterPanel = (LinearLayout) view
				.findViewById(R.id.filter_panel);
		this.filterText = (EditText) view
				.findViewById(R.id.searchTemplateElement);
		this.active = (Button) view.findViewById(R.id.active);
		this.active.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				AuctionListFragment.this
						.onButtonPressed(ListMode.ACTIVE);
			}
		});
		this.expired = (Button) view.findViewById(R.id.expired);
		this.expired.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				AuctionListFragment.this
						.onButtonPressed(ListMode.EXPIRED);
			}
		});
		this.bid = (Button) view.findViewById(R.id.bid);
		this.bid.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Bid mode is entered only for a logged-in user; otherwise a decision dialog
				// appears.
				if (AuctionListFragment.this.prefs
						.isUserLoggedIn(AuctionListFragment.this.parent)) {
					AuctionListFragment.this
							.onButtonPressed(ListMode.BID);
				} else {
					DialogUtil.showDecision(AuctionListFragment.this.parent,
							R.string.ServerError_must_login_for_this_function,
							new ICallback() {

								@Override
								public void callback() {
									Intent i = new Intent(
											AuctionListFragment.this.parent,
											OAuthLoginWebView.class);
									AuctionListFragment.this.parent
											.startActivity(i);
								}
							}, new ICallback() {

								// The second callback re-presses the current list mode, which
								// reloads that mode from the first row instead of switching to bid
								// mode.
								@Override
								public void callback() {
									AuctionListFragment.this
											.onButtonPressed(AuctionListFragment.this.model.getListMode());
								}
							});
				}
			}
		});
		// Highlights the button of the model's current mode before any data arrives.
		setButtons();
		// The swipe container is optional in the layout, so refresh wiring is skipped when it is
		// absent.
		if (this.swipeRefresh != null) {
			this.swipeRefresh
					.setOnRefreshListener(new OnRefreshListener() {

						@Override
						public void onRefresh() {
							AuctionListFragment.this.refreshSwipe();
						}
					});
			this.swipeRefresh.setColorSchemeResources(R.color.swipe_refresh_2,
					R.color.swipe_refresh_2, R.color.swipe_refresh_2,
					R.color.swipe_refresh_4);
		}
		this.sortGroup = (RadioGroup) view.findViewById(R.id.sort_group);
		this.price = (RadioButton) view.findViewById(R.id.price);
		this.date = (RadioButton) view.findViewById(R.id.date);
		this.bidCount = (RadioButton) view.findViewById(R.id.bid_count);
		// Radio states are set from the model before the change listener is attached, so this
		// first setup does not trigger a sortList call.
		setRadioGroup();
		this.sortGroup
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group,
							int checkedId) {
						// Maps the checked button id to a sort mode; any other id is ignored.
						if (checkedId == R.id.price) {
							AuctionListFragment.this
									.onRadioGroupChanged(ShortMode.PRICE);
						} else if (checkedId == R.id.date) {
							AuctionListFragment.this
									.onRadioGroupChanged(ShortMode.DATE);
						} else if (checkedId == R.id.bid_count) {
							AuctionListFragment.this
									.onRadioGroupChanged(ShortMode.BID_COUNT);
						}
					}
				});
		this.cancelSearch = (Button) view.findViewById(R.id.cancel_search);
		this.cancelSearch.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cancelling search resets paging, sorts by date, returns to ACTIVE mode, clears
				// and hides the filter, then reloads.
				AuctionListFragment.this.model.setEndRow(0);
				AuctionListFragment.this.model.setSortMode(ShortMode.DATE);
				AuctionListFragment.this.sortGroup.check(R.id.date);
				AuctionListFragment.this.model.setListMode(ListMode.ACTIVE);
				// The watcher is detached before the text is cleared, so clearing it does not send
				// an empty filter to the presenter.
				AuctionListFragment.this.filterText.removeTextChangedListener(AuctionListFragment.this.watcher);
				AuctionListFragment.this.filterText.setText("");
				AuctionListFragment.this.filterPanel.setVisibility(View.GONE);
				AuctionListFragment.this.presenter.getAuctions();
			}
		});
		return view;
	}

	/**
	 * Mirrors the model's sort mode onto the radio buttons so exactly one is checked.
	 */
	protected void setRadioGroup() {
		switch (this.model.getSortMode()) {
			case PRICE :
				this.price.setChecked(true);
				this.bidCount.setChecked(false);
				this.date.setChecked(false);
				break;
			case BID_COUNT :
				this.price.setChecked(false);
				this.bidCount.setChecked(true);
				this.date.setChecked(false);
				break;
			case DATE :
				this.price.setChecked(false);
				this.bidCount.setChecked(false);
				this.date.setChecked(true);
				break;
			default:
				break;
		}
	}

	/**
	 * Mirrors the model's list mode onto the three buttons, marking exactly one as pressed and
	 * selected.
	 */
	protected void setButtons() {
		switch (this.model.getListMode()) {
			case ACTIVE :
				this.active.setPressed(true);
				this.active.setSelected(true);
				this.expired.setPressed(false);
				this.expired.setSelected(false);
				this.bid.setPressed(false);
				this.bid.setSelected(false);
				break;
			case EXPIRED :
				this.active.setPressed(false);
				this.active.setSelected(false);
				this.expired.setPressed(true);
				this.expired.setSelected(true);
				this.bid.setPressed(false);
				this.bid.setSelected(false);
				break;
			case BID :
				this.active.setPressed(false);
				this.active.setSelected(false);
				this.expired.setPressed(false);
				this.expired.setSelected(false);
				this.bid.setPressed(true);
				this.bid.setSelected(true);
				break;
			default:
				break;
		}
	}

	/**
	 * Stores the new sort mode first, because sortList is expected to read it from the model.
	 */
	protected void onRadioGroupChanged(ShortMode mode) {
		this.model.setSortMode(mode);
		this.presenter.sortList();
	}

	/**
	 * Resets the paging end row to 0 and stores the mode before asking for auctions, so the new
	 * mode is loaded from the start.
	 */
	protected void onButtonPressed(ListMode mode) {
		this.model.setEndRow(0);
		this.model.setListMode(mode);
		this.presenter.getAuctions();
	}

	/**
	 * Every start of the fragment reloads the list from the first row.
	 */
	@Override
	protected void onStartImpl() {
		this.model.setEndRow(0);
		this.presenter.getAuctions();
	}

	/**
	 * A pull-to-refresh reloads from the first row, the same as a restart.
	 */
	private void refreshSwipe() {
		this.model.setEndRow(0);
		this.presenter.getAuctions();
	}

	@Override
	public void initComponentFromIntent(Intent intent) {

	}

	@Override
	public void initComponentFromArgs(Bundle bundle) {

	}

	/**
	 * Called after presenter changes. It stops the refresh spinner and replaces the adapter with a
	 * new one over the model's current sub-list, re-attaching the item click handler.
	 */
	@Override
	public void refreshView() {
		setButtons();
		if (this.swipeRefresh != null) {
			this.swipeRefresh.setRefreshing(false);
		}
		this.adapter = new AuctionAdapter(this,
				this.model.getAuctionSubList());
		this.auctionListView.setAdapter(this.adapter);
		this.auctionListView
				.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parentView,
							View view, int position, long id) {
						// Opening a detail needs a logged-in user; otherwise a dialog with only a
						// login callback is shown.
						if (AuctionListFragment.this.prefs.isUserLoggedIn(AuctionListFragment.this.parent)) {
							AuctionListFragment.this.presenter
									.goToDetail(position);
						} else {
							DialogUtil
									.showDecision(
											AuctionListFragment.this.parent,
											R.string.ServerError_must_login_for_this_function,
											new ICallback() {

												@Override
												public void callback() {
													Intent i = new Intent(
															AuctionListFragment.this.parent,
															OAuthLoginWebView.class);
													AuctionListFragment.this.parent
															.startActivity(i);
												}
											});
						}
					}
				});
	}

	/**
	 * Builds or recycles one auction row and triggers paging. The downloader is created on first
	 * use because it needs the attached activity.
	 */
	View getView(int postion, final AuctionVo item, View convertView,
			ViewGroup parent) {
		final ViewHolder viewHolder;
		if (this.downloader == null) {
			this.downloader = new ImageDownloader(AuctionListFragment.this
					.getActivity(), ImageSize.LIST_ICON);
		}
		// load the next page when the list gets close to the last loaded row
		if (postion > (this.model.getEndRow() - 5)) {
			this.presenter.getAuctions();
		}
		View row = convertView;
		// ViewHolder pattern: a new row is inflated and its views are looked up once; recycled
		// rows get their holder back from the tag.
		if (row == null) {
			LayoutInflater inflater = (LayoutInflater) this.getActivity()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			row = inflater.inflate(R.layout.auction_list_item, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.image = (ImageView) row.findViewById(R.id.item_image);
			viewHolder.name = (TextView) row.findViewById(R.id.item_name);
			viewHolder.price = (TextView) row.findViewById(R.id.price);
			viewHolder.timeToRemain = (TextView) row
					.findViewById(R.id.time_to_remain);
			viewHolder.bidCount = (TextView) row.findViewById(R.id.bid_count);
			viewHolder.notify = (ImageView) row.findViewById(R.id.notify);
			row.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) row.getTag();
		}
		if (item.getProductPhotoId() != null) {
			this.downloader.downloadDocument(item.getProductPhotoId(),
					viewHolder.image);
		}
		viewHolder.name.setText(item.getProductName());
		// Missing last bid counts as 0.
		int lastBid = item.getLastBidAmount() != null
				? item.getLastBidAmount().intValue() : 0;
		// Shows the starting price only when there is no bid yet and a starting price exists,
		// otherwise the last bid. Example: no bid, start 1000 gives "1000 Ft"; bid 1500 gives
		// "1500 Ft"; both missing gives "0 Ft".
		int shownPrice = item.getLastBidAmount() == null
				&& item.getStartingPrice() != null
						? item.getStartingPrice().intValue() : lastBid;
		viewHolder.price.setText(shownPrice + " Ft");
		viewHolder.bidCount.setText(this.getResources().getString(
				R.string.lbl_bid_count)
				+ " " + item.getBidCounter().toString());
		// The listener is set on every bind, so a recycled row's notify icon acts on the auction
		// it now shows.
		viewHolder.notify.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				AuctionListFragment.this.presenter.changeNotify(item);
			}
		});
		viewHolder.timeToRemain
				.setText(this.presenter.getTimeToRemain(item));
		return row;
	}

	/**
	 * Caches the view lookups of one inflated row, stored in the row's tag.
	 */
	private static class ViewHolder {
		private ImageView image;
		private TextView name;
		private TextView price;
		private TextView timeToRemain;
		private TextView bidCount;
		private ImageView notify;
	}

	/**
	 * The search action toggles the filter panel and attaches the text watcher only while the
	 * panel is visible. Hiding the panel does not clear the text or reload the list.
	 */
	@Override
	public void onFragmentEvent(BaseFragment<?, ?> source,
			FragmentEvent eventCode) {
		if (eventCode.equals(FragmentEvent.action_search)) {
			if (this.filterPanel.getVisibility() == View.VISIBLE) {
				this.filterPanel.setVisibility(View.GONE);
				this.filterText.removeTextChangedListener(this.watcher);
			} else {
				this.filterPanel.setVisibility(View.VISIBLE);
				this.filterText.addTextChangedListener(this.watcher);
			}
		}
	}

	/**
	 * Search is the only action-bar event this fragment takes part in.
	 */
	@Override
	public List<FragmentEvent> getSupportedActionTypes() {
		List<FragmentEvent> ret = new ArrayList<FragmentEvent>();
		ret.add(FragmentEvent.action_search);
		return ret;
	}
}
