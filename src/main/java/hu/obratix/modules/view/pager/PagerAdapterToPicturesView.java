/*
 * Shows a pager of pictures whose elements are document ids: each page inflates
 * pagers_pictures_item and downloads the document for its id into eventImg. Elements come only
 * from the list handed to init, since loadByIds does nothing here; without a list the adapter
 * starts empty. The tap and click handlers raise element_details through onFragmentEvent, which is
 * empty in this class, and otherwise show an offline toast; the current position is kept in
 * NewsPrefs.
 */
package hu.obratix.modules.view.pager;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Toast;

import hu.obratix.R;
import hu.obratix.android.http.ObratixHttpStatus;
import hu.obratix.android.http.downloader.ImageDownloader;
import hu.obratix.android.view.enumeration.FragmentEvent;
import hu.obratix.android.view.pager.ObratixPagerAdapter;
import hu.obratix.android.view.pager.ObratixPagerFragment;
import hu.obratix.core.enumeration.ImageSize;
import hu.obratix.modules.prefs.news.NewsPrefs;

import java.util.ArrayList;
import java.util.List;

public class PagerAdapterToPicturesView extends ObratixPagerAdapter<Long> {

	/**
	 * Request code constant; nothing in this class reads it.
	 */
	public static int POSITION_REQUEST = 0;
	private NewsPrefs prefs = new NewsPrefs();
	private ScrollView galleryScrollView;
	private ImageDownloader downloader;

	@SuppressWarnings("deprecation")
	@Override
	public void init(ObratixPagerFragment pager, Long parentId, List<Long> catIdList, long[] idList,
			List<Long> loadedList) {
		this.parentId = parentId;

		super.init(pager);

		downloader = new ImageDownloader(activity, ImageSize.NORMAL_IMAGE);

		if (loadedList != null) {
			setElemAndIdList(loadedList, idList);
			setLoadingData(false);
			notifyDataSetChanged();
			// pager.getPager() is dereferenced directly, so the ViewPager must exist whenever a
			// list is passed.
			loadBufferIfNeeded(pager.getPager().getCurrentItem());
		} else {
			// With no list the pager starts with no elements and a null id list.
			setElemAndIdList(new ArrayList<Long>(), null);
		}
	}

	@Override
	public Object instantiateItem(View collection, int position) {
		LayoutInflater inflater = (LayoutInflater) 
				activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View eventDetails = setDetailsItems(inflater, position);

		ImageView eventImage = (ImageView) eventDetails.findViewById(R.id.eventImg);
		// A null element hides the image view instead of starting a download.
		if (getItem(position) != null) {
			downloader.downloadDocument(getItem(position), eventImage);
			eventImage.setVisibility(ImageView.VISIBLE);
		} else {
			eventImage.setVisibility(ImageView.GONE);
		}

		((ViewPager) collection).addView(eventDetails, 0);
		return eventDetails;
	}

	private View setDetailsItems(LayoutInflater inflater, final int position) {
		// The parent is null, so no ViewPager layout params are applied at inflation.
		View detailsLayout = inflater.inflate(R.layout.pagers_pictures_item, null);
		return detailsLayout;
	}

	/**
	 * Empty, so the element_details events raised by tap have no effect even when online.
	 */
	@Override
	public void onFragmentEvent(FragmentEvent fe, int selectedPosition) {
	}

	@Override
	protected void tap(final ObratixPagerFragment pager,
			final View detailsLayout, final int position) {
		galleryScrollView = (ScrollView) detailsLayout.findViewById(R.id.galleryScrollView);
		galleryScrollView.requestDisallowInterceptTouchEvent(true);
		final GestureDetector tapGestureDetector = new GestureDetector(
				pager.getActivity(),
				new GestureDetector.SimpleOnGestureListener() {

					@Override
					public boolean onSingleTapConfirmed(MotionEvent e) {
						// Both availability and connection are required; offline taps only show a
						// toast.
						if (ObratixHttpStatus.checkNetworkAvailable(pager.getActivity())
								&& ObratixHttpStatus.checkNetworkConnected(pager.getActivity())) {
							onFragmentEvent(FragmentEvent.element_details, position);
						}
						else {
							Toast.makeText(pager.getActivity(), pager.getActivity().getText(R.string.disconnect_event_only_online),
									Toast.LENGTH_LONG).show();
						}
						return true;
					}
				});
		galleryScrollView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				tapGestureDetector.onTouchEvent(event);
				// Any touch stops the auto-paging animation; returning false lets the scroll view
				// keep handling the event.
				pager.stopAutoPagerAnim();
				return false;
			}
		});
		galleryScrollView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (ObratixHttpStatus.checkNetworkAvailable(pager.getActivity())
    					&& ObratixHttpStatus.checkNetworkConnected(pager.getActivity()))
					onFragmentEvent(FragmentEvent.element_details, position);
				else {
					Toast.makeText(pager.getActivity(), pager.getActivity().getText(R.string.disconnect_event_only_online),
							Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	/**
	 * Shows a modal, non-cancelable spinner and returns it; the caller must dismiss it, since the
	 * user cannot.
	 */
	protected ProgressDialog onPreExecute() {

		ProgressDialog dialog = new ProgressDialog(activity);
		dialog.setMessage("Please wait...");
		dialog.setIndeterminate(true);
		dialog.setCancelable(false);
		dialog.show();
		return dialog;
	}

	@Override
	protected void storePosition(int pos) {
		prefs.setPosition(activity, pos);
	}

	@Override
	public int getPosition() {
		return prefs.getPosition(activity);
	}

	@Override
	protected void loadByIds(ArrayList<Long> ids, List<Integer> positions) {

	}

	@Override
	public List<FragmentEvent> getSupportedActionTypes(int selectedPosition) {
		// Returns null rather than an empty list, so callers must check for null.
		return null;
	}

}
