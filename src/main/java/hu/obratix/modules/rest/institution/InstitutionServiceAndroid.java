/*
 * Dispatches institution requests that arrive as service intents. handleIntent matches the action
 * against a fixed set of names, reads that action's arguments from the extras, calls the matching
 * protected method and writes the result back into the same bundle under "CB_DATA". onCreate must
 * run before any request, because it fetches the REST proxy used by the delegating methods. Four
 * methods forward to that proxy: getAllInstitution, getChangedInstitutions,
 * updateInstitutionUserPreferences and getInstitutionUserPreferences. Every other lookup throws
 * UnsupportedOperationException here, so a subclass must override it to serve that action.
 */
package hu.obratix.modules.rest.institution;

import android.content.Intent;
import android.os.Bundle;

import hu.obratix.android.service.RestService;
import hu.obratix.institution.vo.InstitutionContactVO;
import hu.obratix.institution.vo.InstitutionListItemVO;
import hu.obratix.institution.vo.InstitutionUserPrefVO;
import hu.obratix.institution.vo.InstitutionVO;
import hu.obratix.institution.vo.UpdateInstitutionUserPrefVO;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.List;

import org.codegist.crest.HttpException;

public class InstitutionServiceAndroid extends RestService implements IInstitutionServiceAndroid {

	/**
	 * REST proxy for the institution endpoints. It stays null until onCreate runs, so the four
	 * delegating methods depend on the service having been created. It is protected so subclasses
	 * can reach the server too.
	 */
	protected InstitutionServiceRestMethods rmInstitutionService;
	
	public InstitutionServiceAndroid() {
		super("InstitutionService");
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Runs after super.onCreate so the base class's setup comes first. The proxy is fetched
		// once per service instance and reused for every intent handled.
		rmInstitutionService = serverAccessManager.getRestMethods(InstitutionServiceRestMethods.class);
	}

