/*
 * Base activity for screens built from fragments. After the base setup it looks up the title-bar
 * fragment and chooses one content fragment, to which it forwards view refreshes and activity
 * results. The title bar shows the content fragment's supported actions, a counter text and a
 * status display. Each fragment resume can change the choice of content fragment and then
 * refreshes the title-bar actions, so the title bar follows whichever fragment is currently in
 * charge.
 */
package hu.obratix.android.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.google.inject.Inject;

import hu.obratix.android.R;
import hu.obratix.android.view.enumeration.FragmentEvent;
import hu.obratix.android.view.fragment.ObratixTitleBarFragment;
import hu.obratix.android.view.interfaces.OnFragmentEventListener;
import hu.obratix.android.view.model.DefaultModel;
import hu.obratix.android.view.presenter.DefaultPresenter;
import hu.obratix.android.view.util.interfaces.IMainContentFragment;
import hu.obratix.android.view.util.interfaces.ISubjectOfActions;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragmentekből álló képernyők alaposztálya. A layoutban a címsor a fragment_title_bar
 * fragment; a tartalom az IMainContentFragment (ennek hiányában az első) BaseFragment.
 */
public abstract class ObratixGeneralFragmentScreen extends BaseFragmentActivity<DefaultPresenter<Void>, DefaultModel>
        implements OnFragmentEventListener {

    /**
     * Injected presenter passed to afterOnCreate as this screen's presenter.
     */
    @Inject
    private DefaultPresenter<Void> defaultPresenter;

    /**
     * Layout resource handed to afterOnCreate when the activity is created.
     */
    private final int layoutResId;

    protected ObratixTitleBarFragment titleBarFragment;

    protected BaseFragment<?, ?> contentFragment;

    public ObratixGeneralFragmentScreen(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    @Override
    protected void onCreateImpl(Bundle savedInstanceState) throws Throwable {
        // The title bar and content fragments are looked up only after this call, which receives
        // the layout.
        afterOnCreate(layoutResId, defaultPresenter, new DefaultModel());
        // This is null when the layout has no fragment_title_bar, which is why every title-bar
        // call below checks for null.
        titleBarFragment = (ObratixTitleBarFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_title_bar);
        for (BaseFragment<?, ?> fragment : getFragments(BaseFragment.class)) {
            setContentFragment(fragment);
        }
    }

    /**
     * Results of activities the content fragment's presenter started from this activity go to the
     * content fragment; those the fragment started itself reach it through the support library.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The support FragmentActivity puts a fragment index into the upper 16 bits of request
        // codes that fragments start themselves, so only codes with zero there are forwarded; for
        // example, 0x10005 >> 16 is 1 and is skipped, while 5 is forwarded.
        if (requestCode >> 16 == 0 && contentFragment != null) {
            contentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void setContentFragment(BaseFragment<?, ?> fragment) {
        // The first fragment offered is kept unless a later one implements IMainContentFragment,
        // and then the last such fragment wins; for example, given [A, B(main), C], the choice
        // goes A, then B, and stays B.
        if (contentFragment == null || fragment instanceof IMainContentFragment) {
            contentFragment = fragment;
        }
    }

    /**
     * The attached fragments of the given type.
     */
    public <T> List<T> getFragments(Class<T> type) {
        List<T> ret = new ArrayList<T>();
        // isInstance is false for null, so any null entries in the manager's list are skipped.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                ret.add(type.cast(fragment));
            }
        }
        return ret;
    }

    /**
     * Because of setContentFragment's rule, a plain fragment that resumes after a main one does
     * not take over, but the actions are refreshed anyway.
     */
    public void onFragmentResume(BaseFragment<?, ?> fragment) {
        setContentFragment(fragment);
        refreshContentActions();
    }

    /**
     * Shows the title-bar actions the content fragment supports (none when it gives null).
     */
    public void refreshContentActions() {
        // When the content fragment does not implement ISubjectOfActions, nothing is changed and
        // the title bar keeps its previous action visibility.
        if (titleBarFragment != null && contentFragment instanceof ISubjectOfActions) {
            List<FragmentEvent> actions = ((ISubjectOfActions) contentFragment).getSupportedActionTypes();
            // A null list is replaced with an empty one so that changeVisibility never receives
            // null.
            titleBarFragment.changeVisibility(actions != null ? actions : new ArrayList<FragmentEvent>());
        }
    }

    public void setCountTitle(String countTitle) {
        if (titleBarFragment != null) {
            titleBarFragment.setScreenCounter(countTitle);
        }
    }

    @Override
    public void refreshView() {
        if (contentFragment != null) {
            contentFragment.refreshView();
        }
    }

    /**
     * This is a no-op here; subclasses that react to data changes override it.
     */
    @Override
    public void onDataChanged() {
    }

    @Override
    public void notifyProgressStatusChanged() {
    }

    @Override
    protected void refreshStatusDisplay(String from) {
        if (titleBarFragment != null) {
            titleBarFragment.refreshStatusDisplay();
        }
    }
}
