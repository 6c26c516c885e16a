/*
 * Login screen fragment that collects either an email and password or a guest choice, stores the
 * choice in login preferences, resets the HTTP client credentials and asks the injected presenter
 * to log in. On resume it logs in automatically from stored preferences when the model status is 2
 * and either remember-me is stored, or the application model asks for auto login on the first
 * start or with the guest box checked. refreshView switches the form between guest mode, which
 * empties and disables the fields, and manual mode, which refills them from preferences. Result
 * codes from started activities become the model status, which drives both auto login and layout
 * visibility.
 */
package hu.obratix.modules.view.client.user.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.inject.Inject;

import hu.obratix.R;
import hu.obratix.android.http.ObratixHttpStatus;
import hu.obratix.android.prefs.ObratixPrefs;
import hu.obratix.android.prefs.LoginData;
import hu.obratix.android.prefs.LoginPrefs;
import hu.obratix.android.util.callback.ICallback;
import hu.obratix.android.view.BaseFragment;
import hu.obratix.android.view.util.DialogUtil;
import hu.obratix.android.view.util.interfaces.IMainContentFragment;
import hu.obratix.modules.util.facebook.FacebookUtil;
import hu.obratix.modules.view.client.user.password.IPasswordReminderView;

import roboguice.RoboGuice;

/**
 * Simple login view
 * 
 */
public class LoginFragment extends BaseFragment<ILoginPresenter, LoginModel> implements IMainContentFragment {
	

	/**
	 * Static, so one LoginPrefs instance is shared by every instance of this fragment. Each call
	 * on it passes parent as the context.
	 */
	private static LoginPrefs loginPrefs		                       		= new LoginPrefs();

	private LinearLayout credentials;
	private LinearLayout loginFieldsLayout;
	private LinearLayout loginButtonsLayout;

	private EditText email;
	private EditText password;
	
	private CheckBox anonymCheckbox;
	private CheckBox autoLogionCheckbox;

	private boolean facebookMode;
	private FacebookUtil facebookUtil;
	
	@Inject
	private ILoginPresenter presenter;


