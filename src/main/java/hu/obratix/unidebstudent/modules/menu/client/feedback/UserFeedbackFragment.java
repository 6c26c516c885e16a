/*
 * Collects a free-text feedback message about the item or category described by the launching
 * intent, and hands it to the injected presenter. initComponentFromIntent reads the extras, stores
 * the category name and element id on the model's feedback VO, and builds a prompt with the
 * display name coloured. onCreateView shows whatever prompt has been built by then and wires the
 * send button. A click runs validate, which fills comments, timestamp, email and device id into
 * the same VO, and only on success calls presenter.addUserFeedback.
 */
package hu.obratix.unidebstudent.modules.menu.client.feedback;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.inject.Inject;

import hu.obratix.android.prefs.ObratixPrefs;
import hu.obratix.android.prefs.LoginPrefs;
import hu.obratix.android.view.BaseFragment;
import hu.obratix.modules.view.client.userfeedback.IUserFeedbackPresenter;
import hu.obratix.modules.view.client.userfeedback.UserFeedbackModel;
import hu.obratix.unidebstudentapp.R;
import hu.obratix.userfeedback.vo.UserFeedbackAddVO;

import java.util.Date;
import java.util.List;

/**
 * User Feedback view.
 */
public class UserFeedbackFragment
        extends
        BaseFragment<IUserFeedbackPresenter, UserFeedbackModel> {

    @Inject
    private IUserFeedbackPresenter presenter;

    private TextView textInfo;

    private EditText feedbackText;

    private TextView btnSendFeedbach;
    
    /**
     * Prompt built in initComponentFromIntent and read in onCreateView; it stays null until the
     * former has run.
     */
    private SpannableString wordtoSpan;

    public UserFeedbackFragment() {
        super();
    }

    @Override
    public void onCreateImpl(final Bundle savedInstanceState) {

        afterOnCreate(R.layout.user_feedback_fragment, presenter,
                new UserFeedbackModel());
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
            final ViewGroup container, final Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        textInfo = (TextView) view.findViewById(R.id.textInfo);
        feedbackText = (EditText) view.findViewById(R.id.feedbackText);
        btnSendFeedbach = (TextView) view.findViewById(R.id.btnSendFeedback);

        // BufferType.SPANNABLE keeps the ForegroundColorSpan on the highlighted middle part
        // instead of flattening it to plain text.
        textInfo.setText(wordtoSpan, TextView.BufferType.SPANNABLE);
        
        btnSendFeedbach.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sendFeedback();
            }
        });
        
        return view;
    }

    @Override
    public void initComponentFromIntent(final Intent intent) {
        // A missing categoryId extra gives null, which selects the generic report text below.
        List<Long> categoryId = (List<Long>) intent
                .getSerializableExtra("categoryId");
        String displayName = (String) intent.getStringExtra("display_name");
        // A missing entity_id yields the default -1, which the branch below treats as "item is
        // missing" rather than "item has a problem".
        Long entityId = (Long) intent.getLongExtra("entity_id", -1L);

        model.getFeedbackVO().setCategory(displayName);
        model.getFeedbackVO().setElementId(entityId);

        String firstPart = "";
        String secondPart = "";
        String thirdPart = "";
        String cat = "";

        // Three cases: no category list gives the generic report text with a single space as
        // middle part; a list with entity -1 gives the missing-item wording; a list with a real
        // entity gives the problem wording. The last two both use displayName as the middle part.
        if (categoryId == null) {
            firstPart = getResources().getString(hu.obratix.android.R.string.preferences_reportDetails);
            secondPart = " ";
            thirdPart = "";
        } else {
            if (entityId == -1) {
                firstPart = getResources().getString(hu.obratix.android.R.string.txt_feedback_missing_first_text);
                secondPart = displayName;
                thirdPart = getResources().getString(hu.obratix.android.R.string.txt_feedback_missing_second_text);

                for (Long categoryItem : categoryId) {
                    cat = cat + categoryItem + ",";
                }
            } else {
                firstPart = getResources().getString(hu.obratix.android.R.string.txt_feedback_problem_first_text);
                secondPart = displayName;
                thirdPart = getResources().getString(hu.obratix.android.R.string.txt_feedback_problem_second_text);

                for (Long categoryItem : categoryId) {
                    cat = cat + categoryItem + ",";
                }
            }
        }

        // start and end bracket only secondPart. For example, firstPart "Report" (6 chars) gives
        // start 7, and secondPart "Library" (7 chars) gives end 14. A null displayName is
        // concatenated as the four characters "null". With INCLUSIVE_INCLUSIVE, text typed at
        // either edge of the span also takes the colour.
        String wordtoType = firstPart + " ";
        int start = wordtoType.length();
        wordtoType = wordtoType + secondPart;
        int end = wordtoType.length();
        wordtoType = wordtoType + " " + thirdPart;
        wordtoSpan = new SpannableString(wordtoType);
        wordtoSpan.setSpan(new ForegroundColorSpan(getResources().getColor(
                R.color.form_label)), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    }

    @Override
    public void initComponentFromArgs(Bundle bundle) {

    }

    @Override
    public void refreshView() {
    }

    // ---------------------------------------------------------------
    // PRIVATE METHODS
    // ---------------------------------------------------------------

    private void sendFeedback() {
        // validate is also what copies the input into the VO, so the presenter is only ever called
        // with a filled VO.
        if (validate()) {
            presenter.addUserFeedback();
        }
    }

    private boolean validate() {
        boolean result = true;

        // Only an exactly empty string is rejected; text made only of whitespace passes
        // validation.
        if (feedbackText.getText().toString().equals("")) {
            feedbackText.setError(getResources().getString(R.string.msg_mandatory_field));
            result = false;
        } else {
            UserFeedbackAddVO addVO = model.getFeedbackVO();
            addVO.setComments(feedbackText.getText().toString());
            // The timestamp is milliseconds since the epoch, taken at send time.
            addVO.setCreateDate(new Date().getTime());

            LoginPrefs prefs = new LoginPrefs();
            // This overwrites the category that initComponentFromIntent set to displayName, so the
            // sent VO carries "[]" as its category.
            addVO.setCategory("[]");
            String email = prefs.getActualUserEmail(getActivity());
            addVO.setEmail(email);

            ObratixPrefs apref = new ObratixPrefs();
            addVO.setDeviceId(apref.getDeviceId(getActivity()));
        }

        return result;
    }
}
