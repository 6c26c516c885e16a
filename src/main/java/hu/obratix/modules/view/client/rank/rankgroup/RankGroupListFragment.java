/*
 * Fragment listing the game-type poll groups that lead to rank lists. Starting the fragment and a
 * swipe refresh both ask the presenter to load groups, and the presenter's callback stores them in
 * the model and calls refreshView. refreshView then builds a new adapter whose rows the fragment
 * binds itself. Tapping a row opens the rank list screen for that group's id.
 */
package hu.obratix.modules.view.client.rank.rankgroup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.inject.Inject;

import hu.obratix.R;
import hu.obratix.android.prefs.LoginPrefs;
import hu.obratix.android.view.BaseFragment;
import hu.obratix.modules.view.client.poll.pollgroup.quiz.prefs.QuizPrefs;
import hu.obratix.modules.view.client.rank.ranklist.RankListScreen;
import hu.obratix.poll.vo.PollGroupVo;

public class RankGroupListFragment extends BaseFragment<RankGroupListPresenter, RankGroupListModel> {

    protected ListView groupList;

    protected SwipeRefreshLayout swipeRefresh;

    protected ImageView rankImage;

    @Inject
    protected RankGroupListPresenter presenter;

    protected QuizPrefs prefs;

    protected LoginPrefs loginPrefs;

    @Override
    protected void onCreateImpl(Bundle savedInstanceState) {
        afterOnCreate(R.layout.rank_group_list_fragment, presenter, new RankGroupListModel());
        // Sets the host activity's title to the rank lists label as soon as the fragment is
        // created.
        refreshTitleCountDisplay();
    }

    @SuppressLint("NewApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout given to afterOnCreate, so the lookups below search
        // that layout.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        prefs = new QuizPrefs();
        loginPrefs = new LoginPrefs();
        groupList = (ListView)view.findViewById(R.id.main_list);
        swipeRefresh = (SwipeRefreshLayout)view.findViewById(R.id.swipe_container);
        // The swipe container is optional. Without it there is no pull to refresh, and refreshView
        // skips stopping the spinner.
        if(swipeRefresh != null) {
            swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    refreshSwipe();
                }
            });
            swipeRefresh.setColorSchemeResources(R.color.swipe_refresh_2, R.color.swipe_refresh_2, R.color.swipe_refresh_2, R.color.swipe_refresh_4);
        }
        return view;
    }

    private void refreshSwipe(){
        // Has the same effect as onStart, a full reload whose callback ends in refreshView.
        presenter.getGroupList();
    }

    public void initComponentFromIntent(Intent i) {}

    public void initComponentFromArgs(Bundle args) {}

    /**
     * Stops the refresh spinner first, so a finished pull to refresh does not keep spinning.
     */
    public void refreshView() {
        if(swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }
        // A new adapter is made on each refresh instead of notifying the old one, so the list
        // always shows the model's current list.
        RankGroupListAdapter adapter = new RankGroupListAdapter(this, model.getGroupList());
        groupList.setAdapter(adapter);
    }

    @Override
    protected void onStartImpl() {
        // Reloads on every start, so groups are fetched again when the user comes back to the
        // screen.
        presenter.getGroupList();
    }

    public View getView(int position, final PollGroupVo item, View convertView, ViewGroup parentView){
        View row = convertView;
        ViewHolder viewHolder;
        // A recycled row already carries its ViewHolder in its tag, so inflation and lookups
        // happen only for new rows.
        if(row == null) {
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.rank_group_list_item, parentView, false);
            viewHolder = new ViewHolder();
            viewHolder.name = (TextView) row.findViewById(R.id.group_name);
            viewHolder.description = (TextView) row.findViewById(R.id.group_description);
            row.setTag(viewHolder);
        }
        else {
            viewHolder = (ViewHolder) row.getTag();
        }
        viewHolder.name.setText(item.getName());
        viewHolder.description.setText(item.getDescription());
        // Set on every bind, because a recycled row must open the group it now shows, not the one
        // it was first made for.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToScoreList(item.getId());
            }
        });
        return row;
    }

    public void goToScoreList(Long groupId){
        Intent intent = new Intent(parent, RankListScreen.class);
        // The id is sent as a Long under "pollGroupId" for the rank list screen to read.
        intent.putExtra("pollGroupId", groupId);
        startActivity(intent);
    }

    private void refreshTitleCountDisplay(){
        parent.setTitle(getResources().getString(R.string.lbl_ranglists));
    }

    /**
     * Caches a row's two text views so binding does not repeat findViewById.
     */
    private static class ViewHolder{
        private TextView name;

        private TextView description;
    }
}
