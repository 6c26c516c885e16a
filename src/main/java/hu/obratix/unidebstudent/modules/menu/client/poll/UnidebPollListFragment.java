/*
 * Lists polls through the injected list presenter and opens the details of a chosen poll.
 * initComponentFromIntent sets up the filter and the login preferences, which itemSelected needs.
 * Selecting an item while logged out offers the OAuth login screen instead. When the user is
 * logged in, the details screen receives the poll's id and name as extras. Each row shows the poll
 * name, an SMS flag and the formatted voting interval.
 */
package hu.obratix.unidebstudent.modules.menu.client.poll;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.inject.Inject;

import hu.obratix.android.prefs.LoginPrefs;
import hu.obratix.android.util.callback.ICallback;
import hu.obratix.android.view.enumeration.FragmentEvent;
import hu.obratix.android.view.list.IListAndFilterPresenter;
import hu.obratix.android.view.list.ListAndFilterModel;
import hu.obratix.android.view.util.DateTimeUtil;
import hu.obratix.android.view.util.DialogUtil;
import hu.obratix.modules.view.client.poll.PollDetailsActivity;
import hu.obratix.modules.view.client.poll.PollFilter;
import hu.obratix.modules.view.client.poll.PollListPresenter;
import hu.obratix.modules.view.client.user.login.oauth.OAuthLoginWebView;
import hu.obratix.modules.view.list.ObratixListAndFilterFragment;
import hu.obratix.modules.view.list.ObratixListAndFilterModel;
import hu.obratix.poll.vo.PollListItem;
import hu.obratix.unidebstudentapp.R;

import java.util.ArrayList;
import java.util.List;

public class UnidebPollListFragment
        extends ObratixListAndFilterFragment<PollListItem, PollFilter> {

    @Inject
    protected PollListPresenter presenter;
    /**
     * Created in initComponentFromIntent, so itemSelected relies on that method having run first.
     */
    protected LoginPrefs loginPrefs;

    public UnidebPollListFragment() {
        // List view id and row layout for the base list fragment.
        super(R.id.main_list, R.layout.poll_list_item);
    }

    @Override
    public void onCreateImpl(Bundle savedInstanceState) {
        afterOnCreate(R.layout.poll_list_and_filter_fragment, presenter, new ObratixListAndFilterModel<>());
    }

    @Override
    public void initComponentFromIntent(Intent intent) {
        PollFilter filter = new PollFilter();
        // The extra's value is read, but only its presence matters: when it is present, the filter
        // title is the fixed poll menu string.
        if (intent != null && intent.hasExtra("ItemsListView_FILTER_TITLE")) {
            String serializableExtra = (String) intent.getSerializableExtra("ItemsListView_FILTER_TITLE");
            filter.setTitle(parent.getResources().getString(R.string.menu_szavazas_small));
        }
        ((ListAndFilterModel) model).setFilter(filter);
        this.loginPrefs = new LoginPrefs();
    }

    @Override
    protected IListAndFilterPresenter<PollListItem, PollFilter> getListPresenter() {
        return presenter;
    }

    @Override
    public void itemSelected() {
        // Logged-out users are asked to confirm a login instead; the selected poll is not opened
        // afterwards.
        if (!loginPrefs.isUserLoggedIn(parent)) {
            DialogUtil.showDecision(parent, hu.obratix.android.R.string.ServerError_must_login_for_this_function,
                    new ICallback() {
                        @Override
                        public void callback() {
                            Intent i = new Intent(parent, OAuthLoginWebView.class);
                            parent.startActivity(i);
                        }
                    });
        } else {
            Intent intent = new Intent(parent, PollDetailsActivity.class);
            // These keys are the ones the details fragment reads: the id starts loading the poll,
            // and the title key only causes a fixed title to be shown there.
            intent.putExtra("ListAndFilterFragment_id", model.getSelectedItem().getId());
            intent.putExtra("ItemsListView_FILTER_TITLE", model.getSelectedItem().getName());
            startActivity(intent);
        }
    }

    @Override
    protected void refreshSwipe() {
        // A swipe refresh asks the presenter to reload through its remote filter change.
        presenter.onRemoteFilterChange();
    }

    @Override
    protected void setItemName(TextView itemName, PollListItem item) {
        itemName.setText(item.getName());
    }

    @Override
    protected void setItemBackground(LinearLayout unReadMsg, PollListItem item) {
        // unused
    }

    @Override
    protected void setExtraFields(View view, PollListItem item, int position) {

        TextView poll_sms_flag = (TextView) view.findViewById(R.id.poll_sms_flag);
        // The SMS flag appears only for SMS polls, and the vote time shows start and deadline
        // formatted as one interval.
        poll_sms_flag.setVisibility(item.getIsSms() ? View.VISIBLE : View.GONE);
        String date = DateTimeUtil.formatIntervalDate(item.getVoteStart(), item.getVoteDeadline(), true);
        TextView vote_time = (TextView) view.findViewById(R.id.vote_time);
        vote_time.setText(date);
    }


    @Override
    protected boolean needRemoteReadOnQuickSearch() {
        // Returning false tells the base class that quick search needs no remote read.
        return false;
    }

    @Override
    public List<FragmentEvent> getSupportedActionTypes() {
        // No fragment events are supported, so the list is empty.
        return new ArrayList<>();
    }

}
