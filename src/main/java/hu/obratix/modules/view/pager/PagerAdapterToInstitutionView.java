/*
 * Shows institutions as pages of a ViewPager. When no preloaded list is given, it first fetches
 * the id list and then, in asynchronous callbacks, the institution records from
 * InstitutionServiceOperations. Each page is either a compact gallery card or, in full mode, a
 * detail layout with clickable email, phone and website rows and an HTML description. The selected
 * position is saved in InstitutionPrefs keyed by parentId. Fragment events become intents for
 * mail, dialing, a map list, a full-screen pager or navigation through MapUtilOld. init must run
 * first, because it sets parentId, the pager and mapUtil, which the other methods read.
 */
package hu.obratix.modules.view.pager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;

import hu.obratix.R;
import hu.obratix.android.util.callback.DefaultCallback;
import hu.obratix.android.view.enumeration.FragmentEvent;
import hu.obratix.android.view.pager.ObratixPagerAdapter;
import hu.obratix.android.view.pager.ObratixPagerFragment;
import hu.obratix.android.view.pager.interfaces.IFullPagerView;
import hu.obratix.android.view.pager.interfaces.IMapUtilPagerAdapter;
import hu.obratix.android.view.util.ViewUtil;
import hu.obratix.institution.vo.InstitutionListItemVO;
import hu.obratix.modules.prefs.institution.InstitutionPrefs;
import hu.obratix.modules.rest.institution.InstitutionServiceOperations;
import hu.obratix.modules.view.client.places.IPlaceListOnMapView;
import hu.obratix.modules.view.client.poi.PoiDetailView;
import hu.obratix.modules.view.util.MapUtilOld;
import hu.obratix.poi.vo.PoiVO;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import roboguice.RoboGuice;

