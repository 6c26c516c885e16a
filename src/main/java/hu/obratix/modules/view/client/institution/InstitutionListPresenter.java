/*
 * Loads, filters and sorts institution list items for the list screen. readAsyncDataStart shows a
 * waiting dialog and picks one service query from the filter: by parent institution, by city with
 * or without a discount category, by categories in AND mode, or by categories alone, with results
 * delivered through the callback. filterChain narrows the list to open items or to a radius around
 * a point, hides the waiting dialog, then applies the quick search text. sortElements orders the
 * list by distance from the view's own location, by rating, or by name. initAfterAssign must run
 * before loading, since it creates the service operations object.
 */
package hu.obratix.modules.view.client.institution;

import android.location.Location;

import hu.obratix.android.util.callback.DefaultCallback;
import hu.obratix.android.util.file.LatLongUtil;
import hu.obratix.android.view.interfaces.ObratixLocationListener;
import hu.obratix.android.view.util.DialogUtil;
import hu.obratix.institution.vo.InstitutionListItemVO;
import hu.obratix.menu.vo.SorterOptions;
import hu.obratix.modules.rest.institution.InstitutionServiceOperations;
import hu.obratix.modules.view.list.ObratixListAndFilterModel;
import hu.obratix.modules.view.list.ObratixListAndFilterPresenter;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Presenter of InstitutionList
 */
