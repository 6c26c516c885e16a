/*
 * Reads institutions and their linked rows from the on-device ORMLite database and turns them into
 * list-item or full-detail value objects. Each public lookup first narrows down a set of
 * Institution rows, by parent, name substring, category ids, city or card template, then hands
 * them to getList, which converts each row through getInstitutionListItemVO; that step loads the
 * institution's Poi, favourite flag, opening state and category ids with separate queries per row.
 * Full detail goes through getInstitutionVO, which also adds business hours, albums and contacts.
 * The static times array is shared: the category-based listing methods reset it, and
 * getInstitutionListItemVO adds its step durations to it.
 */
package hu.obratix.modules.db.institution;

import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import hu.obratix.android.localdb.ILocalDb;
import hu.obratix.event.enumeration.ItemVisibility;
import hu.obratix.institution.util.InstitutionHelper;
import hu.obratix.institution.vo.BusinessHoursVO;
import hu.obratix.institution.vo.InstitutionContactVO;
import hu.obratix.institution.vo.InstitutionListItemVO;
import hu.obratix.institution.vo.InstitutionVO;
import hu.obratix.modules.db.card.CardTemplate;
import hu.obratix.modules.db.institution.dao.InstitutionDao;
import hu.obratix.modules.db.poi.Album;
import hu.obratix.modules.db.poi.AlbumDocument;
import hu.obratix.modules.db.poi.Poi;
import hu.obratix.modules.db.poi.PoiAlbum;
import hu.obratix.modules.db.poi.dao.PoiDao;
import hu.obratix.poi.vo.AlbumVO;
import hu.obratix.poi.vo.PoiDetailsVO;
import hu.obratix.poi.vo.PoiVO;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

public class InstitutionAndroidHelper {
    // accumulated milliseconds per step of getInstitutionListItemVO
    static int[] times = new int[] {0, 0, 0, 0, 0, 0, 0};
	/**
	 * Log tag for the progress and timing output of the category-based listing methods.
	 */
	private static String TAG = "InstitutionAndroidHelper";

    /**
     * Lists the institutions whose parent column equals parentId, one level deep only, converted
     * in query order.
     */
    public static List<InstitutionListItemVO> getInstitutionListByParentId(ILocalDb localDb, Long parentId) throws SQLException {
        Dao<Institution, Long> dao = localDb.getDaoImpl(Institution.class);
        List<Institution> institutionList = dao.queryForEq("parent", parentId);

        return getList(localDb, institutionList);
    }

    /**
     * Matches institutions whose name contains quickSearch anywhere, as SQL LIKE with % on both
     * sides; a % or _ inside the typed text also acts as a wildcard.
     */
    public static List<InstitutionListItemVO> getInstitutionListByQuickSearch(ILocalDb localDb, String quickSearch) throws SQLException {
        Dao<Institution, Long> daoImpl;
        daoImpl = localDb.getDaoImpl(Institution.class);
        QueryBuilder<Institution, Long> qb = daoImpl.queryBuilder();
        qb.where().like("name", "%" + quickSearch + "%");
        PreparedQuery<Institution> pq = qb.prepare();
        List<Institution> institutionList = daoImpl.query(pq);
        return getList(localDb, institutionList);
    }

    /**
     * Uses the same name match as getInstitutionListByQuickSearch but returns only the names, in
     * query order, with duplicates kept and without the per-row conversion queries.
     */
    public static List<String> quickSearchInstitutions(ILocalDb localDb, String quickSearch) throws SQLException {
        Dao<Institution, Long> daoImpl;
        daoImpl = localDb.getDaoImpl(Institution.class);
        QueryBuilder<Institution, Long> qb = daoImpl.queryBuilder();
        qb.where().like("name", "%" + quickSearch + "%");
        PreparedQuery<Institution> pq = qb.prepare();

        List<Institution> query = daoImpl.query(pq);

        ArrayList<String> ret = new ArrayList<>();
        for (Institution institution : query) {
            ret.add(institution.getName());
        }

        return ret;
    }

