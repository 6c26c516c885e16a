/*
 * Supplies a single preference XML resource, preferences_other, as this app's preference list.
 */
package hu.obratix.unidebstudent.modules.menu;

import hu.obratix.R;
import hu.obratix.android.view.preferences.interfaces.IPreferenceList;

public class PreferenceListUnideb implements IPreferenceList {

    @Override
    public int[] preferenceXmls() {
        return new int[]{ R.xml.preferences_other};
    }
}
