/*
 * Shows the quiz rules from a bundled HTML asset in a title-less dialog and waits for the user to
 * tick a checkbox confirming they read them. Ticking it stores the acceptance through QuizPrefs,
 * closes the dialog and then runs the optional callback, so the caller only continues once
 * acceptance is saved.
 */
package hu.obratix.modules.view.client.poll.pollgroup.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import hu.obratix.R;
import hu.obratix.android.util.callback.ICallback;
import hu.obratix.modules.view.client.poll.pollgroup.quiz.prefs.QuizPrefs;

public class QuizPolicyDialog extends Dialog {

	private Context context;
	private ICallback callback;
	private WebView policyWebView;
	private CheckBox policyCheckBox;
	private QuizPrefs prefs;

	public QuizPolicyDialog(final Context context, final ICallback icallback) {
		super(context);
		// Android requires window features to be requested before content is set, so the no-title
		// request comes before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.policy_dialog);
		this.context = context;
		this.callback = icallback;
		this.prefs = new QuizPrefs();

	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		policyWebView = (WebView) findViewById(R.id.policy_web_view);
		policyCheckBox = (CheckBox) findViewById(R.id.policy_checkbox);
		policyWebView.loadUrl("file:///android_asset/quiz_policy.htm");
		policyCheckBox.setText(R.string.mgs_read_quiz_policy);
		policyCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(final CompoundButton buttonView,
					final boolean isChecked) {
				// Only ticking acts; unticking leaves the stored acceptance as it is.
				if (isChecked) {
					prefs.setAcceptQuizPolicy(context, true);
					dismiss();
					if (callback != null) {
						callback.callback();
					}

				}
			}
		});

	}
}