    /**
     * Collects the distinct, non-null contact types, either for one institution or across all
     * contact rows.
     */
    public static List<String> getInstitutionsContactTypes(ILocalDb localDb, Long institution) throws SQLException {
        List<String> ret = new ArrayList<>();

        Dao<InstitutionContact, Long> daoImpl;
        daoImpl = localDb.getDaoImpl(InstitutionContact.class);
        QueryBuilder<InstitutionContact, Long> qb = daoImpl.queryBuilder();
        // null, 0 and -1 all mean no institution filter, so every contact row is considered.
        if (institution!=null && institution!=0 && institution!=-1) {
            qb.where().eq("institution", institution);
            // distinct() on the single selected column lets the database drop repeats; the
            // returned objects carry only contactType.
            qb.selectColumns("contactType").distinct();
        } else {
            qb.selectColumns("contactType").distinct();
        }
        PreparedQuery<InstitutionContact> pq = qb.prepare();

        List<InstitutionContact> query = daoImpl.query(pq);
        for (InstitutionContact c : query) {
            // The contains check keeps the result unique in Java as well, and rows with a null
            // type are dropped.
            if (c.getContactType()!=null && !ret.contains(c.getContactType())) {
                ret.add(c.getContactType());
            }
        }

        return ret;
    }

    /**
     * Returns the ids of institutions linked to any of the given categories, without repeats and
     * in first-seen order; with null or empty categories it returns the id of every institution
     * instead.
     */
    public static List<Long> getInstitutionIdsWithCategoriIds(ILocalDb localDb, List<Long> categories) throws SQLException {
        ArrayList<Long> ret = new ArrayList<Long>();
        if(categories!=null && categories.size()>0){
            Dao<InstitutionCategory, Long> daoImpl;
            daoImpl = localDb.getDaoImpl(InstitutionCategory.class);
            QueryBuilder<InstitutionCategory, Long> queryBuilder = daoImpl.queryBuilder();
            queryBuilder.where().in("category", categories);
            PreparedQuery<InstitutionCategory> preparedQuery = queryBuilder.prepare();

            List<InstitutionCategory> institutionList = daoImpl.query(preparedQuery);
            HashSet<Long> ids = new HashSet<>();
            for (InstitutionCategory i : institutionList) {
                // HashSet.add returns false for an id already seen, so an institution in two of
                // the categories is listed once. Example: rows (inst 5, cat 1), (inst 5, cat 2),
                // (inst 7, cat 2) give [5, 7].
                if(ids.add(i.getInstitution())){
                    ret.add(i.getInstitution());
                }
            }
        }else{
            Dao<Institution, Long> daoImpl;
            daoImpl = localDb.getDaoImpl(Institution.class);
            QueryBuilder<Institution, Long> queryBuilder = daoImpl.queryBuilder();

            PreparedQuery<Institution> preparedQuery = queryBuilder.prepare();
            List<Institution> institutionList = daoImpl.query(preparedQuery);
            HashSet<Long> ids = new HashSet<>();
            // No filter here, so every institution row contributes its id.
            for (Institution i : institutionList) {
                ret.add(i.getId());
            }
        }

        return ret;
    }

    /**
     * Returns each distinct non-null institution id that has at least one contact, in first-seen
     * order; contains is a linear scan, so the cost grows with the square of the number of
     * distinct ids.
     */
    public static List<Long> getInstitutionIdsByContacts(ILocalDb localDb) throws SQLException {
        List<Long> ret = new ArrayList<>();
        List<InstitutionContact> list = localDb.getDaoImpl(InstitutionContact.class).queryForAll();
        for (int i=0; i<list.size(); i++) {
            if(list.get(i).getInstitution()!=null && !ret.contains(list.get(i).getInstitution())){
                ret.add(list.get(i).getInstitution());
            }
        }
        return ret;
    }