	@Override
	public Bundle handleIntent(Intent intent) throws HttpException, SQLException {
		String action = intent.getAction();
		Bundle resultData = intent.getExtras();

		if ("getInstitutionWithIds".equals(action)) {
			// The cast is unchecked: element types are not verified here, so a list of other
			// objects only fails later when an element is used as a Long. A missing key yields
			// null, which is passed straight to the lookup.
			@SuppressWarnings("unchecked")
			List<Long> ids = (List<Long>)resultData.getSerializable("ids");
			resultData.putSerializable("CB_DATA", (Serializable)getInstitutionWithIds(ids));
		}

		if ("getInstitutionIdsWithCategories".equals(action)) {
			@SuppressWarnings("unchecked")
			List<Long> categories = (List<Long>)resultData.getSerializable("categoryIds");
			resultData.putSerializable("CB_DATA", (Serializable)getInstitutionIdsWithCategories(categories));
		}

		if ("getInstitutionListWithCategories".equals(action)) {
			@SuppressWarnings("unchecked")
			List<Long> categories = (List<Long>)resultData.getSerializable("categoryIds");
			resultData.putSerializable("CB_DATA", (Serializable)getInstitutionListWithCategories(categories));
		}

		if ("getInstitutionListWithCategoriesAndMode".equals(action)) {
			@SuppressWarnings("unchecked")
			List<Long> categories = (List<Long>)resultData.getSerializable("categoryIds");
			resultData.putSerializable("CB_DATA", (Serializable)getInstitutionListWithCategoriesAndMode(categories));
		}
		
		if ("getInstitutionListWithCategoriesAndCity".equals(action)) {
			@SuppressWarnings("unchecked")
			List<Long> categories = (List<Long>)resultData.getSerializable("categoryIds");
			// city is null when the extra is absent and is handed on unchanged.
			String city = resultData.getString("city");
			resultData.putSerializable("CB_DATA", (Serializable)getInstitutionListWithCategoriesAndCity(categories, city));
		}

		if ("getInstitutionListWithCategoriesCityAsDiscounts".equals(action)) {
			// Unlike the other category actions, this one reads categoryIds as a String rather
			// than a serialized List, so callers must store a string under the same key for this
			// action.
			String categories = resultData.getString("categoryIds");
			String city = resultData.getString("city");
			resultData.putSerializable("CB_DATA", (Serializable)getInstitutionListWithCategoriesCityAsDiscounts(categories, city));
		}

		if ("getInstitutionsWithDiscount".equals(action)) {
			// getLong returns -1 when the key is missing or holds a non-long value, so the lookup
			// receives -1 rather than null. For example, an intent with no cardTemplate extra
			// calls getInstitutionsWithDiscount(-1L).
			Long cardTemplate = resultData.getLong("cardTemplate", -1);
			resultData.putSerializable("CB_DATA", (Serializable)getInstitutionsWithDiscount(cardTemplate));
		}

		if ("getInstitutionListWithQuickSearch".equals(action)) {
			String quickSearch = resultData.getString("quickSearch");
			// quickSearch may be null, while areaId falls back to -1 as in the other branches.
			Long areaId = resultData.getLong("areaId", -1);
			resultData.putSerializable("CB_DATA", (Serializable)getInstitutionListWithQuickSearch(quickSearch, areaId));
		}

		if ("getInstitutionListWithParent".equals(action)) {
			Long parentId = resultData.getLong("parentId", -1);
			resultData.putSerializable("CB_DATA", (Serializable)getInstitutionListWithParent(parentId));
		}

		if ("getInstitution".equals(action)) {
			Long institutionId = resultData.getLong("institutionId", -1);
			// No Serializable cast is needed here because the single InstitutionVO goes to
			// putSerializable directly, unlike the list results.
			InstitutionVO result = getInstitution(institutionId);
			resultData.putSerializable("CB_DATA", result);
		}

		if ("getInstitutionByPoiId".equals(action)) {
			Long poiId = resultData.getLong("poiId", -1);
			InstitutionVO result = getInstitutionByPoiId(poiId);
			resultData.putSerializable("CB_DATA", result);
		}

		if ("getAllInstitution".equals(action)) {
			Long areaId = resultData.getLong("areaId", -1);
			resultData.putSerializable("CB_DATA", (Serializable)getAllInstitution(areaId));
		}
		
		// This action takes no arguments from the extras.
		if ("getInstitutionListWithContacts".equals(action)) {
			resultData.putSerializable("CB_DATA", (Serializable)getInstitutionListWithContacts());
		}

		if ("getFacultiesWithContacts".equals(action)) {
			Long institution = resultData.getLong("institution", -1);
			resultData.putSerializable("CB_DATA", (Serializable)getFacultiesWithContacts(institution));
		}

		if ("getChangedInstitutions".equals(action)) {
			Long areaId = resultData.getLong("areaId", -1);
			// Both values default independently to -1. For example, an intent with areaId 5 and no
			// time calls getChangedInstitutions(5, -1).
			Long time = resultData.getLong("time", -1);
			resultData.putSerializable("CB_DATA", (Serializable)getChangedInstitutions(areaId, time));
		}
		
		if ("getInstitutionContact".equals(action)) {
			Long contactType = resultData.getLong("contactType", -1);
			Long institutionId = resultData.getLong("institutionId", -1);
			resultData.putSerializable("CB_DATA", (Serializable)getInstitutionContact(contactType, institutionId));
		}

		if ("getInstitutionContactWithId".equals(action)) {
			Long instContId = resultData.getLong("instContId", -1);
			Long institutionId = resultData.getLong("institutionId", -1);
			resultData.putSerializable("CB_DATA", (Serializable)getInstitutionContactWithId(instContId, institutionId));
		}

		if ("getInstitutionContactWithNameAndEmailAndInstitution".equals(action)) {
			String contactName = resultData.getString("contactName");
			String contactEmail = resultData.getString("contactEmail");
			// This contact family defaults the institution to 0 rather than -1, so a missing
			// contactInstitution reaches the lookup as 0.
			Long contactInstitution = resultData.getLong("contactInstitution", 0);
			resultData.putSerializable("CB_DATA", (Serializable)getInstitutionContactWithNameAndEmailAndInstitution(contactName, contactEmail, contactInstitution));
		}

		if ("getInstitutionContactWithNameAndFacultyAndInstitution".equals(action)) {
			String contactName = resultData.getString("contactName");
			String contactFaculty = resultData.getString("contactFaculty");
			Long contactInstitution = resultData.getLong("contactInstitution", 0);
			resultData.putSerializable("CB_DATA", (Serializable)getInstitutionContactWithNameAndFacultyAndInstitution(contactName, contactFaculty, contactInstitution));
		}

		// The reply here is an UpdateInstitutionUserPrefVO rather than a list, and it is stored
		// without a cast.
		if ("updateInstitutionUserPreferences".equals(action)) {
			@SuppressWarnings("unchecked")
			List<InstitutionUserPrefVO> userPrefs = (List<InstitutionUserPrefVO>)resultData.getSerializable("userPrefs");
			UpdateInstitutionUserPrefVO result = updateInstitutionUserPreferences(userPrefs);
			resultData.putSerializable("CB_DATA", result);
		}

		if ("getInstitutionUserPreferences".equals(action)) {
			// deviceId is read with getSerializable and cast, so a String stored by either
			// putString or putSerializable is accepted. A non-String value would throw
			// ClassCastException at this cast.
			String deviceId = (String)resultData.getSerializable("deviceId");
			resultData.putSerializable("CB_DATA", (Serializable)getInstitutionUserPreferences(deviceId));
		}
		
		return resultData;
	}

	/**
	 * Base stub. Each throwing method uses its own name as the exception message, so a failure
	 * identifies which action lacked an override.
	 */
	protected List<InstitutionListItemVO> getInstitutionListWithCategoriesAndMode(List<Long> categories) throws SQLException {
		throw new UnsupportedOperationException("getInstitutionListWithCategoriesAndMode");
	}
	
