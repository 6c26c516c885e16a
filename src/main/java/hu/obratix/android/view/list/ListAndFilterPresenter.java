/*
 * Keeps the items of an asynchronous web response in a list model and derives a displayed sublist
 * from them. readAsyncDataFinish either records the "insufficient_filter" error and empties the
 * lists, or stores the response as the item list. localFilterOnModel then runs filterChain and
 * sortElements over those items and writes the result back as the sublist. The quick search text
 * is read from the model, so it must be set there before filtering.
 */
package hu.obratix.android.view.list;

import android.annotation.SuppressLint;

import hu.obratix.android.util.callback.DefaultCallback;
import hu.obratix.android.view.interfaces.IBaseActivity;
import hu.obratix.android.view.presenter.BasePresenter;
import hu.obratix.core.intf.ListItem;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * ListAndFilterPresenter implementation
 * 
 * @param <I> item type
 * @param <F> filter type
 * @param <R> web response type
 */
public class ListAndFilterPresenter<I extends ListItem, F extends Filter, R>
    extends BasePresenter<ListAndFilterModel<I, F>, R>
    implements
    IListAndFilterPresenter<I, F> {

  @Override
  public void initAfterAssign() {

  }

  public F getFilter() {
    return ((ListAndFilterModel<I, F>) getModel()).getFilter();
  }

  public String getQuickSearchFilter() {
    return ((ListAndFilterModel<I, F>) getModel()).getQuickSearchFilter();
  }

  @Override
  public void readSyncDataIntoModel() throws SQLException {

  }

  @Override
  public boolean isFilteredByUser() {
    // True only for a non-null, non-empty quick search text; the filter object from getFilter
    // plays no part in this check.
    return ((ListAndFilterModel<I, F>) model).getQuickSearchFilter() != null
        && !((ListAndFilterModel<I, F>) model).getQuickSearchFilter().equals("");
  }

  @Override
  public void readAsyncDataStart(DefaultCallback<R> callback) {

  }

  @Override
  public void readAsyncDataFinish(String result, R resp) {
    // Putting the constant first lets a null result fall through to the normal branch.
    if ("insufficient_filter".equals(result)) {
      // not enough filter criteria: keep the error code and clear the items
      ((ListAndFilterModel<I, F>) model).setErrCode(result);
      ((ListAndFilterModel<I, F>) model).setItems(null);
      ((ListAndFilterModel<I, F>) model).setSubList(new ArrayList<>());
    } else {
      // regular process of the response
      ((ListAndFilterModel<I, F>) model).setErrCode(null);
      ((ListAndFilterModel<I, F>) model).setItems((List<I>) resp);
    }
  }

  @Override
  public final void localFilterOnModel() {
    List<I> items = ((ListAndFilterModel<I, F>) model).getItems();
    // With no items, for example after an insufficient_filter response, the sublist keeps whatever
    // was last set on it.
    if (items != null) {

      // first make the filter chain
      List<I> subList = filterChain(items);

      // now sort the actual list
      sortElements(subList);

      // and finally apply this for the model
      ((ListAndFilterModel<I, F>) model).setSubList(subList);
    }
  }

  @SuppressLint("DefaultLocale")
  protected List<I> filterChain(List<I> items) {
    List<I> subList = new ArrayList<I>();
    String quickSearchFilter = getQuickSearchFilter();
    for (int i = 0; i < items.size(); i++) {
      I item = items.get(i);
      // A null or empty quick search text copies every item unchanged.
      if (quickSearchFilter != null && !quickSearchFilter.equals("")) {
        String name = item.getName();
        // This is a case-insensitive substring match, and the length check only skips names
        // shorter than the text. For example, the text "ab" keeps "Cab" but drops "A".
        if (quickSearchFilter.length() <= name.length()
            && (name.toLowerCase().indexOf(quickSearchFilter.toLowerCase()) > -1)) {
          subList.add(item);
        }
      } else {
        subList.add(item);
      }
    }
    return subList;
  }

  /**
   * Hook for subclasses to sort the list in place; the default keeps the filter order.
   */
  protected void sortElements(List<I> subList) {

  }

  @Override
  public void viewResumed() {
  }

  @Override
  public void viewPaused() {
  }

  @Override
  public void goToDetailsView(Class<? extends IBaseActivity<?>> viewClass, I item) {
    viewManager.forwardToView(viewClass, item);
  }

}
