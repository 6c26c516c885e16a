/*
 * Turns each institution service call into an Intent and hands it to the Android service through
 * startService. Each method calls createIntent with the call's name as a string and the caller's
 * callback, adds the arguments as named extras, then starts the service. Results arrive later
 * through the callback, not as return values. The name strings equal the method names of
 * InstitutionServiceAndroidImpl, and the constructor binds this class to
 * IInstitutionServiceAndroid.
 */
package hu.obratix.modules.rest.institution;

import android.content.Context;
import android.content.Intent;

import hu.obratix.android.service.AndroidOperations;
import hu.obratix.android.service.RestService;
import hu.obratix.android.util.callback.DefaultCallback;
import hu.obratix.core.vo.JpaResponse;
import hu.obratix.institution.vo.InstitutionContactVO;
import hu.obratix.institution.vo.InstitutionListItemVO;
import hu.obratix.institution.vo.InstitutionUserPrefVO;
import hu.obratix.institution.vo.InstitutionVO;
import hu.obratix.institution.vo.UpdateInstitutionUserPrefVO;

import java.io.Serializable;
import java.util.List;

public class InstitutionServiceOperations extends AndroidOperations {

	public InstitutionServiceOperations(Context context) {
	    // Binds these operations to the IInstitutionServiceAndroid interface and passes the
	    // context on to AndroidOperations.
	    super(context, IInstitutionServiceAndroid.class);
    }

	public void getInstitutionWithIds(List<Long> ids, DefaultCallback<List<InstitutionListItemVO>> callback) {
		Intent i = createIntent("getInstitutionWithIds", callback);
		// Marks the request with the NO_PROGRESS_DIALOG flag; methods that omit this extra, such
		// as getInstitution, send no such flag.
		i.putExtra(RestService.RestAttrib.NO_PROGRESS_DIALOG.name(), true);
		// The cast is needed because putExtra takes a Serializable, not a List. A List
		// implementation that is not Serializable fails here with ClassCastException.
		i.putExtra("ids", (Serializable) ids);
		startService(i);
	}

	public void getInstitutionIdsWithCategories(List<Long> categories, DefaultCallback<List<Long>> callback) {
		Intent i = createIntent("getInstitutionIdsWithCategories", callback);
		i.putExtra(RestService.RestAttrib.NO_PROGRESS_DIALOG.name(), true);
		// Stored under categoryIds, the same key the other category-based calls use.
		i.putExtra("categoryIds", (Serializable) categories);
		startService(i);
	}

	public void getInstitutionListWithCategoriesAndCity(List<Long> categories, String city, DefaultCallback<List<InstitutionListItemVO>> callback) {
		Intent i = createIntent("getInstitutionListWithCategoriesAndCity", callback);
		i.putExtra(RestService.RestAttrib.NO_PROGRESS_DIALOG.name(), true);
		i.putExtra("categoryIds", (Serializable) categories);
		i.putExtra("city", city);
		startService(i);
	}

	public void getInstitutionListWithCategoriesCityAsDiscounts(String categories, String city, DefaultCallback<List<InstitutionListItemVO>> callback) {
		Intent i = createIntent("getInstitutionListWithCategoriesCityAsDiscounts", callback);
		i.putExtra(RestService.RestAttrib.NO_PROGRESS_DIALOG.name(), true);
		// Here categoryIds carries a String, not the List of ids the other category calls put
		// under that key.
		i.putExtra("categoryIds", categories);
		i.putExtra("city", city);
		startService(i);
	}

	public void getInstitutionListWithCategories(List<Long> categories, DefaultCallback<List<InstitutionListItemVO>> callback) {
		Intent i = createIntent("getInstitutionListWithCategories", callback);
		i.putExtra(RestService.RestAttrib.NO_PROGRESS_DIALOG.name(), true);
		i.putExtra("categoryIds", (Serializable) categories);
		startService(i);
	}

	public void getInstitutionListWithQuickSearch(String quickSearch, Long areaId, DefaultCallback<List<InstitutionListItemVO>> callback) {
		Intent i = createIntent("getInstitutionListWithQuickSearch", callback);
		i.putExtra(RestService.RestAttrib.NO_PROGRESS_DIALOG.name(), true);
		i.putExtra("quickSearch", quickSearch);
		// The search text and the area travel as separate extras; the implementation rejects text
		// shorter than three characters before querying.
		i.putExtra("areaId", areaId);
		startService(i);
	}

	public void getInstitutionListWithParent(Long parentId, DefaultCallback<List<InstitutionListItemVO>> callback) {
		Intent i = createIntent("getInstitutionListWithParent", callback);
		// No NO_PROGRESS_DIALOG extra is set for this call or for the next four.
		i.putExtra("parentId", parentId);
		startService(i);
	}

	public void getInstitution(Long institutionId, DefaultCallback<InstitutionVO> callback) {
		Intent i = createIntent("getInstitution", callback);
		i.putExtra("institutionId", institutionId);
		startService(i);
	}

	public void getInstitutionByPoiId(Long poiId, DefaultCallback<InstitutionVO> callback) {
		Intent i = createIntent("getInstitutionByPoiId", callback);
		i.putExtra("poiId", poiId);
		startService(i);
	}

