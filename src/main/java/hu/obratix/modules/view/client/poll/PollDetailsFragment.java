/*
 * Shows one poll's title, description and options in a list, and lets the user vote by tapping an
 * option. Intent extras supply the poll id and start the presenter's remote load. The presenter
 * stores the fetched poll in the shared model and calls refreshView, which builds a new local
 * adapter over the model's options. Tapping an option runs doVote, which checks the voting window
 * and asks for confirmation, then either hands the vote to the presenter or sends the user to log
 * in, keeping the option in triedPosition. onResumeImpl casts that kept vote once a different
 * logged-in user appears, and onActivityResult takes back a modified poll from the option detail
 * screen.
 */
package hu.obratix.modules.view.client.poll;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.inject.Inject;

import hu.obratix.R;
import hu.obratix.android.http.downloader.ImageDownloader;
import hu.obratix.android.prefs.LoginPrefs;
import hu.obratix.android.util.callback.ICallback;
import hu.obratix.android.view.BaseFragment;
import hu.obratix.android.view.interfaces.IGeneralWebView;
import hu.obratix.android.view.util.DialogUtil;
import hu.obratix.android.view.util.ViewUtil;
import hu.obratix.core.enumeration.ImageSize;
import hu.obratix.modules.view.client.user.login.ILoginView;
import hu.obratix.poll.enumeration.PollResultDetailMode;
import hu.obratix.poll.enumeration.PollResultDisplayMode;
import hu.obratix.poll.vo.PollOptionVO;
import hu.obratix.poll.vo.PollVO;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class PollDetailsFragment extends BaseFragment<IPollDetailsPresenter, PollDetailsModel> {

	/**
	 * Per-row cache stored as the row view's tag, so getView can reuse a recycled row's child
	 * views without searching its layout again.
	 */
	static class ViewHolder {
		TextView optionTextView;
		TextView countTextView;
		ImageView info;
		PollOptionVO pollOption;
	}

	/**
	 * Injected presenter, also handed to the base class in onCreateImpl; it loads the poll,
	 * records votes and opens option details.
	 */
	@Inject
	protected IPollDetailsPresenter presenter;


	protected ListView pollOptionList;

	protected TextView kerdesTv;

	protected TextView kerdesDeatilsTxt;

	/**
	 * Created in onCreateView at list-icon size; the adapter uses it to load option images into
	 * each row's info icon.
	 */
	protected ImageDownloader downloader;

	protected LinearLayout szabalyzatLayout;

	protected TextView jatekSzabalyzatText;

	/**
	 * Index of the option the user tried to vote for before being sent to log in; -1 means no vote
	 * is waiting. It is set only in doVote's login prompt callback and reset to -1 after
	 * onResumeImpl casts the vote.
	 */
	protected int triedPosition = -1;
	
	/**
	 * Static, so every instance of this fragment shares it; it supplies the logged-in state and
	 * the current user's email.
	 */
	protected static LoginPrefs loginPrefs = new LoginPrefs();
	
	/**
	 * Email seen at the previous resume. It is null before the first onResumeImpl, so the first
	 * resume never casts a waiting vote.
	 */
	protected String actualUser;
	

	@Override
	public void onCreateImpl(final Bundle savedInstanceState) {
		// Hands the layout, the injected presenter and a new empty model to the base class; the
		// model holds no poll until the presenter's load finishes.
		super.afterOnCreate(R.layout.poll_details_activity, presenter, new PollDetailsModel());
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		pollOptionList = (ListView) view.findViewById(R.id.optionsList);
		kerdesTv = (TextView) view.findViewById(R.id.KerdesText);
		kerdesDeatilsTxt = (TextView) view.findViewById(R.id.kerdesDeatilsTxt);
		
		downloader = new ImageDownloader(getActivity(), ImageSize.LIST_ICON);

		szabalyzatLayout = (LinearLayout) view.findViewById(R.id.szabalyzatLayout);

		// The policy row is shown only when the policy URL resource is not the literal "-";
		// policyClick opens that same URL.
		if (!getResources().getString(R.string.poll_prize_game_policy_url).equals("-")) {
			szabalyzatLayout.setVisibility(View.VISIBLE);
			jatekSzabalyzatText = (TextView) view.findViewById(R.id.jatekSzabalyzatText);
			jatekSzabalyzatText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					policyClick();
				}
			});
		} else {
			szabalyzatLayout.setVisibility(View.GONE);
		}

		return view;
	}

	@Override
	public void initComponentFromIntent(final Intent intent) {
		// The id must be in the model before onRemoteFilterChange, because the presenter's
		// readAsyncDataStart reads the poll id from the model.
		if (intent.getExtras() != null && intent.getExtras().containsKey("ListAndFilterFragment_id")) {
			model.setPollId(intent.getExtras().getLong("ListAndFilterFragment_id"));
			presenter.onRemoteFilterChange();
		}
		// Uses the title that the list screen passed with the poll as the host's title.
		if (intent.getExtras() != null && intent.getExtras().containsKey("ItemsListView_FILTER_TITLE")) {
			parent.setTitle(intent.getStringExtra("ItemsListView_FILTER_TITLE"));
		}
	}
	
	@Override
	public void initComponentFromArgs(final Bundle bundle) {
	}
	
	@Override
	protected void onResumeImpl() {
		super.onResumeImpl();
		String tmp = loginPrefs.getActualUserEmail(getActivity());
		// Casts a vote held back for login only if a user was already known at the previous
		// resume, the email has changed since then, a position is waiting, and someone is now
		// logged in. Example: the previous resume saw user A and option 2 was tried; after logging
		// in as B, option 2's id is sent and triedPosition goes back to -1.
		if(actualUser != null && !actualUser.equals(tmp) && triedPosition != -1 && 
				loginPrefs.isUserLoggedIn(getActivity()))
		{
			presenter.updatePollOption(triedPosition, model.getPoll().getOptions().get(triedPosition).getId());
			triedPosition = -1;
		}
		// Saved on every resume so the next resume can tell whether the user changed in between.
		actualUser = tmp;
	}

	@Override
	public void refreshView() {

		// Does nothing until the presenter has put a poll in the model.
		if (model.getPoll() != null) {
			setPollOptionListAdapter();
			// Runs after the new adapter is set, so the height is measured from the new rows.
			ViewUtil.setListViewHeightBasedOnChildren(getActivity(), pollOptionList);
		}

	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Handles only request code 998, the code the presenter's goToDetailView starts with,
		// together with result code 999. The returned poll replaces the model's poll and the list
		// is rebuilt.
		if (requestCode == 998
				&& resultCode == 999) {
			PollVO vo = (PollVO) data.getSerializableExtra("modified_poll_vo");
			model.setPoll(vo);
			refreshView();
		}
	}

	protected void policyClick() {
		// Opens the injected general web view implementation on the outer policy URL, with the
		// game rule string as its title.
		Intent i = new Intent(getActivity(), getInjectedClassName(IGeneralWebView.class));
		i.putExtra("file_from", IGeneralWebView.FileMode.WEB_VIEW_OUTER_URL.name());
		i.putExtra("html_file_name", getResources().getString(R.string.poll_prize_game_policy_url));
		i.putExtra("title_resource_id", getResources().getString(R.string.poll_game_rule));
		startActivity(i);
	}

	/**
	 * Fills the header from the model's poll, restarts the title animation and sets a new adapter
	 * over the poll's options. It runs on every refresh, so each refresh replaces the adapter.
	 */
	protected void setPollOptionListAdapter() {

		// A null or empty description hides the details text instead of leaving it blank.
		if (model.getPoll().getDescription() != null && !model.getPoll().getDescription().equals("")) {
			kerdesDeatilsTxt.setText(model.getPoll().getDescription());
			kerdesDeatilsTxt.setVisibility(View.VISIBLE);
		} else {
			kerdesDeatilsTxt.setVisibility(View.GONE);
		}
		
		kerdesTv.setText(model.getPoll().getTitle());

		Animation fentrolLe =
				AnimationUtils.loadAnimation(getActivity(), R.anim.fentrol_le);
		kerdesTv.startAnimation(fentrolLe);

		// Local adapter that uses the fragment's model, presenter and downloader directly. Its
		// list is the same option list the model holds, so its positions are model indexes.
		class InnerPollOptionListAdapter extends BaseAdapter {

			private final Context context;

			private List<PollOptionVO> pollOptions;

			public InnerPollOptionListAdapter(final Context context, final List<PollOptionVO> pollOptions) {
				this.context = context;
				this.pollOptions = pollOptions;
			}

			@Override
			public int getCount() {
				return pollOptions.size();
			}

			@Override
			public Object getItem(final int position) {
				return pollOptions.get(position);
			}

			@Override
			public long getItemId(final int position) {
				return 0;
			}
			
			/**
			 * Poll szavazatok szerinti eredmenye string formataban
			 * @param m poll detales model
			 * @param pollOpt poll option vo
			 * @return szavazatok string formaban
			 */
			public String getPollResult(final PollDetailsModel m, final PollOptionVO pollOpt) {
				String pollOptionResult = "";
				Long sum = 0L;
				ArrayList<String> resultTexts = new ArrayList<String>();
				// The poll's detail mode picks the format. COUNT_AND_PERCENT and PERCENT show a
				// percentage, ORDER shows a rank, FIRST_PLACE shows a fixed label for the top
				// option, and any other mode shows the bare count.
				PollResultDetailMode detailMode = m.getPoll().getResultDetailMode();
				
				// Totals every option's count for the percentage. In the two rank modes it also
				// collects each count as text so the counts can be sorted.
				for (PollOptionVO pollOption : pollOptions) {
					sum = sum + pollOption.getCount();
					if (detailMode.equals(PollResultDetailMode.ORDER)
							|| detailMode.equals(PollResultDetailMode.FIRST_PLACE)) {
						resultTexts.add("" + pollOption.getCount());
					}
				}
				
				if (detailMode.equals(PollResultDetailMode.COUNT_AND_PERCENT) 
						|| detailMode.equals(PollResultDetailMode.PERCENT)) {
					// Percentage of the total, rounded to a whole number. Example: counts 3, 1 and
					// 4 give a sum of 8; for the option with 3, 3/8*100 = 37.5 rounds to 38, shown
					// as "38 %", or "38 % (3)" in COUNT_AND_PERCENT.
					double result = (double) pollOpt.getCount() / (double) sum * 100.0;
					pollOptionResult = pollOptionResult + Math.round(result) + " %";
					if (detailMode.equals(PollResultDetailMode.COUNT_AND_PERCENT)) {
						pollOptionResult = pollOptionResult + " (" + pollOpt.getCount() + ")";
					}
				} else if (detailMode.equals(PollResultDetailMode.ORDER) 
						|| detailMode.equals(PollResultDetailMode.FIRST_PLACE)) {
					// Parses the texts back to Long and sorts them in descending numeric order, so
					// a count's index is its rank minus one.
					Collections.sort(resultTexts, new Comparator<String>() {
						@Override
						public int compare(final String a, final String b) {
							return Long.valueOf(b).compareTo(Long.valueOf(a));
						}
					});
					
					// The first match wins, so tied options share the better rank. Example: counts
					// 4, 3, 3 sort as 4, 3, 3, and both options with 3 get "2.". In FIRST_PLACE
					// the label is returned only for a match at index 0, so every option tied for
					// the top count gets it; other options leave the loop and get the empty
					// string.
					for (int i = 0; i < resultTexts.size(); i++) {
						if (resultTexts.get(i).equals("" + pollOpt.getCount())
								&& detailMode.equals(PollResultDetailMode.ORDER)) {
							return (i + 1) + ".";
						} else if (resultTexts.get(i).equals("" + pollOpt.getCount()) 
								&& detailMode.equals(PollResultDetailMode.FIRST_PLACE) && i == 0) {
							return "Legtöbb szavazat";
						}
					}
				} else {
					// Any other mode shows the count alone, for example "3".
					pollOptionResult = pollOptionResult + pollOpt.getCount();
				}
				return pollOptionResult;
			}
			
			/**
			 * Szavazatok szamanak beallitasa
			 * @param m poll detales model
			 * @param pollOpt poll option vo
			 * @param vHolder viewholder
			 * @param cTextView szavazat szam szoveg objektum
			 * @param visibility lathatosag
			 */
			private void setCounterText(final PollDetailsModel m, final PollOptionVO pollOpt, final ViewHolder vHolder,
					final TextView cTextView, final int visibility) {
				// A new row passes the count view it found, and that view is stored in the holder.
				// A recycled row passes null and the stored view is reused, so a row's first call
				// must pass a non-null view.
				if (cTextView != null) {
					cTextView.setText(this.getPollResult(m, pollOpt));
					vHolder.countTextView = cTextView;
				} else {
					vHolder.countTextView.setText(this.getPollResult(m, pollOpt));
				}
				vHolder.countTextView.setVisibility(visibility);
			}
			
			/**
			 * Decides whether a row shows its result. Before the user has voted, it also makes
			 * tapping the option text run doVote for this row. Not voted: the result shows only in
			 * BEFORE_VOTE mode. Voted: the result is hidden in NEVER mode, and in CLOSED_VOTE mode
			 * until the deadline passes; otherwise it shows.
			 */
			public void handelCounterText(final PollDetailsModel m, final int itemPosition, final PollOptionVO pollOpt,
					final ViewHolder vHolder, final TextView cTextView) {
				
				PollResultDisplayMode displayTime = m.getPoll().getResultDisplayMode();
								
				if (!m.getPoll().getIsVoted()) {
					//Szavazatok szamanak lathato idejenek morzsolgatasa
					final View.OnClickListener l = new View.OnClickListener() {
							@Override
							public void onClick(final View v) {
								doVote(itemPosition);
							}
						};
					
					vHolder.optionTextView.setOnClickListener(l);
					
					if (displayTime.equals(PollResultDisplayMode.BEFORE_VOTE)) {
						this.setCounterText(m, pollOpt, vHolder, cTextView, View.VISIBLE);
					} else {
						this.setCounterText(m, pollOpt, vHolder, cTextView, View.GONE);
					}
				} else {
					if (displayTime.equals(PollResultDisplayMode.NEVER) 
							|| (displayTime.equals(PollResultDisplayMode.CLOSED_VOTE) 
							&& m.getPoll().getVoteDeadline() >= (new Date()).getTime())) {
						
						this.setCounterText(m, pollOpt, vHolder, cTextView, View.GONE);
						
					} else {
						this.setCounterText(m, pollOpt, vHolder, cTextView, View.VISIBLE);
					}
				}
			}

			/**
			 * A null convertView builds a new row, fills a holder and tags the row with it.
			 * Otherwise the holder comes from the tag and every field is set again, because the
			 * recycled row may have shown another option with a different chosen state, icon and
			 * listener.
			 */
			@Override
			@SuppressWarnings("IfCanBeSwitch")
			public View getView(final int position, final View convertView, final ViewGroup parent) {
				View rowView = convertView;
				if (convertView == null) {
					LayoutInflater inflater =
							(LayoutInflater) context
									.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					rowView = inflater.inflate(R.layout.poll_option_list_item, parent, false);
					
					ViewHolder viewHolder = new ViewHolder();

					PollOptionVO pollOption = pollOptions.get(position);

					TextView optionTextView = (TextView) rowView.findViewById(R.id.option);
					if (pollOption.getIsChoosed()) {
						optionTextView.setBackgroundDrawable(getResources().getDrawable(R.drawable.poll_option_item_selected));
					}
					final ImageView info = (ImageView) rowView.findViewById(R.id.image);

					viewHolder.info = info;

					// The info icon is used when the option has a non-empty description, a
					// non-empty URL or an image. An image is downloaded into it, otherwise a
					// generic information icon is shown. Tapping the icon opens that option's
					// detail view through the presenter.
					if ((pollOption.getDescription() != null && !pollOption.getDescription().equals(""))
							|| (pollOption.getUrl() != null && !pollOption.getUrl().equals("")) || pollOption.getImage() != null) {

						if (pollOption.getImage() != null) {
							downloader.downloadDocument(pollOption.getImage(), info);
						} else {
							info.setImageResource(R.drawable.icon_information);
						}

						viewHolder.info.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(final View arg0) {
								
								presenter.goToDetailView(position);
							}
						});
					} else {
						viewHolder.info.setVisibility(View.GONE);
					}
					optionTextView.setText(pollOption.getText());

					viewHolder.optionTextView = optionTextView;

					// Szavazatok szamanak beallitasa
					final TextView countTextView = (TextView) rowView.findViewById(R.id.count);

					// Passes the count view just found so that setCounterText stores it in the
					// holder before the holder becomes the row's tag.
					handelCounterText(model, position, pollOption, viewHolder, countTextView);
						
					
					rowView.setTag(viewHolder);
				} else {
					ViewHolder holder = (ViewHolder) rowView.getTag();

					PollOptionVO pollOption = pollOptions.get(position);
					
					// Both states are set here because a recycled row may still carry the chosen
					// background of the option it showed before.
					if (pollOption.getIsChoosed()) {
						holder.optionTextView.setBackgroundDrawable(getResources().getDrawable(R.drawable.poll_option_item_selected));
					} else {
						holder.optionTextView.setBackgroundDrawable(getResources().getDrawable(R.drawable.poll_option_item));
					}
					
					if ((pollOption.getDescription() != null && !pollOption.getDescription().equals(""))
							|| (pollOption.getUrl() != null && !pollOption.getUrl().equals("")) || pollOption.getImage() != null) {

						// Made visible again because this recycled row may have hidden the icon
						// for an option without details.
						holder.info.setVisibility(View.VISIBLE);
						if (pollOption.getImage() != null) {
							downloader.downloadDocument(pollOption.getImage(), holder.info);
						} else {
							holder.info.setImageResource(R.drawable.icon_information);
						}

						holder.info.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(final View arg0) {
								presenter.goToDetailView(position);
							}
						});
					} else {
						holder.info.setVisibility(View.GONE);
					}

					holder.optionTextView.setText(pollOption.getText());

					// null tells setCounterText to reuse the count view already stored in the
					// holder.
					handelCounterText(model, position, pollOption, holder, null);
				}

				return rowView;
			}
		}
		// The adapter wraps the model's own option list, so list positions equal the indexes that
		// doVote and the presenter use.
		InnerPollOptionListAdapter itemsAdapter = new InnerPollOptionListAdapter(getActivity(), model.getPoll().getOptions());

		pollOptionList.setAdapter(itemsAdapter);
	}

	/**
	 * Voting is offered only strictly between the poll's start and its deadline; outside that
	 * window nothing happens. The CET calendar does not change the epoch milliseconds that are
	 * compared. Inside the window the user confirms, and then a public poll or a logged-in user
	 * votes through the presenter; anyone else is offered the injected login view.
	 */
	protected void doVote(final int position) {
		Calendar c = Calendar.getInstance(TimeZone.getTimeZone("CET"));
		long now = c.getTime().getTime();
		if (model.getPoll().getVoteStart() < now
				&& model.getPoll().getVoteDeadline() > now) {
			parent.showDecision(R.string.msg_poll_vote_sure,
						new ICallback() {
							@Override
							public void callback() {
					// A null isPublic counts as not public, so login is then required.
					if ((model.getPoll().getIsPublic() != null && model.getPoll().getIsPublic())
							|| loginPrefs.isUserLoggedIn(getActivity())) {
						presenter.updatePollOption(position,
								model.getPoll().getOptions().get(position).getId());
					} else {
						DialogUtil.showConfirmWarningNotification(getActivity(), R.string.need_login_title,
								R.string.need_login_to_poll,
								R.string.btn_login, -1,
								new ICallback() {
									@Override
									public void callback() {
										// Kept so that onResumeImpl can cast this vote after the
										// user comes back logged in as a different user.
										triedPosition = position;
										Class<?> clazz = getInjectedClassName(ILoginView.class);
										Intent intent = new Intent(getActivity(), clazz);
										startActivity(intent);
									}
								}, null);
					}
				}
			});
			
		} else if (model.getPoll().getVoteStart() <= now
				&& model.getPoll().getVoteDeadline() < now) {

		}
	}

}