public class PagerAdapterToInstitutionView extends ObratixPagerAdapter<InstitutionListItemVO> implements
		IMapUtilPagerAdapter {

	private MapUtilOld mapUtil;

	/**
	 * Request code sent with the full-screen pager launch in onFragmentEvent; it is public, static
	 * and not final, so any change also changes the code the returned result carries.
	 */
	public static int POSITION_REQUEST = 0;
	
	/**
	 * Holds the remembered pager position for each parentId; both storePosition and getPosition go
	 * through it.
	 */
	private InstitutionPrefs prefs = new InstitutionPrefs();

	@Override
	public void init(final ObratixPagerFragment pager, Long parentId,
			List<Long> categories,
			long[] idList, List<InstitutionListItemVO> loadedList) {
		// parentId is the key under which positions are saved and read back.
		this.parentId = parentId;
		super.init(pager);

		// Preloaded path: elements and ids are set together, the loading flag is cleared and the
		// buffer around the current page is filled at once, with no network request.
		if (loadedList != null) {
			setElemAndIdList(loadedList, idList);
			setLoadingData(false);
			notifyDataSetChanged();
			loadBufferIfNeeded(pager.getPager().getCurrentItem());
		} else {
			// Async path: the adapter starts with an empty element list and no ids until the
			// callback below supplies them.
			setElemAndIdList(new ArrayList<InstitutionListItemVO>(), null);

			InstitutionServiceOperations oper = new InstitutionServiceOperations(
					activity);
			oper.getInstitutionIdsWithCategories(categories,
					new DefaultCallback<List<Long>>() {

						@Override
						public void receiveResult(Bundle render,
								List<Long> resp) {
							// Only ids are stored here; the institution records arrive later
							// through loadByIds.
							setIdListOnly(resp.toArray(new Long[resp.size()]));
							setLoadingData(false);
							notifyDataSetChanged();
							loadBufferIfNeeded(pager.getPager()
									.getCurrentItem());
						}
					});
		}

		// mapUtil is created after the id request starts, so navigateToPoi or getMapUtil before
		// init finds it null.
		mapUtil = new MapUtilOld(activity);
	}

	@Override
	protected void loadByIds(ArrayList<Long> ids, final List<Integer> positions) {
		InstitutionServiceOperations oper = new InstitutionServiceOperations(
				activity);
		oper.getInstitutionWithIds(ids,
				new DefaultCallback<List<InstitutionListItemVO>>() {

					@Override
					public void receiveResult(Bundle render,
							List<InstitutionListItemVO> resp) {
						fillElemBuffer(resp, positions);
					}
				});
	}

	@Override
	protected void storePosition(int pos) {
		prefs.setPosition(activity, parentId, pos);
	}

	@Override
	public int getPosition() {
		return prefs.getPosition(activity, parentId);
	}

	@Override
	public Object instantiateItem(View collection, int position) {
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final InstitutionListItemVO item = getItem(position);

		View poiDetailsLayout = null;
		// Compact mode inflates the gallery card and wires tap handling. Full mode builds the
		// detail layout. Both layouts are then searched for the same view ids, so each must
		// contain them.
		if (!pager.fullMode) {
			poiDetailsLayout = inflater.inflate(R.layout.poi_gallery_item, null);
			tap(pager, poiDetailsLayout, position);
		} else {
			poiDetailsLayout = setPoiDetailsItems(inflater, item);
		}

		TextView textAddress = (TextView) poiDetailsLayout
				.findViewById(R.id.textAddress);
		TextView textName = (TextView) poiDetailsLayout
				.findViewById(R.id.textName);
		TextView textEmail = (TextView) poiDetailsLayout
				.findViewById(R.id.textEmail);
		TextView textPhone = (TextView) poiDetailsLayout
				.findViewById(R.id.textPhone);

		LinearLayout layoutEmail = (LinearLayout) poiDetailsLayout
				.findViewById(R.id.layoutEmail);
		LinearLayout layoutPhone = (LinearLayout) poiDetailsLayout
				.findViewById(R.id.layoutPhone);

		// An item that is not loaded yet returns an empty layout that is not added to the pager.
		if (item != null) {
			poiDetailsLayout.setTag(item);
			textName.setText(item.getName());

			String tmp = getEmailNumber(item.getPoi());
			// The email row is hidden when no address exists; getEmailNumber turns null into "".
			if (tmp == null || tmp.equals("")) {
				layoutEmail.setVisibility(View.GONE);
			} else {
				textEmail.setText(tmp);
				layoutEmail.setVisibility(View.VISIBLE);
			}

			String number = getPhoneNumber(item.getPoi());
			// getPhoneNumber never returns null, so a check against "" is enough; "06 1-234" is
			// shown as "061234".
			layoutPhone.setVisibility("".equals(number) ? View.GONE : View.VISIBLE);
			textPhone.setText(number);

			textAddress.setText(item.getAddress());

			((ViewPager) collection).addView(poiDetailsLayout, 0);
		}
		return poiDetailsLayout;
	}

	private View setPoiDetailsItems(LayoutInflater inflater,
			final InstitutionListItemVO inst) {

		// The opening-hours row is always hidden in this layout.
		View poiDetailsLayout = inflater.inflate(R.layout.poi_details_fragment, null);
		LinearLayout layoutInformation = (LinearLayout) poiDetailsLayout
				.findViewById(R.id.layoutInfromation);
		WebView information = (WebView) poiDetailsLayout
				.findViewById(R.id.textInformation);

		LinearLayout layoutOpening = (LinearLayout) poiDetailsLayout
				.findViewById(R.id.layoutOpening);
		layoutOpening.setVisibility(View.GONE);

		TextView textMoreInfoForPager = (TextView) poiDetailsLayout
				.findViewById(R.id.textMoreInfoForPager);
		LinearLayout layoutWebsite = (LinearLayout) poiDetailsLayout
				.findViewById(R.id.layoutWebsite);
		TextView website = (TextView) poiDetailsLayout
				.findViewById(R.id.textWebsite);
		LinearLayout layoutEmail = (LinearLayout) poiDetailsLayout
				.findViewById(R.id.layoutEmail);
		LinearLayout layoutPhone = (LinearLayout) poiDetailsLayout
				.findViewById(R.id.layoutPhone);

		// Without an institution or POI, the layout is returned with no listeners and the layout's
		// default visibility.
		if (inst != null && inst.getPoi() != null) {
			final PoiVO poi = inst.getPoi();

			// The listener is attached even for an empty address; instantiateItem hides the row in
			// that case.
			final String tmp = getEmailNumber(poi);
			layoutEmail.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent emailIntent = new Intent(Intent.ACTION_SENDTO,
							Uri.fromParts("mailto", tmp, null));
					activity.startActivity(Intent.createChooser(emailIntent,
							"Send email..."));
				}
			});

			textMoreInfoForPager.setVisibility(View.VISIBLE);
			textMoreInfoForPager
					.setText(R.string.pager_inst_see_on_details);
			textMoreInfoForPager.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(activity, PoiDetailView.class);
					// The detail screen gets the institution id under this extra key.
					intent.putExtra("ListAndFilterFragment_id",
							inst.getId());
					activity.startActivity(intent);
				}
			});
			// The dial intent uses the number with spaces and hyphens removed.
			final String number = getPhoneNumber(poi);
			layoutPhone.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(Intent.ACTION_DIAL,
							Uri.parse("tel:" + number));
					pager.startActivity(intent);
				}
			});

			final String websiteUrl = poi.getWebsite();
			// The website row is shown and clickable only for a non-empty URL.
			if (poi.getWebsite() != null && !poi.getWebsite().equals("")) {
				website.setText(websiteUrl);
				layoutWebsite.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent i = new Intent(Intent.ACTION_VIEW);
						i.setData(Uri.parse(websiteUrl));
						activity.startActivity(i);
					}
				});
				layoutWebsite.setVisibility(View.VISIBLE);
			} else {
				layoutWebsite.setVisibility(View.GONE);
			}

			if (poi.getDescription() != null
					&& !poi.getDescription().equals("")) {
				layoutInformation.setVisibility(View.VISIBLE);
				// The resource text color is merged into the HTML by ViewUtil, so the description
				// matches the other detail values.
				int colorText = poiDetailsLayout.getResources().getColor(
						R.color.details_value);
				try {
					// loadData expects URL-encoded content; '+' must become a plain space
					information
							.loadData(URLEncoder
									.encode(ViewUtil
											.getWebViewTextWithColors(
													colorText,
													poi.getDescription()),
											"utf-8").replaceAll("\\+", " "),
									"text/html; charset=utf-8", "utf-8");
					// A transparent background lets the layout behind the WebView show through.
					information.setBackgroundColor(0x00000000);
				} catch (UnsupportedEncodingException e) {
					// Java always supports UTF-8, so this catch only satisfies the checked
					// exception.
					e.printStackTrace();
				}
			} else {
				layoutInformation.setVisibility(View.GONE);
			}
		}

		return poiDetailsLayout;
	}

	/**
	 * Requires a non-null details object; a null phone becomes "", and spaces and hyphens are
	 * stripped for use in a tel: URI.
	 */
	private String getPhoneNumber(PoiVO details) {
		String n = details.getPhone();
		if (n == null)
			n = "";
		return n.replace(" ", "").replace("-", "");
	}

	/**
	 * Returns the email, or "" when it is null, so callers never get null.
	 */
	private String getEmailNumber(PoiVO details) {
		String n = details.getEmail();
		if (n == null)
			n = "";
		return n;
	}
	
	@Override
	public void onFragmentEvent(FragmentEvent fe, int getselectedPosition) {
		// The item at the selected position may not be loaded yet; its POI is then null.
		InstitutionListItemVO item = getItem(getselectedPosition);
		// details is null when the item is not loaded.
		PoiVO details = item != null ? item.getPoi() : null;

		if (fe == FragmentEvent.goto_email) {
			Intent emailIntent = new Intent(Intent.ACTION_SENDTO,
					Uri.fromParts("mailto", getEmailNumber(details), null));
			activity.startActivity(Intent.createChooser(emailIntent,
					"Send email..."));
		} else if (fe == FragmentEvent.goto_call) {
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
					+ getPhoneNumber(details)));
			activity.startActivity(intent);
		} else if (fe == FragmentEvent.action_map) {
			// The target activity class comes from the RoboGuice binding for IPlaceListOnMapView;
			// an instance is created only to read its class.
			Intent intent = new Intent(activity, RoboGuice.getInjector(activity).getInstance(IPlaceListOnMapView.class)
					.getClass());

			// item may be null here if the page has not loaded.
			intent.putExtra("ACTIVITY_DATA", item);

			activity.startActivity(intent);

		} else if (fe == FragmentEvent.element_details) {
			Intent intent = new Intent(activity, RoboGuice.getInjector(activity)
					.getInstance(IFullPagerView.class).getClass());

			// The position is saved before launch so the full-screen view can restore it through
			// getPosition under the same parentId.
			storePosition(getselectedPosition);

			intent.putExtra("PagerFragment_full_screen_mode", true);
			// The cast requires elemList's runtime list type to be Serializable, or putExtra
			// fails.
			intent.putExtra("PagerFragment_element_list", (Serializable) elemList);
			intent.putExtra("PagerFragment_id_list", idList);
			intent.putExtra("ItemsListView_FILTER_PARENT_ID",
					parentId);

			// Launched from the pager fragment, so the result comes back there with
			// POSITION_REQUEST.
			pager.startActivityForResult(intent, POSITION_REQUEST);
		} else if (fe == FragmentEvent.goto_navigate) {
			navigateToPoi(item);
		}
	}

	@Override
	public List<FragmentEvent> getSupportedActionTypes(int selectedPosition) {
		// Email and call are offered only for a loaded item with a non-empty value. Map, navigate
		// and search are always offered, even before loading.
		InstitutionListItemVO item = getItem(selectedPosition);
		ArrayList<FragmentEvent> list = new ArrayList<FragmentEvent>();

		if (item != null) {
			PoiVO details = item.getPoi();

			if (details.getEmail() != null && !details.getEmail().equals(""))
				list.add(FragmentEvent.goto_email);
			if (details.getPhone() != null && !details.getPhone().equals(""))
				list.add(FragmentEvent.goto_call);
		}
		list.add(FragmentEvent.action_map);
		list.add(FragmentEvent.goto_navigate);
		list.add(FragmentEvent.action_search);

		return list;
	}

	public void navigateToPoi(InstitutionListItemVO listItem) {
		// Navigation needs both coordinates; otherwise the call does nothing.
		if (listItem != null && listItem.getLatitude() != null
				&& listItem.getLongitude() != null) {
			LatLng latLng = new LatLng(listItem.getLatitude(),
					listItem.getLongitude());
			mapUtil.navigateToPoi(true, latLng);
		}
	}

	@Override
	public MapUtilOld getMapUtil() {
		// Null until init has run.
		return mapUtil;
	}
}
