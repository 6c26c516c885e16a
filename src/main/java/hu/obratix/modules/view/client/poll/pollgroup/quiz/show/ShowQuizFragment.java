/*
 * Shows one quiz question at a time with its answer options and moves between questions with
 * previous and next links. The intent's poll group goes into the model, ShowQuizPresenter loads
 * the group's polls and then calls refreshView, which sets the title, the question text and a
 * freshly built list adapter. Row styling asks the presenter for the correct and the chosen option
 * of the current poll, so both need model.getActualPoll() to be set. Tapping an option's info icon
 * opens a detail screen with request code 998, and a 999 result swaps in the returned poll.
 */
package hu.obratix.modules.view.client.poll.pollgroup.quiz.show;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.inject.Inject;

import hu.obratix.R;
import hu.obratix.android.http.ObratixHttpStatus;
import hu.obratix.android.http.downloader.ImageDownloader;
import hu.obratix.android.prefs.LoginPrefs;
import hu.obratix.android.util.callback.ICallback;
import hu.obratix.android.view.BaseFragment;
import hu.obratix.android.view.BaseFragmentActivity;
import hu.obratix.android.view.util.ViewUtil;
import hu.obratix.core.enumeration.ImageSize;
import hu.obratix.poll.enumeration.PollResultDetailMode;
import hu.obratix.poll.vo.PollGroupVo;
import hu.obratix.poll.vo.PollOptionVO;
import hu.obratix.poll.vo.PollVO;

import java.util.ArrayList;
import java.util.List;

/**
 * Megjeleníti a kvíz kérdéseit és válaszlehetőségeit; a helyes és a
 * kiválasztott választ kiemeli.
 */

