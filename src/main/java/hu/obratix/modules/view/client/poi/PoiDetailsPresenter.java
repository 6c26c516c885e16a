/*
 * Drives the POI details screen: it loads an institution, stores it with its POI details in
 * PoiDetailsModel, and formats and acts on that data for the view. Loading takes two steps.
 * readAsyncDataStart picks the request from the model's id parameters, and readAsyncDataFinish
 * copies the response into the model and derives the rating. Formatting and navigation methods
 * read the model afterwards, so most need the institution or details loaded first. Screens are
 * opened through classes resolved by view.getInjectedClassName, and address saving goes to
 * PlacesHelper with a view refresh after the write.
 */
package hu.obratix.modules.view.client.poi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import hu.obratix.android.util.callback.DefaultCallback;
import hu.obratix.android.util.callback.ICallback;
import hu.obratix.android.view.generic.EnumNameResolver;
import hu.obratix.android.view.presenter.BasePresenter;
import hu.obratix.contact.vo.ContactVO;
import hu.obratix.core.enumeration.DayOfWeek;
import hu.obratix.institution.vo.BusinessHoursVO;
import hu.obratix.institution.vo.InstitutionContactVO;
import hu.obratix.institution.vo.InstitutionVO;
import hu.obratix.modules.db.institution.dao.ContactDao;
import hu.obratix.modules.rest.document.DocumentServiceOperations;
import hu.obratix.modules.rest.institution.InstitutionServiceOperations;
import hu.obratix.modules.rest.rating.RatingServiceOperations;
import hu.obratix.modules.view.client.album.IAlbumsListView;
import hu.obratix.modules.view.client.gallery.IGalleryView;
import hu.obratix.modules.view.client.institution.IInstitutionListView;
import hu.obratix.modules.view.client.places.IPlaceListOnMapView;
import hu.obratix.modules.view.client.poi.measurement.ISendMeasurementDialog;
import hu.obratix.modules.view.client.rating.IRatingView;
import hu.obratix.modules.view.list.util.StaticData;
import hu.obratix.modules.view.util.ContactsUtil;
import hu.obratix.poi.vo.PoiDetailsVO;
import hu.obratix.rating.vo.RatingVO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PoiDetailsPresenter extends BasePresenter<PoiDetailsModel, InstitutionVO> implements IPoiDetailsPresenter {

	private InstitutionServiceOperations institutionOperations;
	
	private DocumentServiceOperations documentOperations;

	private RatingServiceOperations raitingOperations;

	/**
	 * readAsyncDataStart uses institutionOperations, so this has to run before it.
	 */
	@Override
	public void initAfterAssign() {
		institutionOperations = new InstitutionServiceOperations(getContext());
		documentOperations = new DocumentServiceOperations(getContext());
		raitingOperations = new RatingServiceOperations(getContext());
	}

	@Override
	public void viewResumed() {

	}

	@Override
	public void viewPaused() {

	}

	/**
	 * A null response leaves the model as it was; existing POI details are kept when the response
	 * has none, and the rating is derived only after details are set.
	 */
	@Override
	public void readAsyncDataFinish(String result, InstitutionVO resp) {
		if (resp != null) {
			if (resp.getPoi() != null) {
				model.setDetails(resp.getPoi());
			}
			model.setInstitution(resp);
			model.setSubInstitutionTitle(resp.getSubInstTitle());
			readRatingInfo();
		}
	}

	/**
	 * The institution id takes priority; only when it is null is the institution looked up by the
	 * POI id.
	 */
	@Override
	public void readAsyncDataStart(final DefaultCallback<InstitutionVO> callback) {
		if (model.getParamInstitutionId() != null) {
			institutionOperations.getInstitution(model.getParamInstitutionId(), callback);
		} else {
			institutionOperations.getInstitutionByPoiId(model.getParamPoiId(), callback);
		}
	}

	/**
	 * Builds an HTML fragment from the loaded institution's contacts. Each contact gets its type
	 * in bold, then its name, phone and email, each on its own line indented by three non-breaking
	 * spaces. Empty phone or email lines are left out, and a blank line follows each contact. The
	 * institution must be loaded, and an empty contact list gives an empty string.
	 */
	@Override
	public String contactsToString() {
		String contacts = "";
		for (InstitutionContactVO con : model.getInstitution().getContacts()) {
			contacts += "<b>" + con.getContactType() + ":</b><br>&nbsp;&nbsp;&nbsp;";
			contacts += con.getContactName();
			if (con.getContactPhone() != null && !con.getContactPhone().equals("")) {
				contacts += "<br>&nbsp;&nbsp;&nbsp;";
				contacts += con.getContactPhone();
			}
			if (con.getContactEmail() != null && !con.getContactEmail().equals("")) {
				contacts += "<br>&nbsp;&nbsp;&nbsp;";
				contacts += con.getContactEmail();
			}
			contacts += "<br><br>";
		}
		return contacts;
	}

	/**
	 * Produces one text line per day from entries whose times are minutes since midnight; later
	 * entries for the same day are appended to that day's first line and skipped afterwards. For
	 * example two entries for one day, 480-720 and 780-1439, give the day's name followed by ":
	 * 8:00 - 12:00, 13:00 - 24:00". An empty list gives an empty string.
	 */
	@Override
	public String businessHoursToString(List<BusinessHoursVO> businessHoursList) {
		StringBuilder builder = new StringBuilder();
		EnumNameResolver<DayOfWeek> resolver = new EnumNameResolver<DayOfWeek>(getContext(), DayOfWeek.class);
		boolean[] merged = new boolean[businessHoursList.size()];
		for (int i = 0; i < businessHoursList.size(); i++) {
			if (merged[i]) {
				continue;
			}
			BusinessHoursVO businessHours = businessHoursList.get(i);

			// 510 minutes gives fromHour 8 and fromMin 510 - 480 = 30, shown as 8:30 with the
			// minutes zero-padded.
			int fromHour = businessHours.getOpenFrom() / 60;
			int fromMin = businessHours.getOpenFrom() - (fromHour * 60);

			int toHour = businessHours.getOpenTo() / 60;
			int toMin = businessHours.getOpenTo() - (toHour * 60);

			builder.append(resolver.getString(businessHours.getDay()));
			builder.append(": ");
			builder.append(fromHour + ":" + String.format("%02d", fromMin));
			builder.append(" - ");
			// A closing time of 1439 minutes, 23:59, is shown as 24:00, meaning open until the end
			// of the day.
			if (toHour == 23 && toMin == 59) {
				toHour = 24;
				toMin = 0;
			}
			builder.append(toHour + ":" + String.format("%02d", toMin));

			if (i < businessHoursList.size()) {
				// Only entries after i are scanned, so each day's line starts at its first
				// occurrence and lines follow list order.
				for (int j = i + 1; j < businessHoursList.size(); j++) {
					BusinessHoursVO other = businessHoursList.get(j);
					if (other.getDay().equals(businessHours.getDay())) {
						if (j < businessHoursList.size()) {
							builder.append(", ");
						}

						fromHour = other.getOpenFrom() / 60;
						fromMin = other.getOpenFrom() - (fromHour * 60);

						toHour = other.getOpenTo() / 60;
						toMin = other.getOpenTo() - (toHour * 60);

						builder.append(fromHour + ":" + String.format("%02d", fromMin));
						builder.append(" - ");
						if (toHour == 23 && toMin == 59) {
							toHour = 24;
							toMin = 0;
						}
						builder.append(toHour + ":" + String.format("%02d", toMin));
						// Marks the merged entry, so that day is not printed again.
						merged[j] = true;
					}
				}
			}
			builder.append("\n");
		}

		return builder.toString();
	}

	@Override
	public void showPlaceOnMap() {
		// The map view takes a list, so the single POI is wrapped in one; details must be loaded.
		List<PoiDetailsVO> extraList = new ArrayList<PoiDetailsVO>();
		extraList.add(model.getDetails());
		Class<?> clazz = view.getInjectedClassName(IPlaceListOnMapView.class);
		Intent intent = new Intent(getContext(), clazz);
		intent.putExtra("ACTIVITY_DATA", (Serializable) extraList);
		intent.putExtra("ItemsListView_FILTER_TITLE", model.getDetails().getName());
		getContext().startActivity(intent);
	}

	@Override
	public void showAlbums() {
		Intent intent = new Intent(getContext(), view.getInjectedClassName(IAlbumsListView.class));
		intent.putExtra("parentId", -1L);
		intent.putExtra("ItemsListView_FILTER_PARAM", new StaticData(model.getDetails().getAlbums(), "Albumok"));
		getContext().startActivity(intent);
	}

	@Override
	public void showGallery() {
		Intent intent = new Intent(getContext(), view.getInjectedClassName(IGalleryView.class));
		// Opens only the first album.
		if (model.getDetails().getAlbums() != null && !model.getDetails().getAlbums().isEmpty()) {
			intent.putExtra("albumVO", (Serializable) model.getDetails().getAlbums().get(0));
		}
		getContext().startActivity(intent);
	}

	/**
	 * Started for result with request code 1 from the presenter's context, which must be an
	 * Activity; a RESULT_FIRST_USER reply is what PoiDetailView.onActivityResult treats as a
	 * restart request.
	 */
	@Override
	public void showRatingView() {
		Intent intent = new Intent(getContext(), view.getInjectedClassName(IRatingView.class));
		intent.putExtra("poi_details_vo", model.getDetails());
		((Activity)getContext()).startActivityForResult(intent, 1);
	}

	@Override
	public void listSubPoi() {
		Intent intent = new Intent(getContext(), view.getInjectedClassName(IInstitutionListView.class));
		// Uses the loaded institution when known. The same holds for saving and deleting
		// the address.
		intent.putExtra("CONTAINER_INSTITUTION_ID", model.getInstitution() != null ? model.getInstitution().getId() : model.getParamInstitutionId());
		getContext().startActivity(intent);
	}

	@Override
	public void goMeasurementReport() {
		viewManager.forwardToDialog(ISendMeasurementDialog.class, view);
	}

	@Override
	public void saveToContacts(Context c, PoiDetailsVO poiDetailsVO) {
		ContactVO contactVo = ContactDao.getContactVOFromPoiDetailsVO(poiDetailsVO);
		Intent intent = ContactsUtil.getIntentToSaveOrUpdateContact(contactVo);
		c.startActivity(intent);
	}

	@Override
	public void readRatingInfo() {
		// Builds the rating from the details' id and rating with 0 as the third argument; a
		// missing model, details or rating leaves the current rating untouched.
		if (model != null && model.getDetails()!=null && model.getDetails().getRating()!=null) {
			RatingVO rt = new RatingVO(model.getDetails().getId(), model.getDetails().getRating(), 0);
			model.setRating(rt);
		}
	}

	@Override
	public void saveAddress() {
		// The view is refreshed only after the confirmed save reaches the local database; a
		// declined dialog or an SQL error skips it.
		PlacesHelper.saveInstitutionAddress(localDb, getContext(), model.getInstitution() != null ? model.getInstitution().getId() : model.getParamInstitutionId(), new ICallback() {
			@Override
			public void callback() {
				view.refreshView();
			}
		});
	}

	@Override
	public void deleteAddress() {
		PlacesHelper.removeInstitutionAddress(localDb, getContext(), model.getInstitution() != null ? model.getInstitution().getId() : model.getParamInstitutionId(), new ICallback() {
			@Override
			public void callback() {
				view.refreshView();
			}
		});
	}

}
