/*
 * Shows one poll's question, description and options in a list and lets the user vote by tapping
 * an option. The flow starts from the intent: a poll id is stored on the model and the presenter
 * is asked to load the poll, after which refreshView builds a new adapter over the poll's options.
 * Tapping an option's text calls doVote. doVote checks the voting window and asks for
 * confirmation. It then either sends the vote through the presenter or sends the user to log in,
 * remembering the tapped position in triedPosition. onResumeImpl compares the current user with
 * the one seen last time and, after a change of user, replays that remembered vote.
 */
package hu.obratix.unidebstudent.modules.menu.client.poll;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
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

import hu.obratix.android.http.downloader.ImageDownloader;
import hu.obratix.android.prefs.LoginPrefs;
import hu.obratix.android.util.callback.ICallback;
import hu.obratix.android.view.BaseFragment;
import hu.obratix.android.view.interfaces.IGeneralWebView;
import hu.obratix.android.view.util.DialogUtil;
import hu.obratix.android.view.util.ViewUtil;
import hu.obratix.core.enumeration.ImageSize;
import hu.obratix.modules.view.client.poll.IPollDetailsPresenter;
import hu.obratix.modules.view.client.poll.PollDetailsModel;
import hu.obratix.modules.view.client.user.login.ILoginView;
import hu.obratix.poll.enumeration.PollResultDetailMode;
import hu.obratix.poll.enumeration.PollResultDisplayMode;
import hu.obratix.poll.vo.PollOptionVO;
import hu.obratix.poll.vo.PollVO;
import hu.obratix.unidebstudentapp.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class UnidebPollDetailsFragment extends BaseFragment<IPollDetailsPresenter, PollDetailsModel> {

    /**
     * Row index of the option tapped when a login was required; -1 means no pending vote. It is
     * set in the login prompt's callback in doVote and reset once onResumeImpl replays the vote.
     */
    protected int triedPosition = -1;
    /**
     * Static, so it is shared by every instance; it is used only to read the current user's email
     * and logged-in state.
     */
    protected static LoginPrefs loginPrefs = new LoginPrefs();
    /**
     * Email of the user seen on the previous resume; it is null before the first resume, so the
     * first resume never replays a vote.
     */
    protected String actualUser;
    protected ListView pollOptionList;
    protected TextView kerdesTv;
    @Inject
    protected IPollDetailsPresenter presenter;
    protected TextView kerdesDeatilsTxt;
    /**
     * Created in onCreateView and used by the adapter rows to load option images into their info
     * icons, so rows must not be built before onCreateView has run.
     */
    protected ImageDownloader downloader;
    protected LinearLayout szabalyzatLayout;
    protected TextView jatekSzabalyzatText;

    public UnidebPollDetailsFragment() {

    }

    @Override
    public void onCreateImpl(Bundle savedInstanceState) {
        // Hands the layout, the injected presenter and a new empty model to the base class; the
        // poll id and the poll itself are put into this model later.
        super.afterOnCreate(R.layout.poll_details_activity, presenter, new PollDetailsModel());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        pollOptionList = (ListView) view.findViewById(R.id.optionsList);
        kerdesTv = (TextView) view.findViewById(R.id.KerdesText);
        kerdesDeatilsTxt = (TextView) view.findViewById(R.id.kerdesDeatilsTxt);
        downloader = new ImageDownloader(getActivity(), ImageSize.LIST_ICON);
        szabalyzatLayout = (LinearLayout) view.findViewById(R.id.szabalyzatLayout);
        // The prize game policy row is shown only when the policy URL resource is something other
        // than a single dash; with a dash the whole row is hidden and no click listener is set.
        if (!getResources().getString(hu.obratix.android.R.string.poll_prize_game_policy_url).equals("-")) {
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
    public void initComponentFromIntent(Intent intent) {
        // A poll id extra stores the id on the model and asks the presenter to fetch the poll;
        // without that extra, nothing here starts loading a poll.
        if (intent.getExtras() != null && intent.getExtras().containsKey("ListAndFilterFragment_id")) {
            model.setPollId(intent.getExtras().getLong("ListAndFilterFragment_id"));
            presenter.onRemoteFilterChange();
        }
        // Only the presence of this extra matters; its value is ignored and the fixed poll menu
        // title is set instead.
        if (intent.getExtras() != null && intent.getExtras().containsKey("ItemsListView_FILTER_TITLE")) {
            parent.setTitle(parent.getResources().getString(R.string.menu_szavazas_small));
        }
    }

    @Override
    public void initComponentFromArgs(Bundle bundle) {

    }

    @Override
    protected void onResumeImpl() {
        super.onResumeImpl();
        // Read on every resume, so a change of account while the login screen was open can be
        // detected.
        String tmp = loginPrefs.getActualUserEmail(getActivity());
        // A pending vote is replayed only when all four conditions hold: a previous user was
        // recorded, the current email differs from it, an option was tapped, and a user is now
        // logged in. For example, with triedPosition 2 and a new email, option 2's id is submitted
        // and triedPosition goes back to -1.
        if (actualUser != null // nem az első megjelenítés
                && !actualUser.equals(tmp) // változott a felhasználó
                && triedPosition != -1 // volt próbálkozás
                && loginPrefs.isUserLoggedIn(getActivity())) {
            presenter.updatePollOption(triedPosition, model.getPoll().getOptions().get(triedPosition).getId());
            triedPosition = -1;
        }
        // Recorded after the check, so the next resume compares against this user.
        this.actualUser = tmp;
    }

    @Override
    public void refreshView() {
        // Nothing is drawn until the presenter has put a poll on the model.
        if (model.getPoll() != null) {
            setPollOptionListAdapter();
            ViewUtil.setListViewHeightBasedOnChildren(getActivity(), pollOptionList);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 998 with result 999 returns an edited poll under modified_poll_vo. It replaces
        // the model's poll, and the list is rebuilt from it.
        if (requestCode == 998 && resultCode == 999) {
            PollVO vo = (PollVO) data.getSerializableExtra("modified_poll_vo");
            model.setPoll(vo);
            refreshView();
        }
    }

    /**
     * A játékszabályzat megnyitása
     */
    protected void policyClick() {
        // Opens the injected general web view in outer URL mode. It loads the same policy URL
        // resource that decided the row's visibility in onCreateView.
        Intent i = new Intent(getActivity(), getInjectedClassName(IGeneralWebView.class));
        i.putExtra("file_from", IGeneralWebView.FileMode.WEB_VIEW_OUTER_URL.name());
        i.putExtra("html_file_name",
                getResources().getString(hu.obratix.android.R.string.poll_prize_game_policy_url));
        i.putExtra("title_resource_id", getResources().getString(hu.obratix.android.R.string.poll_game_rule));
        startActivity(i);
    }

    /**
     * Besides setting the adapter, this fills the question header. The description is shown only
     * when it is non-empty, and the title is set and animated on every call. A new adapter is set
     * each time, so every refresh rebuilds the rows from the model's current option list.
     */
    protected void setPollOptionListAdapter() {
        if (model.getPoll().getDescription() == null || model.getPoll().getDescription().equals("")) {
            kerdesDeatilsTxt.setVisibility(View.GONE);
        } else {
            kerdesDeatilsTxt.setText(model.getPoll().getDescription());
            kerdesDeatilsTxt.setVisibility(View.VISIBLE);
        }
        kerdesTv.setText(model.getPoll().getTitle());
        Animation fentrolLe = AnimationUtils.loadAnimation(getActivity(), R.anim.fentrol_le);
        kerdesTv.startAnimation(fentrolLe);
        // The adapter is declared inside this method so its rows can reach the fragment's model,
        // presenter, downloader and doVote. A new row is inflated from one of two layouts,
        // depending on whether the poll is already voted. A recycled row reuses the holder stored
        // in its tag.
        class InnerPollOptionListAdapter extends BaseAdapter {

            private List<PollOptionVO> pollOptions;
            private final Context context;

            public InnerPollOptionListAdapter(Context context, List<PollOptionVO> pollOptions) {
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
                // Every row reports id 0; elsewhere in this adapter, options are identified by
                // position, not by id.
                return 0;
            }

            /**
             * Builds the result label for one option from the poll's detail mode. Percent modes
             * divide the option's count by the sum over all options and round: counts 3, 1 and 0
             * give 75 %, 25 % and 0 %. COUNT_AND_PERCENT also adds the raw count, as in 75 % (3).
             * ORDER and FIRST_PLACE rank the counts, and any other mode shows the bare count.
             */
            public String getPollResult(PollDetailsModel m, PollOptionVO pollOpt) {
                String pollOptionResult = "";
                Long sum = 0L;
                ArrayList<String> resultTexts = new ArrayList<String>();

                PollResultDetailMode detailMode = m.getPoll().getResultDetailMode();
                // One pass totals the votes and, only in the ranking modes, collects each count as
                // a string for sorting.
                for (PollOptionVO pollOption : pollOptions) {
                    sum += pollOption.getCount();
                    if (detailMode.equals(PollResultDetailMode.ORDER)
                            || detailMode.equals(PollResultDetailMode.FIRST_PLACE)) {
                        resultTexts.add(pollOption.getCount() + "");
                    }
                }

                if (detailMode.equals(PollResultDetailMode.COUNT_AND_PERCENT) ||
                        detailMode.equals(PollResultDetailMode.PERCENT)) {
                    double result = pollOpt.getCount().doubleValue() / sum.doubleValue() * 100;
                    pollOptionResult += Math.round(result) + " %";
                    if (detailMode.equals(PollResultDetailMode.COUNT_AND_PERCENT)) {
                        pollOptionResult += " (" + pollOpt.getCount() + ")";
                    }
                } else if (detailMode.equals(PollResultDetailMode.ORDER)
                        || detailMode.equals(PollResultDetailMode.FIRST_PLACE)) {
                    // szavazatszám szerint csökkenő sorrend
                    Collections.sort(resultTexts, new Comparator<String>() {
                        @Override
                        public int compare(String a, String b) {
                            // Parses back to Long so the sort is numeric, not lexical, and
                            // compares b to a for descending order: 10, 9, 2 rather than 9, 2, 10.
                            return Long.valueOf(b).compareTo(Long.valueOf(a));
                        }
                    });
                    // The first matching entry gives the rank, so equal counts share a rank: with
                    // counts 5, 5 and 2, both 5s get 1. and the 2 gets 3. In FIRST_PLACE mode only
                    // a match at index 0 gets a label, so every option tied for the top count is
                    // marked and the rest stay empty.
                    for (int i = 0; i < resultTexts.size(); i++) {
                        if (resultTexts.get(i).equals(pollOpt.getCount() + "") &&
                                detailMode.equals(PollResultDetailMode.ORDER)) {
                            pollOptionResult = (i + 1) + ".";
                            break;
                        } else if (resultTexts.get(i).equals(pollOpt.getCount() + "") &&
                                detailMode.equals(PollResultDetailMode.FIRST_PLACE)
                                && i == 0) {
                            pollOptionResult = "Legtöbb szavazat";
                        }
                    }
                } else {
                    pollOptionResult += pollOpt.getCount();
                }
                return pollOptionResult;
            }

            /**
             * Sets the label text and its visibility. A newly inflated row passes its count view,
             * which is also stored in the holder. A recycled row passes null, and the holder's
             * existing view is used instead.
             */
            private void setCounterText(PollDetailsModel m, PollOptionVO pollOpt, ViewHolder vHolder, TextView cTextView, int visibility) {
                String pollResult = getPollResult(m, pollOpt);
                if (cTextView != null) {
                    cTextView.setText(pollResult);
                    vHolder.countTextView = cTextView;
                } else {
                    vHolder.countTextView.setText(pollResult);
                }
                vHolder.countTextView.setVisibility(visibility);
            }

            /**
             * Decides both whether the option text is tappable and whether the result is visible.
             * Before voting, each option's text calls doVote with its position, and results show
             * only in BEFORE_VOTE mode. After voting, no listener is set here. Results are then
             * hidden in NEVER mode, and in CLOSED_VOTE mode while the vote deadline is not yet
             * past; otherwise they are shown.
             */
            public void handelCounterText(PollDetailsModel m, final int itemPosition, PollOptionVO pollOpt, ViewHolder vHolder, TextView cTextView) {
                PollResultDisplayMode displayTime = m.getPoll().getResultDisplayMode();
                if (!m.getPoll().getIsVoted()) {
                    View.OnClickListener l = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            doVote(itemPosition);
                        }
                    };
                    vHolder.optionTextView.setOnClickListener(l);
                    if (displayTime.equals(PollResultDisplayMode.BEFORE_VOTE)) { // szavazás előtt
                        setCounterText(m, pollOpt, vHolder, cTextView, View.VISIBLE);
                    } else { // szavazás előtt rejtett
                        setCounterText(m, pollOpt, vHolder, cTextView, View.GONE);
                    }
                } else { // ha a user már szavazott
                    if (displayTime.equals(PollResultDisplayMode.NEVER) ||
                            (displayTime.equals(PollResultDisplayMode.CLOSED_VOTE)
                                    && m.getPoll().getVoteDeadline() >= new Date().getTime())) { // szavazás után rejtett
                        setCounterText(m, pollOpt, vHolder, cTextView, View.GONE);
                    } else {// szavazás után látható
                        setCounterText(m, pollOpt, vHolder, cTextView, View.VISIBLE);
                    }
                }
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                final ViewHolder viewHolder;
                View rowView = convertView;
                if (convertView == null) {
                    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    // The voted or unvoted layout is chosen only when a row is inflated, based on
                    // the poll's voted flag at that moment.
                    if (model.getPoll().getIsVoted()) { //Ha szavaztunk
                        rowView = inflater.inflate(R.layout.poll_option_voted_list_item, parent, false);
                    } else {
                        rowView = inflater.inflate(R.layout.poll_option_list_item, parent, false);
                    }
                    viewHolder = new ViewHolder();
                    PollOptionVO pollOption = (PollOptionVO) pollOptions.get(position);
                    TextView optionTextView = (TextView) rowView.findViewById(R.id.option);
                    TextView countTextView = (TextView) rowView.findViewById(R.id.count);
                    // Black is the default background; it is replaced with light grey below when
                    // this option is the one the user chose.
                    countTextView.setBackgroundColor(getResources().getColor(android.R.color.black));
                    ImageView info = (ImageView) rowView
                            .findViewById(R.id.profile_image);
                    info.setBackgroundColor(getResources().getColor(android.R.color.black));

                    if (pollOption.getIsChoosed()) {
                        optionTextView.setBackgroundColor(getResources().getColor(R.color.color_light_grey));
                        countTextView.setBackgroundColor(getResources().getColor(R.color.color_light_grey));
                        info.setBackgroundColor(getResources().getColor(R.color.color_light_grey));
                    }
                    if (info != null) {
                        viewHolder.info = info;
                        // The info icon appears when the option has a non-empty description, a
                        // non-empty URL or an image. An image is downloaded into the icon;
                        // otherwise the generic information icon is used. Tapping the icon opens
                        // the option's detail view through the presenter, by position.
                        if ((pollOption.getDescription() != null && !pollOption.getDescription().equals("")) ||  // Ha van leírása, vagy weblapja, vagy egyéb adata
                                (pollOption.getUrl() != null && !pollOption.getUrl().equals("")) ||
                                pollOption.getImage() != null) {
                            if (pollOption.getImage() != null) {
                                downloader.downloadDocument(pollOption.getImage(), info);
                            } else {
                                info.setImageResource(R.drawable.icon_information);
                            }
                            viewHolder.info.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    presenter.goToDetailView(position);
                                }

                            });
                        } else {
                            viewHolder.info.setVisibility(View.GONE);
                        }
                    }

                    optionTextView.setText(pollOption.getText());
                    viewHolder.optionTextView = optionTextView;


                    // Passes the count view just found, so setCounterText stores it in the holder.
                    handelCounterText(model, position, pollOption, viewHolder, countTextView);

                    PollResultDetailMode detailMode = model.getPoll().getResultDetailMode();
                    // In the percent modes, the option text gets a bar background built from the
                    // option's share of all votes; for example, 3 of 4 votes gives 0.75. This
                    // replaces the background colour set above.
                    if (detailMode.equals(PollResultDetailMode.COUNT_AND_PERCENT) ||
                            detailMode.equals(PollResultDetailMode.PERCENT)) {
                        Long sum = 0L;
                        for (PollOptionVO pollO : pollOptions) {
                            sum += pollO.getCount();
                        }
                        double result = pollOption.getCount().doubleValue() / sum.doubleValue();
                        PaintDrawable p = new PaintDrawable();
                        p.setShape(new RectShape());
                        p.setShaderFactory(setBackgroundPercent((float) result, pollOption.getIsChoosed()));
                        viewHolder.optionTextView.setBackgroundDrawable(p);
                    }
                    // Stores the holder so the recycled path can find this row's views.
                    rowView.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) convertView.getTag();
                    PollOptionVO pollOption = (PollOptionVO) pollOptions.get(position);
                    // The background is reset first because a recycled view may still carry
                    // another option's bar or selection colour; the percent modes then replace it
                    // again below.
                    if (pollOption.getIsChoosed()) {
                        viewHolder.optionTextView.setBackgroundDrawable(getResources().getDrawable(R.drawable.poll_option_item_selected));
                    } else {
                        viewHolder.optionTextView.setBackgroundDrawable(getResources().getDrawable(R.drawable.poll_option_item));
                    }
                    PollResultDetailMode detailMode = model.getPoll().getResultDetailMode();
                    if (detailMode.equals(PollResultDetailMode.COUNT_AND_PERCENT) ||
                            detailMode.equals(PollResultDetailMode.PERCENT)) {
                        Long sum = 0L;
                        for (PollOptionVO pollO : pollOptions) {
                            sum += pollO.getCount();
                        }
                        double result = pollOption.getCount().doubleValue() / sum.doubleValue();
                        PaintDrawable p = new PaintDrawable();
                        p.setShape(new RectShape());
                        p.setShaderFactory(setBackgroundPercent((float) result, pollOption.getIsChoosed()));
                        viewHolder.optionTextView.setBackgroundDrawable(p);
                    }

                    if ((pollOption.getDescription() != null && !pollOption.getDescription().equals("")) ||  // Ha van leírása, vagy weblapja, vagy egyéb adata
                            (pollOption.getUrl() != null && !pollOption.getUrl().equals("")) ||
                            pollOption.getImage() != null) {
                        // Visibility is set back explicitly, since a recycled row may have had its
                        // icon hidden.
                        viewHolder.info.setVisibility(View.VISIBLE);
                        if (pollOption.getImage() != null) {
                            downloader.downloadDocument(pollOption.getImage(), viewHolder.info);
                        } else {
                            viewHolder.info.setImageResource(R.drawable.icon_information);
                        }
                        viewHolder.info.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                presenter.goToDetailView(position);
                            }
                        });
                    } else {
                        viewHolder.info.setVisibility(View.GONE);
                    }
                    viewHolder.optionTextView.setText(pollOption.getText());
                    // Passing null makes setCounterText reuse the count view already stored in the
                    // holder.
                    handelCounterText(model, position, pollOption, viewHolder, null);
                }

                return rowView;
            }
        }

        InnerPollOptionListAdapter itemsAdapter = new InnerPollOptionListAdapter(getActivity(),
                model.getPoll().getOptions());
        pollOptionList.setAdapter(itemsAdapter);
    }

    /**
     * A vote is possible only when the current time is after voteStart and before voteDeadline;
     * outside that window nothing happens. Inside it, the user first confirms. A public poll, or a
     * logged-in user, then submits the option id. Otherwise a login prompt is shown; accepting it
     * saves the position in triedPosition before opening the login screen, so onResumeImpl can
     * submit the vote later.
     */
    protected void doVote(final int position) {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("CET"));
        long now = c.getTime().getTime();
        if (model.getPoll().getVoteStart() < now && model.getPoll().getVoteDeadline() > now) {

            parent.showDecision(hu.obratix.android.R.string.msg_poll_vote_sure, new ICallback() {
                @Override
                public void callback() {
                    // A null public flag is treated as not public, so the user must be logged in.
                    if ((model.getPoll().getIsPublic() != null && model.getPoll().getIsPublic()) ||
                            loginPrefs.isUserLoggedIn(getActivity())) {
                        presenter.updatePollOption(position, model.getPoll().getOptions().get(position).getId());
                    } else {
                        DialogUtil.showConfirmWarningNotification(getActivity(),
                                hu.obratix.android.R.string.need_login_title,
                                hu.obratix.android.R.string.need_login_to_poll,
                                hu.obratix.android.R.string.btn_login,
                                -1,
                                new ICallback() {
                                    @Override
                                    public void callback() {
                                        triedPosition = position;
                                        Class<?> clazz = getInjectedClassName(ILoginView.class);
                                        Intent intent = new Intent(getActivity(), clazz);
                                        startActivity(intent);
                                    }
                                },
                                null);
                    }

                }
            });

        } else if (model.getPoll().getVoteStart() <= now && model.getPoll().getVoteDeadline() < now) {
            // hiba, már lejárt a szavazás
        }
    }

    /**
     * Returns a factory that builds a horizontal gradient across the view's full width on each
     * resize. percent, the option's share between 0 and 1, is passed as the second colour
     * position. A chosen option uses light grey instead of black as its second colour.
     */
    private ShapeDrawable.ShaderFactory setBackgroundPercent(final float percent, final boolean isChoosed) {
        ShapeDrawable.ShaderFactory sf = new ShapeDrawable.ShaderFactory() {
            @Override
            public Shader resize(int width, int height) {
                float f = percent + 0.01f;
                LinearGradient lg = null;
                if (isChoosed) {
                    lg = new LinearGradient(0, 0, width, 0, new int[]{parent.getResources().getColor(hu.obratix.R.color.details_title),
                            parent.getResources().getColor(hu.obratix.R.color.details_title),
                            parent.getResources().getColor(R.color.color_light_grey),
                            parent.getResources().getColor(R.color.color_light_grey)},
                            new float[]{0, percent, 0, 1}, Shader.TileMode.REPEAT);
                } else {
                    lg = new LinearGradient(0, 0, width, 0, new int[]{parent.getResources().getColor(hu.obratix.R.color.details_title),
                            parent.getResources().getColor(hu.obratix.R.color.details_title), Color.BLACK, Color.BLACK},
                            new float[]{0, percent, 0, 1}, Shader.TileMode.REPEAT);
                }
                return lg;
            }
        };
        return sf;
    }

    /**
     * Per-row view cache kept in the row's tag, so recycled rows reach their views without looking
     * them up again.
     */
    static class ViewHolder {
        TextView optionTextView;
        TextView countTextView;
        ImageView info;
        PollOptionVO pollOption;
    }

}
