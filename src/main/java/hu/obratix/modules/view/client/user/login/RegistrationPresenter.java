/*
 * Turns registration input into a UserVo and sends it, with this device's id and DeviceOS.ANDROID,
 * through UserPublicServiceOperations; a Facebook path sends an access token instead.
 * initAfterAssign creates the service object, so it must run before any register or Facebook call.
 * Each success path sets the view's HTTP client credentials, then shows a closeable success
 * message whose close finishes the current screen through viewManager.
 */
package hu.obratix.modules.view.client.user.login;

import android.os.Bundle;

import hu.obratix.R;
import hu.obratix.android.prefs.ObratixPrefs;
import hu.obratix.android.util.callback.DefaultCallback;
import hu.obratix.android.util.callback.ICallback;
import hu.obratix.android.view.presenter.BasePresenter;
import hu.obratix.core.enumeration.DeviceOS;
import hu.obratix.core.user.vo.FacebookRegResponseVO;
import hu.obratix.core.user.vo.UserRegResponseVO;
import hu.obratix.core.user.vo.UserVo;
import hu.obratix.modules.rest.user.UserPublicServiceOperations;

import roboguice.RoboGuice;

public class RegistrationPresenter extends BasePresenter<RegistrationModel, Void> implements IRegistrationPresenter {
    private UserPublicServiceOperations userOperation;

    @Override
    public void initAfterAssign() {
        // Must be set before any request, because every register variant and registerViewFacebook
        // call methods on it.
        userOperation = new UserPublicServiceOperations(getContext());
    }

    @Override
    public void viewResumed() {

    }

    @Override
    public void viewPaused() {

    }

    @Override
    public void register(String email, String password) {

        try {
            UserVo user = new UserVo();
            user.setEmail(email);
            user.setPassword(password);
            ObratixPrefs p = new ObratixPrefs();
            // Only a response with isSuccess true leads to credentials and the message, and on
            // this path the user has no nickname.
            userOperation.registrationWithDevice(p.getDeviceId(getContext()), DeviceOS.ANDROID, user, new DefaultCallback<UserRegResponseVO>() {
                @Override
                public void receiveResult(Bundle resultData, UserRegResponseVO resp) {
                    if (resp.isSuccess()) {
                        view.getHttpClient().setCredentials();

                        view.getDialogParent().showCloseableInfo(R.string.msg_registration_success, new ICallback() {

                            @Override
                            public void callback() {
                                viewManager.finishActual();
                            }
                        });

                    }

                }
            });
        }
        catch (Exception e) {
            // Exceptions thrown during this call, such as while reading the device id or starting
            // the request, are printed and shown as the database error message.
            e.printStackTrace();
            view.getDialogParent().showNotificationOnError(R.string.msg_database_error);
        }
    }

    @Override
    public void register(String email, String userName, String password) {
        try {
            UserVo user = new UserVo();
            user.setEmail(email);

            // The form's name is stored as the nickname, and otherwise this matches the
            // two-argument variant.
            user.setNickName(userName);

            user.setPassword(password);
            ObratixPrefs p = new ObratixPrefs();
            userOperation.registrationWithDevice(p.getDeviceId(getContext()), DeviceOS.ANDROID, user, new DefaultCallback<UserRegResponseVO>() {
                @Override
                public void receiveResult(Bundle resultData, UserRegResponseVO resp) {
                    if (resp.isSuccess()) {
                        view.getHttpClient().setCredentials();

                        view.getDialogParent().showCloseableInfo(R.string.msg_registration_success, new ICallback() {

                            @Override
                            public void callback() {
                                viewManager.finishActual();
                            }
                        });

                    }

                }
            });
        }
        catch (Exception e) {
            e.printStackTrace();
            view.getDialogParent().showNotificationOnError(R.string.msg_database_error);
        }
    }

    @Override
    public void initModel() {

    }

    @Override
    public void registerViewFacebook(String accessToken) {
        ObratixPrefs p = new ObratixPrefs();
        userOperation.facebookAuthWithDevice(p.getDeviceId(getContext()), DeviceOS.ANDROID, accessToken, new DefaultCallback<FacebookRegResponseVO>() {
            @Override
            public void receiveResult(Bundle resultData, FacebookRegResponseVO resp) {
                // The response is not inspected here, so any result delivered to receiveResult
                // sets credentials and shows the success message.
                view.getHttpClient().setCredentials();

                view.getDialogParent().showCloseableInfo(R.string.msg_registration_success, new ICallback() {

                    @Override
                    public void callback() {
                        viewManager.finishActual();
                    }
                });
            }

        });
    }


    @Override
    public void register(final UserVo user) {
        ObratixPrefs p = new ObratixPrefs();
        userOperation.registrationWithDevice(p.getDeviceId(getContext()), DeviceOS.ANDROID, user, new DefaultCallback<UserRegResponseVO>() {
            @Override
            public void receiveResult(Bundle resultData, final UserRegResponseVO resp) {
                if (resp.isSuccess()) {
                    // On success the injected IAfterRegistrationUtil runs with the submitted user
                    // and the returned user id before credentials are set and the message is
                    // shown.
                    IAfterRegistrationUtil afterRegistrationUtil = RoboGuice.getInjector(getContext()).getInstance(IAfterRegistrationUtil.class);
                    afterRegistrationUtil.doAfterRegistration(getContext(), user, resp.getUserId());

                    view.getHttpClient().setCredentials();

                    view.getDialogParent().showCloseableInfo(R.string.msg_registration_success, new ICallback() {

                        @Override
                        public void callback() {
                            viewManager.finishActual();
                        }
                    });
                }

            }
        });
    }

}
