/*
 * Base activity for the app's screens. It connects each screen to the app's local broadcasts and
 * to the injected HTTP client, and runs subclass hooks inside error guards. onCreate registers the
 * broadcast receiver, initializes the HTTP client and restores saved HTTP status before calling
 * onCreateImpl. onStart and onResume (through doRestartIfNeed) call onStartImpl and onResumeImpl
 * only while no earlier hook has thrown. Any throwable sets unhandledError, goes to the exception
 * handler and opens an error dialog whose callback finishes the activity. Broadcasts show toasts
 * or refresh the status display, and they open user dialogs only between a non-restarting resume
 * and onPause.
 */
package hu.obratix.android.view;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.widget.Toast;

import com.facebook.FacebookSdk;
import com.google.inject.Inject;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import hu.obratix.android.R;
import hu.obratix.android.application.ApplicationModel;
import hu.obratix.android.broadcast.BroadcastEvent;
import hu.obratix.android.broadcast.BroadcastHelper;
import hu.obratix.android.exception.handler.ObratixExceptionHandler;
import hu.obratix.android.http.ObratixHttpStatus;
import hu.obratix.android.http.HttpClientContext;
import hu.obratix.android.util.callback.ICallback;
import hu.obratix.android.view.interfaces.IDialogParent;
import hu.obratix.android.view.interfaces.ISimpleActivity;
import hu.obratix.android.view.util.DialogUtil;

import roboguice.RoboGuice;
import roboguice.activity.RoboFragmentActivity;

/**
 * An instrumented Fragment context configured by Roboguice.
 */
