/*
 * Collects the email address for a password recovery request. initComponentFromIntent seeds the
 * model with the logged-in user's email, or an empty string when no one is logged in. refreshView
 * copies that value into the field and locks the field for a logged-in user. The button writes the
 * field back into the model before calling the presenter's passwordReminder.
 */
package hu.obratix.modules.view.client.user.password;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.google.inject.Inject;

import hu.obratix.R;
import hu.obratix.android.prefs.LoginPrefs;
import hu.obratix.android.view.BaseFragment;
import hu.obratix.android.view.util.interfaces.IMainContentFragment;

public class PasswordReminderFragment extends BaseFragment<PasswordReminderPresenter, PasswordReminderModel>
    implements IMainContentFragment {

  /**
   * Injected as the concrete presenter class, since passwordReminder is declared only on
   * PasswordReminderPresenter.
   */
  @Inject private PasswordReminderPresenter presenter;

  private EditText oldEmail;
  
  private Button passwordReminderButton;

  @Override
  public void refreshView() {
    LoginPrefs loginPrefs = new LoginPrefs();
    if (loginPrefs.isUserLoggedIn(parent)) {
      oldEmail.setEnabled(false);
    }
    
    // The field always takes the model value, so text typed before a refresh is replaced.
    String email = model.getOldEmail();
    oldEmail.setText(email);
  }

  @Override
  protected void onResumeImpl() {
    super.onResumeImpl();
  }

  @Override
  public void onCreateImpl(Bundle savedInstanceState) {
    super.onCreateImpl(savedInstanceState);
    afterOnCreate(R.layout.password_reminder_fragment, presenter, new PasswordReminderModel());
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);
    oldEmail = (EditText) view.findViewById(R.id.oldEmail);
    passwordReminderButton = (Button) view.findViewById(R.id.passwordReminderButton);
    passwordReminderButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
        	// The text is copied as typed, without trimming or an empty check.
        	model.setOldEmail(oldEmail.getText().toString());
        	presenter.passwordReminder();
        }
      });
    return view;
  }
  
  @Override
	public void initComponentFromIntent(Intent intent) {
	  LoginPrefs loginPrefs = new LoginPrefs();
	  if(loginPrefs.isUserLoggedIn(parent)){
		  String oldEmail = loginPrefs.getActualUserEmail(parent);
		  model.setOldEmail(oldEmail);
	  }
	  else{
		  model.setOldEmail("");
	  }
	}
  
  @Override
	public void initComponentFromArgs(Bundle savedInstanceState) {
	  
	}
}
