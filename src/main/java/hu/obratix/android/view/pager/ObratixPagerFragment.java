/*
 * Hosts a ViewPager whose adapter class is chosen through an intent extra, with optional automatic
 * paging. initComponentFromIntent reads the full-screen flag and the element and id lists, then
 * creates and initializes the adapter by reflection. onCreateView attaches that adapter, restores
 * its stored position and sets up the counter. Outside full mode it also builds the slideshow
 * runnable and buttons. Page changes go through positionChanged, which updates the counter, stores
 * the position and asks the adapter to load nearby pages. The adapter calls back onDataChanged to
 * refresh the total and restorePosition to reselect its stored page.
 */
package hu.obratix.android.view.pager;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.inject.Inject;

import hu.obratix.android.R;
import hu.obratix.android.http.HttpClientContext;
import hu.obratix.android.view.ObratixGeneralFragmentScreen;
import hu.obratix.android.view.BaseFragment;
import hu.obratix.android.view.drawer.NavigationDrawerItem;
import hu.obratix.android.view.drawer.interfaces.IUseNavigationDrawerFragment;
import hu.obratix.android.view.enumeration.FragmentEvent;
import hu.obratix.android.view.pager.interfaces.IMapUtilPagerAdapter;
import hu.obratix.android.view.pager.presenter.PagerModel;
import hu.obratix.android.view.pager.presenter.PagerPresenter;
import hu.obratix.android.view.pager.util.IPagerAdapterClassUtil;
import hu.obratix.android.view.util.interfaces.IMainContentFragment;
import hu.obratix.android.view.util.interfaces.IMapUtil;
import hu.obratix.android.view.util.interfaces.ISubjectOfActions;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Fragment with viewPager.
 */