    /**
     * Lists institutions in at least one of the given categories (OR), or in any category when the
     * list is null or empty; institutions with no category row are not returned in either case.
     */
    public static List<InstitutionListItemVO> getInstitutionListByCategoriIds(ILocalDb localDb, List<Long> categories) throws SQLException {
        Log.d(TAG, "start");
        Dao<InstitutionCategory, Long> daoImpl;
        daoImpl = localDb.getDaoImpl(InstitutionCategory.class);
        QueryBuilder<InstitutionCategory, Long> queryBuilder = daoImpl.queryBuilder();
        if(categories!=null && categories.size()>0){
            queryBuilder.where().in("category", categories);
        }
        PreparedQuery<InstitutionCategory> preparedQuery = queryBuilder.prepare();

        Log.d(TAG, "query");
        List<InstitutionCategory> icList = daoImpl.query(preparedQuery);
        ArrayList<Long> instIds = new ArrayList<>();
        // instIds can hold the same institution more than once, one entry per matching category
        // row; the id IN query below still returns each institution once.
        for(InstitutionCategory i : icList){
            instIds.add(i.getInstitution());
        }

        Log.d(TAG, "convert");
        // Reset so the sums logged below cover only this call's conversions.
        times = new int[] {0, 0, 0, 0, 0, 0, 0};
        List<InstitutionListItemVO> list;
        // With no category rows the Institution query is skipped and an empty list is returned.
        if (instIds!=null && instIds.size()>0) {
            Dao<Institution, Long> dao2Impl = localDb.getDaoImpl(Institution.class);
            QueryBuilder<Institution, Long> query2Builder = dao2Impl.queryBuilder();
            query2Builder.where().in("id", instIds);
            PreparedQuery<Institution> prepared2Query = query2Builder.prepare();

            List<Institution> institutionList = dao2Impl.query(prepared2Query);
            list = getList(localDb, institutionList);
        }else{
            list = new ArrayList<>();
        }

        Log.d(TAG, "0:"+times[0]);
        Log.d(TAG, "1:"+times[1]);
        Log.d(TAG, "2:"+times[2]);
        Log.d(TAG, "3:"+times[3]);
        Log.d(TAG, "4:"+times[4]);
        Log.d(TAG, "5:"+times[5]);
        Log.d(TAG, "6:"+times[6]);
        return list;
    }

    /**
     * Lists institutions that belong to every one of the given categories (AND), or all
     * institutions when categories is null or empty.
     */
    public static List<InstitutionListItemVO> getInstitutionListWithCategoriesAndMode(ILocalDb localDb, List<Long> categories) throws SQLException {
        List<InstitutionListItemVO> list = new ArrayList<>();
        Dao<InstitutionCategory, Long> daoImpl;
        daoImpl = localDb.getDaoImpl(InstitutionCategory.class);
        if(categories!=null && categories.size()>0){
            List<List<Long>> instIdsLists = new ArrayList<>();
            // One query per category collects that category's institution ids; the lists stay
            // separate so they can be intersected below.
            for(int i = 0; i < categories.size(); i++){
                QueryBuilder<InstitutionCategory, Long> queryBuilder = daoImpl.queryBuilder();
                queryBuilder.where().eq("category", categories.get(i));
                PreparedQuery<InstitutionCategory> preparedQuery = queryBuilder.prepare();
                List<InstitutionCategory> icList = daoImpl.query(preparedQuery);
                ArrayList<Long> instIds = new ArrayList<>();

                for(InstitutionCategory inst : icList){
                    instIds.add(inst.getInstitution());
                }
                instIdsLists.add(instIds);
            }
            if (instIdsLists!=null && instIdsLists.size()>0) {

                Dao<Institution, Long> dao2Impl = localDb.getDaoImpl(Institution.class);
                QueryBuilder<Institution, Long> query2Builder = dao2Impl.queryBuilder();
                Where<Institution, Long> where = query2Builder.where();
                // Chains one id IN clause per category, joined with and() except after the last,
                // so a row must appear in every list. Example: categories A {1,2,3} and B {2,3,4}
                // give WHERE id IN (1,2,3) AND id IN (2,3,4), which returns institutions 2 and 3.
                for(int i=0; i < instIdsLists.size(); i++){
                    if (i == instIdsLists.size() - 1) {
                        where.in("id", instIdsLists.get(i));
                    } else {
                        where.in("id", instIdsLists.get(i)).and();
                    }
                }
                PreparedQuery<Institution> prepared2Query = query2Builder.prepare();

                List<Institution> institutionList = dao2Impl.query(prepared2Query);
                list = getList(localDb, institutionList);
            }
          }else{
            List<Institution> institutionList = localDb.getDaoImpl(Institution.class).queryForAll();
            list = getList(localDb, institutionList);
        }

        Log.d(TAG, "convert");
        // Here the timings are only cleared after conversion, not logged.
        times = new int[] {0, 0, 0, 0, 0, 0, 0};
        return list;
    }

