/*
 * Base for MVP fragment activities: onCreate registers a local broadcast receiver, prepares the
 * HTTP client, restores saved HTTP status and a serialized model, then hands over to onCreateImpl,
 * where a subclass is expected to call afterOnCreate to set the layout, presenter and model.
 * Across the lifecycle the presenter is told viewResumed, viewPaused and viewDestroyed. Project
 * broadcasts reach onBroadcast and become toasts, status refreshes or dialogs. Any Throwable in
 * create, start or resume sets unhandledError, which suppresses later subclass hooks and presenter
 * calls, and shows an error dialog whose callback finishes the activity.
 */
package hu.obratix.android.view;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.widget.Toast;

import com.google.inject.Inject;

import hu.obratix.android.R;
import hu.obratix.android.application.ApplicationModel;
import hu.obratix.android.broadcast.BroadcastEvent;
import hu.obratix.android.broadcast.BroadcastHelper;
import hu.obratix.android.exception.handler.ObratixExceptionHandler;
import hu.obratix.android.http.ObratixHttpStatus;
import hu.obratix.android.http.HttpClientContext;
import hu.obratix.android.util.callback.ICallback;
import hu.obratix.android.view.interfaces.IBaseActivity;
import hu.obratix.android.view.interfaces.IDialogParent;
import hu.obratix.android.view.model.BaseModel;
import hu.obratix.android.view.presenter.interfaces.IPresenter;
import hu.obratix.android.view.util.DialogUtil;

import roboguice.RoboGuice;
import roboguice.activity.RoboFragmentActivity;

/**
 * MVP mintát követő fragment activity-k alaposztálya. A Presentert és a
 * Modelt összerendeli a nézettel, kezeli a projekt lokális üzeneteit és a
 * párbeszédablakokat.
 *
 * @param <P> - Az activityt kiszolgáló Presenter típusa
 * @param <M> - Az Activityt kiszolgáló Model típusa
 */
