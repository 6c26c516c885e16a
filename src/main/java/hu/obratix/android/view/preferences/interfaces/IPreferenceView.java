/*
 * Empty marker interface that PreferencesWithHeader implements to tag itself as a preference view.
 */
package hu.obratix.android.view.preferences.interfaces;

public interface IPreferenceView {

}
