package hu.obratix.android.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.inject.Inject;

import hu.obratix.android.http.HttpClientContext;
import hu.obratix.android.view.enumeration.FragmentEvent;
import hu.obratix.android.view.interfaces.IBaseActivity;
import hu.obratix.android.view.interfaces.IDialogParent;
import hu.obratix.android.view.interfaces.OnFragmentEventListener;
import hu.obratix.android.view.model.BaseModel;
import hu.obratix.android.view.presenter.interfaces.IPresenter;

import roboguice.RoboGuice;
import roboguice.fragment.RoboFragment;

/**
 * MVP mintát követő fragmensek alaposztálya. A Presentert és a Modelt
 * összerendeli a nézettel, a Modelt pedig állapotmentéskor megőrzi.
 *
 * @param <P> - a fragmenst kiszolgáló Presenter
 * @param <M> - a fragmenst kiszolgáló Model
 */
public abstract class BaseFragment
    <P extends IPresenter<M>, M extends BaseModel>
    extends RoboFragment
    implements IBaseActivity<M> {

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
     * Listener az események fogadására, kezelésére; akkor kap értéket, ha a
     * fragmenst tartó {@link android.app.Activity Activity} implementálja.
     */
    private OnFragmentEventListener mCallback;
    /**
     * A nézethez tartozó modell, állapotmentéskor szerializálva tárolódik.
     */
    protected M model;

    /**
     * A szülő, ha a fragmenst tartó activity generális fragment screen.
     */
    protected ObratixGeneralFragmentScreen parent;
    private IPresenter<M> presenter;
    private int contentViewResId;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Log.i(getClass().getName(), "onCreate");

        if (savedInstanceState != null
            && savedInstanceState.containsKey(SAVED_MODEL)) {

            // The cast is unchecked. Restoring before onCreateImpl lets afterOnCreate find a
            // non-null model, so it skips creating and initialising a new one.
            this.setModel((M) savedInstanceState.getSerializable(SAVED_MODEL));

        }

        // The presenter is set only in afterOnCreate, so this hook must call it. Otherwise
        // onStart, onResume, onPause and onDestroy dereference a null presenter, and onCreateView
        // inflates layout id 0.
        onCreateImpl(savedInstanceState);
    }

    protected void onCreateImpl(final Bundle savedInstanceState) {
    }

    public void onActivityNewIntent(final Intent intent) {

    }
    @Override
    public final void onStart() {

        super.onStart();

        Log.i(getClass().getName(), "onStart");

        // This runs on every start, so initModel is called even when the model was restored from
        // saved state.
        refreshFragmentWithParentParemeters();

        onStartImpl();

    }

    protected void onStartImpl() {

    }
    @Override
    public final void onResume() {

        super.onResume();

        Log.i(getClass().getName(), "onResume");

        onResumeImpl();

        // Subclass resume work runs before the presenter is told the view resumed.
        presenter.viewResumed();

        /**
         * Amennyiben a szülő a mi fragment screenünk, akkor fragment
         * resume eseményt küldünk neki.
         */
        FragmentActivity activity = this.getActivity();

        // The host is notified only after the presenter has resumed.
        if (activity instanceof ObratixGeneralFragmentScreen) {
            ObratixGeneralFragmentScreen afs =
                (ObratixGeneralFragmentScreen) activity;
            afs.onFragmentResume(this);
        }
    }

    protected void onResumeImpl() {

    }

    public boolean onBackPressed() {
        // By default the back press is not consumed.
        return false;
    }

    /**
     * A Presenteren keresztül újrainicializálja a modellt.
     */
    public void refreshFragmentWithParentParemeters() {
        presenter.initModel();
    }

    /**
     * @param eventCode
     */
    public void fireFragmentEvent(final FragmentEvent eventCode) {

        if (mCallback != null) {
            mCallback.onFragmentEvent(this, eventCode);
        }
    }

    @Override
    public void onAttach(final Activity activity) {

        super.onAttach(activity);

        // After super.onAttach, getActivity() returns the attached activity. parent stays null for
        // any other host, and onDataChanged and getInjectedClassName need it.
        if (getActivity() instanceof ObratixGeneralFragmentScreen) {
            this.parent = (ObratixGeneralFragmentScreen) getActivity();
        }

        if (activity instanceof OnFragmentEventListener) {
            mCallback = (OnFragmentEventListener) activity;
        }
    }

    public abstract void initComponentFromIntent(Intent intent);

    public abstract void initComponentFromArgs(Bundle args);

    protected final void afterOnCreate(
        final int contentViewId,
        final P presenter, final M newModel) {

        // This is read later by onCreateView, which runs after onCreate.
        contentViewResId = contentViewId;

        this.presenter = presenter;

        boolean bIfNewModel;

        // The model is non-null here only if onCreate restored one or setModel was called earlier.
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
        this.presenter.assignToView(this);

        // A restored model keeps its data and is not initialised again here.
        if (bIfNewModel) {
            /**
             * Amennyiben a komponens az első hívása,zaz nincs a memóriában
             * még restore - olt páldány,
             * akkor meghívjuk, az Presentert, az adatfeltöltéshez.
             */
            this.presenter.initModel();

        }

        /**
         * A komponensek inicializálása az Intent és az argumentumok alapján.
         */
        initComponentFromIntent(getActivity().getIntent());
        initComponentFromArgs(this.getArguments());

    }

    @Override
    public void onSaveInstanceState(final Bundle aState) {

        // onCreate reads this back under the same key. If the model is null, a null is stored, and
        // on restore afterOnCreate treats it as new.
        aState.putSerializable(SAVED_MODEL, this.model);

        super.onSaveInstanceState(aState);

    }//onSaveInstanceState

    /**
     * {@inheritDoc}
     */
    @Override
    public View onCreateView(final LayoutInflater inflater,
        final ViewGroup container, final Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        View v = inflater.inflate(contentViewResId, container, false);

        return v;
    }//onCreateView

    /**
     * {@inheritDoc}
     */
    @Override
    public void onPause() {

        super.onPause();

        presenter.viewPaused();

    }//onPause

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDestroy() {

        // The presenter is released while the fragment is still alive.
        presenter.viewDestroyed();

        super.onDestroy();

    }//onDestroy

    /**
     * {@inheritDoc}
     */
    @Override
    public M getModel() {
        return model;
    }

    /**
     * {@inheritDoc}
     * @param newModel
     */
    @Override
    public void setModel(final M newModel) {
        this.model = newModel;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IPresenter<M> getPresenter() {
        return presenter;
    }

    @Override
    public IDialogParent getDialogParent() {
        // The host activity must implement IDialogParent, otherwise the cast throws
        // ClassCastException.
        return (IDialogParent) this.getActivity();
    }



    @Override
    public HttpClientContext getHttpClient() {
        return this.httpClient;
    }

    @Override
    public void onDataChanged() {
        this.parent.onDataChanged();
    }

    @Override
    public void notifyProgressStatusChanged() {

    }

    @Override
    public final Class getInjectedClassName(
        final Class iClassName) {
        // An instance is obtained from the host activity's injector only to read its concrete
        // class, which may be a bound subclass of iClassName.
        return RoboGuice.getInjector(this.parent)
            .getInstance(iClassName).getClass();
    }

    @Override
    public abstract void refreshView();
}
