package hu.obratix.android.view.pager.interfaces;

/**
 * This interface signs that a view is full pager view.
 */
public interface IFullPagerView {
}
