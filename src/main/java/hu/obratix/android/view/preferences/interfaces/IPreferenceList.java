/*
 * Supplies, through preferenceXmls, the int array of preference XML entries that implementers
 * define.
 */
package hu.obratix.android.view.preferences.interfaces;

public interface IPreferenceList {
    int[] preferenceXmls();
}
