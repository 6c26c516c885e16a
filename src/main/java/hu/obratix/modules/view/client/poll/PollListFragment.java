/*
 * Shows polls in a filterable list and opens the details screen for a chosen poll. The intent's
 * title extra sets up a new filter. Each row shows the poll name, an SMS marker and the voting
 * interval, and pull to refresh starts the remote load again. Choosing an item requires login: a
 * logged-out user is offered the OAuth login screen, and a logged-in user gets the details
 * activity with the poll's id and name under the extras that PollDetailsFragment reads.
 */
package hu.obratix.modules.view.client.poll;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.inject.Inject;

import hu.obratix.R;
import hu.obratix.android.prefs.LoginPrefs;
import hu.obratix.android.util.callback.ICallback;
import hu.obratix.android.view.enumeration.FragmentEvent;
import hu.obratix.android.view.list.IListAndFilterPresenter;
import hu.obratix.android.view.util.DateTimeUtil;
import hu.obratix.android.view.util.DialogUtil;
import hu.obratix.modules.view.client.user.login.oauth.OAuthLoginWebView;
import hu.obratix.modules.view.list.ObratixListAndFilterFragment;
import hu.obratix.modules.view.list.ObratixListAndFilterModel;
import hu.obratix.poll.vo.PollListItem;

import java.util.ArrayList;
import java.util.List;

public class PollListFragment extends ObratixListAndFilterFragment<PollListItem, PollFilter> {

	@Inject
	protected PollListPresenter presenter;

	protected LoginPrefs loginPrefs;

	public PollListFragment() {
		// Hands the list view id and the row layout to the base list fragment.
		super(R.id.main_list, R.layout.poll_list_item);
	}

	@Override
	public void onCreateImpl(final Bundle savedInstanceState) {
		afterOnCreate(R.layout.poll_list_and_filter_fragment, presenter,
				new ObratixListAndFilterModel<PollListItem, PollFilter>());
	}

	@Override
	public void initComponentFromIntent(final Intent intent) {
		// A new filter is always set, with its title taken from the intent when the extra is
		// present. loginPrefs is created here too, so itemSelected depends on this method having
		// run first.
		PollFilter filter = new PollFilter();
		if (intent != null && intent.hasExtra("ItemsListView_FILTER_TITLE")) {
			String tmp = (String) intent.getSerializableExtra("ItemsListView_FILTER_TITLE");
			filter.setTitle(tmp);
		}
		model.setFilter(filter);

		loginPrefs = new LoginPrefs();
	}

	@Override
	protected IListAndFilterPresenter<PollListItem, PollFilter> getListPresenter() {
		return presenter;
	}

	@Override
	public void itemSelected() {
        // Checks against parent, the hosting activity; login happens in a separate activity, so
        // the user has to select the item again afterwards.
        if (!loginPrefs.isUserLoggedIn(parent)) {
            DialogUtil.showDecision(parent,
                    R.string.ServerError_must_login_for_this_function, new ICallback() {
                @Override
                public void callback() {
                    Intent i = new Intent(parent, OAuthLoginWebView.class);
                    parent.startActivity(i);
                }
            });
        } else {
            Intent intent = new Intent(parent, PollDetailsActivity.class);
            // These two keys match the extras that PollDetailsFragment.initComponentFromIntent
            // reads to load the poll and set the title.
            intent.putExtra("ListAndFilterFragment_id",
                    model.getSelectedItem().getId());
            intent.putExtra("ItemsListView_FILTER_TITLE", model.getSelectedItem().getName());
            startActivity(intent);
        }
	}

	@Override
	protected void setItemBackground(final LinearLayout menuItemLayout, final PollListItem item) {

	}

	@Override
	protected void setItemName(final TextView itemName, final PollListItem item) {
		itemName.setText(item.getName());
	}

	@Override
	protected void setExtraFields(final View view, final PollListItem item, final int position) {
		TextView poll_sms_flag = (TextView) view.findViewById(R.id.poll_sms_flag);
		// The SMS marker is shown only for SMS polls.
		poll_sms_flag.setVisibility(item.getIsSms() ? View.VISIBLE : View.GONE);

		String date =
				DateTimeUtil.formatIntervalDate(item.getVoteStart(), item.getVoteDeadline(), true);

		TextView vote_time = (TextView) view.findViewById(R.id.vote_time);

		vote_time.setText(date);
	}

	@Override
	protected boolean needRemoteReadOnQuickSearch() {
		// Returning false means quick search does not ask for a remote read.
		return false;
	}

	@Override
	protected void refreshSwipe() {
		// Pull to refresh reloads the list through the presenter.
		presenter.onRemoteFilterChange();
	}

	@Override
	public List<FragmentEvent> getSupportedActionTypes() {
		return new ArrayList<>();
	}

}
