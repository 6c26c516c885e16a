/*
 * Collects registration details, checks them locally and hands them to the injected presenter.
 * onCreateView binds the form fields, the two link texts and the register button, then wires the
 * clicks: the links open a web-view screen and the button runs clickedRegister. That method
 * refuses to go on while offline when the app cannot run offline. Otherwise it runs validate and,
 * only if that passes, calls the presenter's three-argument register and shows a waiting dialog.
 */
package hu.obratix.modules.view.client.user.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.inject.Inject;

import hu.obratix.R;
import hu.obratix.android.http.ObratixHttpStatus;
import hu.obratix.android.view.BaseFragment;
import hu.obratix.android.view.interfaces.IGeneralWebView;
import hu.obratix.android.view.util.DialogUtil;

public class RegistrationFragment extends BaseFragment<IRegistrationPresenter, RegistrationModel> {

    @Inject
    protected IRegistrationPresenter presenter;

    protected Button register;

    protected EditText email;

    protected EditText name;

    protected EditText password;

    protected EditText passwordConfirm;

    protected TextView felhasznalasiFeltText;

    protected TextView jatekSzabalyzatText;



    @Override
    public void onCreateImpl(Bundle savedInstanceState) {
        // A fresh, empty RegistrationModel is created on every onCreateImpl call.
        super.afterOnCreate(R.layout.registration_fragment, presenter, new RegistrationModel());
    }

    @Override
    public void initComponentFromIntent(Intent intent) {

    }

    @Override
    public void initComponentFromArgs(Bundle bundle) {

    }

    @Override
    public void refreshView() {

    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The findViewById calls below need these ids to exist in this view; a missing one yields
        // null, and the listener setup then throws.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        email = (EditText) view.findViewById(R.id.emailText);
        name = (EditText) view.findViewById(R.id.nameText);
        password = (EditText) view.findViewById(R.id.passwordText);
        passwordConfirm = (EditText) view.findViewById(R.id.passwordConfirmText);
        felhasznalasiFeltText = (TextView) view.findViewById(R.id.felhasznalasiFeltText);
        jatekSzabalyzatText = (TextView) view.findViewById(R.id.jatekSzabalyzatText);
        register = (Button) view.findViewById(R.id.registerButton);

        felhasznalasiFeltText.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showTermsOfUse();
            }
        });
        // The flag is compared to the exact text "true", so any other value hides the second link
        // and leaves it without a listener.
        if (getString(R.string.config_need_game_policy).equals("true")) {
            jatekSzabalyzatText.setVisibility(View.VISIBLE);
            jatekSzabalyzatText.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    showPrizeGamePolicy();
                }

            });
        }
        else {
            jatekSzabalyzatText.setVisibility(View.GONE);
        }
        register.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickedRegister();
            }
        });
        return view;
    }

    protected void showTermsOfUse() {
        // The extras ask the IGeneralWebView screen to load the bundled termsOfUse.html asset, and
        // the title travels as resolved text under the title_resource_id key.
        Intent i = new Intent(parent, getInjectedClassName(IGeneralWebView.class));
        i.putExtra("file_from", IGeneralWebView.FileMode.WEB_VIEW_LOCAL_ASSET.name());
        i.putExtra("html_file_name", "termsOfUse.html");
        i.putExtra("title_resource_id", getResources().getString(R.string.title_terms));
        startActivity(i);
    }

    protected void showPrizeGamePolicy() {
        Intent i = new Intent(parent, getInjectedClassName(IGeneralWebView.class));
        // In outer-URL mode, html_file_name carries a URL from resources, not an asset name.
        i.putExtra("file_from", IGeneralWebView.FileMode.WEB_VIEW_OUTER_URL.name());
        i.putExtra("html_file_name", getResources().getString(R.string.poll_prize_game_policy_url));
        i.putExtra("title_resource_id", getResources().getString(R.string.poll_game_rule));
        startActivity(i);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 101 becomes the parent activity's result without superclass handling, and
        // other codes go to super.
        if (resultCode == 101) {
            parent.setResult(101);
        }
        else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    protected void clickedRegister() {
        // The message tells a server compatibility failure apart from a plain offline state.
        if (!parent.getApplicationModel().CAN_RUNNING_OFFLINE() && ObratixHttpStatus.isOfflineMode(parent)) {
            if (!ObratixHttpStatus.isCompatibleWithServer()) {
                parent.showNotification(R.string.msg_server_compatibility_error);
            }
            else {
                parent.showNotification(R.string.msg_offline_error);
            }
        }
        else if (validate()) {
            String mail = email.getText().toString();
            String userName = name.getText().toString();
            String pass = password.getText().toString();
            // Only email, name and password are sent, and the confirmation field serves validation
            // only.
            presenter.register(mail, userName, pass);
            DialogUtil.showWaitingForAppLoading(parent);
        }
    }

    protected boolean validate() {
        // The else-if chain stops at the first failing check, so only that field shows an error,
        // and res becomes true only when all seven checks pass.
        boolean res = false;

        if (email.getText().toString().equals("")) {
            email.setError(getText(R.string.msg_empty_field));
        }
        else if (!email.getText().toString().matches("[-0-9a-zA-Z.+_]+@[-0-9a-zA-Z.+_]+\\.[a-zA-Z]{2,4}")) {
            email.setError(getText(R.string.msg_need_email));
        }
        else if (name.getText().toString().equals("")) {
            name.setError(getText(R.string.msg_empty_field));
        }
        else if (password.getText().toString().equals("")) {
            password.setError(getText(R.string.msg_empty_field));
        }
        // 6-20 chars with digit, lower and upper case letter, or exactly 32 chars with digit and lower case letter
        else if (!(password.getText().toString().matches("((?=.*\\d)(?=.*[a-z])(?=.*[A-Z]).{" + 6 + "," + 20 + "})|" + "((?=.*\\d)(?=.*[a-z]).{" + 32 + "," + 32 + "})"))) {
            // Reached for "abc123", which has no upper case letter and is not 32 characters long.
            // "Abc123" passes the first branch, and 32 lower case letters and digits with at least
            // one of each pass the second.
            password.setError(getText(R.string.msg_password_syntactic));
        }
        else if (passwordConfirm.getText().toString().equals("")) {
            passwordConfirm.setError(getText(R.string.msg_empty_field));
        }
        else if (!password.getText().toString().equals(passwordConfirm.getText().toString())) {
            passwordConfirm.setError(getText(R.string.msg_confirm_pass_failure));
        }
        else {
            res = true;
        }
        return res;
    }
}