public class ObratixPagerFragment
    extends BaseFragment<PagerPresenter<Void>, PagerModel>
    implements
    IMainContentFragment, ISubjectOfActions, IUseNavigationDrawerFragment {

  /**
   * Intent extra keys read by initComponentFromIntent. The ADAPTER_CLASS value is resolved to an
   * adapter class by classUtil.
   */
  public static final String ID_LIST = "PagerFragment_id_list";
  public static final String ELEMENT_LIST = "PagerFragment_element_list";
  public static final String IS_FULL_SCREEN_MODE = "PagerFragment_full_screen_mode";
  public static final String ADAPTER_CLASS = "adapter_class";
  // views
  protected LinearLayout pageCounterLayout;
  protected LinearLayout animateButtonLayout;
  protected TextView counterText;
  public TextView fullSizeText;
  protected Handler handler;
  protected Timer swipeTimer;
  protected Runnable runnable;

  /**
   * When true, there is no slideshow. It is set from the intent and becomes false when the intent
   * or the extra is missing.
   */
  public boolean fullMode = true;

  protected ObratixPagerAdapter<?> adapter = null;
  protected ViewPager viewPager;
  protected ImageView btnSlideAnimationStart;
  protected ImageView btnSlideAnimationStop;

  /**
   * Set by the stop button, so that onResumeImpl does not restart the slideshow.
   */
  protected boolean stoppedByUser = false;

  @Inject
  protected IPagerAdapterClassUtil classUtil;

  @Inject
  public HttpClientContext httpClient;

  @Inject
  protected PagerPresenter<Void> presenter;

  @Override
  public void onCreateImpl(Bundle savedInstanceState) {
    super.onCreateImpl(savedInstanceState);
    /*
     * here should we create the presenter and model for this particular view.
     * Presenter should be created by Guice.
     */
    afterOnCreate(R.layout.pager_fragment, presenter, new PagerModel());
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View inflate = super.onCreateView(inflater, container, savedInstanceState);
    if (getActivity() instanceof ObratixGeneralFragmentScreen) {
      parent = (ObratixGeneralFragmentScreen) getActivity();
    }
    viewPager = (ViewPager) inflate.findViewById(R.id.viewpager);
    viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      private int currentState;
      private int previousState;

      @Override
      public void onPageScrollStateChanged(int state) {
        int currentPage = viewPager.getCurrentItem();
        // On the first or last page, a drag that settles straight back to idle wraps to the other
        // end, which makes the pager circular. For example, with 5 pages, a drag on page 4 jumps
        // to page 0. The states are only tracked at the edges.
        if (currentPage == adapter.getCount() - 1 || currentPage == 0) {
          previousState = currentState;
          currentState = state;
          if (previousState == ViewPager.SCROLL_STATE_DRAGGING
              && currentState == ViewPager.SCROLL_STATE_IDLE) {
            viewPager.setCurrentItem(currentPage == 0 ? adapter.getCount() - 1 : 0);
          }
        }
        // Runs on every state change, not just at the edges, so the counter, stored position and
        // loaded window follow the pager.
        positionChanged();
      }

      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageSelected(int newPagerPosition) {
        parent.refreshContentActions();
      }
    });

    parent.refreshContentActions();

    // The counter views and the slideshow runnable are only set up when an adapter was created.
    if (null != adapter) {
      viewPager.setAdapter(adapter);
      restorePosition();

      pageCounterLayout = (LinearLayout) inflate.findViewById(R.id.pageCounterLayout);
      animateButtonLayout = (LinearLayout) inflate.findViewById(R.id.animateButtonLayout);
      counterText = (TextView) inflate.findViewById(R.id.counterText);
      fullSizeText = (TextView) inflate.findViewById(R.id.fullSizeText);

      // The views must be looked up first, because these calls write to fullSizeText and
      // counterText.
      onDataChanged();
      positionChanged();

      if (!fullMode) {
        runnable = new Runnable() {
          @Override
          public void run() {
            // Advances one page and wraps from last to first; with 5 pages, page 4 goes to 0. The
            // new position is stored before the pager moves.
            int selectedPosition = viewPager.getCurrentItem();
            int adapter_count = adapter.getCount() - 1;
            if (selectedPosition >= adapter_count) {
              selectedPosition = 0;
            } else {
              selectedPosition++;
            }
            adapter.storePosition(selectedPosition);
            viewPager.setCurrentItem(selectedPosition, true);
            positionChanged();
          }
        };
      }
    }

    if (!fullMode) {
      btnSlideAnimationStart = (ImageView) inflate.findViewById(R.id.btnSlideAnimationStart);
      // setAlpha takes a value from 0 to 255, so 127 draws the button at about half opacity.
      btnSlideAnimationStart.setAlpha(127);
      btnSlideAnimationStart.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (null != adapter) {
            startAutoPagerAnim();
            stoppedByUser = false;
          }
        }
      });

      btnSlideAnimationStop = (ImageView) inflate.findViewById(R.id.btnSlideAnimationStop);
      btnSlideAnimationStop.setAlpha(127);
      btnSlideAnimationStop.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          stopAutoPagerAnim();
          stoppedByUser = true;
        }
      });
      btnSlideAnimationStop.setVisibility(View.VISIBLE);
    }
    return inflate;
  }

  @SuppressWarnings("unchecked")
  @Override
  public void initComponentFromIntent(Intent intent) {
    List<?> loadedList = null;
    long[] loadedIdList = null;
    String classKey;
    // categories and parentId stay null and are passed to the adapter as such.
    List<Long> categories = null;
    Class<? extends ObratixPagerAdapter<?>> adapterClass;
    Long parentId = null;

    if (null != intent) {
      fullMode = intent.getBooleanExtra(IS_FULL_SCREEN_MODE, false);
    } else {
      fullMode = false;
    }

    if (null != intent && intent.hasExtra(ELEMENT_LIST)) {
      loadedList = (List<?>) intent.getSerializableExtra(ELEMENT_LIST);
    }
    if (null != intent && intent.hasExtra(ID_LIST)) {
      loadedIdList = intent.getLongArrayExtra(ID_LIST);
    }

    try {
      // With a null intent this call throws. That exception, an unknown key, or a failed
      // instantiation is printed, and the adapter is left unchanged.
      classKey = intent.getStringExtra(ADAPTER_CLASS);
      adapterClass = (Class<? extends ObratixPagerAdapter<?>>) classUtil.getAdapterClass(classKey);

      adapter = adapterClass.newInstance();
      ((ObratixPagerAdapter) adapter).init(this, parentId, categories, loadedIdList, loadedList);
      // viewPager may not exist yet here, in which case restorePosition does nothing.
      restorePosition();

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void initComponentFromArgs(Bundle args) {
  }

  @Override
  public void onFragmentEvent(BaseFragment<?, ?> view, FragmentEvent fragmentEvent) {
    if (null != adapter) {
      adapter.onFragmentEvent(fragmentEvent, viewPager.getCurrentItem());
    }
  }

  @Override
  public List<FragmentEvent> getSupportedActionTypes() {
    // Returns an empty list when there is no adapter, no page, or no pager view yet.
    if (null == adapter || 0 >= adapter.getCount() || null == viewPager) {
      return new ArrayList<>();
    } else {
      return adapter.getSupportedActionTypes(viewPager.getCurrentItem());
    }
  }

  @Override
  public List<NavigationDrawerItem> getNavigationDrawerItems() {
    // Returns null rather than an empty list when there is no adapter.
    return (null != adapter) ? adapter.getDrawerItems() : null;
  }

  @Override
  public boolean onNavigationDrawerItemSelected(NavigationDrawerItem drawerItem) {
    return (null != adapter) ? adapter.onNavigationDrawerSelected(drawerItem, viewPager.getCurrentItem()) : false;
  }

  @Override
  public NavigationDrawerItem createDrawerItem(int id, String name, int image) {
    NavigationDrawerItem item = new NavigationDrawerItem();
    item.setId(id);
    item.setName(name);
    item.setImage(getResources().getDrawable(image));
    return item;
  }

  @Override
  public void refreshView() {
  }

  /**
   * Each step checks for null, so the method works before the buttons exist and on repeated calls.
   * Clearing the timer and handler lets startAutoPagerAnim create fresh ones. The adapter's touch
   * listener also calls it.
   */
  public void stopAutoPagerAnim() {
    if (btnSlideAnimationStart != null) {
      btnSlideAnimationStart.setVisibility(View.VISIBLE);
    }
    if (btnSlideAnimationStop != null) {
      btnSlideAnimationStop.setVisibility(View.GONE);
    }
    if (swipeTimer != null) {
      swipeTimer.cancel();
      swipeTimer = null;
    }
    if (handler != null) {
      handler.removeCallbacks(runnable);
      handler = null;
    }
  }

  public void startAutoPagerAnim() {
    if (btnSlideAnimationStart != null) {
      btnSlideAnimationStart.setVisibility(View.GONE);
    }
    if (btnSlideAnimationStop != null) {
      btnSlideAnimationStop.setVisibility(View.VISIBLE);
    }
    // Only schedules when an adapter exists and full mode is off, the same case in which
    // onCreateView builds runnable.
    if (null != adapter && !fullMode) {
      this.swipeTimer = new Timer();
      final Handler tickHandler = new Handler();
      this.handler = tickHandler;
      // The Timer fires on its own thread every 10 seconds, after a first 10-second delay. Each
      // tick posts runnable through a Handler created on the calling thread, so the page change
      // runs there.
      this.swipeTimer.schedule(new TimerTask() {
        @Override
        public void run() {
          tickHandler.post(runnable);
        }
      }, 10000, 10000);
    }
  }

  @Override
  public void onPause() {
    // onResumeImpl starts the slideshow again unless the user stopped it.
    stopAutoPagerAnim();
    super.onPause();
  }

  @Override
  public void onStop() {
    if (null != adapter) {
      // Only adapters that implement IMapUtilPagerAdapter and have a map util get onStop
      // forwarded.
      if (adapter instanceof IMapUtilPagerAdapter) {
        IMapUtil mu = ((IMapUtilPagerAdapter) adapter).getMapUtil();
        if (null != mu) {
          ((IMapUtilPagerAdapter) adapter).getMapUtil().onStop();
        }
      }
    }
    super.onStop();
  }

  @Override
  public void onResumeImpl() {
    if (!stoppedByUser) {
      startAutoPagerAnim();
    }
    super.onResumeImpl();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Reselects the stored page after returning from another activity.
    restorePosition();
  }

  public void restorePosition() {
    if (null != viewPager && adapter != null) {
      int p = adapter.getPosition();
      // A negative stored position leaves the current page as it is.
      if (p > -1 && adapter.getCount() > p - 1) {
        viewPager.setCurrentItem(p);
      }
    }
  }

  public void positionChanged() {
    // The counter shows a 1-based page number. This needs counterText, which onCreateView only
    // finds when an adapter exists.
    counterText.setText("" + ((int) (viewPager.getCurrentItem() + 1)));
    this.adapter.storePosition(viewPager.getCurrentItem());
    // The position is stored before the loaded window is checked against it.
    this.adapter.loadBufferIfNeeded(viewPager.getCurrentItem());
  }

  @Override
  public void onDataChanged() {
    super.onDataChanged();
    if (fullSizeText != null) {
      // fullSizeText is null before onCreateView; once it exists, the adapter must be non-null
      // here.
      if (adapter.isLoadingData()) {
        fullSizeText.setText(" / ...");
      } else {
        fullSizeText.setText(" / " + adapter.getCount());
      }
    }
  }

  public ViewPager getPager() {
    return viewPager;
  }

  public void setLayoutVisibility(int visibility) {
    // Requires both layouts, which onCreateView only looks up when an adapter exists.
    this.animateButtonLayout.setVisibility(visibility);
    this.pageCounterLayout.setVisibility(visibility);
  }
}
