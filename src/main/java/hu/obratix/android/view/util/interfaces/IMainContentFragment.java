/*
 * Empty interface with no members; implementing it only tags a type.
 */
package hu.obratix.android.view.util.interfaces;

public interface IMainContentFragment {
}
