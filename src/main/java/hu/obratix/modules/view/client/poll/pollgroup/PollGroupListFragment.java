/*
 * Shows the game-type poll groups as a pull-to-refresh list and routes taps to login, the policy
 * dialog or the quiz. Both onStartImpl and a swipe ask the presenter to load groups. The presenter
 * writes them into the model and calls refreshView, which builds a new adapter, and the adapter
 * calls getView here for each row. The rank list action, arriving through onFragmentEvent, opens
 * the rankings and is also gated by login. The preferences are created in onCreateView, so rows
 * cannot be built before that runs.
 */
package hu.obratix.modules.view.client.poll.pollgroup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.inject.Inject;

import hu.obratix.R;
import hu.obratix.android.prefs.LoginPrefs;
import hu.obratix.android.util.callback.ICallback;
import hu.obratix.android.view.BaseFragment;
import hu.obratix.android.view.enumeration.FragmentEvent;
import hu.obratix.android.view.interfaces.IGeneralWebView;
import hu.obratix.android.view.util.DialogUtil;
import hu.obratix.android.view.util.interfaces.ISubjectOfActions;
import hu.obratix.modules.view.client.poll.pollgroup.dialog.QuizPolicyDialog;
import hu.obratix.modules.view.client.poll.pollgroup.quiz.QuizView;
import hu.obratix.modules.view.client.poll.pollgroup.quiz.prefs.QuizPrefs;
import hu.obratix.modules.view.client.rank.rankgroup.RankGroupListScreen;
import hu.obratix.modules.view.client.user.IPolicyUtil;
import hu.obratix.modules.view.client.user.login.oauth.OAuthLoginWebView;
import hu.obratix.modules.view.client.webview.GeneralWebView;
import hu.obratix.poll.vo.PollGroupVo;

import java.util.ArrayList;
import java.util.List;

import roboguice.RoboGuice;

public class PollGroupListFragment extends BaseFragment<PollGroupListPresenter, PollGroupListModel> implements ISubjectOfActions {

	@Inject
	protected PollGroupListPresenter presenter;

	protected QuizPrefs prefs;
	protected LoginPrefs loginPrefs;

	protected ListView groupList;
	protected SwipeRefreshLayout swipeRefresh;
	private TextView jatekSzabalyzatText;
	private LinearLayout szabalyzatLayout;

	@Override
	protected void onCreateImpl(Bundle savedInstanceState) {
		// Registers the layout, the injected presenter and a fresh model whose group list stays
		// null until the presenter's first load sets it.
		afterOnCreate(R.layout.poll_group_list_fragment, this.presenter, new PollGroupListModel());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);

		prefs = new QuizPrefs();
		loginPrefs = new LoginPrefs();

		groupList = (ListView) view.findViewById(R.id.main_list);
		swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
		jatekSzabalyzatText = (TextView) view.findViewById(R.id.jatekSzabalyzatText);
		szabalyzatLayout = (LinearLayout) view.findViewById(R.id.szabalyzatLayout);
		
