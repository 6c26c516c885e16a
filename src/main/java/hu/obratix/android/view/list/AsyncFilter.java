package hu.obratix.android.view.list;

/**
 * A filter whose list is read from the server asynchronously.
 */
public interface AsyncFilter extends Filter {

}
