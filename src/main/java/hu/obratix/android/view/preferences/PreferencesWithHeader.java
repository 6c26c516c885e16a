/*
 * Settings screen built on ObratixGeneralFragmentScreen with the preference_screen layout, whose
 * title comes from the lbl_settings string. It implements
 * PreferenceListFragment.OnPreferenceAttachedListener and IPreferenceView, but ignores preference
 * attachment and fragment events. It reports a null screen code.
 */
package hu.obratix.android.view.preferences;

import android.os.Bundle;
import android.preference.PreferenceScreen;

import hu.obratix.android.R;
import hu.obratix.android.view.ObratixGeneralFragmentScreen;
import hu.obratix.android.view.BaseFragment;
import hu.obratix.android.view.enumeration.FragmentEvent;
import hu.obratix.android.view.preferences.interfaces.IPreferenceView;

public class PreferencesWithHeader
        extends ObratixGeneralFragmentScreen
        implements PreferenceListFragment.OnPreferenceAttachedListener, IPreferenceView {

    public PreferencesWithHeader() {
        super(R.layout.preference_screen);
    }

    @Override
    public void onPreferenceAttached(PreferenceScreen paramPreferenceScreen, int paramInt) {
        // UNUSED
    }

    @Override
    public void onCreateImpl(Bundle savedInstanceState) throws Throwable {
        super.onCreateImpl(savedInstanceState);

        // The title is set after the base creation step has run.
        setTitle(getResources().getString(R.string.lbl_settings));
    }

    @Override
    public void onFragmentEvent(BaseFragment<?, ?> source, FragmentEvent eventCode) {
    }

    @Override
    public String getScreenCode() {
        // No screen code is defined for this screen, so callers of getScreenCode must accept null.
        return null;
    }
}
