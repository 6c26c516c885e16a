/*
 * Support Fragment that inflates every preference XML listed by the injected IPreferenceList into
 * one shared PreferenceScreen, and tells the activity after each one. It then binds that screen to
 * a ListView it creates itself. onCreate must run before onCreateView and findPreference, since
 * both use the screen built there.
 */
package hu.obratix.android.view.preferences;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import hu.obratix.android.view.preferences.interfaces.IPreferenceList;

import roboguice.RoboGuice;

/**
 * Shows the preference XMLs of the bound IPreferenceList as a list in a support Fragment.
 */
@SuppressWarnings("deprecation")
public class PreferenceListFragment extends Fragment {

    /**
     * Értesítés minden betöltött preference XML után.
     */
    public interface OnPreferenceAttachedListener {
        /**
         * root is the combined screen so far, including the XML just added.
         */
        void onPreferenceAttached(PreferenceScreen root, int xmlId);
    }

    private PreferenceScreen preferenceScreen;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PreferenceManager manager = new PreferenceManager(getActivity(), 100);
        for (int xml : RoboGuice.getInjector(getActivity()).getInstance(IPreferenceList.class).preferenceXmls()) {
            // Passing the previous screen merges each XML into the same root; on the first pass it
            // is null, so a new root is created.
            preferenceScreen = manager.inflateFromResource(getActivity(), xml, preferenceScreen);
            // Checked for each XML, so a listening activity is called once per XML id, in list
            // order.
            if (getActivity() instanceof OnPreferenceAttachedListener) {
                ((OnPreferenceAttachedListener) getActivity()).onPreferenceAttached(preferenceScreen, xml);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(getActivity());
        list.setId(android.R.id.list);
        // If IPreferenceList lists no XML, preferenceScreen is still null here and this call
        // throws.
        preferenceScreen.bind(list);
        return list;
    }

    public Preference findPreference(CharSequence key) {
        // Searches the merged screen of all the XMLs; the screen must already exist, which holds
        // only after onCreate.
        return preferenceScreen.findPreference(key);
    }
}
