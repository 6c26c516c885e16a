/*
 * Builds and submits a feedback form. initComponentFromIntent reads the category ids, display name
 * and entity id from the intent. It stores the name and id in the model's UserFeedbackAddVO and
 * builds an info text with the display name colored. onCreateView then shows the wordtoSpan value
 * built there in textInfo. When the button is clicked, validate rejects empty text or fills the
 * same UserFeedbackAddVO with the comment, timestamp, user email and device id. Only after that
 * does the presenter send the object.
 */
package hu.obratix.modules.view.client.userfeedback;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.inject.Inject;

import hu.obratix.R;
import hu.obratix.android.prefs.ObratixPrefs;
import hu.obratix.android.prefs.LoginPrefs;
import hu.obratix.android.view.BaseFragment;
import hu.obratix.userfeedback.vo.UserFeedbackAddVO;

import java.util.Date;
import java.util.List;

/**
 * Visszajelzés beküldése
 */
public class UserFeedbackFragment extends BaseFragment<IUserFeedbackPresenter, UserFeedbackModel> {

    /**
     * The fragment passes this injected presenter to afterOnCreate together with a fresh model.
     */
    @Inject
    private IUserFeedbackPresenter presenter;

    private TextView textInfo;

    private EditText feedbackText;

    private Button btnSendFeedbach;

    /**
     * Built by initComponentFromIntent and shown by onCreateView; it holds the message with the
     * display name highlighted.
     */
    private SpannableString wordtoSpan;

    public UserFeedbackFragment() {
        super();
    }

    @Override
    public void onCreateImpl(Bundle savedInstanceState) {
        // The new UserFeedbackModel's feedbackVO is the object that both initComponentFromIntent
        // and validate fill in.
        afterOnCreate(R.layout.user_feedback_fragment, presenter, new UserFeedbackModel());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        textInfo = (TextView)view.findViewById(R.id.textInfo);
        feedbackText = (EditText)view.findViewById(R.id.feedbackText);
        btnSendFeedbach = (Button)view.findViewById(R.id.btnSendFeedback);

        // The SPANNABLE buffer type keeps the color span attached to the display name.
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
    public void initComponentFromIntent(Intent intent) {
        // A missing extra gives null, which selects the general report case below.
        List<Long> categoryId = (List<Long>)intent.getSerializableExtra(IUserFeedbackView.CATEGORY_IDS);
        String displayName = intent.getStringExtra(IUserFeedbackView.DISPLAY_NAME);
        // Defaults to -1 when the extra is absent; -1 separates the "missing" case from the
        // "problem" case.
        Long entityId = intent.getLongExtra(IUserFeedbackView.ENTITY_ID, -1);

        // The raw display name is stored before the general case may blank it; validate later
        // overwrites the category with "[]".
        model.getFeedbackVO().setCategory(displayName);
        model.getFeedbackVO().setElementId(entityId);
        String notificationMessage = "";
        String secondText = "";
        String categoryIdsStr = "";
        int titleId;
        // There are three cases: a null id list gives a general report; a list with entityId -1
        // gives "missing"; a list with a real entity id gives "problem".
        if (categoryId == null) {
            //feedback küldése
            notificationMessage = getResources().getString(
                    R.string.preferences_reportDetails);
            // A single space keeps a span range with nonzero length even though no name is shown.
            displayName = " ";
            secondText = "";
            titleId = R.string.preferences_reportToDeveloper;
        } else if (entityId.longValue() == -1) {
            //missing
            notificationMessage = getResources().getString(
                    R.string.txt_feedback_missing_first_text);
            secondText = getResources()
                    .getString(
                            R.string.txt_feedback_missing_second_text);
            titleId = R.string.title_userfeedback_missing;
            // Joins the ids with a trailing comma, e.g. [3, 7] gives "3,7,".
            for (Long categoryIdAct : categoryId) {
                categoryIdsStr += categoryIdAct + ",";
            }
        } else {
            //problem
            notificationMessage = getResources().getString(
                    R.string.txt_feedback_problem_first_text);
            secondText = getResources()
                    .getString(
                            R.string.txt_feedback_problem_second_text);
            titleId = R.string.title_userfeedback_problem;
            for (Long categoryIdAct : categoryId) {
                categoryIdsStr += categoryIdAct + ",";
            }
        }

        // the display name part is highlighted
        notificationMessage += " ";
        // Worked example: a first text "Abc" plus a space has length 4, so start is 4; display
        // name "Park" makes end 8, and the span covers exactly "Park".
        int start = notificationMessage.length();
        notificationMessage += displayName;
        int end = notificationMessage.length();
        notificationMessage += " " + secondText;

        wordtoSpan = new SpannableString(notificationMessage);
        // With SPAN_INCLUSIVE_INCLUSIVE, text inserted at either edge of the name would also take
        // the form_label color.
        wordtoSpan.setSpan(new ForegroundColorSpan(getResources()
                .getColor(R.color.form_label)), start, end,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);

    }

    @Override
    public void initComponentFromArgs(Bundle args) {

    }

    @Override
    public void refreshView() {

    }


    private void sendFeedback() {
        // Nothing is sent unless validate has both accepted the text and filled the model's VO.
        if (validate()) {
            presenter.addUserFeedback();
        }
    }

    /**
     * Validates and also fills the model as a side effect; it returns false only for empty text,
     * in which case the field shows the mandatory-field error.
     */
    private boolean validate() {
        boolean result = true;

        // Only an exactly empty string fails; whitespace-only text passes.
        if (feedbackText.getText().toString().equals("")) {
            result = false;
            feedbackText.setError(getResources().getString(R.string.msg_mandatory_field));
        } else {
            UserFeedbackAddVO feedbackVO = model.getFeedbackVO();
            feedbackVO.setComments(feedbackText.getText().toString());
            // The creation time is stored as epoch milliseconds taken at validation time, not when
            // the form was opened.
            feedbackVO.setCreateDate((new Date()).getTime());

            LoginPrefs loginPrefs = new LoginPrefs();
            // Replaces the category set from the intent's display name with the literal "[]".
            feedbackVO.setCategory("[]");

            // The current user's email comes from the login preferences and is stored as the
            // feedback's email.
            String username = loginPrefs.getActualUserEmail(getActivity());
            feedbackVO.setEmail(username);

            ObratixPrefs obratixPrefs = new ObratixPrefs();
            feedbackVO.setDeviceId(obratixPrefs.getDeviceId(getActivity()));
        }

        return result;
    }

}