public abstract class SimpleFragmentActivity extends RoboFragmentActivity implements ISimpleActivity,
        IDialogParent {
    /**
     * Request code for the app-details settings screen; onActivityResult matches it to run the
     * phone-state permission check again when the user comes back.
     */
    private static final int REQUEST_APP_SETTINGS = 168;

    /**
     * Request code passed with the Wi-Fi settings intent that the offline-alert dialog in
     * onBroadcast opens.
     */
    public static final int REQUEST_CODE_ACTION_WIFI_SETTINGS = 50;

    /**
     * Set by BroadcastHelper.register in onCreate; it stays null if onCreate threw before that
     * call, which is why onDestroy checks it before unregistering.
     */
    private LocalBroadcastManager bManager;

    /**
     * A convenience field for subclasses: A shared ApplicationModel.
     */
    @Inject
    protected ApplicationModel applicationModel;

    /**
     * Injected HTTP context; onCreate initializes it before any subclass hook runs, and
     * getHttpClient exposes it.
     */
    @Inject
    protected HttpClientContext httpClient;

    /**
     * Set when any lifecycle hook throws and never cleared, so afterwards onStartImpl and
     * onResumeImpl are skipped and the screen only shows the error dialog.
     */
    private boolean unhandledError = false;

    /**
     * True from a non-restarting resume until onPause; EVENT_USER_DIALOG broadcasts are ignored
     * while it is false.
     */
    private boolean isActive = false;

    /**
     * Broadcast receiver for the local broadcast of the application
     *
     * @see BroadcastHelper
     */
    private BroadcastReceiver bReceiver = new BroadcastReceiver() {
        // Every local broadcast goes to the overridable onBroadcast, which filters it and picks
        // the action.
        public void onReceive(Context context, Intent intent) {
            SimpleFragmentActivity.this.onBroadcast(intent);
        }
    };

    /**
     * Override this to perform application initialization.
     * This method always called first when the Activity is being created (like
     * the constructor in normal Java classes).
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first because RoboGuice injects httpClient and applicationModel
        // there, and they are used below.
        super.onCreate(savedInstanceState);
        try {
            bManager = BroadcastHelper.register(this, bReceiver);
            httpClient.initHttpClient();
            // Restores HTTP status from the bundle, which is null on a fresh launch.
            ObratixHttpStatus.restoreState(savedInstanceState);
            this.onCreateImpl(savedInstanceState);
        } catch (final Throwable ex) {
            // This flag stops onStart and onResume from calling subclass hooks on a screen whose
            // creation failed.
            unhandledError = true;
            ObratixExceptionHandler.handle(this, ex, getIntent(), null);
            // The dialog's callback finishes the activity, so a failed create ends the screen once
            // the callback runs.
            ObratixExceptionHandler.showErrorDialog(this, ex.toString(), new ICallback() {
                @Override
                public void callback() {
                    SimpleFragmentActivity.this.finish();
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a return from the app-details settings screen starts the check again, and only
        // while Dexter has no request running, so two requests are never in progress at once.
        if (requestCode == REQUEST_APP_SETTINGS && ! Dexter.isRequestOngoing()) {
            checkPhoneStatePermission();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    // TODO move permissions checks to the subclasses and request runtime permission!

    protected void checkPhoneStatePermission() {
        // Asks Dexter for READ_PHONE_STATE. A grant calls hasRequestPermission. A denial shows an
        // OK/Cancel dialog: OK retries or opens app settings, and Cancel finishes the activity.
        Dexter.checkPermission(new PermissionListener() {
            @Override
            public void onPermissionGranted(PermissionGrantedResponse response) {
                hasRequestPermission();
            }

            @Override
            public void onPermissionDenied(PermissionDeniedResponse response) {
                DialogUtil.showDecisionWithStrings(SimpleFragmentActivity.this,
                        R.string.dialog_read_phone_state_perm_msg,
                        R.string.btn_ok,
                        R.string.btn_cancel,
                        new ICallback() {
                            @Override
                            public void callback() {
                                // When the platform reports that no rationale should be shown, the
                                // user is sent to this app's details page in settings, and
                                // onActivityResult with REQUEST_APP_SETTINGS checks again on
                                // return. Otherwise the request is repeated at once.
                                if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE)) {
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                                    intent.setData(uri);
                                    SimpleFragmentActivity.this.startActivityForResult(intent, REQUEST_APP_SETTINGS);
                                } else {
                                    checkPhoneStatePermission();
                                }
                            }
                        },
                        new ICallback() {
                            @Override
                            public void callback() {
                                SimpleFragmentActivity.this.finish();
                            }
                        });
            }

            @Override
            public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                // Continues the request without a custom rationale; the denial dialog gives the
                // explanation.
                token.continuePermissionRequest();
            }
            }, Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * Calls onStartImpl() to initialize the described display parts.
     * This method always called after onCreate and before onResume.
     */
    @Override
    protected final void onStart() {
        super.onStart();
        Log.i(getLocalClassName(), "onStart");
        try {
            // Skipped after a failure in onCreate, so onStartImpl never runs on a screen whose
            // creation threw.
            if (!unhandledError) {
                this.onStartImpl();
            }
        } catch (final Throwable ex) {
            unhandledError = true;
            ObratixExceptionHandler.handle(this, ex, getIntent(), null);
            ObratixExceptionHandler.showErrorDialog(this, ex.toString(), new ICallback() {
                @Override
                public void callback() {
                    SimpleFragmentActivity.this.finish();
                }
            });
        }
    }

    /**
     * Called when READ_PHONE_STATE is granted and from afterOnCreate; it does nothing by default,
     * so subclasses override it.
     */
    protected void hasRequestPermission() {

    }

    /**
     * Fills the controls' values via doRestartIfNeed() when the controls are ready.
     * This method always called after onStart
     */
    @Override
    protected final void onResume() {
        super.onResume();
        doRestartIfNeed();
    }

    /**
     * Refreshes the view (if needed by a process going on in background) by
     * restarting the activity.
     *
     * Called in onResume() method.
     */
    public void doRestartIfNeed() {
        // On a restart this instance finishes without setting isActive or calling onResumeImpl.
        boolean bRestartNeeded = checkIfRestartNeeded();
        if (bRestartNeeded) {
            doRestartActivity();
        } else {
            isActive = true;
            Log.i(getLocalClassName(), "onResume");
            try {
                if (!unhandledError) {
                    this.onResumeImpl();
                    // The status display is refreshed only after onResumeImpl has returned without
                    // throwing.
                    refreshStatusDisplay("onResume");
                }
            } catch (final Throwable ex) {
                unhandledError = true;
                ObratixExceptionHandler.handle(this, ex, getIntent(), null);
                ObratixExceptionHandler.showErrorDialog(this, ex.toString(), new ICallback() {
                    @Override
                    public void callback() {
                        SimpleFragmentActivity.this.finish();
                    }
                });
            }
        }
    }

    /**
     * Refreshes the view (by restarting the activity of course)
     *
     * Called in doRestartIfNeed() method.
     */
    public void doRestartActivity() {
        // Reuses the launching intent and its extras, pointed at the runtime subclass, so the same
        // screen is relaunched before this instance finishes.
        Intent intent = getIntent();
        intent.setClass(this, this.getClass());
        startActivity(intent);
        finish();
    }

    /**
     * Should return whether need to restart activity when resuming.
     */
    protected boolean checkIfRestartNeeded() {
        // Default: resuming never restarts the activity.
        return false;
    }

    /**
     * Most subclasses will override this instead of onCreate.
     */
    protected void onCreateImpl(Bundle savedInstanceState) throws Throwable {
    }

    /**
     * Most subclasses will override this instead of onStart.
     */
    protected void onStartImpl() throws Throwable {
    }

    /**
     * Most subclasses will override this instead of onResume.
     */
    protected void onResumeImpl() throws Throwable {
    }

    /**
     * Loads the given layout and then runs setup that needs it. refreshStatusDisplay is called
     * after setContentView so it can reach the new views, and Dexter is initialized with this
     * activity before hasRequestPermission runs.
     */
    protected final void afterOnCreate(int layoutID) {
        //TODO Review FB init and init components
        FacebookSdk.sdkInitialize(this);
        setContentView(layoutID);

        refreshStatusDisplay("onCreate");

        Dexter.initialize(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //TODO refac this flow and modal error popups and force quits
            hasRequestPermission();
        } else {
            hasRequestPermission();
        }
    }

    /**
     * A convenience implementation of the interface ISimpleActivity. In
     * our case, the current Activity can act as a dialog parent, so it returns
     * itself.
     *
     * @return the Activity
     */
    @Override
    public IDialogParent getDialogParent() {
        // The activity itself provides the dialog methods below.
        return this;
    }

    @Override
    public HttpClientContext getHttpClient() {
        return httpClient;
    }

    public abstract String getScreenCode();

    /**
     * Plug point for derived classes. Refresh the screen by given reason.
     *
     * @param reasonName Used for logging the origin of the call of the method
     */
    protected abstract void refreshStatusDisplay(String reasonName);

    protected void onBroadcast(Intent event) {
        // Intents that BroadcastHelper does not recognize as project broadcasts are ignored. The
        // command's event type chooses both the action and the type of its parameter.
        if (BroadcastHelper.isProjectBroadcast(this, event)) {
            BroadcastEvent command = BroadcastHelper.getProjectBroadcastCommand(event);
            if ("EVENT_TOAST".equals(command.getEventType())) {
                // For EVENT_TOAST the parameter must be a String.
                Toast.makeText(this, (String) command.getParameter(), Toast.LENGTH_SHORT).show();
            } else if ("EVENT_NETWORK_STATUS".equals(command.getEventType())) {
                refreshStatusDisplay("EVENT_NETWORK_STATUS");
            } else if ("EVENT_USER_DIALOG".equals(command.getEventType())) {
                // User dialogs are dropped while the screen is paused or restarting, so they never
                // appear over a background activity.
                if (isActive) {
                    // The parameter must be a String array with the dialog type at index 0 and the
                    // message at index 1; a shorter array throws ArrayIndexOutOfBoundsException.
                    String[] parameters = (String[]) command.getParameter();
                    String reasonCode = parameters[0];
                    String msg = parameters[1];
                    if ("DIALOG_TYPE_OFFLINE_ALERT".equals(reasonCode)) {
                        // The offline alert ignores the message and offers to open Wi-Fi settings;
                        // unknown dialog types show nothing.
                        showDecision(R.string.msg_offline_mode_go_to_wifi, new ICallback() {
                            @Override
                            public void callback() {
                                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                                startActivityForResult(intent, REQUEST_CODE_ACTION_WIFI_SETTINGS);
                            }
                        });
                    } else if ("DIALOG_TYPE_WARNING".equals(reasonCode)) {
                        DialogUtil.showNotificationOnError(this, (msg));
                    } else if ("DIALOG_TYPE_ERROR".equals(reasonCode)) {
                        DialogUtil.showNotificationOnError(this, (msg));
                    }
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared here so that broadcast dialogs wait for the next resume.
        isActive = false;
    }

    @Override
    protected void onDestroy() {
        // bManager is null when onCreate threw before registration, so the receiver is
        // unregistered only when it exists.
        if (bManager != null) {
            bManager.unregisterReceiver(bReceiver);
        }
        super.onDestroy();

        // Closes any dialog that DialogUtil still has open, so it does not outlive the destroyed
        // activity.
        DialogUtil.dismissIfOpen();
    }

    @Override
    public void showNotification(int msgId) {
        DialogUtil.showNotification(this, msgId);
    }

    @Override
    public void showNotificationOnError(int msgId) {
        DialogUtil.showNotificationOnError(this, msgId);
    }

    @Override
    public void showCloseableInfo(int msgId, final ICallback cb) {
        // Info dialog that cannot be cancelled: the user must press OK, which dismisses it and
        // then calls cb, so cb must be non-null.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setMessage(msgId);
        builder.setCancelable(false);
        builder.setTitle(R.string.dialog_title_info);
        builder.setPositiveButton(R.string.btn_ok,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        cb.callback();
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void showDecision(int msgId, final ICallback cb) {
        // Yes dismisses the dialog and calls cb; Cancel only dismisses it. Because the dialog
        // cannot be cancelled, Back cannot close it without a choice.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setMessage(msgId);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.btn_yes,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        cb.callback();
                    }
                });
        builder.setNegativeButton(R.string.btn_cancel,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void makeShortText(int msgId) {
        // msgId is resolved to text through this activity's resources.
        Toast.makeText(this, getResources().getText(msgId), Toast.LENGTH_SHORT).show();
    }

    @Override
    public final Class getInjectedClassName(Class iClassName) {
        // Gets an instance from this activity's RoboGuice injector and returns its concrete class,
        // so the result shows which implementation is bound to iClassName.
        return RoboGuice.getInjector(this).getInstance(iClassName).getClass();
    }
}