		jatekSzabalyzatText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				policyClick();
			}
		});

		// The swipe container is null-checked here and in refreshView, so the screen still works
		// if the layout lacks it.
		if (swipeRefresh != null) {
			swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
				@Override
				public void onRefresh() {
					refreshSwipe();
				}
			});
			swipeRefresh.setColorSchemeResources(R.color.swipe_refresh_2,
					R.color.swipe_refresh_2, R.color.swipe_refresh_2, R.color.swipe_refresh_4);
		}

		// The policy link row is hidden when the policy URL string resource equals "-" and is
		// shown for any other value.
		if(getResources().getString(R.string.poll_prize_game_policy_url).equals("-")) {
			szabalyzatLayout.setVisibility(View.GONE);
		} else {
			szabalyzatLayout.setVisibility(View.VISIBLE);
		}

		return view;
	}

	private void refreshSwipe() {
		presenter.getGroupList();
	}

	@Override
	public void initComponentFromIntent(Intent intent) {
	}

	protected void policyClick() {
		// Opens the bundled quiz_policy.htm asset in the general web view, passing the file mode
		// by its enum name.
		Intent i = new Intent(parent, GeneralWebView.class);
		i.putExtra("file_from", IGeneralWebView.FileMode.WEB_VIEW_LOCAL_ASSET.name());
		i.putExtra("html_file_name", "quiz_policy.htm");
		startActivity(i);
	}

	@Override
	public void initComponentFromArgs(Bundle bundle) {
	}

	@Override
	public void refreshView() {
		// The presenter calls this after each load. It stops the refresh spinner and replaces the
		// adapter with one over the model's current list, so each load rebuilds the rows instead
		// of updating them in place.
		if (swipeRefresh != null) {
			swipeRefresh.setRefreshing(false);
		}
		PollGroupListAdapter adapter = new PollGroupListAdapter(this, this.model.getGroupList());
		groupList.setAdapter(adapter);
	}

	@Override
	protected void onStartImpl() {
		// Reloads the groups on every start, not only when the fragment is first created.
		presenter.getGroupList();
	}

	/**
	 * Builds or recycles one row. A new row is inflated and its child views are cached in a
	 * ViewHolder stored as the row tag, while a recycled row reuses that cached holder.
	 */
	public View getView(int position, PollGroupVo item, View convertView, ViewGroup parentView) {
		View row = convertView;
		ViewHolder viewHolder;
		if (row == null) {
			LayoutInflater inflater = (LayoutInflater) getActivity()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			row = inflater.inflate(R.layout.poll_group_list_item, parentView, false);
			viewHolder = new ViewHolder();
			viewHolder.name = (TextView) row.findViewById(R.id.group_name);
			viewHolder.description = (TextView) row.findViewById(R.id.group_description);
			viewHolder.progress = (ProgressBar) row.findViewById(R.id.progress);
			viewHolder.percent = (TextView) row.findViewById(R.id.percent);
			viewHolder.counter = (TextView) row.findViewById(R.id.counter);
			row.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) row.getTag();
		}
		// The counter uses the locally stored current item number, while the bar and the percent
		// use the server's answered count. For example, local 3, 10 options and 5 answered shows
		// "(3/10)" and 50%.
		int current = prefs.getQuizCurrentItemNum(parent, item.getId());
		viewHolder.name.setText(item.getName());
		viewHolder.description.setText(item.getDescription());
		viewHolder.counter.setText("(" + current + "/" + item.getOptionCount() + ")");
		// The max is 100 because getCurrentProgress returns a rounded percentage.
		viewHolder.progress.setMax(100);
		int progress = presenter.getCurrentProgress(item);
		viewHolder.progress.setProgress(progress);
		viewHolder.percent.setText(progress + "%");

		// The listener is set again on every bind, so a recycled row opens the group it currently
		// shows.
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goToQuiz(item);
			}
		});

		return row;
	}

	/**
	 * Checks run in this order. A user who is not logged in is offered the login web view. If the
	 * quiz policy is not accepted, the policy dialog appears, and accepting it calls the injected
	 * policy util with the key "quiz". A group at 100% only shows a notice. Otherwise the quiz
	 * screen opens with the group passed as an extra.
	 */
	private void goToQuiz(PollGroupVo item) {
		if (!loginPrefs.isUserLoggedIn(parent)) {
			DialogUtil.showDecision(parent, R.string.ServerError_must_login_for_this_function, new ICallback() {

				@Override
				public void callback() {
					Intent i = new Intent(parent, OAuthLoginWebView.class);
					parent.startActivity(i);
				}
			});
		} else {
			if (!prefs.isAcceptQuizPolicy(parent)) {
				QuizPolicyDialog dialog = new QuizPolicyDialog(parent, new ICallback() {

					@Override
					public void callback() {
						IPolicyUtil policyUtil = RoboGuice.getInjector(parent).getInstance(IPolicyUtil.class);
						policyUtil.afterAcceptPolicy(parent, "quiz", null);
					}
				});
				dialog.show();
			} else {
				if (presenter.getCurrentProgress(item) == 100) {
					DialogUtil.showNotification(parent, R.string.msg_quiz_already_filled);
				} else {
					Intent i = new Intent(parent, QuizView.class);
					i.putExtra("group", item);
					parent.startActivity(i);
				}
			}
		}
	}


	/**
	 * Holds a row's child views on its tag so recycled rows skip the findViewById lookups.
	 */
	private static class ViewHolder {
		private TextView name;
		private TextView description;
		private TextView counter;
		private ProgressBar progress;
		private TextView percent;
	}

	/**
	 * ISubjectOfActions
	 */
	@Override
	public void onFragmentEvent(BaseFragment<?,?> source, FragmentEvent eventCode) {
		// Only the rank list action is handled, matching getSupportedActionTypes, and it uses the
		// same login gate as goToQuiz.
		if (eventCode.equals(FragmentEvent.action_rank_list)) {
			if (!loginPrefs.isUserLoggedIn(parent)) {
				DialogUtil.showDecision(parent, R.string.ServerError_must_login_for_this_function, new ICallback() {

					@Override
					public void callback() {
						Intent i = new Intent(parent, OAuthLoginWebView.class);
						parent.startActivity(i);
					}
				});
			} else {
				Intent intent = new Intent(parent, RankGroupListScreen.class);
				startActivity(intent);
			}
		}
	}

	@Override
	public List<FragmentEvent> getSupportedActionTypes() {
		List<FragmentEvent> ret = new ArrayList<FragmentEvent>();
		ret.add(FragmentEvent.action_rank_list);
		return ret;
	}

}
