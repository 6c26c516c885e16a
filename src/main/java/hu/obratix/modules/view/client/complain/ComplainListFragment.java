/*
 * Shows the complaints of one category as a list, with each row giving the name, the creation date
 * and an optional photo. The category code comes in the start intent from ComplainTypeListFragment
 * and is stored in the model's filter. The injected ComplainListPresenter reads that filter when
 * it fetches the list remotely. Selecting a row opens ComplainDetailsView for that complaint. The
 * add action opens it for a new complaint of the current category, or offers the Wi-Fi settings
 * when offline. Swipe refresh and a child result of 1 both reload through onRemoteFilterChange.
 */
package hu.obratix.modules.view.client.complain;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.inject.Inject;

import hu.obratix.R;
import hu.obratix.android.http.ObratixHttpStatus;
import hu.obratix.android.http.downloader.ImageDownloader;
import hu.obratix.android.localdb.ILocalDb;
import hu.obratix.android.util.callback.ICallback;
import hu.obratix.android.view.BaseFragment;
import hu.obratix.android.view.BaseFragmentActivity;
import hu.obratix.android.view.enumeration.FragmentEvent;
import hu.obratix.android.view.list.IListAndFilterPresenter;
import hu.obratix.android.view.list.ListAndFilterModel;
import hu.obratix.android.view.util.DateTimeUtil;
import hu.obratix.complain.vo.ComplainListItemVO;
import hu.obratix.modules.view.list.ObratixListAndFilterFragment;
import hu.obratix.modules.view.list.ObratixListAndFilterModel;

import java.util.ArrayList;
import java.util.List;

public class ComplainListFragment
		extends ObratixListAndFilterFragment<ComplainListItemVO, ComplainFilter> {

	public static final int COMPLAINS_ACTIVITY_REQUEST_CODE = 22;

	@Inject
	protected IComplainUtil complainUtil;

	@Inject
	protected ComplainListPresenter presenter;

	@Inject
	protected ILocalDb localDb;

	public ComplainListFragment() {
		super(R.id.main_list, R.layout.complain_list_item);
	}

	@Override
	public void onCreateImpl(Bundle savedInstanceState) {
		this.setDisplaysItemCount(true);
		this.setDisplayRowImage(true);

		super.onCreateImpl(savedInstanceState);
		// Each fragment instance gets its own new model, which initComponentFromIntent later fills
		// with the filter.
		this.afterOnCreate(
				R.layout.complain_list_and_filter_fragment,
				this.presenter, new ObratixListAndFilterModel<ComplainListItemVO, ComplainFilter>());
	}

	@Override
	protected Integer resourceDisplayedWhenEmptyList() {
		return R.string.complain_list_empty;
	}

	@Override
	protected IListAndFilterPresenter<ComplainListItemVO, ComplainFilter> getListPresenter() {
		return this.presenter;
	}

	@Override
	public void initComponentFromIntent(Intent intent) {
		// The default title comes from a string resource. When the category extra is present, the
		// title is replaced by the util's lookup; with ComplainUtil, an unknown code such as "xyz"
		// gives "n/a".
		ComplainFilter itemsFilter = new ComplainFilter();
		itemsFilter.setTitle(this.getText(R.string.title_complain).toString());
		if ((intent != null) && intent.hasExtra("ItemsListView_FILTER_MENU_CATEGORY")) {
			final String categoryCode = (String) intent
					.getSerializableExtra("ItemsListView_FILTER_MENU_CATEGORY");
			itemsFilter.setCategoryCode(categoryCode);
			itemsFilter.setTitle(
					this.complainUtil.getTitle(this.parent, categoryCode));

		}
		((ListAndFilterModel) this.model).setFilter(itemsFilter);
	}

	@Override
	public void itemSelected() {
		Intent intent = new Intent(this.parent, ComplainDetailsView.class);
		// Only the selected complaint's id is passed, under "complainID", so the details screen
		// has to load the rest itself.
		intent.putExtra("complainID", this.model.getSelectedItem().getId());
		this.startActivity(intent);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// requestCode is not checked, so only resultCode 1 triggers a reload; Activity.RESULT_OK
		// (-1) and RESULT_CANCELED (0) leave the list as it is.
		if (resultCode == 1) {
			this.presenter.onRemoteFilterChange();
		}
	}

	@Override
	protected void setItemName(TextView itemName, ComplainListItemVO complainVO) {
		itemName.setText(complainVO.getName());
	}

	@Override
	protected void setExtraFields(View row, ComplainListItemVO complainVO, int position) {
		final TextView time = (TextView) row.findViewById(R.id.group_subtitle);
		String formattedDate = DateTimeUtil.formatDateTime(complainVO.getCreateDate());
		// Long text is cut to 97 characters plus "...", for 100 in total; a 120-character string
		// keeps its first 97 characters.
		if (formattedDate.length() > 100) {
			formattedDate = formattedDate.substring(0, 97);
			formattedDate += "...";
		}
		time.setText(formattedDate);
	}

	@Override
	protected void setItemImage(ImageView image, ComplainListItemVO item,
			ImageDownloader imageDownloader) {
		// Rows without a photo set the image to GONE, so it takes no space in the row.
		if (item.getPhoto() != null) {
			imageDownloader.downloadDocument(item.getPhoto(), image);
		} else {
			image.setVisibility(View.GONE);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		return view;
	}

	@Override
	protected boolean needRemoteReadOnQuickSearch() {
		return false;
	}

	@Override
	public List<FragmentEvent> getSupportedActionTypes() {
		// Add is the only toolbar action this list offers.
		ArrayList<FragmentEvent> ret = new ArrayList<FragmentEvent>();
		ret.add(FragmentEvent.action_add);
		return ret;
	}

	@Override
	public void onFragmentEvent(BaseFragment<?, ?> source,
			FragmentEvent eventType) {
		if (FragmentEvent.action_add.equals(eventType)) {
			// The connectivity check comes first, because creating a complaint needs the network.
			if (ObratixHttpStatus.checkNetworkConnected(this.getActivity())) {

				Intent intent = new Intent(this.parent, ComplainDetailsView.class);
				// The new complaint is tagged with the current filter's category code under
				// "complainType".
				intent.putExtra("complainType", this.model.getFilter().getCategoryCode());
				this.startActivityForResult(intent, 1);
			} else {
				// offer to open the Wi-Fi settings when offline
				((BaseFragmentActivity) this.getActivity()).showDecision(R.string.msg_offline_mode_go_to_wifi,
						new ICallback() {
							@Override
							public void callback() {
								// The settings screen is started from the parent activity with
								// request code 50, so its result goes to the parent and not to
								// this fragment's onActivityResult.
								Intent intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
								ComplainListFragment.this.parent.startActivityForResult(
										intent,
										50);
							}
						});
			}
		}
	}

	@Override
	protected void refreshSwipe() {
		// Pull-to-refresh runs the same remote reload as a returning child screen.
		this.presenter.onRemoteFilterChange();
	}

	/**
	 * Left empty, so rows keep the layout's default background.
	 */
	@Override
	protected void setItemBackground(LinearLayout menuItemLayout, ComplainListItemVO item) {
	}

}
