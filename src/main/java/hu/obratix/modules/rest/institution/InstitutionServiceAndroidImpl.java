/*
 * Serves institution and contact queries from the local ORMLite database and keeps that database
 * in step with the server. Most list and lookup methods hand off directly to
 * InstitutionAndroidHelper with the shared localDb. The contact searches build their own queries
 * and copy each InstitutionContact row, field by field, into an InstitutionContactVO. The two
 * deprecated sync methods fetch from the server through the superclass, write the result locally
 * through InstitutionSyncUtil, and wrap the work in InstitutionPrefs start and finish calls. The
 * two user-preference methods call rmInstitutionService, then merge the returned visibility values
 * into the InstitutionUserPref table, keyed by institution id.
 */
package hu.obratix.modules.rest.institution;

import android.content.Context;
import android.util.Log;

import com.google.inject.Inject;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;

import hu.obratix.android.exception.NoResultException;
import hu.obratix.android.prefs.ObratixPrefs;
import hu.obratix.android.view.util.DateTimeUtil;
import hu.obratix.institution.vo.InstitutionContactVO;
import hu.obratix.institution.vo.InstitutionListItemVO;
import hu.obratix.institution.vo.InstitutionUserPrefVO;
import hu.obratix.institution.vo.InstitutionVO;
import hu.obratix.institution.vo.UpdateInstitutionUserPrefVO;
import hu.obratix.localdb.LocalDbSequenceGenerator;
import hu.obratix.modules.db.institution.InstitutionAndroidHelper;
import hu.obratix.modules.db.institution.InstitutionContact;
import hu.obratix.modules.db.institution.InstitutionUserPref;
import hu.obratix.modules.db.institution.dao.InstitutionSyncUtil;
import hu.obratix.modules.db.institution.dao.InstitutionUserPrefDao;
import hu.obratix.modules.prefs.institution.InstitutionPrefs;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class InstitutionServiceAndroidImpl extends InstitutionServiceAndroid {

	/**
	 * Android context used for preference reads and writes: the sync start and finish calls, the
	 * last sync time and the device id. Guice injects it into the field, so an instance built
	 * without injection holds null here.
	 */
	@Inject
	protected Context context;

	@Override
	protected List<InstitutionListItemVO> getInstitutionWithIds(List<Long> ids) throws SQLException {
		return InstitutionAndroidHelper.getInstitutionWithIds(localDb, ids);
	}

	@Override
	protected List<Long> getInstitutionIdsWithCategories(List<Long> categories) throws SQLException {
		return InstitutionAndroidHelper.getInstitutionIdsWithCategoriIds(localDb, categories);
	}

	@Override
	protected List<InstitutionListItemVO> getInstitutionsWithDiscount(Long cardtemplate) throws SQLException {
		return InstitutionAndroidHelper.getInstitutionsWithDiscount(localDb, cardtemplate);
	}

	@Override
	protected List<InstitutionListItemVO> getInstitutionListWithCategories(List<Long> categories) throws SQLException {
		return InstitutionAndroidHelper.getInstitutionListByCategoriIds(localDb, categories);
	}

	@Override
	protected List<InstitutionListItemVO> getInstitutionListWithCategoriesAndMode(List<Long> categories) throws SQLException {
		return InstitutionAndroidHelper.getInstitutionListWithCategoriesAndMode(localDb, categories);
	}

	@Override
	protected List<InstitutionListItemVO> getInstitutionListWithCategoriesAndCity(List<Long> categories, String city)
			throws SQLException {
		return InstitutionAndroidHelper.getInstitutionListByCategoriIdsAndCity(localDb, categories, city);
	}

	@Override
	protected List<InstitutionListItemVO> getInstitutionListWithQuickSearch(String quickSearch, Long areaId) throws SQLException {
		// Search text shorter than three characters is rejected before any query runs. For
		// example, "ab" throws NoResultException with the key insufficient_filter, while "abc"
		// reaches the helper.
		if (quickSearch == null || quickSearch.length() < 3) {
			throw new NoResultException("insufficient_filter");
		}

		return InstitutionAndroidHelper.getInstitutionListByQuickSearch(localDb, quickSearch);
	}

	@Override
	protected List<InstitutionListItemVO> getInstitutionListWithParent(Long parentId) throws SQLException {
		return InstitutionAndroidHelper.getInstitutionListByParentId(localDb, parentId);
	}

	@Override
	protected InstitutionVO getInstitution(Long institutionId) throws SQLException {
		return InstitutionAndroidHelper.getInstitutionById(localDb, institutionId);
	}

	@Override
	protected InstitutionVO getInstitutionByPoiId(Long poiId) throws SQLException {
		return InstitutionAndroidHelper.getInstitutionByPoiId(localDb, poiId);
	}

	@Override
	@Deprecated
	protected List<InstitutionVO> getAllInstitution(Long areaId) throws SQLException {
		// Stays null on every early exit, so the caller gets null when startSynchronization
		// returns false or the network check fails.
		List<InstitutionVO> result = null;

		InstitutionPrefs p = new InstitutionPrefs();
		// A refusal returns before the try block, so finishSynchronization is reached only after a
		// start call that returned true.
		boolean canRun = p.startSynchronization(context);
		if (!canRun) {
			return result;
		}
		try {
			if (!checkNetwork(true)) {
				return result;
			}
			// Full list from the server via the superclass; fillDatabase then writes it into
			// localDb.
			result = super.getAllInstitution(areaId);

			InstitutionSyncUtil i = new InstitutionSyncUtil(this, p);
			i.fillDatabase(localDb, result);

			// Recorded only after the local write completes. Any exception in the fetch or the
			// write instead resets the stored time to 0 and is not rethrown.
			p.setLastSyncTime(context, new Date().getTime());
		} catch (Exception e) {
			e.printStackTrace();
			p.setLastSyncTime(context, 0L);
		} finally {
			// Runs on success, on failure and on the no-network early return alike, so every
			// successful startSynchronization is paired with a finish.
			p.finishSynchronization(context);
		}
		return result;
	}

	@Override
	@Deprecated
	protected List<InstitutionVO> getChangedInstitutions(Long areaId, Long time) throws SQLException {
		// Same start and finish wrapping, and the same null early exits, as getAllInstitution.
		List<InstitutionVO> result = null;

		InstitutionPrefs p = new InstitutionPrefs();
		boolean canRun = p.startSynchronization(context);
		if (!canRun) {
			return result;
		}
		try {
			if (!checkNetwork(false)) {
				return result;
			}
			result = super.getChangedInstitutions(areaId, time);
			Log.i("SYNC", "server changes since " + DateTimeUtil.formatDateTime(time) + " - " + (result != null ? result.size() : "null")
					+ " change ");
			InstitutionSyncUtil i = new InstitutionSyncUtil(this, p);
			// Changes are saved into localDb. On success this path leaves the last sync time as it
			// was; only an exception resets it to 0.
			i.saveInstitutions(result, localDb);

		} catch (Exception e) {
			e.printStackTrace();
			p.setLastSyncTime(context, 0L);
		} finally {
			p.finishSynchronization(context);
		}
		return result;
	}

	@Override
	protected List<InstitutionContactVO> getInstitutionContact(Long categoryId, Long institutionId) throws SQLException {
		// All contacts are read and filtered in memory by category, and a null categoryId matches
		// nothing, giving an empty list. Example: with categoryId 5, a contact whose category is 5
		// is copied, while one with category 7 or null is skipped.
		List<InstitutionContactVO> ret = new ArrayList<InstitutionContactVO>();

		Dao<InstitutionContact, Long> instDao = localDb.getDaoImpl(InstitutionContact.class);
		List<InstitutionContact> list = instDao.queryForAll();
		for (InstitutionContact c : list) {
			if (c.getCategory() != null && (categoryId != null && (c.getCategory().equals(categoryId)))) {
				InstitutionContactVO vo = new InstitutionContactVO();

				vo.setId(c.getId());
				vo.setContactEmail(c.getContactEmail());
				vo.setContactName(c.getContactName());
				vo.setContactPhone(c.getContactPhone());
				vo.setContactType(c.getContactType());
				vo.setPhoto(c.getPhoto());
				vo.setCategory(c.getCategory());
				vo.setInstitution(c.getInstitution());
				vo.setInformation(c.getInformation());
				ret.add(vo);
			}
		}
		return ret;
	}

	@Override
	protected List<InstitutionContactVO> getInstitutionContactWithId(Long instContId, Long institutionId) throws SQLException {
		// Same full-table scan, but matching on the contact's own id; a null instContId gives an
		// empty list.
		List<InstitutionContactVO> ret = new ArrayList<InstitutionContactVO>();

		Dao<InstitutionContact, Long> instDao = localDb.getDaoImpl(InstitutionContact.class);
		List<InstitutionContact> list = instDao.queryForAll();
		for (InstitutionContact c : list) {
			if (c.getId() != null && (instContId != null && (c.getId().equals(instContId)))) {
				InstitutionContactVO vo = new InstitutionContactVO();

				vo.setId(c.getId());
				vo.setContactEmail(c.getContactEmail());
				vo.setContactName(c.getContactName());
				vo.setContactPhone(c.getContactPhone());
				vo.setContactType(c.getContactType());
				vo.setPhoto(c.getPhoto());
				vo.setCategory(c.getCategory());
				vo.setInstitution(c.getInstitution());
				vo.setInformation(c.getInformation());
				ret.add(vo);
			}

		}
		return ret;
	}

	@Override
	protected List<InstitutionListItemVO> getInstitutionListWithContacts() throws SQLException {
		List<InstitutionVO> result = new ArrayList<InstitutionVO>();
		List<InstitutionListItemVO> inst = new ArrayList<InstitutionListItemVO>();
		// Ids of institutions that have contacts, which getInstitutionWithIds then turns into list
		// items.
		List<Long> ids = InstitutionAndroidHelper.getInstitutionIdsByContacts(localDb);
		inst = getInstitutionWithIds(ids);

		return inst;
	}

	@Override
	protected List<String> getFacultiesWithContacts(Long institution) throws SQLException {
		List<InstitutionListItemVO> result = new ArrayList<InstitutionListItemVO>();
		// The strings come from the helper's contact-type lookup for the given institution.
		return InstitutionAndroidHelper.getInstitutionsContactTypes(localDb, institution);
	}

	@Override
	protected List<InstitutionContactVO> getInstitutionContactWithNameAndEmailAndInstitution(String contactName, String contactEmail,
			Long contactInstitution) throws SQLException {
		List<InstitutionContactVO> ret = new ArrayList<InstitutionContactVO>();

		Dao<InstitutionContact, Long> instDao = localDb.getDaoImpl(InstitutionContact.class);
		QueryBuilder<InstitutionContact, Long> partialPrimaryKeyQuery = instDao.queryBuilder();

		// An institution id of null or 0 means no institution filter. For example, 12 adds
		// institution = 12 to the two LIKE conditions, while 0 searches every institution.
		if (contactInstitution != null && (!contactInstitution.equals(0L))) {
			// Each term is wrapped in %, so it matches anywhere in the column. An empty term
			// becomes %% and matches any non-null value.
			partialPrimaryKeyQuery.where().like("contactName", "%" + contactName + "%").and()
					.like("contactEmail", "%" + contactEmail + "%").and().eq("institution", contactInstitution);

		} else {
			partialPrimaryKeyQuery.where().like("contactName", "%" + contactName + "%").and()
					.like("contactEmail", "%" + contactEmail + "%");
		}

		PreparedQuery<InstitutionContact> pq = partialPrimaryKeyQuery.prepare();
		List<InstitutionContact> institutionList = instDao.query(pq);
		for (InstitutionContact c : institutionList) {
			InstitutionContactVO vo = new InstitutionContactVO();

			vo.setId(c.getId());
			vo.setContactEmail(c.getContactEmail());
			vo.setContactName(c.getContactName());
			vo.setContactPhone(c.getContactPhone());
			vo.setContactType(c.getContactType());
			vo.setPhoto(c.getPhoto());
			vo.setCategory(c.getCategory());
			vo.setInstitution(c.getInstitution());
			vo.setInformation(c.getInformation());
			// Each contact with an institution id costs one extra getInstitution lookup to fill
			// the institution name; the name stays unset when that record has none.
			if (c.getInstitution() != null) {
				InstitutionVO inst = getInstitution(c.getInstitution());
				if (inst.getName() != null) {
					vo.setInstitutionName(inst.getName());
				}
			}
			ret.add(vo);
		}

		return ret;
	}

	@Override
	protected List<InstitutionContactVO> getInstitutionContactWithNameAndFacultyAndInstitution(String contactName, String contactFaculty,
			Long contactInstitution) throws SQLException {
		List<InstitutionContactVO> ret = new ArrayList<InstitutionContactVO>();

		Dao<InstitutionContact, Long> instDao = localDb.getDaoImpl(InstitutionContact.class);
		QueryBuilder<InstitutionContact, Long> partialPrimaryKeyQuery = instDao.queryBuilder();

		// Same shape as the email search, but the second LIKE runs on contactType, so the faculty
		// text is matched against the contact type.
		if (contactInstitution != null && (!contactInstitution.equals(0L))) {
			partialPrimaryKeyQuery.where().like("contactName", "%" + contactName + "%").and()
					.like("contactType", "%" + contactFaculty + "%").and().eq("institution", contactInstitution);
		} else {
			partialPrimaryKeyQuery.where().like("contactName", "%" + contactName + "%").and()
					.like("contactType", "%" + contactFaculty + "%");
		}

		PreparedQuery<InstitutionContact> pq = partialPrimaryKeyQuery.prepare();
		List<InstitutionContact> institutionList = instDao.query(pq);
		for (InstitutionContact c : institutionList) {
			InstitutionContactVO vo = new InstitutionContactVO();

			vo.setId(c.getId());
			vo.setContactEmail(c.getContactEmail());
			vo.setContactName(c.getContactName());
			vo.setContactPhone(c.getContactPhone());
			vo.setContactType(c.getContactType());
			vo.setPhoto(c.getPhoto());
			vo.setCategory(c.getCategory());
			vo.setInstitution(c.getInstitution());
			vo.setInformation(c.getInformation());
			if (c.getInstitution() != null) {
				InstitutionVO inst = getInstitution(c.getInstitution());
				if (inst.getName() != null) {
					vo.setInstitutionName(inst.getName());
				}
			}
			ret.add(vo);
		}

		return ret;
	}

	@Override
	protected UpdateInstitutionUserPrefVO updateInstitutionUserPreferences(List<InstitutionUserPrefVO> userPrefs) throws SQLException {
		// Pushes locally modified preferences to the server and then stores the server's answers
		// locally.
		Dao<InstitutionUserPref, Long> instDao = localDb.getDaoImpl(InstitutionUserPref.class);
		List<InstitutionUserPref> queryForAll = instDao.queryForAll();
		ArrayList<InstitutionUserPrefVO> list = new ArrayList<InstitutionUserPrefVO>();
		for (InstitutionUserPref c : queryForAll) {
			// Only rows with a lastModTime are sent, so rows holding only server values are not
			// sent back.
			if (c.getLastModTime() != null) {
				ObratixPrefs p = new ObratixPrefs();
				InstitutionUserPrefVO institutionUserPrefVO = InstitutionUserPrefDao.toInstitutionUserPrefVO(c, p.getDeviceId(context));
				list.add(institutionUserPrefVO);
			}
		}

		// The change list in the server result drives the local writes below. The table is read
		// again after the call and indexed by institution id.
		UpdateInstitutionUserPrefVO result = rmInstitutionService.updateInstitutionUserPreferences(list);
		queryForAll = instDao.queryForAll();

		HashMap<Long, InstitutionUserPref> map = new HashMap<Long, InstitutionUserPref>();
		for (InstitutionUserPref c : queryForAll) {
			// If two rows share an institution id, the later one in query order wins the map
			// entry.
			map.put(c.getInstitution(), c);
		}

		for (InstitutionUserPrefVO s : result.getChangeList()) {
			Long id = s.getInstitution();
			InstitutionUserPref c = map.get(id);
			if (c == null) {
				// Rows created from server data get a null lastModTime, so the filter above will
				// not treat them as local changes on the next upload.
				c = new InstitutionUserPref();
				c.setInstitution(id);
				c.setLastModTime(null);

			}
			if (c.getVisibility() != s.getVisibility()) {
				c.setVisibility(s.getVisibility());
			}

			// A new row gets an id from LocalDbSequenceGenerator before create; an existing row is
			// updated in place.
			if (c.getId() == null) {
				c.setId(LocalDbSequenceGenerator.getNextLongValue(this));
				instDao.create(c);
			} else {
				instDao.update(c);
			}
		}
		return result;
	}

	@Override
	protected List<InstitutionUserPrefVO> getInstitutionUserPreferences(String deviceId) throws SQLException {
		Dao<InstitutionUserPref, Long> instDao = localDb.getDaoImpl(InstitutionUserPref.class);
		List<InstitutionUserPref> queryForAll = instDao.queryForAll();
		ArrayList<InstitutionUserPrefVO> list = new ArrayList<InstitutionUserPrefVO>();
		ObratixPrefs p = new ObratixPrefs();
		for (InstitutionUserPref c : queryForAll) {
			if (c.getLastModTime() != null) {
				InstitutionUserPrefVO institutionUserPrefVO = InstitutionUserPrefDao.toInstitutionUserPrefVO(c, p.getDeviceId(context));
				list.add(institutionUserPrefVO);
			}
		}

		// The request uses the device id from ObratixPrefs. The deviceId argument is not passed on.
		List<InstitutionUserPrefVO> result = rmInstitutionService.getInstitutionUserPreferences(p.getDeviceId(context));
		queryForAll = instDao.queryForAll();

		HashMap<Long, InstitutionUserPref> map = new HashMap<Long, InstitutionUserPref>();
		for (InstitutionUserPref c : queryForAll) {
			map.put(c.getInstitution(), c);
		}

		// A null server answer leaves the table untouched and is returned as null. Otherwise each
		// entry is merged by institution id exactly as in updateInstitutionUserPreferences.
		if (result != null)
			for (InstitutionUserPrefVO s : result) {
				Long id = s.getInstitution();
				InstitutionUserPref c = map.get(id);
				if (c == null) {
					c = new InstitutionUserPref();
					c.setInstitution(id);
					c.setLastModTime(null);

				}
				if (c.getVisibility() != s.getVisibility()) {
					c.setVisibility(s.getVisibility());
				}

				if (c.getId() == null) {
					c.setId(LocalDbSequenceGenerator.getNextLongValue(this));
					instDao.create(c);
				} else {
					instDao.update(c);
				}
			}
		return result;

	}
}