    /**
     * Works like getInstitutionListByCategoriIds, but additionally keeps only institutions whose
     * poi is among the Poi rows matching the city.
     */
    public static List<InstitutionListItemVO> getInstitutionListByCategoriIdsAndCity(ILocalDb localDb, List<Long> categories, String city) throws SQLException {
        Log.d(TAG, "start");
        Dao<Poi, Long> daoImpl0;
        daoImpl0 = localDb.getDaoImpl(Poi.class);
        QueryBuilder<Poi, Long> queryBuilder0 = daoImpl0.queryBuilder();
        if(city!=null && !city.equals("")) {
            Log.i("teszt--------", city);
            // The pattern needs a space on each side of the upper-cased city, so "springfield"
            // matches an address such as "1 MAIN ST SPRINGFIELD 1011", while a city at the very
            // start or end of the address is not matched by it.
            queryBuilder0.where().like("address", "% " + city.toUpperCase() + " %");
        }
        PreparedQuery<Poi> prepQuery0 = queryBuilder0.prepare();

        List<Poi> poiList = daoImpl0.query(prepQuery0);
        ArrayList<Long> poiIds = new ArrayList<>();
        for(Poi p : poiList){
            // Without a city every Poi id is collected, so the poi condition below does not narrow
            // by place.
            poiIds.add(p.getId());
        }




        Dao<InstitutionCategory, Long> daoImpl;
        daoImpl = localDb.getDaoImpl(InstitutionCategory.class);
        QueryBuilder<InstitutionCategory, Long> queryBuilder = daoImpl.queryBuilder();
        if(categories!=null && categories.size()>0){
            queryBuilder.where().in("category", categories);
        }
        PreparedQuery<InstitutionCategory> preparedQuery = queryBuilder.prepare();

        Log.d(TAG, "query");
        List<InstitutionCategory> icList = daoImpl.query(preparedQuery);
        ArrayList<Long> instIds = new ArrayList<>();
        for(InstitutionCategory i : icList){
            instIds.add(i.getInstitution());
        }

        Log.d(TAG, "convert");
        times = new int[] {0, 0, 0, 0, 0, 0, 0};
        List<InstitutionListItemVO> list;
        if (instIds!=null && instIds.size()>0) {
            Dao<Institution, Long> dao2Impl = localDb.getDaoImpl(Institution.class);
            QueryBuilder<Institution, Long> query2Builder = dao2Impl.queryBuilder();
            // Both conditions must hold: the institution is in the category result and its poi is
            // one of the collected Poi ids.
            query2Builder.where().in("id", instIds).and().in("poi", poiIds);
            PreparedQuery<Institution> prepared2Query = query2Builder.prepare();

            List<Institution> institutionList = dao2Impl.query(prepared2Query);
            list = getList(localDb, institutionList);
        }else{
            list = new ArrayList<>();
        }

        Log.d(TAG, "0:"+times[0]);
        Log.d(TAG, "1:"+times[1]);
        Log.d(TAG, "2:"+times[2]);
        Log.d(TAG, "3:"+times[3]);
        Log.d(TAG, "4:"+times[4]);
        Log.d(TAG, "5:"+times[5]);
        Log.d(TAG, "6:"+times[6]);
        return list;
    }