	protected List<InstitutionListItemVO> getInstitutionWithIds(List<Long> ids) throws SQLException {
		throw new UnsupportedOperationException("getInstitutionWithIds");
	}

	protected List<Long> getInstitutionIdsWithCategories(List<Long> categories) throws SQLException {
		throw new UnsupportedOperationException("getInstitutionIdsWithCategories");
	}

	protected List<InstitutionListItemVO> getInstitutionListWithCategories(List<Long> categories) throws SQLException {
		throw new UnsupportedOperationException("getInstitutionListWithCategories");
	}

	protected List<InstitutionListItemVO> getInstitutionListWithCategoriesAndCity(List<Long> categories, String city) throws SQLException {
		throw new UnsupportedOperationException("getInstitutionListWithCategoriesAndCity");
	}

	protected List<InstitutionListItemVO> getInstitutionListWithCategoriesCityAsDiscounts(String categories, String city) throws SQLException {
		throw new UnsupportedOperationException("getInstitutionListWithCategoriesCityAsDiscounts");
	}

	protected List<InstitutionListItemVO> getInstitutionsWithDiscount(Long cardTemplate) throws SQLException {
		throw new UnsupportedOperationException("getInstitutionsWithDiscount");
	}

	protected List<InstitutionListItemVO> getInstitutionListWithQuickSearch(String quickSearch, Long areaId) throws SQLException {
		throw new UnsupportedOperationException("getInstitutionListWithQuickSearch");
	}

	protected List<InstitutionListItemVO> getInstitutionListWithParent(Long parentId) throws SQLException {
		throw new UnsupportedOperationException("getInstitutionListWithParent");
	}

	protected InstitutionVO getInstitution(Long institutionId) throws SQLException {
		throw new UnsupportedOperationException("getInstitution");
	}

	protected InstitutionVO getInstitutionByPoiId(Long poiId) throws SQLException {
		throw new UnsupportedOperationException("getInstitutionByPoiId");
	}

	/**
	 * Forwards areaId unchanged, including the -1 substituted for a missing extra. Whatever the
	 * proxy returns, null included, becomes CB_DATA.
	 */
	@Deprecated protected List<InstitutionVO> getAllInstitution(Long areaId) throws SQLException {
		List<InstitutionVO> result = rmInstitutionService.getAllInstitution(areaId);
		return result;
	}

	/**
	 * Passes both raw longs straight to the proxy; either may be the -1 default.
	 */
	@Deprecated protected List<InstitutionVO> getChangedInstitutions(Long areaId, Long time) throws SQLException {
		List<InstitutionVO> result = rmInstitutionService.getChangedInstitutions(areaId, time);
		return result;
	}

	protected List<InstitutionContactVO> getInstitutionContact(Long contactType, Long institutionId) throws SQLException {
		throw new UnsupportedOperationException("getInstitutionContact");
	}

	/**
	 * Sends the whole preference list in one proxy call. A null list from a missing extra is
	 * forwarded as is.
	 */
	protected UpdateInstitutionUserPrefVO updateInstitutionUserPreferences(List<InstitutionUserPrefVO> userPrefs) throws SQLException {
		UpdateInstitutionUserPrefVO result = rmInstitutionService.updateInstitutionUserPreferences(userPrefs);
		return result;
	}

	/**
	 * Delegates to the proxy; deviceId may be null if the extra was absent.
	 */
	protected List<InstitutionUserPrefVO> getInstitutionUserPreferences(String deviceId) throws SQLException {
		List<InstitutionUserPrefVO> result = rmInstitutionService.getInstitutionUserPreferences(deviceId);
		return result;
	}

	protected List<InstitutionContactVO> getInstitutionContactWithId(Long instContId, Long institutionId) throws SQLException {
		throw new UnsupportedOperationException("getInstitutionContactWithId");
	}

	protected List<InstitutionContactVO> getInstitutionContactWithNameAndEmailAndInstitution(String contactName, String contactEmail, Long contactInstitution) throws SQLException {
		throw new UnsupportedOperationException("getInstitutionContactWithNameAndEmailAndInstitution");
	}

	protected List<InstitutionListItemVO> getInstitutionListWithContacts() throws SQLException {
		throw new UnsupportedOperationException("getInstitutionListWithContacts");
	}

	/**
	 * Returns plain strings, unlike the contact lookups, which return InstitutionContactVO lists.
	 */
	protected List<String> getFacultiesWithContacts(Long institution) throws SQLException {
		throw new UnsupportedOperationException("getFacultiesWithContacts");
	}

	protected List<InstitutionContactVO> getInstitutionContactWithNameAndFacultyAndInstitution(String contactName, String contactFaculty, Long contactInstitution) throws SQLException {
		throw new UnsupportedOperationException("getInstitutionContactWithNameAndFacultyAndInstitution");
	}

}
