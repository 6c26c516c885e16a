/*
 * Lists the user's complaints by name with their creation time, and opens the details screen
 * either for a selected item or, through the add action, for a new complaint. The injected
 * presenter loads the items; this fragment formats rows and starts the screens. The list reloads
 * on swipe and whenever a started activity returns result code 1, which the details presenter sets
 * after a new complaint is sent. layoutEmail is found in onCreateView and wired in refreshView, so
 * refreshView relies on onCreateView having run.
 */
package hu.obratix.modules.view.client.user.news;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.inject.Inject;

import hu.obratix.R;
import hu.obratix.android.http.ObratixHttpStatus;
import hu.obratix.android.util.callback.ICallback;
import hu.obratix.android.view.BaseFragment;
import hu.obratix.android.view.BaseFragmentActivity;
import hu.obratix.android.view.enumeration.FragmentEvent;
import hu.obratix.android.view.list.IListAndFilterPresenter;
import hu.obratix.complain.vo.ComplainListItemVO;
import hu.obratix.modules.view.list.ObratixListAndFilterFragment;
import hu.obratix.modules.view.list.ObratixListAndFilterModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class UserNewsListFragment extends ObratixListAndFilterFragment<ComplainListItemVO, UserNewsFilter> {
    public static final int COMPLAINS_ACTIVITY_REQUEST_CODE = 22;
    private LinearLayout layoutEmail;

    public UserNewsListFragment() {
        super(R.id.main_list, R.layout.general_list_item);
    }

    @Inject
    protected UserNewsListPresenter presenter;

    /**
     * Pattern of two-digit year, month, day, then 24-hour time; used for each row's subtitle.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yy.MM.dd HH:mm");

    @Override
    public void onCreateImpl(Bundle savedInstanceState) {
        // Row count and row images are switched off before the superclass setup runs.
        this.setDisplaysItemCount(false);
        this.setDisplayRowImage(false);
        super.onCreateImpl(savedInstanceState);
        // Binds the list-and-filter layout to the injected presenter and a new, empty model.
        afterOnCreate(R.layout.user_new_list_and_filter_fragment, presenter, new ObratixListAndFilterModel<ComplainListItemVO, UserNewsFilter>());
    }

    @Override
    protected Integer resourceDisplayedWhenEmptyList() {
        return R.string.user_news_list_empty;
    }

    @Override
    protected IListAndFilterPresenter<ComplainListItemVO, UserNewsFilter> getListPresenter() {
        return presenter;
    }

    @Override
    protected void setItemBackground(LinearLayout menuItemLayout, ComplainListItemVO item) {

    }

    @Override
    public void initComponentFromIntent(Intent intent) {
        // The filter starts with only the title set; its category code is what the list request
        // and the new-complaint extra use.
        UserNewsFilter filter = new UserNewsFilter();
        filter.setTitle(this.getText(R.string.title_my_news).toString());
        model.setFilter(filter);
    }

    @Override
    public void itemSelected() {
        Intent intent = new Intent(parent, getInjectedClassName(IUserNewsDetailsView.class));
        // Sends the selected complaint's id as "complainID".
        intent.putExtra("complainID", model.getSelectedItem().getId());
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode is ignored, so any activity returning 1 triggers a remote reload.
        if (resultCode == 1){
            presenter.onRemoteFilterChange();
        }
    }

    @Override
    protected void setItemName(TextView itemName, ComplainListItemVO complainVO) {
        itemName.setText(complainVO.getName());
    }

    @Override
    protected void setExtraFields(View row, ComplainListItemVO complainVO, int index) {
        TextView time = (TextView) row.findViewById(R.id.group_subtitle);
        String str = sdf.format(complainVO.getCreateDate());
        if (str.length() > 100){
            str = str.substring(0, 97) + "...";
        }
        time.setText(str);
    }

    @Override
    protected boolean needRemoteReadOnQuickSearch() {
        return false;
    }

    @Override
    public List<FragmentEvent> getSupportedActionTypes() {
        // Empty: the fragment advertises no action types.
        ArrayList<FragmentEvent> ret = new ArrayList<FragmentEvent>();
        return ret;
    }

    @Override
    public void onFragmentEvent(BaseFragment<?, ?> source, FragmentEvent event) {
        if (FragmentEvent.action_add.equals(event)) {
            // A new complaint is started only with a network connection; offline, the user is
            // asked whether to open Wi-Fi settings.
            if (ObratixHttpStatus.checkNetworkConnected(getActivity())) {
                Intent intent = new Intent(parent, parent.getInjectedClassName(IUserNewsDetailsView.class));
                // The filter's category code is passed on as "complainType"; request code 1 pairs
                // with the result check in onActivityResult.
                intent.putExtra("complainType", model.getFilter().getCategoryCode());
                startActivityForResult(intent, 1);
            } else {
                ((BaseFragmentActivity) getActivity()).showDecision(R.string.msg_offline_mode_go_to_wifi, new ICallback() {
                    @Override
                    public void callback() {
                        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                        parent.startActivityForResult(intent, 50);
                    }
                });
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  super.onCreateView(inflater, container, savedInstanceState);
        layoutEmail = (LinearLayout) view.findViewById(R.id.layoutEmail);
        return view;
    }

    @Override
    public void refreshView() {
        super.refreshView();
        // The listener is replaced on every refresh, so repeated refreshes leave one handler.
        layoutEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds a mailto intent for the fixed report address and lets the user choose a
                // mail app.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto","reports@mail.example", null));
                getActivity().startActivity(Intent.createChooser(emailIntent, "Send email..."));
            }
        });
    }

    @Override
    protected void refreshSwipe() {
        // Swipe-to-refresh always does a remote reload.
        presenter.onRemoteFilterChange();
    }


}
