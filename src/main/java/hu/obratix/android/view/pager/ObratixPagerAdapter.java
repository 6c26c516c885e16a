/*
 * Base adapter for a circular view pager whose pages are identified by an id array and filled in
 * lazily. idList holds the id of each page, and elemList holds the loaded element, or null, at the
 * same index. Each page change makes the fragment call loadBufferIfNeeded, which picks a window of
 * positions around the current page and passes their ids to the subclass's loadByIds. The results
 * come back through fillElemBuffer, which stores them, clears the loading flag and notifies the
 * pager. firstLoadedPosition and lastLoadedPosition track that window as it wraps around the end
 * of the list.
 */
package hu.obratix.android.view.pager;

import android.app.Activity;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import hu.obratix.android.R;
import hu.obratix.android.view.drawer.NavigationDrawerItem;
import hu.obratix.android.view.enumeration.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * PagerAdapter for items.
 */
public abstract class ObratixPagerAdapter<T>
    extends PagerAdapter {

  private static final String TAG = "ObratixPagerAdapter";

  /**
   * Distance from an edge of the loaded window at which the window is extended.
   */
  private static final int REREAD_OFFSET = 5;
  /**
   * Most pages read on each side of the current one; shorter lists use their own length instead.
   */
  private static final int MAX_BUFFER_OFFSET = 10;

  protected Activity activity;
  private Typeface face;
  protected ObratixPagerFragment pager;
  protected long[] idList;
  protected List<T> elemList = new ArrayList<>();
  protected Long parentId;
  private ScrollView galleryScrollView;

  /**
   * Edges of the loaded window as indices into idList. Both are null until the first load, and
   * first is greater than last when the window wraps past the end.
   */
  private Integer firstLoadedPosition = null;
  private Integer lastLoadedPosition = null;
  /**
   * Starts as true, so the fragment shows " / ..." until fillElemBuffer first finishes.
   */
  private boolean isLoadingData = true;

  public List<NavigationDrawerItem> getDrawerItems() {
    return new ArrayList<>();
  }

  protected void loadBufferIfNeeded(int pagerPosition) {
    if (idList == null || idList.length <= 0) {
      return;
    }
    // For example, 25 ids give 10 and 4 ids give 4.
    int BUFFER_OFFSET = (idList.length > MAX_BUFFER_OFFSET) ? MAX_BUFFER_OFFSET : idList.length;
    int readBegin, readEnd;
    Log.d(TAG, "ready:" + firstLoadedPosition + ":" + lastLoadedPosition);
    if (null == firstLoadedPosition
        && null == lastLoadedPosition) {
      // there are no data, read a first bulk - this will happen really first
      readBegin = pagerPosition - BUFFER_OFFSET;
      // For example, with 25 ids at position 0 this reads -10..10, which sets first to 15 and last
      // to 10, a wrapped window.
      readEnd = pagerPosition + BUFFER_OFFSET;

      // the actual ones
      firstLoadedPosition = (idList.length + readBegin) % idList.length;
      lastLoadedPosition = (idList.length + readEnd) % idList.length;

    } else {

      // we have already data here, but it can be a circle
      int rrcheckBegin, rrcheckPos, rrcheckEnd;
      // When the window does not wrap, the raw indices can be compared directly.
      if (firstLoadedPosition < lastLoadedPosition) {
        rrcheckBegin = firstLoadedPosition;
        rrcheckPos = pagerPosition;
        rrcheckEnd = lastLoadedPosition;
      } else {
        // The window wraps and the position is in its tail part, so last is lifted by the list
        // length to make the range straight.
        if (firstLoadedPosition < pagerPosition) {
          rrcheckBegin = firstLoadedPosition;
          rrcheckPos = pagerPosition;
          rrcheckEnd = lastLoadedPosition + idList.length;

        } else if (pagerPosition < lastLoadedPosition) {
          // The position is in the head part of a wrapped window, so both the position and last
          // are lifted by the list length.
          rrcheckBegin = firstLoadedPosition;
          rrcheckPos = pagerPosition + idList.length;
          rrcheckEnd = lastLoadedPosition + idList.length;

        } else {
          // circle done in the right way
          return;
        }
      }
      Log.d(TAG, "check:" + rrcheckBegin + ":" + rrcheckPos + ":" + rrcheckEnd);

      // Near the lower edge, the read runs from BUFFER_OFFSET before the position up to just
      // before the old begin, and first moves back. With 30 ids and a window of 5..25, position 8
      // reads -2..4 and first becomes 28. Position 22 instead hits the upper edge, reads 26..32,
      // and last becomes 2.
      if (rrcheckPos - rrcheckBegin < REREAD_OFFSET) {
        readBegin = rrcheckPos - BUFFER_OFFSET;
        readEnd = rrcheckBegin - 1;
        firstLoadedPosition = (idList.length + readBegin) % idList.length;

      } else if (rrcheckEnd - rrcheckPos < REREAD_OFFSET) {
        readBegin = rrcheckEnd + 1;
        readEnd = rrcheckPos + BUFFER_OFFSET;
        lastLoadedPosition = (idList.length + readEnd) % idList.length;

      } else {
        // we are in the very middle of the list, nothing to do
        return;
      }
      Log.d(TAG, "read:" + readBegin + ":" + readEnd);
    }

    // now collect the ids
    ArrayList<Long> ids = new ArrayList<>();
    ArrayList<Integer> positions = new ArrayList<>();
    // Indices are wrapped into range. A repeated id is skipped together with its position, which
    // keeps ids and positions parallel. This happens when the window is longer than the list, for
    // example 9 reads over 4 ids.
    for (int i = readBegin; i <= readEnd; i++) {
      int p = (idList.length + i) % idList.length;
      Long id = idList[p];
      if (!ids.contains(id)) {
        ids.add(id);
        positions.add(p);
      }
    }

    Log.d(TAG, "ready:" + firstLoadedPosition + ":" + lastLoadedPosition);
    Log.d(TAG, "ids:" + positions);

    // do the load
    loadByIds(ids, positions);
  }

  /**
   * Builds one-element id and position lists from idList at the given position and passes them to
   * loadByIds.
   */
  protected void loadById(Long selectedId, Integer position) {
    List<Long> ids = new ArrayList<>();
    ids.add(idList[position]);
    List<Integer> positions = new ArrayList<>();
    positions.add(position);
    loadByIds((ArrayList<Long>) ids, positions);

  }

  protected abstract void loadByIds(ArrayList<Long> selectedIds, List<Integer> positions);

  public boolean onNavigationDrawerSelected(NavigationDrawerItem drawerItem, int pagerPosition) {
    return false;
  }

  /**
   * Looks up a TextView and applies the adapter's typeface. When cap is set, it upper-cases the
   * current text using the default locale.
   */
  protected TextView getTextView(View view, int rID, boolean cap) {
    TextView ret = ((TextView) view.findViewById(rID));
    ret.setTypeface(this.face);
    if (cap) {
      ret.setText(ret.getText().toString().toUpperCase());
    }
    return ret;
  }

  public abstract void init(ObratixPagerFragment pager, Long parentId,
      List<Long> selectedIds, long[] idList, List<T> elemList);

  protected void setElemAndIdList(List<T> loadedList, long[] ids) {
    this.elemList = loadedList;
    this.idList = ids;
  }

  protected void setElemListOnly(List<T> loadedList) {
    this.elemList = loadedList;
  }

  /**
   * Fills elemList with one null per id, so fillElemBuffer can later set each element by its
   * position. It then passes -1 to the subclass's storePosition.
   */
  protected void setIdListOnly(Long[] ids) {
    this.idList = new long[ids.length];
    this.elemList = new ArrayList<>();
    for (int i = 0; i < ids.length; i++) {
      this.elemList.add(null);
      this.idList[i] = ids[i];
    }
    storePosition(-1);
  }

  @Override
  public int getCount() {
    // The page count comes from idList when there is one; only without ids does it use the element
    // list size.
    return (this.idList == null) ? elemList.size() : this.idList.length;
  }

  protected void fillElemBuffer(List<T> resp, List<Integer> positions) {
    for (int i = 0; i < positions.size(); i++) {
      try {
        // resp and positions are parallel lists. A set that fails, for a bad position or a short
        // resp, is printed and skipped, so the remaining elements still get filled.
        elemList.set(positions.get(i), resp.get(i));
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    setLoadingData(false);
    notifyDataSetChanged();
    if (pager.getPager().getCurrentItem() == -1) {
      pager.restorePosition();
    }
  }

  @Override
  public void notifyDataSetChanged() {
    // Also tells the fragment, which refreshes its total page count.
    super.notifyDataSetChanged();
    this.pager.onDataChanged();
  }

  /**
   * Wires up the page's scroll view. A confirmed single tap, or a click, raises element_details
   * for this page, and any touch stops the fragment's slideshow. onTouch returns false, so the
   * scroll view still handles the touch itself.
   */
  protected void tap(final ObratixPagerFragment pager, View in, final int position) {
    this.galleryScrollView = (ScrollView) in.findViewById(R.id.galleryScrollView);
    this.galleryScrollView.requestDisallowInterceptTouchEvent(true);
    final GestureDetector tapGestureDetector = new GestureDetector(
        pager.getActivity(),
        new GestureDetector.SimpleOnGestureListener() {
          @Override
          public boolean onSingleTapConfirmed(MotionEvent e) {
            ObratixPagerAdapter.this.onFragmentEvent(FragmentEvent.element_details, position);
            return true;
          }
        });
    this.galleryScrollView.setOnTouchListener(new View.OnTouchListener() {

      @Override
      public boolean onTouch(View v, MotionEvent event) {
        tapGestureDetector.onTouchEvent(event);
        pager.stopAutoPagerAnim();
        return false;
      }
    });
    this.galleryScrollView.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            ObratixPagerAdapter.this.onFragmentEvent(FragmentEvent.element_details, position);
          }
        }
        );
  }

  /**
   * Returns null, and logs, when the list is missing, too short, or has no element loaded yet at
   * that index.
   */
  public T getItem(int index) {
    T t = null;
    if (this.elemList == null) {
      Log.e(TAG, "misseing elementlist");
    } else {
      if (this.elemList.size() <= index) {
        Log.e(TAG, "misseing element at index :" + index);
      } else {
        t = elemList.get(index);
        if (t == null) {
          Log.e(TAG, "misseing element at index :" + index);
        }
      }
    }
    return t;
  }

  @Override
  public int getItemPosition(Object o) {
    ScrollView w = (ScrollView) o;
    Object t = w.getTag();
    // Page objects are taken to be ScrollViews. An untagged one reports POSITION_NONE, so the
    // ViewPager drops and rebuilds it on notifyDataSetChanged.
    return (null == t) ? POSITION_NONE : super.getItemPosition(o);
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    return view.equals((View) object);
  }

  @Override
  public void destroyItem(View container, int position, Object object) {
    ((ViewPager) container).removeView((View) object);
  }

  /**
   * Must run before anything uses activity or pager, such as createDrawerItem, fillElemBuffer or
   * notifyDataSetChanged.
   */
  public void init(ObratixPagerFragment pager) {
    this.pager = pager;
    this.activity = pager.getActivity();
  }

  public abstract void onFragmentEvent(FragmentEvent actionType, int position);

  public abstract List<FragmentEvent> getSupportedActionTypes(int pagerPosition);

  public abstract int getPosition();

  public boolean isLoadingData() {
    return isLoadingData;
  }

  public void setLoadingData(boolean isLoadingData) {
    this.isLoadingData = isLoadingData;
  }

  protected NavigationDrawerItem createDrawerItem(int id, String name, int image) {
    NavigationDrawerItem item = new NavigationDrawerItem();
    item.setId(id);
    item.setName(name);
    item.setImage(activity.getResources().getDrawable(image));
    return item;
  }

  /**
   * Called with -1 by setIdListOnly, and with the current page by the fragment.
   */
  protected abstract void storePosition(int currentItem);

}