	public void getInstitutionListWithContacts(DefaultCallback<List<InstitutionListItemVO>> callback) {
		Intent i = createIntent("getInstitutionListWithContacts", callback);
		startService(i);
	}

	public void getFacultiesWithContacts(Long institution, DefaultCallback<List<String>> callback) {
		Intent i = createIntent("getFacultiesWithContacts", callback);
		i.putExtra("institution", institution);
		startService(i);
	}

	

	@Deprecated
	public void getAllInstitution(Long areaId, DefaultCallback<List<InstitutionVO>> callback) {
		// Starts a full server download that the implementation writes into the local database.
		// The callback gets null if startSynchronization returns false or the network check fails.
		Intent i = createIntent("getAllInstitution", callback);
		i.putExtra(RestService.RestAttrib.NO_PROGRESS_DIALOG.name(), true);
		i.putExtra("areaId", areaId);
		startService(i);
	}

	@Deprecated
	public void getChangedInstitutions(Long areaId, Long time, DefaultCallback<List<InstitutionVO>> callback) {
		Intent i = createIntent("getChangedInstitutions", callback);
		i.putExtra(RestService.RestAttrib.NO_PROGRESS_DIALOG.name(), true);
		i.putExtra("areaId", areaId);
		// The time is passed to the server request for institutions changed since that moment, and
		// the implementation logs it through DateTimeUtil.
		i.putExtra("time", time);
		startService(i);
	}

	public void getInstitutionContact(Long contactType, Long institutionId, DefaultCallback<List<InstitutionContactVO>> callback) {
		Intent i = createIntent("getInstitutionContact", callback);
		i.putExtra(RestService.RestAttrib.NO_PROGRESS_DIALOG.name(), true);
		// Sent under contactType, but the implementation's getInstitutionContact compares its
		// first argument with each contact's category.
		i.putExtra("contactType", contactType);
		i.putExtra("institutionId", institutionId);
		startService(i);
	}

	public void getInstitutionContactWithId(Long instContId, Long institutionId, DefaultCallback<List<InstitutionContactVO>> callback) {
		Intent i = createIntent("getInstitutionContactWithId", callback);
		i.putExtra(RestService.RestAttrib.NO_PROGRESS_DIALOG.name(), true);
		i.putExtra("instContId", instContId);
		i.putExtra("institutionId", institutionId);
		startService(i);
	}

	public void getInstitutionContactWithNameAndEmailAndInstitution(String contactName, String contactEmail, Long contactInstitution,
			DefaultCallback<List<InstitutionContactVO>> callback) {
		Intent i = createIntent("getInstitutionContactWithNameAndEmailAndInstitution", callback);
		i.putExtra(RestService.RestAttrib.NO_PROGRESS_DIALOG.name(), true);
		i.putExtra("contactName", contactName);
		i.putExtra("contactEmail", contactEmail);
		// A null or 0 institution id lets the implementation search contacts of all institutions.
		i.putExtra("contactInstitution", contactInstitution);
		startService(i);
	}

	public void getInstitutionContactWithNameAndFacultyAndInstitution(String contactName, String contactFaculty, Long contactInstitution,
			DefaultCallback<List<InstitutionContactVO>> callback) {
		Intent i = createIntent("getInstitutionContactWithNameAndFacultyAndInstitution", callback);
		i.putExtra(RestService.RestAttrib.NO_PROGRESS_DIALOG.name(), true);
		i.putExtra("contactName", contactName);
		i.putExtra("contactFaculty", contactFaculty);
		// Same rule as the email search: null or 0 drops the institution condition, and the
		// faculty text is matched against contactType.
		i.putExtra("contactInstitution", contactInstitution);
		startService(i);
	}

	@Deprecated
	public void updateInstitutionUserPreferences(List<InstitutionUserPrefVO> userPrefs, DefaultCallback<UpdateInstitutionUserPrefVO> callback) {
		Intent i = createIntent("updateInstitutionUserPreferences", callback);
		i.putExtra(RestService.RestAttrib.NO_PROGRESS_DIALOG.name(), true);
		i.putExtra("userPrefs", (Serializable) userPrefs);
		startService(i);
	}

	public void getInstitutionUserPreferences(String deviceId, DefaultCallback<JpaResponse<InstitutionUserPrefVO>> callback) {
		Intent i = createIntent("getInstitutionUserPreferences", callback);
		i.putExtra(RestService.RestAttrib.NO_PROGRESS_DIALOG.name(), true);
		// Sent with the request, but the implementation queries with the device id stored in
		// ObratixPrefs.
		i.putExtra("deviceId", deviceId);
		startService(i);
	}

	public void getInstitutionListWithCategoriesAndMode(List<Long> categories, DefaultCallback<List<InstitutionListItemVO>> callback) {
		Intent i = createIntent("getInstitutionListWithCategoriesAndMode", callback);
		i.putExtra(RestService.RestAttrib.NO_PROGRESS_DIALOG.name(), true);
		// Same key and list cast as getInstitutionListWithCategories; only the call name differs.
		i.putExtra("categoryIds", (Serializable) categories);
		startService(i);
	}
}