public abstract class BaseFragmentActivity
    <P extends IPresenter<M>, M extends BaseModel>
    extends RoboFragmentActivity
    implements IBaseActivity<M>, IDialogParent {

    /**
     * Code that used to identify an Intent to open wifi setting interface.
     */
    public static final int
        REQUEST_CODE_ACTION_WIFI_SETTINGS = 50;

    /**
     * Használatához, hogy az aktuális modell letárolálsra kerüljön.
     */
    private static final String SAVED_MODEL = "savedModel";

    /**
     * Injektált HTTP kliens környezet.
     */
    @Inject
    protected HttpClientContext httpClient;

    /**
     * Az alkalmazás szintű adatok tárolása és publikálása.
     */
    @Inject
    protected ApplicationModel applicationModel;

    /**
     * A lokálisan kezelt {@link hu.obratix.android.broadcast.BroadcastEvent
     * BroadcastEvent}-ek továbbítására használatos komponens.
     */
    private LocalBroadcastManager bManager;
    /**
     * Jelzi, hogy az életciklus során kezeletlen hiba történt.
     */
    private boolean unhandledError = false;
    /**
     * Állapot, hogy az activity éppen látható formában rendelkezik e
     * megjelenítési erőforrással.
     */
    private boolean isActive = false;
    /**
     * A {@link BroadcastHelper BroadcastHelper}
     * által kezelt, projekt szintű lokális üzenetek fogadója; az üzeneteket
     * az {@link #onBroadcast(Intent)} dolgozza fel.
     */
    private BroadcastReceiver bReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(final Context context, final Intent intent) {
            // Delegates to the overridable onBroadcast so subclasses can extend the handling
            // without replacing the receiver.
            onBroadcast(intent);
        }

    };
    /**
     * A nézethez tartozó modell, állapotmentéskor szerializálva tárolódik.
     */
    protected M model;
    /**
     * Set only through afterOnCreate or setPresenter; onStart and doRestartIfNeed call it without
     * a null check, so afterOnCreate must run inside onCreateImpl or the resulting exception is
     * caught and ends the activity through the error dialog.
     */
    private IPresenter<M> presenter;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        try {

            // If registration throws, bManager stays null and onDestroy skips unregistering.
            bManager = BroadcastHelper.register(this, bReceiver);

            httpClient.initHttpClient();

            ObratixHttpStatus.restoreState(savedInstanceState);

            // Restoring the model before onCreateImpl makes afterOnCreate see a non-null model,
            // keep it and skip presenter.initModel.
            if (savedInstanceState != null
                && savedInstanceState.containsKey(SAVED_MODEL)) {

                this.setModel((M) savedInstanceState
                    .getSerializable(SAVED_MODEL));

            }

            onCreateImpl(savedInstanceState);

        } catch (Throwable ex) {

            // Once true it is never reset, so onStart and doRestartIfNeed skip subclass hooks and
            // presenter notifications for the rest of this instance's life.
            unhandledError = true;

            ObratixExceptionHandler.handle(this, ex, getIntent(), null);
            // The callback closes this activity rather than letting it continue in a
            // half-initialized state.
            ObratixExceptionHandler.showErrorDialog(
                this,
                ex.toString(),
                new ICallback() {

                    @Override
                    public void callback() {
                        BaseFragmentActivity.this.finish();
                    }
                }
            );
        }
    }

    protected void onCreateImpl(final Bundle savedInstanceState)
        throws Throwable {

    }

    @Override
    protected final void onStart() {

        super.onStart();

        Log.i(getLocalClassName(), "onStart");

        try {

            if (!unhandledError) {

                onStartImpl();

                // doRestartIfNeed also calls viewResumed, so on a normal start followed by resume
                // the presenter receives it twice.
                getPresenter().viewResumed();

            }

        } catch (Throwable ex) {

            unhandledError = true;

            ObratixExceptionHandler.handle(this, ex, getIntent(), null);
            ObratixExceptionHandler.showErrorDialog(
                this,
                ex.toString(),
                new ICallback() {

                    @Override
                    public void callback() {
                        BaseFragmentActivity.this.finish();
                    }
                }
            );
        }
    }

    protected void onStartImpl() throws Throwable {

    }

    @Override
    protected final void onResume() {

        super.onResume();

        doRestartIfNeed();
    }

    /**
     * Public, so it can also be triggered outside onResume to re-check the restart condition.
     */
    public void doRestartIfNeed() {

        boolean bRestartNeeded = checkIfRestartNeeded();

        if (bRestartNeeded) {

            // When a restart is needed, isActive, onResumeImpl, viewResumed and
            // refreshStatusDisplay are all skipped for this instance.
            doRestartActivity();

        } else {

            // Set before the unhandledError check, so user dialogs from broadcasts are still shown
            // after a failure.
            isActive = true;

            Log.i(getLocalClassName(), "onResume");

            try {

                if (!unhandledError) {

                    onResumeImpl();

                    getPresenter().viewResumed();

                    refreshStatusDisplay("onResume");
                }

            } catch (Throwable ex) {

                unhandledError = true;

                ObratixExceptionHandler.handle(this, ex, getIntent(), null);
                ObratixExceptionHandler.showErrorDialog(
                    this,
                    ex.toString(),
                    new ICallback() {

                        @Override
                        public void callback() {
                            BaseFragmentActivity.this.finish();
                        }
                    }
                );
            }
        }
    }

    /**
     * Reuses the current intent, extras included, retargeted to the runtime subclass, then
     * finishes this instance so only the relaunched one remains.
     */
    public void doRestartActivity() {
        Intent intent = getIntent();
        intent.setClass(this, this.getClass());
        startActivity(intent);
        finish();
    }

    protected boolean checkIfRestartNeeded() {
        // Default never restarts; a subclass overrides this to force relaunch when resumed.
        return false;
    }

    protected void onResumeImpl() throws Throwable {

    }

    protected final void afterOnCreate(
        final int contentViewId,
        final P presenter, final M newModel) {

        // The layout is in place before the presenter is assigned and initModel runs.
        setContentView(contentViewId);

        setPresenter(presenter);

        boolean bIfNewModel;

        // A non-null model here means onCreate restored it from the saved bundle; newModel is then
        // discarded and initModel is not called, so restored data is not reloaded.
        if (model == null) {
            bIfNewModel = true;
        } else {
            bIfNewModel = false;
        }

        if (bIfNewModel) {
            this.setModel(newModel);
        }

        /**
         * Összerendeljük az komponenst a
         * Presenterrel.
         */
        getPresenter().assignToView(this);

        if (bIfNewModel) {
            /**
             * Amennyiben a komponens az első hívása,zaz nincs a memóriában
             * még restore - olt páldány,
             * akkor meghívjuk, az Presentert, az adatfeltöltéshez.
             */
            getPresenter().initModel();

        }
        // The string names the trigger, matching the "onResume" and "EVENT_NETWORK_STATUS" calls
        // elsewhere.
        refreshStatusDisplay("onCreate");
    }//afterOnCreate

    /**
     * {@inheritDoc}
     *
     * @param aState
     */
    @Override
    protected void onSaveInstanceState(final Bundle aState) {

        // Accepted by putSerializable because M is bounded by BaseModel; read back in onCreate
        // under the same key.
        aState.putSerializable(SAVED_MODEL, this.model);
        // Paired with ObratixHttpStatus.restoreState in onCreate.
        ObratixHttpStatus.saveState(aState);

        super.onSaveInstanceState(aState);

    }//onSaveInstanceState

    @Override
    public IDialogParent getDialogParent() {
        return this;
    }

    @Override
    public HttpClientContext getHttpClient() {
        return this.httpClient;
    }

    /**
     * A projekt lokális üzeneteinek feldolgozása: toast, hálózati állapot
     * frissítése és felhasználói párbeszédablakok.
     */
    protected void onBroadcast(final Intent intent) {

        // Intents that BroadcastHelper does not recognize as project broadcasts are ignored.
        if (BroadcastHelper.isProjectBroadcast(this, intent)) {

            BroadcastEvent result = BroadcastHelper
                .getProjectBroadcastCommand(intent);

            // Dispatch is by event type string; EVENT_TOAST expects a String parameter.
            if ("EVENT_TOAST".equals(result.getEventType())) {
                Toast
                    .makeText(this,
                        (String) result.getParameter(),
                        Toast.LENGTH_SHORT).show();
            } else if ("EVENT_NETWORK_STATUS".equals(result.getEventType())) {

                refreshStatusDisplay("EVENT_NETWORK_STATUS");
            } else if (
                "EVENT_USER_DIALOG".equals(result.getEventType())
                    && isActive) {

                // EVENT_USER_DIALOG is handled only while isActive (between resume and pause),
                // otherwise dropped; its parameter must be a String array with the dialog type at
                // index 0 and the message at index 1.
                String[] params = (String[]) result.getParameter();
                String dialogType = params[0];
                String message = params[1];

                if ("DIALOG_TYPE_OFFLINE_ALERT".equals(dialogType)) {
                    // The offline alert ignores the message and uses a fixed resource text;
                    // confirming opens Wi-Fi settings.
                    showDecision(R.string.msg_offline_mode_go_to_wifi,
                        new ICallback() {
                            @Override
                            public void callback() {
                                Intent intent = new Intent(
                                    Settings.ACTION_WIFI_SETTINGS);
                                // REQUEST_CODE_ACTION_WIFI_SETTINGS identifies the result when the
                                // settings screen returns.
                                startActivityForResult(intent,
                                    REQUEST_CODE_ACTION_WIFI_SETTINGS);
                            }
                        }
                    );
                } else if ("DIALOG_TYPE_WARNING".equals(dialogType)) {
                    // Warnings and errors are shown the same way, with the broadcast message.
                    DialogUtil.showNotificationOnError(
                        this, message);

                } else if ("DIALOG_TYPE_ERROR".equals(dialogType)) {
                    DialogUtil.showNotificationOnError(
                        this, message);
                }
            }
        }

    }

    @Override
    public abstract void refreshView();

    /**
     * from identifies the trigger: "onCreate", "onResume" or "EVENT_NETWORK_STATUS".
     */
    protected abstract void refreshStatusDisplay(String from);

    @Override
    public M getModel() {
        return this.model;
    }

    @Override
    public final void setModel(final M applicationModel) {
        // Despite the parameter name, this sets the view model, not the injected applicationModel
        // field.
        this.model = applicationModel;
    }

    public abstract String getScreenCode();

    @Override
    protected void onPause() {
        super.onPause();
        // Null check covers a pause after onCreate failed before afterOnCreate assigned a
        // presenter.
        if (getPresenter() != null) {
            getPresenter().viewPaused();
        }

        isActive = false;
    }

    @Override
    protected void onDestroy() {

        if (bManager != null) {
            bManager.unregisterReceiver(bReceiver);
        }

        if (getPresenter() != null) {
            getPresenter().viewDestroyed();
        }

        super.onDestroy();

        // Runs after super.onDestroy so any dialog left open is dismissed.
        DialogUtil.dismissIfOpen();
    }

    @Override
    public void showNotification(final int msgId) {
        DialogUtil.showNotification(this, msgId);
    }

    @Override
    public void showNotificationOnError(final int msgId) {
        DialogUtil.showNotificationOnError(this, msgId);
    }

    @Override
    public void showCloseableInfo(
        final int msgId, final ICallback cb) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msgId);
        // Not cancelable, so the back key cannot close it; the dialog closes through OK, which
        // then runs cb.
        builder.setCancelable(false);
        builder.setTitle(R.string.dialog_title_info);
        builder.setPositiveButton(R.string.btn_ok,
            new DialogInterface.OnClickListener() {
                public void onClick(final DialogInterface dialog, final int id) {
                    dialog.dismiss();
                    cb.callback();
                }
            });

        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void showDecision(final int msgId, final ICallback cb) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msgId);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.btn_yes,
            new DialogInterface.OnClickListener() {
                public void onClick(final DialogInterface dialog, final int id) {
                    dialog.dismiss();
                    cb.callback();
                }
            });

        // Cancel only dismisses; cb is not invoked.
        builder.setNegativeButton(R.string.btn_cancel,
            new DialogInterface.OnClickListener() {
                public void onClick(final DialogInterface dialog, final int id) {
                    dialog.dismiss();
                }
            });

        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void makeShortText(final int msg) {
        Toast.makeText(this, getResources().getText(msg), Toast.LENGTH_SHORT)
            .show();
    }

    /**
     * {@inheritDoc}
     *
     * @return presenter
     */
    @Override
    public IPresenter<M> getPresenter() {
        return presenter;
    }

    public void setPresenter(final IPresenter<M> presenter) {
        this.presenter = presenter;
    }

    @Override
    public final Class getInjectedClassName(
        final Class iClassName) {

        // Asks this activity's Guice injector for an instance bound to iClassName and returns its
        // concrete class, so an instance is created as a side effect.
        return RoboGuice.getInjector(this)
            .getInstance(iClassName).getClass();
    }

    public ApplicationModel getApplicationModel() {
        return applicationModel;
    }
}