	@Override
	public void onCreateImpl(final Bundle savedInstanceState) {
		super.onCreateImpl(savedInstanceState);
		// Hands the login layout id, the injected presenter and a new LoginModel to the base
		// fragment before any view is created.
		afterOnCreate(R.layout.login_fragment,presenter,new LoginModel());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		DisplayMetrics dm=new DisplayMetrics();
		// Stores the current display size in pixels in preferences each time the view is created.
		parent.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int height=dm.heightPixels;
		int width=dm.widthPixels;
		ObratixPrefs cf=new ObratixPrefs();
		// The int sizes are turned into longs through their string form. For example, width 1080
		// becomes "1080" and then 1080L.
		cf.setScreenSize(parent, Long.parseLong(Integer.toString(width)), Long.parseLong(Integer.toString(height)));
		View loginDevButtonsLayout = view.findViewById(R.id.loginDevButtonsLayout);
		email = (EditText)view.findViewById(R.id.loginTextEmail);
		password = (EditText)view.findViewById(R.id.loginTextPassword);
		anonymCheckbox = (CheckBox)view.findViewById(R.id.anonymCheckbox);
		autoLogionCheckbox = (CheckBox)view.findViewById(R.id.autoLogionCheckbox);
		credentials = (LinearLayout) view.findViewById(R.id.credentials);
		loginFieldsLayout = (LinearLayout) view.findViewById(R.id.loginFieldsLayout);
		loginButtonsLayout = (LinearLayout) view.findViewById(R.id.loginButtonsLayout);

	    ObratixPrefs p = new ObratixPrefs();
	    // In market builds the developer buttons are made INVISIBLE, so they still take space in
	    // the layout but cannot be seen.
	    if (p.IS_MARKET_BUILD(getActivity())) {
			loginDevButtonsLayout.setVisibility(View.INVISIBLE);
		} else {
			loginDevButtonsLayout.setVisibility(View.VISIBLE);
		}
		// Toggling guest mode reruns refreshView, which clears or refills the credential fields to
		// match.
		anonymCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				refreshView();
			}
		});		
		Button logButton = (Button) view.findViewById(R.id.loginButton);
		logButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				userLogin();
			}
		});
		Button loginViaFacebookButton = (Button) view.findViewById(R.id.loginViaFacebookButton);
		loginViaFacebookButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		Button passwordReminderButton = (Button) view.findViewById(R.id.passwordReminderButton);
		passwordReminderButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Finds the concrete class bound to IPasswordReminderView by getting an instance
				// from the RoboGuice injector and taking its class, then starts that class as an
				// activity.
				Class<?> clazz=RoboGuice.getInjector(parent).getInstance(IPasswordReminderView.class).getClass();
				Intent intent=new Intent(parent,clazz);
				startActivity(intent);
			}
		});
		Button registrationButton = (Button) view.findViewById(R.id.registrationButton);
		registrationButton.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				// Same lookup as above, for the class bound to IRegistrationView.
				Class<?> clazz=RoboGuice.getInjector(parent).getInstance(IRegistrationView.class).getClass();
				Intent intent=new Intent(parent,clazz);
				startActivity(intent);
			}
		});
		// Fills fixed test credentials into the form without starting a login.
		Button nortyButton = (Button) view.findViewById(R.id.nortyButton);
		nortyButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			    email.setText("tester@mail.example");
			    password.setText("PASSWORD_PLACEHOLDER");
			}
		});
		return view;
	}
	
	@Override
	public void onStartImpl() {
		Log.i(this.getClass().getSimpleName(), "onStartImpl()");
	}
	
	@Override
	public void onResumeImpl() {
		Log.i(this.getClass().getSimpleName(), "onResume()");
		
		// Az alkalmazás elsö indítás utáni start-jának beállítása
		boolean bFirstStart = presenter.initApplicationOnFirstStart();
		
        // The stored password is filled in before the branch. refreshView may later clear it again
        // in guest mode or reload it.
        password.setText(loginPrefs.getString(parent, LoginData.LAST_USER_PASS, ""));
		boolean rememberMe = loginPrefs.isRememberUser(parent, false);

		// Status 2 is a result code stored by onActivityResult, and auto login happens only in
		// that state. A stored remember-me wins first. Otherwise auto login needs the first start
		// or the guest box, plus NEED_AUTO_LOGIN from the application model.
		if (rememberMe && model.getStatus() == 2) {
			autoLogin();
		} else if (model.getStatus() == 2 && (bFirstStart || anonymCheckbox.isChecked()) && parent.getApplicationModel().NEED_AUTO_LOGIN()) {
			autoLogin();
		} else {
			refreshView();
		}
	}
	


	/**
	 * Called from the login button. Nothing happens unless checkServerAccess and validate both
	 * pass, and validate is skipped when the server check fails.
	 */
	public void userLogin() {
		if (checkServerAccess() && validate()) {
		    // Guest path: preferences switch to the guest login, then the client credentials are
		    // cleared and set again before the presenter logs in.
		    if (anonymCheckbox.isChecked()) {
				loginPrefs.doGuestLogin(parent);
				httpClient.clearCredentials();
				httpClient.setCredentials();
				presenter.login();
			} else {
				// Manual path: old client credentials are cleared, the typed email and password
				// are stored with the remember-me flag, and only then are credentials set again
				// and the login started.
				httpClient.clearCredentials();
			    boolean b = autoLogionCheckbox.isChecked();
			    String mail = email.getText().toString();
			    String pass = password.getText().toString();
			    loginPrefs.storeManualCredentials(mail, pass, b, false, parent);
				httpClient.setCredentials();
				presenter.login();
			}
		}
	}
	
	/**
	 * Returns false, after showing a notification, only when the app may not run offline and the
	 * HTTP status reports offline mode. The message is the compatibility error if the server check
	 * fails, or the plain offline error otherwise.
	 */
	private boolean checkServerAccess() {
		boolean z = true;
	    if (!parent.getApplicationModel().CAN_RUNNING_OFFLINE() && ObratixHttpStatus.isOfflineMode(getActivity())){
			if(!ObratixHttpStatus.isCompatibleWithServer()) {
		    	parent.showNotification(R.string.msg_server_compatibility_error);
			} else {
		    	parent.showNotification(R.string.msg_offline_error);
			}
	    	z = false;
	    }
	    
	    return z;
	}

	
	/**
	 * Skips both the server check and validation. Preferences load the stored login, the client
	 * credentials are set, and the presenter logs in.
	 */
	private void autoLogin() {
		loginPrefs.autoLogin(parent);
		httpClient.setCredentials();
		presenter.login();
	}

	/**
	 * Az emailt tesztelje
	 * @return
	 */
	private boolean validate() {
		boolean z = true;
	    // Only the email is checked, and only outside guest mode. A whitespace-only email counts
	    // as empty: "  " trims to "", which sets the empty-field error and returns false.
	    if (!anonymCheckbox.isChecked()) {
		    if ("".equals(email.getText().toString().trim())){
		    	email.setError(getString(R.string.msg_empty_field));
		    	z = false;
		    }
		}
		return z;
	}

	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled result hides any open waiting dialog, whatever the request code.
		if (resultCode == Activity.RESULT_CANCELED) {
			DialogUtil.hideWaitingForOperation();
		}

		// Results for request code 32665 are skipped here. Every other result code is stored as
		// the model status, which onResumeImpl and refreshView read.
		if(requestCode != 32665) {
			model.setStatus(resultCode);
			
			// Only code 6 refreshes the view at once. Code 101 and all other codes are just stored
			// as the status.
			switch (resultCode) {
			
				case 101: {
					break;
				}
				 
				case 6: {
					refreshView();
					break;
				}
			}
		}
	}
    
	@Override
	public void refreshView() {
	
		boolean anonymLogin = anonymCheckbox.isChecked();
	
		// Guest mode hides the credentials block, empties and disables both fields, and forces
		// remember-me off and disabled.
		if(anonymLogin) {
			credentials.setVisibility(View.GONE);
			email.setText("");
			email.setEnabled(false);
			email.setInputType(InputType.TYPE_NULL);
			password.setText("");
			password.setEnabled(false);
			password.setInputType(InputType.TYPE_NULL);
			autoLogionCheckbox.setEnabled(false);
			autoLogionCheckbox.setChecked(false);
		} else {
			credentials.setVisibility(View.VISIBLE);
			String guestEmail = loginPrefs.getGuestEmail(parent);

			// The last manual email defaults to the guest email, and a value equal to the guest
			// email is shown as empty, so the guest address never appears in the field.
			String tempTxt = loginPrefs.getString(parent, LoginData.LAST_MANUAL_USER_LOGIN, guestEmail);

	        if (tempTxt.equals(guestEmail)) {
			    email.setText("");
	        } else {
			    email.setText(tempTxt);
	        }

            email.setEnabled(true);
			email.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            password.setEnabled(true);
            password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			password.setText(loginPrefs.getString(parent, LoginData.LAST_USER_PASS, ""));
			autoLogionCheckbox.setEnabled(true);
			// In manual mode remember-me defaults to true when nothing is stored, unlike the false
			// default read in onResumeImpl.
			boolean rememberMe = loginPrefs.isRememberUser(parent, true);
			autoLogionCheckbox.setChecked(rememberMe);

		}

		// Only status 5 makes the field and button layouts visible. Any other status leaves their
		// visibility as it was.
		if(model.getStatus() == 5) {
			loginFieldsLayout.setVisibility(View.VISIBLE);
			loginButtonsLayout.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void initComponentFromIntent(Intent intent) {
		
	}

	@Override
	public void initComponentFromArgs(Bundle args) {
		
	}

	public void clickedDumpInfo(View  v) {}

    /**
     * Fills the same kind of fixed test credentials as the developer button wired in onCreateView.
     */
    public void clickedTest(View  v) {
	    email.setText("test@company.example");
	    password.setText("PASSWORD_PLACEHOLDER");
    }


	public void clickedSettings(View  v) {
		presenter.settings();
	}

	
	private ICallback onCancelCallback = new ICallback() {		
		@Override
		public void callback() {
			DialogUtil.hideWaitingForOperation();
		}
	};	



}