    /**
     * Lists institutions in the category of the given card template; the template must exist,
     * because its category is read without a null check.
     */
    public static List<InstitutionListItemVO> getInstitutionsWithDiscount(ILocalDb localDb, Long cardtemplateId) throws SQLException {
        List<Institution> institutionList = new ArrayList<>();

        Dao<CardTemplate, Long> daoImpl = localDb.getDaoImpl(CardTemplate.class);
        CardTemplate cardTemplate = daoImpl.queryForId(cardtemplateId);
        Long categoryId = cardTemplate.getCategory();

        Dao<InstitutionCategory, Long> ctDao = localDb.getDaoImpl(InstitutionCategory.class);
        List<InstitutionCategory> ctList = ctDao.queryForEq("category", categoryId);

        Dao<Institution, Long> iDao = localDb.getDaoImpl(Institution.class);
        // Each institution is loaded by id one at a time, and category rows pointing at a missing
        // institution are skipped.
        for (InstitutionCategory institutionCategory : ctList) {
            Institution institution = iDao.queryForId(institutionCategory.getInstitution());
            if (institution != null) {
                institutionList.add(institution);
            }
        }

        return getList(localDb, institutionList);
    }

	/**
	 * Returns only the first institution with this poi, in full-detail form, or null when none has
	 * it.
	 */
	public static InstitutionVO getInstitutionByPoiId(ILocalDb localDb, Long poiId) throws SQLException {
		Dao<Institution, Long> dao = localDb.getDaoImpl(Institution.class);
		List<Institution> i = dao.queryForEq("poi", poiId);
		return (i.size() == 0)?null:getInstitutionVO(localDb, i.get(0));
	}

	/**
	 * Full-detail form of one institution, or null when the id has no row.
	 */
	public static InstitutionVO getInstitutionById(ILocalDb localDb, Long institutionId) throws SQLException {
		Dao<Institution, Long> dao = localDb.getDaoImpl(Institution.class);
		Institution i = dao.queryForId(institutionId);
		return (i == null)?null:getInstitutionVO(localDb, i);
	}
	
	/**
	 * Builds contact value objects for one institution; each VO's institution id is taken from i,
	 * not from the contact row.
	 */
	private static List<InstitutionContactVO> getContacts(ILocalDb localDb, Institution i) throws SQLException {
        Dao<InstitutionContact, Long> dao = localDb.getDaoImpl(InstitutionContact.class);
        List<InstitutionContact> contacts = dao.queryForEq("institution", i.getId());

        List<InstitutionContactVO> result = new ArrayList<>();
        for (InstitutionContact c : contacts) {
            InstitutionContactVO vo = new InstitutionContactVO();
            vo.setId(c.getId());
            vo.setContactEmail(c.getContactEmail());
            vo.setContactName(c.getContactName());
            vo.setContactPhone(c.getContactPhone());
            vo.setContactType(c.getContactType());
            vo.setPhoto(c.getPhoto());
            vo.setCategory(c.getCategory());
            vo.setInstitution(i.getId());
            vo.setInformation(c.getInformation());

            result.add(vo);
        }

        return result;
	}

