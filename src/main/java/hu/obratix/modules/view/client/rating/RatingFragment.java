/*
 * Shows the ratings of one place: the average, a per-star histogram of counts and bars, a comment
 * list and a control for the user's own star rating. The place details arrive as a serialized
 * intent extra and are stored in RatingModel. onCreateView wires the widgets and listeners.
 * onResume and the swipe gesture call refreshSwipe, which builds a FetchRequest for the place's
 * ratings, newest first, and passes it to the presenter. refreshView redraws everything from the
 * model and stops the spinner. Sending a rating goes through presenter.updateRating. The comment
 * button opens CommentListScreen for logged-in users and offers an OAuth login to everyone else.
 */
package hu.obratix.modules.view.client.rating;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.inject.Inject;

import hu.obratix.R;
import hu.obratix.android.http.ObratixHttpStatus;
import hu.obratix.android.http.interfaces.INetworkStateListener;
import hu.obratix.android.prefs.LoginPrefs;
import hu.obratix.android.util.callback.ICallback;
import hu.obratix.android.view.BaseFragment;
import hu.obratix.android.view.enumeration.FragmentEvent;
import hu.obratix.android.view.util.DialogUtil;
import hu.obratix.android.view.util.interfaces.IMainContentFragment;
import hu.obratix.android.view.util.interfaces.ISubjectOfActions;
import hu.obratix.core.vo.FetchRequest;
import hu.obratix.modules.view.client.rating.comment.CommentListScreen;
import hu.obratix.modules.view.client.rating.comment.adapter.CommentListAdapter;
import hu.obratix.modules.view.client.user.login.oauth.OAuthLoginWebView;
import hu.obratix.poi.vo.PoiDetailsVO;
import hu.obratix.rating.vo.RatingVO;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RatingFragment extends BaseFragment<IRatingPresenter, RatingModel> implements IMainContentFragment, ISubjectOfActions, INetworkStateListener {
    private TextView lblRatingName;
    /**
     * Histogram bars: progress1 shows the one-star share and progress5 the five-star share, set by
     * refreshView as whole percentages.
     */
    private ProgressBar progress1;
    private ProgressBar progress2;
    private ProgressBar progress3;
    private ProgressBar progress4;
    private ProgressBar progress5;

    private Typeface face;
    private RatingBar rtbRatingOwnStars;
    private RatingBar rtbRatingFull;

    private Button sendOwnRatingBtn;
    private Button loginToRatingBtn;
    private ListView ratingComments;

    private LoginPrefs loginPrefs;

    private TextView txtNumberOfRatings;
    private TextView txtRatingFull;
    /**
     * Vote counts per star value, from txtRatingsNum1 for one star to txtRatingsNum5 for five,
     * taken from the same list as the bars.
     */
    private TextView txtRatingsNum1;
    private TextView txtRatingsNum2;
    private TextView txtRatingsNum3;
    private TextView txtRatingsNum4;
    private TextView txtRatingsNum5;
    /**
     * Shows the integer part of the user's own star value. It is updated by the rating bar
     * listener and by refreshView.
     */
    private TextView txtOwnRaitingValue;
    /**
     * Section holding the user's own rating controls. refreshView shows it only when the user is
     * logged in.
     */
    private LinearLayout layoutOwnRating;


    @Inject
    private IRatingPresenter presenter;
    protected SwipeRefreshLayout swipeRefresh;

    @Override
    public void initComponentFromIntent(final Intent intent) {

        // The details are copied into the model, and the model is marked not dirty, only when the
        // extra is present.
        if (intent.getExtras() != null && intent.getExtras().containsKey(IRatingView.POI_DETAILS_VO)) {
            model.setPoiDetailsVO((PoiDetailsVO) intent.getExtras().getSerializable(IRatingView.POI_DETAILS_VO));
            model.setDirty(false);
        }
    }

    @Override
    public void onCreateImpl(final Bundle savedInstanceState) {
        super.afterOnCreate(R.layout.rating_fragment, presenter, new RatingModel());
    }

    @Override
    protected void onResumeImpl() {
        super.onResumeImpl();
        // Reloads on every resume, so returning from the comment screen or the login page shows
        // fresh ratings.
        refreshSwipe();
    }

    @Override
    public void initComponentFromArgs(Bundle bundle) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        loginPrefs = new LoginPrefs();

        // Every lookup below depends on the layout inflated by super.onCreateView.
        lblRatingName = (TextView) view.findViewById(R.id.lblRatingName);
        rtbRatingFull = (RatingBar) view.findViewById(R.id.rtbRatingFull);
        txtRatingFull = (TextView) view.findViewById(R.id.txtRatingFull);
        txtRatingsNum5 = (TextView) view.findViewById(R.id.txtRatingsNum5);
        txtRatingsNum4 = (TextView) view.findViewById(R.id.txtRatingsNum4);
        txtRatingsNum3 = (TextView) view.findViewById(R.id.txtRatingsNum3);
        txtRatingsNum2 = (TextView) view.findViewById(R.id.txtRatingsNum2);
        txtRatingsNum1 = (TextView) view.findViewById(R.id.txtRatingsNum1);

        progress1 = (ProgressBar) view.findViewById(R.id.firstBar);
        progress2 = (ProgressBar) view.findViewById(R.id.secondBar);
        progress3 = (ProgressBar) view.findViewById(R.id.thirdBar);
        progress4 = (ProgressBar) view.findViewById(R.id.fourthBar);
        progress5 = (ProgressBar) view.findViewById(R.id.fifthBar);

        rtbRatingOwnStars = (RatingBar) view.findViewById(R.id.rtbRatingOwnStars);

        sendOwnRatingBtn = (Button) view.findViewById(R.id.sendOwnRatingBtn);
        loginToRatingBtn = (Button) view.findViewById(R.id.loginToRatingBtn);

        txtNumberOfRatings = (TextView) view.findViewById(R.id.txtNumberOfRatings);
        layoutOwnRating = (LinearLayout) view.findViewById(R.id.layoutOwnRating);
        txtOwnRaitingValue = (TextView) view.findViewById(R.id.txtOwnRaitingValue);

        ratingComments = (ListView) view.findViewById(R.id.main_list);

        // Reads the place details that initComponentFromIntent stored in the model.
        lblRatingName.setText(model.getPoiDetailsVO().getName());
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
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

        // Send is enabled only when the stars differ from the own rating already known in the
        // model, or when none is known. For example, with a stored 4, moving to 3 enables send and
        // moving back to 4 disables it. The listener also fires when refreshView sets the stars.
        rtbRatingOwnStars.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                if(model != null && (model.getRatingVO() == null || model.getRatingVO().getUserRatingValue() == null || !model.getRatingVO().getUserRatingValue().equals((int) rtbRatingOwnStars.getRating()))){
                    Double f = Double.valueOf(rtbRatingOwnStars.getRating());
                    // The text shows only the integer part of the stars, so 3.5 is shown as "3".
                    txtOwnRaitingValue.setText("" + f.intValue());
                    sendOwnRatingBtn.setEnabled(true);
                }else{
                    Double f = Double.valueOf(rtbRatingOwnStars.getRating());
                    txtOwnRaitingValue.setText("" + f.intValue());
                    sendOwnRatingBtn.setEnabled(false);
                }
            }
        });

        sendOwnRatingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before the guard below, so it stays true even when no request is
                // sent.
                model.setValueChanged(true);
                final int ownRating = (int) rtbRatingOwnStars.getRating();
                // A zero-star value or a place without an id is never sent. The stars are
                // truncated to an int, so 4.5 is sent as 4.
                if( model.getPoiDetailsVO().getId() != null && ownRating != 0){
                    presenter.updateRating(model.getPoiDetailsVO().getId(), (int) rtbRatingOwnStars.getRating());
                }
            }
        });

        // A logged-in user opens the comment screen, carrying the place id and the current
        // RatingVO. Anyone else gets a login-or-cancel dialog, and cancel does nothing.
        loginToRatingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(loginPrefs.isUserLoggedIn(getActivity())) {
                    Intent i = new Intent(parent, CommentListScreen.class);
                    i.putExtra("poiId", model.getPoiDetailsVO().getId());
                    i.putExtra("ratingVo", model.getRatingVO());
                    startActivity(i);
                }else{
                    DialogUtil.showDecisionWithStrings(parent, R.string.rating_need_login_lbl // üzenet
                            , R.string.btn_login // jóváhagyás
                            , R.string.btn_cancel // elvetés
                            , new ICallback() {
                                @Override
                                public void callback() {// igen
                                    final Intent i = new Intent(parent, OAuthLoginWebView.class);
                                    // NO_HISTORY keeps the login page out of the back stack once
                                    // it is left, and SINGLE_TOP reuses it if it is already on
                                    // top.
                                    i.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_FROM_BACKGROUND);
                                    startActivity(i);

                                }
                            }, new ICallback() {
                                @Override
                                public void callback() {
                                    // cancel lbl
                                }
                            });


                }
            }
        });

        // Also called at the end of refreshSwipe, so the presenter gets this signal both after
        // view setup and on every reload.
        presenter.onRemoteFilterChange();
        return view;
    }

    @Override
    public void refreshView() {
        final RatingVO ratingVO = model.getRatingVO();
        // A new adapter is set only when the list has entries. An empty or null list leaves
        // whatever adapter was set before.
        if(model.getRatingsVoList() != null && model.getRatingsVoList().size() != 0) {
            CommentListAdapter adapter = new CommentListAdapter(parent, model.getRatingsVoList());
            ratingComments.setAdapter(adapter);
        }

        if(ratingVO != null){
            rtbRatingFull.setRating((float) ratingVO.getRatingsResults().floatValue());
            // Rounds to two decimals, then DecimalFormat "#.#" shows at most one: 3.456 becomes
            // 3.46 and displays as "3.5", while 4.0 displays as "4".
            float kerekitett = Math.round(ratingVO.getRatingsResults().floatValue() * 100) / 100f;

            DecimalFormat df = new DecimalFormat("#.#");
            txtRatingFull.setText(""+ df.format(kerekitett));

            // Index 0 of the count list holds the one-star votes and index 4 the five-star votes.
            txtRatingsNum5.setText(ratingVO.getSizeOfRaitingValues().get(4).toString());
            txtRatingsNum4.setText(ratingVO.getSizeOfRaitingValues().get(3).toString());
            txtRatingsNum3.setText(ratingVO.getSizeOfRaitingValues().get(2).toString());
            txtRatingsNum2.setText(ratingVO.getSizeOfRaitingValues().get(1).toString());
            txtRatingsNum1.setText(ratingVO.getSizeOfRaitingValues().get(0).toString());


            // Each bar is the star's share of all votes. With counts [1,0,2,3,4] and 10 votes in
            // total, five stars gives 4/10*100 = 40. The variables run opposite to star values:
            // rating1 is the five-star share and feeds progress5. Dividing by a Double means 0
            // votes over a total of 0 gives NaN, whose intValue is 0.
            Double rating1 = (ratingVO.getSizeOfRaitingValues().get(4) / Double.valueOf(ratingVO.getRatingsSize())) * 100;
            Double rating2 = (ratingVO.getSizeOfRaitingValues().get(3) / Double.valueOf(ratingVO.getRatingsSize())) * 100;
            Double rating3 = (ratingVO.getSizeOfRaitingValues().get(2) / Double.valueOf(ratingVO.getRatingsSize())) * 100;
            Double rating4 = (ratingVO.getSizeOfRaitingValues().get(1) / Double.valueOf(ratingVO.getRatingsSize())) * 100;
            Double rating5 = (ratingVO.getSizeOfRaitingValues().get(0) / Double.valueOf(ratingVO.getRatingsSize())) * 100;

            progress5.setProgress(rating1.intValue());
            progress4.setProgress(rating2.intValue());
            progress3.setProgress(rating3.intValue());
            progress2.setProgress(rating4.intValue());
            progress1.setProgress(rating5.intValue());

            // Appends the total count and a closing parenthesis to the number_of_ratings label.
            txtNumberOfRatings.setText(getString(R.string.number_of_ratings) + " " +ratingVO.getRatingsSize() + ")");

            // When an own rating is known, the stars are set to it and send is disabled. Setting
            // the stars also runs the listener, which finds the values equal and keeps send
            // disabled.
            if(ratingVO.getUserRatingValue() != null ) {
                rtbRatingOwnStars.setRating(ratingVO.getUserRatingValue().intValue());
                txtOwnRaitingValue.setText(ratingVO.getUserRatingValue().toString());
                sendOwnRatingBtn.setEnabled(false);
            }
        }else {
            // With no RatingVO, only the texts are zeroed. The bars, the average stars and the own
            // stars keep their previous values.
            txtRatingFull.setText("0");

            txtRatingsNum5.setText("0");
            txtRatingsNum4.setText("0");
            txtRatingsNum3.setText("0");
            txtRatingsNum2.setText("0");
            txtRatingsNum1.setText("0");

            txtNumberOfRatings.setText(getString(R.string.number_of_ratings) +" 0 )");
        }

        // Login is checked again on every refresh, so logging in elsewhere reveals the section on
        // the next reload.
        if(loginPrefs.isUserLoggedIn(getActivity())){
            layoutOwnRating.setVisibility(View.VISIBLE);
        }else{
            layoutOwnRating.setVisibility(View.GONE);
        }

        if (swipeRefresh != null){
            swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public List<FragmentEvent> getSupportedActionTypes() {
        // A new empty list is returned each time: this fragment handles no fragment events.
        return new ArrayList<FragmentEvent>();
    }

    @Override
    public void onFragmentEvent(BaseFragment<?, ?> view, FragmentEvent fe) {
    }

    @Override
    public void onNetworkStateChanged() {
        // Offline, the send button is hidden, the stars are locked and a toast is shown. Back
        // online, send is shown again but keeps whatever enabled state it last had.
        if (! ObratixHttpStatus.checkNetworkConnected(this.getActivity())){
            //disable
            sendOwnRatingBtn.setVisibility(View.GONE);
            rtbRatingOwnStars.setEnabled(false);
            Toast.makeText(this.getActivity(),this.getActivity().getText(R.string.msg_lost_network_connection), Toast.LENGTH_LONG).show();

        }else{
            //enable
            sendOwnRatingBtn.setVisibility(View.VISIBLE);
            rtbRatingOwnStars.setEnabled(true);
        }
    }

    private void refreshSwipe(){
        // Without a place id nothing is fetched, and the spinner is not stopped here.
        if (model.getPoiDetailsVO().getId() != null) {
            // The model's list is emptied in place before the new fetch fills it.
            model.getRatingsVoList().clear();
            final FetchRequest fetchRequest = new FetchRequest();
            fetchRequest.setBeanClassName("");
            fetchRequest.setStartRow(0);
            // The request asks for rows 0 to 15 of the place's ratings, distinct, sorted by
            // ratingDate descending. The place id is narrowed to an int for the criteria map.
            fetchRequest.setEndRow(15);
            fetchRequest.setTextMatchStyle("");
            fetchRequest.setDistinctMode(true);

            final List<String> s = new ArrayList<String>();
            s.add("ratingDate desc");
            final Map<String, Object> criteria = new HashMap<String, Object>();
            criteria.put("poiId", model.getPoiDetailsVO().getId().intValue());

            fetchRequest.setCriteria(criteria);
            fetchRequest.setSortByFields(s);
            presenter.getRatingList(fetchRequest);

            presenter.onRemoteFilterChange();
        }

    }

    /**
     * Finds a TextView, applies the face typeface when one is set and useTypeface is true, and
     * upper-cases its current text when cap is true.
     */
    private TextView getTextView(final View view, final int rID, final boolean cap, final boolean useTypeface) {
        final TextView ret = (TextView) view.findViewById(rID);
        if (face != null && useTypeface) {
            ret.setTypeface(face);
        }
        if (cap) {
            ret.setText(ret
                    .getText()
                    .toString()
                    .toUpperCase());
        }
        return ret;
    }
}