public class InstitutionListPresenter
		extends
		ObratixListAndFilterPresenter<InstitutionListItemVO, InstitutionFilter, List<InstitutionListItemVO>> {

	/**
	 * Created in initAfterAssign and null until then.
	 */
	private InstitutionServiceOperations filterOperations;

	@Override
	public void initAfterAssign() {
		filterOperations = new InstitutionServiceOperations(getContext());
	}

	/**
	 * Every part is loaded asynchronously, whatever its index.
	 */
	protected boolean isAsync(final int part) {
		return true;
	}

	@Override
	public void readAsyncDataStart(
			final DefaultCallback<List<InstitutionListItemVO>> callback) {
		DialogUtil.showWaitingForOperation(getContext());
		if (getFilter().getParentInstitution() != null) {
			filterOperations.getInstitutionListWithParent(getFilter()
					.getParentInstitution(), callback);
		} else {
			Long areaID = Long.parseLong(getContext().getResources()
					.getString(hu.obratix.R.string.config_area_id));
			List<Long> catIds = ((InstitutionFilter) getFilter())
					.getCategories();
			String quickFilter = getQuickSearchFilter();
			// City queries take priority over AND mode; with a city, a non-null discount category
			// selects the discount query, which does not use the category ids.
			if (getFilter().getCity() != null
					&& ((InstitutionFilter) getFilter())
							.getDrCardDiscountCategory() == null) {
				filterOperations.getInstitutionListWithCategoriesAndCity(
						catIds, getFilter().getCity(), callback);
			} else if (getFilter().getCity() != null
					&& getFilter().getDrCardDiscountCategory() != null) {
				filterOperations.getInstitutionListWithCategoriesCityAsDiscounts(
						getFilter().getDrCardDiscountCategory(), getFilter()
								.getCity(), callback);
			} else if (getFilter().isAndMode()) {
				filterOperations.getInstitutionListWithCategoriesAndMode(
						catIds, callback);
			} else {
				filterOperations.getInstitutionListWithCategories(catIds,
						callback);
			}
		}

	}

	@Override
	protected List<InstitutionListItemVO> filterChain(
			final List<InstitutionListItemVO> items) {
		List<InstitutionListItemVO> subList = new ArrayList<InstitutionListItemVO>();
		// Open-only filtering drops items whose open state is null and skips the distance filter.
		if (getFilter().isOpenOnly()) {
			for (int i = 0; i < items.size(); i++) {
				InstitutionListItemVO item = items.get(i);
				if (item.getIsOpen() != null && item.getIsOpen()) {
					subList.add(item);
				}
			}
		} else {
			// Distance filtering needs radius, latitude and longitude all set; if any is null
			// nothing is added, so the result is empty rather than the full list.
			if (model.getFilter().isFilterDistance()) {
				Long radius = model.getFilter().getRadius();
				Double latitude = model.getFilter().getLatitude();
				Double longitude = model.getFilter().getLongitude();
				if (radius != null && latitude != null && longitude != null) {
					for (int i = 0; i < items.size(); i++) {
						InstitutionListItemVO item = items.get(i);
						Location locationA = new Location("A");
						locationA.setLatitude(latitude);
						locationA.setLongitude(longitude);

						Location locationB = new Location("B");
						locationB.setLatitude(item.getLatitude());
						locationB.setLongitude(item.getLongitude());

						// Radius is in kilometres and distanceTo returns metres, so a radius of 5
						// keeps items within 5000 m.
						if (locationA.distanceTo(locationB) <= radius * 1000L) {
							subList.add(item);
						}
					}
				}
			} else {
				// With neither filter active, the input list itself is passed on rather than a
				// copy.
				subList = items;
			}
		}
		DialogUtil.hideWaitingForOperation();
		String quickSearchFilter = getQuickSearchFilter();
		List<InstitutionListItemVO> ret;
		// A null or empty quick search leaves the list unchanged.
		if (quickSearchFilter != null && !quickSearchFilter.equals("")) {
			ret = new ArrayList<InstitutionListItemVO>();
			for (int i = 0; i < subList.size(); i++) {
				InstitutionListItemVO item = subList.get(i);
				String name = item.getName();
				String address = item.getAddress();

				// An item matches when the lowercased search text occurs in its lowercased name or
				// address; for example, "bak" matches the name "Bakery".
				if (((name != null && quickSearchFilter.length() <= name
						.length())
						|| (address != null && quickSearchFilter.length() <= address
								.length()))
						&& ((name != null && name.toLowerCase().indexOf(
								quickSearchFilter.toLowerCase()) > -1) || (address != null && address
								.toLowerCase().indexOf(
										quickSearchFilter.toLowerCase()) > -1))) {
					ret.add(item);
				}
			}
			// Repeats the radius check on the quick search results, removing entries in place.
			if (!getFilter().isOpenOnly() && model.getFilter().isFilterDistance()) {
				Long radius = model.getFilter().getRadius();
				Double latitude = model.getFilter().getLatitude();
				Double longitude = model.getFilter().getLongitude();
				if (radius != null && latitude != null && longitude != null) {
					for (int i = 0; i < ret.size(); i++) {
						Location locationA = new Location("A");
						locationA.setLatitude(latitude);
						locationA.setLongitude(longitude);

						Location locationB = new Location("B");
						locationB.setLatitude(ret.get(i).getLatitude());
						locationB.setLongitude(ret.get(i).getLongitude());

						if (locationA.distanceTo(locationB) > radius * 1000L) {
							ret.remove(i);
							// stay on the same index after removal
							i--;
						}
					}
				}
			}
		} else {
			ret = subList;
		}
		return ret;
	}

	@Override
	public void sortElements(final List<InstitutionListItemVO> subList) {
		// A null sorter option leaves the list in its current order.
		final SorterOptions opt = ((ObratixListAndFilterModel) model)
				.getSorterOptions();
		final boolean isDesc = model.isSortingDesc();
		if (opt != null) {
			// The view must implement ObratixLocationListener or this cast fails; with a null own
			// location, a distance sort falls through to name ordering.
			final Location ownLoc = ((ObratixLocationListener) view)
					.getOwnLocation();
			// Az aktuális View-hoz rendelt kategóriák Id-jei.
			final List<Long> catIds = ((InstitutionFilter) getFilter())
					.getCategories();
			Collections.sort(subList, new Comparator<InstitutionListItemVO>() {
				@Override
				public int compare(final InstitutionListItemVO arg0,
						final InstitutionListItemVO arg1) {
					int i = 0;
					if (ownLoc != null
							&& ("DISTANCE".equals(opt.getString()) || "distance"
									.equals(opt.getString()))) {
						try {
							double lata;
							double lona;
							double latb;
							double lonb;

							// An item without full coordinates takes the own location's
							// coordinates, so its distance is measured from the own location to
							// itself.
							if (arg0.getPoi() != null
									&& arg0.getPoi().getLatitude() != null
									&& arg0.getPoi().getLongitude() != null) {
								lata = arg0.getPoi().getLatitude();
								lona = arg0.getPoi().getLongitude();
							} else {
								lata = ownLoc.getLatitude();
								lona = ownLoc.getLongitude();
							}
							if (arg1.getPoi() != null
									&& arg1.getPoi().getLatitude() != null
									&& arg1.getPoi().getLongitude() != null) {
								latb = arg1.getPoi().getLatitude();
								lonb = arg1.getPoi().getLongitude();
							} else {
								latb = ownLoc.getLatitude();
								lonb = ownLoc.getLongitude();
							}

							Double distA = LatLongUtil.getDistance(
									ownLoc.getLatitude(), ownLoc.getLongitude(),
									lata, lona);
							Double distB = LatLongUtil.getDistance(
									ownLoc.getLatitude(), ownLoc.getLongitude(),
									latb, lonb);

							i = isDesc ? distB.compareTo(distA) : distA
									.compareTo(distB);
						} catch (Exception e) {
							// Any exception leaves i at 0, so the pair counts as equal.
							e.printStackTrace();
						}

					} else if ("rating".equals(opt.getString())) {
						// Missing ratings default to 1E22 ascending or -1E22 descending, so
						// unrated items sort last either way; descending, comparing a rating of
						// 4.5 with -1E22 puts the 4.5 item first.
						Float elso = isDesc ? -1E22F : 1E22F;
						Float masodik = isDesc ? -1E22F : 1E22F;
						if (arg0.getPoi() != null
								&& arg0.getPoi().getRating() != null) {
							elso = arg0.getPoi().getRating();
						}
						if (arg1.getPoi() != null
								&& arg1.getPoi().getRating() != null) {
							masodik = arg1.getPoi().getRating();
						}
						// Ties fall back to ascending name order in both directions.
						if (isDesc) {
							if (masodik.compareTo(elso) == 0) {
								/** Ha az értékelésük egyforma, abc sorrendbe */
								i = Collator.getInstance().compare(
										arg0.getName(), arg1.getName());
							} else {
								i = masodik.compareTo(elso);
							}
						} else {
							if (elso.compareTo(masodik) == 0) {
								/** Ha az értékelésük egyforma, abc sorrendbe */
								i = Collator.getInstance().compare(
										arg0.getName(), arg1.getName());
							} else {
								i = elso.compareTo(masodik);
							}
						}
					} else {
						// Any other option sorts by name with the default-locale Collator, with
						// the arguments swapped for descending order.
						i = isDesc ? Collator.getInstance().compare(
								arg1.getName(), arg0.getName()) : Collator
								.getInstance().compare(arg0.getName(),
										arg1.getName());
					}
					return i;
				}
			});
		}
	}
}