	/**
	 * Loads the poi's business hours and returns them sorted by day order, copying only the day
	 * and the open-from/open-to values.
	 */
	private static List<BusinessHoursVO> getBusinessHours(ILocalDb localDb, Poi poi) throws SQLException {
		Dao<BusinessHours, Long> daoExisting = localDb.getDaoImpl(BusinessHours.class);
        List<BusinessHours> bhList = daoExisting.queryForEq("poi", poi.getId());

        List<BusinessHoursVO> voList = new ArrayList<>();
        // sort reorders bhList in place before copying, so voList keeps that day order.
        sort(bhList);
        for (BusinessHours b : bhList) {
        	BusinessHoursVO vo = new BusinessHoursVO();
        	vo.setDay(b.getDay());
        	vo.setOpenFrom(b.getOpenFrom());
        	vo.setOpenTo(b.getOpenTo());
        	voList.add(vo);
        }

		return voList;
	}
	
	/**
	 * For each album linked to the poi, builds an AlbumVO listing the documents of its
	 * AlbumDocument rows; links to a missing album are skipped.
	 */
	private static List<AlbumVO> getAlbum(ILocalDb localDb, Poi poi) throws SQLException {
        Dao<PoiAlbum, Long> dao = localDb.getDaoImpl(PoiAlbum.class);
        List<PoiAlbum> poiAlbums = dao.queryForEq("poi", poi.getId());
        List<AlbumVO> result = new ArrayList<>();
        for (PoiAlbum poiAlbum : poiAlbums) {
            Album a = localDb.getDaoImpl(Album.class).queryForId(poiAlbum.getAlbum());
            if (a != null) {
                AlbumVO vo = new AlbumVO();
                vo.setId(a.getId());
                vo.setName(a.getName());
                vo.setDocuments(new ArrayList<>());

                List<AlbumDocument> adList = localDb.getDaoImpl(AlbumDocument.class).queryForEq("album", a.getId());
                for (AlbumDocument ad : adList) {
                    vo.getDocuments().add(ad.getDocument());
                }

                result.add(vo);
            }

        }

        return result;
	}
	
	/**
	 * Converts in input order, one getInstitutionListItemVO per row; each conversion runs several
	 * more queries, so the cost grows with the list length.
	 */
	private static List<InstitutionListItemVO> getList(ILocalDb localDb, List<Institution> institutionList) throws SQLException {
		List<InstitutionListItemVO> result = new ArrayList<>();
        for (Institution i : institutionList) {
            InstitutionListItemVO institutionVO = getInstitutionListItemVO(localDb, i);

            result.add(institutionVO);
        }
        return result;
	}
	
	/**
	 * Returns the list-item form, not the full InstitutionVO, for one id, or null when the row is
	 * missing.
	 */
	public static InstitutionListItemVO getInstitutionVO(ILocalDb localDb, Long institutionId) throws SQLException {
		Dao<Institution, Long> dao = localDb.getDaoImpl(Institution.class);
        Institution i = dao.queryForId(institutionId);
        if (i == null)
            return null;

        return getInstitutionListItemVO(localDb, i);
	}

    /**
     * Assembles full detail: poi details with sorted business hours and albums, then contacts and
     * category ids, all passed to InstitutionDao.toInstitutionVO.
     */
    private static InstitutionVO getInstitutionVO(ILocalDb localDb, Institution i) throws SQLException {
        Poi poi = localDb.getDaoImpl(Poi.class).queryForId(i.getPoi());

        List<BusinessHoursVO> businessHours = getBusinessHours(localDb, poi);
        List<AlbumVO> albums = getAlbum(localDb, poi);
        PoiDetailsVO poiDetailsVo = PoiDao.toPoiDetailsVO(poi, null, businessHours, albums);

        List<InstitutionContactVO> contacts = getContacts(localDb, i);

        List<InstitutionCategory> queryForEq = localDb.getDaoImpl(InstitutionCategory.class).queryForEq("institution", i.getId());
        ArrayList<Long> categories = new ArrayList<>();
        for (InstitutionCategory institutionCategory : queryForEq) {
            categories.add(institutionCategory.getCategory());
        }

        InstitutionVO result = InstitutionDao.toInstitutionVO(i, categories, poiDetailsVo, contacts, false);
        return result;
    }
	
