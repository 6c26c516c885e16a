/*
 * Shows a ranking list for a poll group. On start it copies an optional pollGroupId from the host
 * activity's intent into the model and asks the presenter for the ranking. The presenter calls
 * refreshView once a non-null list arrives. refreshView stops the pull-to-refresh spinner and
 * installs a new RankListAdapter over the model's list. That adapter calls back into getView here
 * to build each row through a cached ViewHolder. A swipe gesture triggers the same presenter
 * request as onStartImpl.
 */
package hu.obratix.modules.view.client.rank.ranklist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.inject.Inject;

import hu.obratix.R;
import hu.obratix.android.prefs.LoginPrefs;
import hu.obratix.android.view.BaseFragment;
import hu.obratix.modules.view.client.poll.pollgroup.quiz.prefs.QuizPrefs;
import hu.obratix.poll.vo.RankVO;

public class RankListFragment extends BaseFragment<RankListPresenter, RankListModel> {
    // a lista
    protected ListView rankList;

    @Inject
    protected RankListPresenter presenter;
    protected SwipeRefreshLayout swipeRefresh;

    protected QuizPrefs prefs;
    protected LoginPrefs loginPrefs;

    @Override
    protected void onCreateImpl(final Bundle savedInstanceState) {
        // Hands the layout, the injected presenter and a fresh RankListModel to the base class.
        // Later code reads that model through the inherited model field.
        afterOnCreate(R.layout.rank_list_fragment, presenter, new RankListModel());
        refreshTitleCountDisplay();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        prefs = new QuizPrefs();
        loginPrefs = new LoginPrefs();
        // Lookups work only after super.onCreateView has inflated the layout.
        rankList = (ListView) view.findViewById(R.id.main_list);
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        // The swipe container is optional. It is null-checked here and again in refreshView, so a
        // layout without it still shows the list.
        if (swipeRefresh != null) {
            // az oldal elhúz idézethez
            swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    refreshSwipe();
                }
            });
            swipeRefresh.setColorSchemeResources(R.color.swipe_refresh_2, R.color.swipe_refresh_2,
        	    R.color.swipe_refresh_2, R.color.swipe_refresh_4);
        }
        return view;
    }

    private void refreshSwipe() {
	presenter.getPollRankList();
    }

    @Override
    public void initComponentFromIntent(Intent intent) {
    }

    @Override
    public void initComponentFromArgs(Bundle bundle) {
    }

    @Override
    public void refreshView() {
        if (swipeRefresh != null){
            swipeRefresh.setRefreshing(false);
        }
        // A new adapter is built on every refresh instead of notifying the old one, so the
        // ListView always shows whatever list the model holds at that moment.
        RankListAdapter adapter = new RankListAdapter( this, ((RankListModel)model).getRankList());
	rankList.setAdapter(adapter);
    }

    @Override
    protected void onStartImpl() {
        // A missing extra and a value of 0 are both treated as absent and leave the model's group
        // id as it was.
        if(parent.getIntent().hasExtra("pollGroupId")) {
            Long id = parent.getIntent().getLongExtra("pollGroupId", 0l);
            if (id != null && id != 0l) {
                model.setGroupId(id);
            }
        }
        // The request runs on every start, so coming back to the fragment reloads the ranking.
        presenter.getPollRankList();
    }

    @SuppressLint("NewApi")
    public View getView(final int position, final RankVO item, final View convertView, final ViewGroup parentView) {
	View row = convertView;
	ViewHolder viewHolder;
	// A recycled row already carries its ViewHolder as its tag. Only a fresh row is inflated and
	// has its three TextViews looked up once.
	if (row == null) {
	    final LayoutInflater inflater = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    row = inflater.inflate(R.layout.rank_list_item, parentView, false);

	    viewHolder = new ViewHolder();

	    viewHolder.place = (TextView) row.findViewById(R.id.place);
	    viewHolder.nickName = (TextView) row.findViewById(R.id.nickName);
	    viewHolder.points = (TextView) row.findViewById(R.id.points);

	    row.setTag(viewHolder);
	} else {
	    viewHolder = (ViewHolder) row.getTag();
	}
        // Even positions get the tinted background and odd ones transparent. Both branches set a
        // colour, so a recycled row never keeps its old one.
        if(position % 2 == 0) {
            row.setBackgroundColor(getResources().getColor(R.color.list_item_text_alpha));
        }else{
            row.setBackgroundColor(getResources().getColor(R.color.transparent));
        }

        // When the name is null, the text view is cleared.
        if(item.getName() != null){
            viewHolder.nickName.setText(item.getName());
        } else {
            viewHolder.nickName.setText("");
        }
        // The place comes from the list position, not from the item, so the list order decides the
        // ranking: position 0 shows "1." and position 9 shows "10.".
        viewHolder.place.setText(String.valueOf(position +1) + ".");

        // The score is shown as its intValue. A null score clears the text, so a recycled row
        // shows no stale points.
        if(item.getPoint() != null) {
            viewHolder.points.setText(String.valueOf(item.getPoint().intValue()));
        } else {
            viewHolder.points.setText("");
        }

	return row;
    }

    public void goToScoreList(){
    }

    /**
     * Caches a row's three TextViews so getView skips findViewById on recycled rows.
     */
    private static class ViewHolder {
        private TextView nickName;
        private TextView place;
	private TextView points;
    }

	/**
	 * Sets the host activity's title to the ranking label. It is called once from onCreateImpl.
	 */
	private void refreshTitleCountDisplay() {
		parent.setTitle(this.getResources().getString(R.string.lbl_ranglist));
	}
}
