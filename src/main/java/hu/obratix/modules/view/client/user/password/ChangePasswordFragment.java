/*
 * Shows the password change form and handles the reset-token flow. initComponentFromIntent takes a
 * token from a recovery link and sets genpass. Each resume asks the presenter to redeem that
 * token, and refreshView writes it into the old-password field and locks the field. On submit the
 * trimmed inputs go into the model, validate checks them locally, and only then is the presenter's
 * change called. In the mode reported by isInFacebooMode the form panel is hidden and the other
 * panel is shown.
 */
package hu.obratix.modules.view.client.user.password;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.inject.Inject;

import hu.obratix.R;
import hu.obratix.android.prefs.LoginPrefs;
import hu.obratix.android.view.BaseFragment;
import hu.obratix.android.view.util.interfaces.IMainContentFragment;

import java.util.List;

public class ChangePasswordFragment extends BaseFragment<IChangePasswordPresenter, ChangePasswordModel>
    implements IMainContentFragment {

  /**
   * Static, so every fragment of this class shares one instance. It is read only for the mode
   * check in refreshView.
   */
  private static LoginPrefs userData = new LoginPrefs();

  @Inject
  protected IChangePasswordPresenter presenter;

  private EditText password;

  private EditText passwordConfirm;

  private EditText oldPassword;

  private Button changePasswordButton;

  private Button forgottenPasswdButton;

  private LinearLayout changePassFields;

  private LinearLayout changePassFaceB;

  @Override
  public void refreshView() {
	  
	  // The oldPassword null check covers refreshView running before onCreateView has bound the
	  // fields.
	  if(this.model.isGenpass() && this.model.getPasswordResetToken() != null && this.oldPassword != null){
		  this.oldPassword.setText(this.model.getPasswordResetToken());
		  this.oldPassword.setEnabled(false);
	  }
    
    boolean fbMode = userData.isInFacebooMode(parent);
    if (fbMode) {
      changePassFields.setVisibility(View.GONE);
      changePassFaceB.setVisibility(View.VISIBLE);
    }
    else {
      changePassFields.setVisibility(View.VISIBLE);
      changePassFaceB.setVisibility(View.GONE);
    }
  }
  
  @Override
  protected void onResumeImpl() {
	  super.onResumeImpl();
	  
	  // This runs on every resume. The presenter does nothing unless the model is still in genpass
	  // mode, and it clears that mode after a successful reset.
	  presenter.resetPassword();
  }

  @Override
  public void onCreateImpl(Bundle savedInstanceState) {
    super.onCreateImpl(savedInstanceState);
    afterOnCreate(R.layout.change_password_fragment, presenter, new ChangePasswordModel());
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);
    oldPassword = (EditText) view.findViewById(R.id.editTextOldPassword);
    password = (EditText) view.findViewById(R.id.editTextPassword);
    passwordConfirm = (EditText) view.findViewById(R.id.editTextPasswordConfirm);
    changePassFields = (LinearLayout) view.findViewById(R.id.changePassFields);
    changePassFaceB = (LinearLayout) view.findViewById(R.id.changePassFaceB);
    changePasswordButton = (Button) view.findViewById(R.id.changePasswordButton);
    forgottenPasswdButton = (Button) view.findViewById(R.id.forgottenPasswdButton);
    changePasswordButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          passwordClicked();
        }
      });
    forgottenPasswdButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          Intent intent = new Intent(getActivity(), PasswordReminderView.class);
          startActivity(intent);
          // Finishing the host activity after starting the reminder screen closes this form
          // instead of leaving it behind.
          parent.finish();
        }
      });
    return view;
  }

  private void passwordClicked() {
    model.setOldPasswd(oldPassword.getText().toString().trim());
    model.setNewPasswd(password.getText().toString().trim());
    model.setConfimPasswd(passwordConfirm.getText().toString().trim());
    if (validate()) {
      presenter.change();
    }
  }

  private boolean validate() {
    String oldP = model.getOldPasswd();
    String newP = model.getNewPasswd();
    LoginPrefs loginPrefs = new LoginPrefs();
    // The old password is checked first against what LoginPrefs holds. A mismatch reports only the
    // old-password error and skips the confirmation check.
    boolean oldOk = loginPrefs.checkClearTextPassword(parent, oldP);
    if (!oldOk) {
      parent.showNotificationOnError(R.string.msg_old_pass_failure);
      return false;
    }
    String confirm = model.getConfimPasswd();
    // The new and confirmation values must both be non-empty and equal. "abc" with "abd" fails
    // here, and so does "" with "", and both get the confirmation error.
    if (!"".equals(newP) && !"".equals(confirm) && newP.equals(confirm)) {
      return true;
    }
    else {
      parent.showNotificationOnError(R.string.msg_confirm_pass_failure);
      return false;
    }
  }

@Override
	public void initComponentFromIntent(Intent intent) {
		Uri data = intent.getData();
		if(data != null){
			String uuid = null;
			String scheme = data.getScheme();
            if ("http".equals(scheme) && "/citizencard/PasswordRecoveryServlet".equals(data.getPath())) {
				uuid = data.getQueryParameter("uuid");
			} else if("debrecenapp".equals(scheme)){
				List<String> params = data.getPathSegments();
				if(params != null && params.size() > 0){
					uuid = params.get(0);
				}
			}
			if(uuid != null){
				model.setGenpass(true);
				model.setPasswordResetToken(uuid);
				LoginPrefs loginPrefs = new LoginPrefs();
				 // The token is kept as the old password only when it matches the stored
				 // clear-text password. Otherwise the old password is set to null.
				 boolean checkClearTextPassword = loginPrefs.checkClearTextPassword(parent,uuid);
				 if(checkClearTextPassword){
					 model.setOldPasswd(uuid);
				 }
				 else{
					 model.setOldPasswd(null);
				 }
			}
		}
	}

	@Override
	public void initComponentFromArgs(Bundle arg0) {
		
	}
}