	/**
	 * Builds one list item and adds each step's elapsed milliseconds to the shared times array: 0
	 * Poi lookup, 1 favourite check plus PoiVO conversion, 2 opening state, 3 category query, 4
	 * category id copy, 5 final conversion.
	 */
	private static InstitutionListItemVO getInstitutionListItemVO(ILocalDb localDb, Institution i) throws SQLException {
        long m0 = System.currentTimeMillis();
        Poi p = localDb.getDaoImpl(Poi.class).queryForId(i.getPoi());
        long m1 = System.currentTimeMillis();
        PoiVO poiVo = PoiDao.toPoiVO(p, isFavourite(localDb, i.getId()));
        long m2 = System.currentTimeMillis();
        Boolean isOpen = isOpen(localDb, p);
        long m3 = System.currentTimeMillis();
        List<InstitutionCategory> queryForEq = localDb.getDaoImpl(InstitutionCategory.class).queryForEq("institution", i.getId());
        long m4 = System.currentTimeMillis();

        ArrayList<Long> categories = new ArrayList<>();
        for (InstitutionCategory institutionCategory : queryForEq) {
            categories.add(institutionCategory.getCategory());
        }
        long m5 = System.currentTimeMillis();

        InstitutionListItemVO institutionVO = InstitutionDao.toInstitutionListItemVO(i, categories, poiVo, isOpen);
        long m6 = System.currentTimeMillis();

        // Only the category-based list methods reset these sums, so calls along other paths keep
        // adding to earlier totals.
        times[0] += m1 - m0;
        times[1] += m2 - m1;
        times[2] += m3 - m2;
        times[3] += m4 - m3;
        times[4] += m5 - m4;
        times[5] += m6 - m5;

		return institutionVO;
	}
	
	/**
	 * Opening state is computed by InstitutionHelper.isOpenInstitution from the poi's business
	 * hours, sorted as in getBusinessHours.
	 */
	private static Boolean isOpen(ILocalDb localDb, Poi p) throws SQLException {
        return InstitutionHelper.isOpenInstitution(getBusinessHours(localDb, p));
	}

    /**
     * True only when the institution has a preference row and the first one returned has FAVORITE
     * visibility; a null id or no rows gives false.
     */
    public static boolean isFavourite(ILocalDb localDb, Long id) throws SQLException {
        if (id != null) {
            Dao<InstitutionUserPref, Long> daoObject = localDb.getDaoImpl(InstitutionUserPref.class);
            List<InstitutionUserPref> addresses = daoObject.queryForEq("institution", id);
            return addresses != null && addresses.size() > 0 && addresses.get(0).getVisibility() == ItemVisibility.FAVORITE;
        }
        return false;
    }

    private static void sort(List<BusinessHours> ret) {
        Collections.sort(ret, new Comparator<BusinessHours>() {
            @Override
            public int compare(BusinessHours p1, BusinessHours p2) {
                // Ascending by the day's order value; the subtraction gives the sign, e.g. orders
                // 3 and 1 yield 2, so the day with order 1 comes first.
                return p1.getDay().order - p2.getDay().order;
            }
        });
    }

    /**
     * Lists institutions whose id is in ids, in query order rather than the order of ids.
     */
    public static List<InstitutionListItemVO> getInstitutionWithIds(ILocalDb localDb, List<Long> ids) throws SQLException {
        Dao<Institution, Long> daoImpl;
        daoImpl = localDb.getDaoImpl(Institution.class);
        QueryBuilder<Institution, Long> qb = daoImpl.queryBuilder();
        qb.where().in("id", ids);
        PreparedQuery<Institution> pq = qb.prepare();
        List<Institution> query = daoImpl.query(pq);
        return getList(localDb, query);
    }
}
