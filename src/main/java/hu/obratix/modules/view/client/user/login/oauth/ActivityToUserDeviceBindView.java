/*
 * Binds this device's id to the current user through bindDeviceToCurrentUser, then closes itself.
 * onCreateImpl sets the layout and title and sends the request. On success the callback logs, runs
 * the injected IAfterOauthLoginUtil with the response and finishes. Both error hooks only finish
 * the activity and return true, and the remaining view callbacks do nothing.
 */
package hu.obratix.modules.view.client.user.login.oauth;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import hu.obratix.R;
import hu.obratix.android.exception.GeneralError;
import hu.obratix.android.prefs.ObratixPrefs;
import hu.obratix.android.util.callback.DefaultCallback;
import hu.obratix.android.view.SimpleFragmentActivity;
import hu.obratix.core.user.vo.UserResponseVo;
import hu.obratix.modules.rest.user.UserPublicServiceOperations;
import hu.obratix.modules.view.client.user.login.ILoginView;

import roboguice.RoboGuice;

public class ActivityToUserDeviceBindView extends SimpleFragmentActivity implements ILoginView {
    private ActivityToUserDeviceBindView activity;

    private Context context;

    /**
     * Uses the runtime class name, so a subclass logs under its own name.
     */
    final String TAG = this.getClass().getName();

    @Override
    public void onCreateImpl(Bundle savedInstanceState) {
        super.afterOnCreate(R.layout.general_web_view);

        super.setTitle(R.string.btn_login);

        getIntent();

        // Both fields hold this activity so the anonymous callback can reach the context and call
        // finish.
        context = this;
        activity = this;

        ObratixPrefs p = new ObratixPrefs();
        UserPublicServiceOperations userServiceOperation = new UserPublicServiceOperations(context);
        userServiceOperation.bindDeviceToCurrentUser(p.getDeviceId(context), new DefaultCallback<UserResponseVo>() {
            public void receiveResult(Bundle resultData, UserResponseVo resp) {
                Log.i(TAG, "OAUTH login - eszköz bind-olva a userhez!");
                IAfterOauthLoginUtil afterOauthLoginUtil = RoboGuice.getInjector(context).getInstance(IAfterOauthLoginUtil.class);
                afterOauthLoginUtil.doAfterLogin(ActivityToUserDeviceBindView.this, resp);
                activity.finish();
            }

            @Override
            public boolean handleUserError(String userError, String action) {
                activity.finish();
                return true;
            }

            @Override
            public boolean handleError(GeneralError error, String action) {
                activity.finish();
                return true;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDataChanged() {

    }

    @Override
    public void notifyProgressStatusChanged() {

    }

    @Override
    protected void refreshStatusDisplay(String eventNetworkStatus) {

    }

    @Override
    public String getScreenCode() {
        return "login";
    }
}