public class ShowQuizFragment extends
		BaseFragment<ShowQuizPresenter, ShowQuizModel> {

	/**
	 * -1 means no position; onResumeImpl puts it back to -1 when a different logged-in user comes
	 * back.
	 */
	protected int triedPosition = -1;
	protected String actualUser;
	/**
	 * Static, so every instance of this fragment shares the same helper.
	 */
	protected static LoginPrefs loginPrefs = new LoginPrefs();

	@Inject
	private ShowQuizPresenter presenter;

	private ListView pollOptionList;
	private TextView Kerdes, kerdesDeatilsTxt;
	private ImageDownloader da;
	private TextView prevText, nextText;

	@Override
	protected void onCreateImpl(Bundle savedInstanceState) {
		// Binds the layout, the injected presenter and a fresh model; the model is what
		// initComponentFromIntent and refreshView later fill and read.
		afterOnCreate(R.layout.show_quiz_fragment, presenter, new ShowQuizModel());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		pollOptionList = (ListView) view.findViewById(R.id.optionsList);
		Kerdes = (TextView) view.findViewById(R.id.KerdesText);
		kerdesDeatilsTxt = (TextView) view.findViewById(R.id.kerdesDeatilsTxt);
		prevText = (TextView) view.findViewById(R.id.prevText);
		nextText = (TextView) view.findViewById(R.id.nextText);
		// Hidden at first; refreshView sets both links' visibility again once polls are loaded.
		prevText.setVisibility(View.GONE);
		da = new ImageDownloader(getActivity(), ImageSize.LIST_ICON);
		nextText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The presenter does not check bounds itself, so it relies on refreshView hiding
				// this link on the last question.
				presenter.incrementPollPosition();

			}
		});
		prevText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Relies on refreshView hiding this link at position 0, so the index never goes
				// below zero.
				presenter.decrementPollPosition();
			}
		});

		return view;
	}

	/**
	 * A kapott intentből kiveszi a szavazás csoport entitását, beállítja a
	 * modellben, majd lekéri a csoport kérdéseit.
	 * 
	 * @param ownerIntent
	 */
	@Override
	public void initComponentFromIntent(Intent ownerIntent) {
		// The "group" key is the same text as ShowQuizModel.QROUP.
		model.setGroupVO((PollGroupVo) ownerIntent.getSerializableExtra("group"));
		// Starts at the group's answered count, but a non-empty poll list from getPollList resets
		// the position to 0.
		model.setCurrentPollPosition(model.getGroupVO().getAnsweredOptionCount());
		// Loads asynchronously; the view is refreshed only from the callback.
		presenter.getPollList();

	}

	@Override
	public void initComponentFromArgs(Bundle ownerArgs) {

	}

	@Override
	protected void onResumeImpl() {
		super.onResumeImpl();
		String tmp = loginPrefs.getActualUserEmail(getActivity());
		// Resets the attempt only when a previous user was known, the logged-in email has changed,
		// an attempt was recorded and someone is logged in; the stored email is then updated in
		// every case.
		if (actualUser != null && !actualUser.equals(tmp) && triedPosition != -1
				&& loginPrefs.isUserLoggedIn(getActivity())) {
			triedPosition = -1;
		}
		actualUser = tmp;
	}

	/**
	 * Beállítja a címet (csoport neve és a kérdés sorszáma), felépíti a
	 * válaszlehetőségek listáját, és a lapozó gombok láthatóságát.
	 */
	@Override
	public void refreshView() {
		// With group "Quiz" at position 0 of 5 this gives "Quiz (1/5)".
		parent.setTitle(model.getGroupVO().getName() + presenter.getItemLabel());
		// Until the poll list arrives there is no current poll, so the text and options are left
		// as they are.
		if (model.getActualPoll() != null) {
			setPollOptionListAdapter();
			
			// Runs after the adapter is set, so the height is based on the new rows.
			ViewUtil.setListViewHeightBasedOnChildren(getActivity(), pollOptionList);
		}
		// With 3 polls, position 2 hides next and shows previous, and position 0 shows next and
		// hides previous.
		if (model.getCurrentPollPosition() < ((ShowQuizModel) model).getPollVOList().size() - 1) {
			nextText.setVisibility(View.VISIBLE);
		} else {
			nextText.setVisibility(View.GONE);
		}
		if (model.getCurrentPollPosition() > 0) {
			prevText.setVisibility(View.VISIBLE);
		} else {
			prevText.setVisibility(View.GONE);
		}

	}

	/**
	 * Ha a 998-as activity-ből 999-es kóddal tért vissza, a módosított
	 * kérdést beállítja és frissíti a nézetet.
	 * 
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 998 is the request code used by ShowQuizPresenter.goToDetailView; only a 999 result
		// carries a poll under "modified_poll_vo".
		if (requestCode == 998 && resultCode == 999) {
			PollVO quiz = (PollVO) data
					.getSerializableExtra("modified_poll_vo");
			model.setActualPoll(quiz);
			refreshView();
		}
	}

	/**
	 * Ellenőrzi a hálózati kapcsolatot; ha nincs, felajánlja a wifi
	 * beállítások megnyitását.
	 * 
	 * @return true, ha van elérhető és csatlakozott hálózat
	 */
	public boolean checkNetwork() {
		// True only when the network is both available and connected.
		boolean noHttpOrGps = ObratixHttpStatus.checkNetworkAvailable(getActivity())
				&& ObratixHttpStatus.checkNetworkConnected(getActivity());

		if (!noHttpOrGps) {

			((BaseFragmentActivity) getActivity()).showDecision(R.string.msg_offline_mode_go_to_wifi,
					new ICallback() {
						@Override
						public void callback() {
							Intent intent = new Intent(
									Settings.ACTION_WIFI_SETTINGS);
							parent.startActivityForResult(intent, 50);
						}
					});

		}

		return noHttpOrGps;

	}

	/**
	 * Beállítja a kérdés szövegét és leírását, valamint a válaszlehetőségek
	 * listájának adapterét.
	 */
	private void setPollOptionListAdapter() {

		// The description line is shown only for a non-null, non-empty description; otherwise it
		// is hidden.
		if (model.getActualPoll().getDescription() != null && !model.getActualPoll().getDescription().equals("")) {
			kerdesDeatilsTxt.setText(model.getActualPoll().getDescription());
			kerdesDeatilsTxt.setVisibility(View.VISIBLE);
		} else {
			kerdesDeatilsTxt.setVisibility(View.GONE);
		}
		Kerdes.setText(model.getActualPoll().getTitle());

		/**
		 * A szavazás lista adaptere
		 * 
		 */

		class InnerPollOptionListAdapter extends BaseAdapter {
			private final Context context;
			private List<PollOptionVO> pollOptions;

			@SuppressWarnings("unused")
			public InnerPollOptionListAdapter(Context context,
					List<PollOptionVO> pollOptions) {
				this.context = context;
				this.pollOptions = pollOptions;
			}

			@Override
			public int getCount() {
				return pollOptions.size();
			}

			@Override
			public Object getItem(int position) {
				return pollOptions.get(position);
			}

			@Override
			public long getItemId(int position) {
				return 0;
			}

			public String getPollResult(ShowQuizModel m, PollOptionVO pollOpt) {
				String pollOptionResult = "";
				Long sum = 0L;
				ArrayList<String> resultTexts = new ArrayList<String>();
				PollResultDetailMode detailMode = m.getActualPoll()
						.getResultDetailMode();
				for (PollOptionVO pollOption : pollOptions) {
					sum = sum + pollOption.getCount();
					if (detailMode.equals(PollResultDetailMode.ORDER)) {
						resultTexts.add(pollOption.getCount() + "");
					}
				}

				return pollOptionResult;
			}

			public void handelCounterText(final ShowQuizModel m,
					final int itemPosition, PollOptionVO pollOpt,
					ViewHolder vHolder, TextView cTextView) {

				OnClickListener l = new OnClickListener() {

					@Override
					public void onClick(View v) {

					}
				};
				vHolder.optionTextView.setOnClickListener(l);
			}

			@SuppressLint("NewApi")
			public View getView(final int position, View convertView,
					ViewGroup parent) {

				View rowView;
				ViewHolder viewHolder;

				// New rows are inflated and their views cached in a ViewHolder tag; recycled rows
				// reuse that tag instead of looking the views up again.
				if (convertView == null) {
					LayoutInflater inflater = (LayoutInflater) context
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					rowView = inflater.inflate(R.layout.show_quiz_list_item,
							parent, false);

					viewHolder = new ViewHolder();
					PollOptionVO vo = pollOptions.get(position);
					TextView optionTextView = (TextView) rowView
							.findViewById(R.id.option);

					ImageView info = (ImageView) rowView
							.findViewById(R.id.image);
					viewHolder.info = info;
					viewHolder.optionTextView = optionTextView;

					rowView.setTag(viewHolder);
				} else {
					rowView = convertView;
					viewHolder = (ViewHolder) rowView.getTag();
				}
				PollOptionVO pollOption = pollOptions.get(position);
				rowView.setClickable(false);
				
				// helyes válasz kiemelése
				if (presenter.getCorrectPollOption() != null && pollOption.equals(presenter.getCorrectPollOption())) {
					rowView.setBackgroundColor(getResources().getColor(
							R.color.red));
					viewHolder.optionTextView.setTextColor(getResources()
							.getColor(R.color.white));
					viewHolder.optionTextView.setBackgroundColor(getResources()
							.getColor(R.color.troll_red));
					rowView.setAlpha(1.0f);
				}
				// Chosen option: white row at full opacity. Each branch sets the row colour, text
				// colour, text background and alpha, so a recycled row keeps none of its earlier
				// styling.
				if (presenter.getSelectedPollOption() != null && pollOption.equals(presenter.getSelectedPollOption())) {
					rowView.setBackgroundColor(getResources().getColor(
							R.color.white));

					viewHolder.optionTextView
							.setBackgroundColor(getResources().getColor(
									R.color.white));
					viewHolder.optionTextView.setTextColor(getResources()
							.getColor(R.color.swipe_refresh_1));
					rowView.setAlpha(1.0f);
				} else {
					// Options that are neither chosen nor correct are drawn white at 0.6 alpha;
					// the correct option skips this and keeps its red style.
					if (presenter.getCorrectPollOption() != null && !presenter.getCorrectPollOption().equals(pollOption)) {
						rowView.setBackgroundColor(getResources().getColor(
								R.color.white));

						viewHolder.optionTextView
								.setBackgroundColor(getResources().getColor(
										R.color.white));
						viewHolder.optionTextView.setTextColor(getResources()
								.getColor(R.color.swipe_refresh_1));
						rowView.setAlpha(0.6f);
					} 
					// When the poll has no matching correct answer, every option that was not
					// chosen is dimmed the same way.
					if (presenter.getCorrectPollOption() == null) {
						rowView.setBackgroundColor(getResources().getColor(
								R.color.white));

						viewHolder.optionTextView
								.setBackgroundColor(getResources().getColor(
										R.color.white));
						viewHolder.optionTextView.setTextColor(getResources()
								.getColor(R.color.swipe_refresh_1));
						rowView.setAlpha(0.6f);
					}
					
					
				}
			
				// The info icon appears when the option has a non-empty description, a non-empty
				// URL or an image.
				if ((pollOption.getDescription() != null && !pollOption
						.getDescription().equals(""))
						|| (pollOption.getUrl() != null && !pollOption.getUrl()
								.equals(""))
						|| pollOption.getImage() != null) {
					viewHolder.info.setVisibility(View.VISIBLE);
					if (pollOption.getImage() != null) {
						// Only options with an image load it into the icon; other icons keep the
						// drawable from the layout.
						da.downloadDocument(pollOption.getImage(),
								viewHolder.info);
					}
					viewHolder.info.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View view) {
							// Uses the row position, which is also the index into the current
							// poll's options list in goToDetailView.
							presenter.goToDetailView(position);

						}
					});
				} else {
					viewHolder.info.setVisibility(View.GONE);

				}
				viewHolder.optionTextView.setText(pollOption.getText());
				return rowView;

			}

		}
		// Assign adapter to ListView
		InnerPollOptionListAdapter itemsAdapter = new InnerPollOptionListAdapter(
				getActivity(), model.getActualPoll().getOptions());
		pollOptionList.setAdapter(itemsAdapter);

	}

	/**
	 * Cached on each row through setTag, so a recycled row skips the findViewById calls.
	 */
	static class ViewHolder {
		TextView countTextView;
		ImageView info;
		TextView optionTextView;
		PollOptionVO pollOption;

	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
