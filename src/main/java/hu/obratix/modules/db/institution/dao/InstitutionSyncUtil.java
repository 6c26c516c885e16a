/*
 * Loads institution records, given as value objects, into the local SQLite database in one of two
 * ways. fillDatabase bulk-inserts a whole list through raw InsertHelper statements inside a single
 * SQLite transaction, without checking for existing rows. saveInstitutions goes through ORMLite
 * DAOs instead, one transaction per institution. In each transaction it creates or updates the
 * institution and its POI and replaces their contacts, categories, business hours and albums, or
 * removes them all when the record is flagged deleted. Both methods report progress through
 * InstitutionPrefs counters. The column-index fields and localDb are set by fillDatabase and read
 * by its insert helpers, so those helpers only work during a fillDatabase call.
 */
package hu.obratix.modules.db.institution.dao;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.QueryBuilder;

import hu.obratix.R;
import hu.obratix.android.broadcast.BroadcastEvent;
import hu.obratix.android.broadcast.BroadcastHelper;
import hu.obratix.android.localdb.ILocalDb;
import hu.obratix.institution.vo.BusinessHoursVO;
import hu.obratix.institution.vo.InstitutionContactVO;
import hu.obratix.institution.vo.InstitutionVO;
import hu.obratix.localdb.LocalDbSequenceGenerator;
import hu.obratix.modules.db.institution.BusinessHours;
import hu.obratix.modules.db.institution.Institution;
import hu.obratix.modules.db.institution.InstitutionCategory;
import hu.obratix.modules.db.institution.InstitutionContact;
import hu.obratix.modules.db.poi.Album;
import hu.obratix.modules.db.poi.AlbumDocument;
import hu.obratix.modules.db.poi.Poi;
import hu.obratix.modules.db.poi.PoiAlbum;
import hu.obratix.modules.prefs.institution.InstitutionPrefs;
import hu.obratix.poi.vo.AlbumVO;
import hu.obratix.poi.vo.PoiDetailsVO;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;

public class InstitutionSyncUtil {


	/**
	 * Column indexes of the Institution table, resolved once per fillDatabase call before any
	 * insert; insertInstitution binds values by these indexes rather than by column name.
	 */
	private int inst_id;

	private int inst_name;

	private int inst_position;

	private int inst_subInstTitle;

	private int inst_poi;	

	private int inst_parent;	



	/**
	 * Column indexes of the Poi table, resolved in fillDatabase and used by insertPoi.
	 */
	private int poi_id;

	private int poi_name;

	private int poi_address;

	private int poi_email;

	private int poi_phone;

	private int poi_fax;

	private int poi_website;

	private int poi_description;

	private int poi_latitude;

	private int poi_longitude;

	private int poi_photo;

	private int poi_rating;



	/**
	 * Column indexes of InstitutionCategory, used by insertCategory.
	 */
	private int ic_id;

	private int ic_institution;

	private int ic_category;



	/**
	 * Column indexes of InstitutionContact, used by insertContact.
	 */
	private int contact_id;

	private int contact_contactName;

	private int contact_contactType;

	private int contact_contactEmail;

	private int contact_contactPhone;

	private int contact_institution;

	private int contact_photo;

	private int contact_information;

	private int contact_category;



	/**
	 * Column indexes of BusinessHours, used by insertBusinessHours.
	 */
	private int bh_id;

	private int bh_openFrom;

	private int bh_openTo;

	private int bh_poi;

	private int bh_day;



	/**
	 * Column indexes of Album, used by insertAlbum.
	 */
	private int album_id;

	private int album_name;



	/**
	 * Column indexes of PoiAlbum, the link table between a POI and its albums, used by
	 * insertPoiAlbum.
	 */
	private int poialbum_id;

	private int poialbum_poi;

	private int poialbum_album;



	/**
	 * Column indexes of AlbumDocument, the link table between an album and its documents, used by
	 * insertAlbumDocument.
	 */
	private int albumdocument_id;

	private int albumdocument_document;

	private int albumdocument_album;



	private InstitutionPrefs prefs;

	private Context context;

	/**
	 * Set by fillDatabase; insertPoiAlbum reads it to look up existing PoiAlbum ids, so that
	 * helper depends on fillDatabase having run first.
	 */
	ILocalDb localDb;



	public InstitutionSyncUtil(Context context, InstitutionPrefs prefs) {

		this.context = context;

		this.prefs = prefs;



	}



	/**
	 * Inserts every institution in the list along with its POI, contacts, categories, albums,
	 * album links and business hours. Any exception rolls back the whole batch and is rethrown as
	 * a RuntimeException.
	 */
	public void fillDatabase(ILocalDb localDb, List<InstitutionVO> betoltendoList) {
		this.localDb = localDb;


		OrmLiteSqliteOpenHelper databaseHelper = localDb.getDatabaseHelper();

		SQLiteDatabase db = databaseHelper.getWritableDatabase();

		// Declared null up front so the finally block can close only the helpers that were
		// actually created before a failure.
		DatabaseUtils.InsertHelper inst = null, instCat = null, poi = null, instCont = null,
				busHours = null, album = null, poiAlbum = null, albumDocument = null;



		try {

			// Progress is stored as a total plus a counter that is updated every 10 items; for a
			// 25-item list the counter takes the values 0, 10 and 20.
			prefs.setTotalNumber(context, Integer.valueOf(
					betoltendoList.size()).longValue());


			inst = new DatabaseUtils.InsertHelper(db,
					"Institution");

			inst_id = inst.getColumnIndex("id");

			inst_name = inst.getColumnIndex("name");

			inst_position = inst
					.getColumnIndex("position");

			inst_subInstTitle = inst
					.getColumnIndex("subInstTitle");

			inst_poi = inst
					.getColumnIndex("poi");

			inst_parent = inst
					.getColumnIndex("parent");


			instCat = new DatabaseUtils.InsertHelper(
					db, "InstitutionCategory");

			ic_id = instCat.getColumnIndex("id");

			ic_institution = instCat
					.getColumnIndex("institution");

			ic_category = instCat
					.getColumnIndex("category");





			poi = new DatabaseUtils.InsertHelper(db,
					"Poi");

			poi_id = poi.getColumnIndex("id");

			poi_name = poi.getColumnIndex("name");

			poi_address = poi.getColumnIndex("address");

			poi_email = poi.getColumnIndex("email");

			poi_phone = poi.getColumnIndex("phone");

			poi_fax = poi.getColumnIndex("fax");

			poi_website = poi.getColumnIndex("website");

			poi_description = poi.getColumnIndex("description");

			poi_latitude = poi.getColumnIndex("latitude");

			poi_longitude = poi.getColumnIndex("longitude");

			poi_photo = poi.getColumnIndex("photo");

			poi_rating = poi.getColumnIndex("rating");




			instCont = new DatabaseUtils.InsertHelper(
					db, "InstitutionContact");

			contact_id = instCont.getColumnIndex("id");

			contact_contactName = instCont
					.getColumnIndex("contactName");

			contact_contactType = instCont
					.getColumnIndex("contactType");

			contact_contactEmail = instCont
					.getColumnIndex("contactEmail");

			contact_contactPhone = instCont
					.getColumnIndex("contactPhone");


			contact_institution = instCont
					.getColumnIndex("institution");

			contact_photo = instCont
					.getColumnIndex("photo");

			contact_information = instCont
					.getColumnIndex("information");

			contact_category = instCont.getColumnIndex("category");




			busHours = new DatabaseUtils.InsertHelper(
					db, "BusinessHours");

			bh_id = busHours.getColumnIndex("id");

			bh_openFrom = busHours
					.getColumnIndex("openFrom");

			bh_openTo = busHours
					.getColumnIndex("openTo");

			bh_poi = busHours
					.getColumnIndex("poi");

			bh_day = busHours
					.getColumnIndex("day");


			album = new DatabaseUtils.InsertHelper(
					db, "Album");

			album_id = album
					.getColumnIndex("id");

			album_name = album
					.getColumnIndex("name");





			poiAlbum = new DatabaseUtils.InsertHelper(
					db, "PoiAlbum");

			poialbum_id = poiAlbum.getColumnIndex("id");

			poialbum_poi = poiAlbum
					.getColumnIndex("poi");

			poialbum_album = poiAlbum
					.getColumnIndex("album");


			albumDocument = new DatabaseUtils.InsertHelper(
					db, "AlbumDocument");

			albumdocument_id = albumDocument
					.getColumnIndex("id");

			albumdocument_document = albumDocument
					.getColumnIndex("document");

			albumdocument_album = albumDocument
					.getColumnIndex("album");


			
			// Every insert after this point shares one transaction, so either the whole list is
			// written or nothing is.
			db.beginTransaction();



			for (int i = 0; i < betoltendoList.size(); i++) {

				if (i % 10 == 0) {
					prefs.setCounter(context, Integer.valueOf(i).longValue());

				}

				InstitutionVO vo = betoltendoList.get(i);

				insertInstitution(inst, vo);

				// The POI, contact, album and business-hour lists are iterated without a null
				// check, so they must be non-null here; categories are the only optional
				// collection.
				insertPoi(poi, vo.getPoi());

			
				for (InstitutionContactVO contactVO : vo.getContacts()) {                		
				    insertContact(instCont, contactVO, vo.getId());
				}

				if (vo.getCategories() != null) {
					for (Long id : vo.getCategories()) {
						insertCategory(instCat, id, vo.getId());
					}
				}


				// Each album produces its own row, one link row to this POI, and one AlbumDocument
				// row per document id.
				for (AlbumVO albumVO : vo.getPoi().getAlbums()) {               		
					insertAlbum(album, albumVO );
					insertPoiAlbum(poiAlbum, albumVO.getId(), vo.getPoi().getId());
					for (Long docId: albumVO.getDocuments()) {
						insertAlbumDocument(albumDocument,albumVO.getId(), docId );
					}                	
				}



				for (BusinessHoursVO bhVO : vo.getPoi().getBusinessHours()) {                		
					insertBusinessHours(busHours, bhVO, vo.getPoi().getId());
				}

			}

			// Only reached when every insert has succeeded; without it, endTransaction rolls back.
			db.setTransactionSuccessful();


		} catch (Exception e) {
			
			// The rollback is reported to the caller, so it records no successful sync.
			e.printStackTrace();
			throw new RuntimeException(e);
		} finally {

			// Runs on both success and failure: it commits if the transaction was marked
			// successful and rolls back otherwise. The helpers are closed after the transaction
			// ends.
			db.endTransaction();
			closeHelpers(inst, instCat, poi, instCont, busHours, album, poiAlbum, albumDocument);
		}		
	}

	/**
	 * Skips null entries, which are helpers that were never created because an earlier step threw.
	 */
	private void closeHelpers(DatabaseUtils.InsertHelper... helpers) {
		for (DatabaseUtils.InsertHelper helper : helpers) {
			if (helper != null) {
				helper.close();
			}
		}
	}

	/**
	 * prepareForInsert clears the previous row's bindings, so any column skipped below is inserted
	 * as NULL rather than keeping the last institution's value.
	 */
	private void insertInstitution(DatabaseUtils.InsertHelper inst, InstitutionVO vo) {

		inst.prepareForInsert();
		inst.bind(inst_id, vo.getId());
		inst.bind(inst_name, vo.getName());

		if (vo.getPosition() != null) {
			inst.bind(inst_position, vo.getPosition());
		}

		if (vo.getSubInstTitle() != null) {
			inst.bind(inst_subInstTitle, vo.getSubInstTitle());
		}

		// The POI id is bound unconditionally, so vo.getPoi() must be non-null.
		inst.bind(inst_poi, vo.getPoi().getId());


		if (vo.getParent() != null) {
			inst.bind(inst_parent, vo.getParent());
		}

		inst.execute();

	}



	/**
	 * Only the id is always bound; every other POI column is bound when non-null and otherwise
	 * left NULL by prepareForInsert.
	 */
	private void insertPoi(DatabaseUtils.InsertHelper poi, PoiDetailsVO vo) {

		poi.prepareForInsert();

		poi.bind(poi_id, vo.getId());

		if (vo.getName() != null) {
			poi.bind(poi_name, vo.getName());
		}
		if (vo.getAddress() != null) {
			poi.bind(poi_address, vo.getAddress());
		}
		if (vo.getEmail() != null) {
			poi.bind(poi_email, vo.getEmail());
		}
		if (vo.getPhone() != null) {
			poi.bind(poi_phone, vo.getPhone());
		}

		if (vo.getFax() != null) {
			poi.bind(poi_fax, vo.getFax());
		}

		if (vo.getWebsite() != null) {
			poi.bind(poi_website, vo.getWebsite());
		}

		if (vo.getDescription() != null) {
			poi.bind(poi_description, vo.getDescription());
		}

		if (vo.getLatitude() != null) {
			poi.bind(poi_latitude, vo.getLatitude());
		}

		if (vo.getLongitude() != null) {
			poi.bind(poi_longitude, vo.getLongitude());
		}

		if (vo.getPhoto() != null) {
			poi.bind(poi_photo, vo.getPhoto());
		}

		if (vo.getRating() != null) {
			poi.bind(poi_rating, vo.getRating());
		}

		poi.execute();
	}

	/**
	 * The institution id comes from the parent value object, not from the contact, and is bound
	 * only when non-null.
	 */
	private void insertContact(
			DatabaseUtils.InsertHelper instCont, 
			InstitutionContactVO vo, Long institution) {

		instCont.prepareForInsert();
		instCont.bind(contact_id, vo.getId());


		instCont.bind(contact_contactName, vo.getContactName());

		if (vo.getContactType() != null) {
			instCont.bind(contact_contactType, vo.getContactType());
		}

		if (vo.getContactEmail() != null) {
			instCont.bind(contact_contactEmail, vo.getContactEmail());
		}

		if (vo.getContactPhone() != null) {
			instCont.bind(contact_contactPhone, vo.getContactPhone());
		}


		if (institution != null) {
			instCont.bind(contact_institution, institution);
		}

		if (vo.getPhoto() != null) {
			instCont.bind(contact_photo, vo.getPhoto());
		}

		if (vo.getInformation() != null) {
			instCont.bind(contact_information, vo.getInformation());
		}

		if (vo.getCategory() != null) {
			instCont.bind(contact_category, vo.getCategory());
		}

		instCont.execute();
	}

	/**
	 * The value object carries only a category id, so the row id comes from the local sequence
	 * generator.
	 */
	private void insertCategory(DatabaseUtils.InsertHelper instCat, Long category, Long institution) {

		instCat.prepareForInsert();
		long id = LocalDbSequenceGenerator.getNextLongValue(context);
		instCat.bind(ic_id, id);
		instCat.bind(ic_category, category);        

		instCat.bind(ic_institution, institution);

		instCat.execute();
	}

	private void insertAlbum(DatabaseUtils.InsertHelper album, AlbumVO vo) {

		album.prepareForInsert();

		album.bind(album_id, vo.getId());
		album.bind(album_name, vo.getName());

		album.execute();
	}


	/**
	 * The SQLException thrown by the DAO lookup propagates to fillDatabase's catch block and rolls
	 * back the whole batch.
	 */
	private void insertPoiAlbum(DatabaseUtils.InsertHelper poiAlbum, Long albumId, Long poiId) throws SQLException {

		poiAlbum.prepareForInsert();
		long id = LocalDbSequenceGenerator.getNextLongValue(context);

		// skip sequence values that are already used as PoiAlbum ids
		Dao<PoiAlbum, Long> poiAlDao = localDb.getDaoImpl(PoiAlbum.class);
		PoiAlbum poiAl = poiAlDao.queryForId(id);
		while(poiAl != null) {
			id = LocalDbSequenceGenerator.getNextLongValue(context);
			poiAl = poiAlDao.queryForId(id);
		}

		poiAlbum.bind(poialbum_id, id);
		poiAlbum.bind(poialbum_poi, poiId);
		poiAlbum.bind(poialbum_album, albumId);

		poiAlbum.execute();
	}

	/**
	 * The row id is taken directly from the sequence generator, with no lookup against existing
	 * ids.
	 */
	private void insertAlbumDocument(DatabaseUtils.InsertHelper albumDocument, Long albumId, Long docId) {

		albumDocument.prepareForInsert();

		albumDocument.bind(albumdocument_id, LocalDbSequenceGenerator.getNextLongValue(context));
		albumDocument.bind(albumdocument_document, docId);
		albumDocument.bind(albumdocument_album, albumId);

		albumDocument.execute();
	}

	/**
	 * The id comes from the sequence generator rather than from the value object. The day is
	 * stored as its toString text, so getDay() must be non-null.
	 */
	private void insertBusinessHours(DatabaseUtils.InsertHelper busHours, BusinessHoursVO vo, Long poi) {

		busHours.prepareForInsert();

		busHours.bind(bh_id, LocalDbSequenceGenerator.getNextLongValue(context));
		busHours.bind(bh_openFrom, vo.getOpenFrom());
		busHours.bind(bh_openTo, vo.getOpenTo());

		if (poi != null) {
			busHours.bind(bh_poi, poi);
		}
		busHours.bind(bh_day, vo.getDay().toString());

		busHours.execute();
	}

	
	/**
	 * Upserts or deletes each institution in its own ORMLite transaction. Items are sorted so that
	 * the stored last sync time advances as each item commits, and an exception stops the loop
	 * while leaving earlier items committed.
	 */
	public void saveInstitutions(
			List<InstitutionVO> betoltendoList,
			ILocalDb localDb) throws SQLException {

		prefs.setTotalNumber(context,
				Integer.valueOf(betoltendoList.size()).longValue());

		final Dao<Institution, Long> instDao = localDb
				.getDaoImpl(Institution.class);
		final Dao<Poi, Long> poiDao = localDb.getDaoImpl(Poi.class);

		final Dao<InstitutionContact, Long> contactDao = localDb
				.getDaoImpl(InstitutionContact.class);

		final Dao<InstitutionCategory, Long> instCatDao = localDb
				.getDaoImpl(InstitutionCategory.class);
		
		final Dao<BusinessHours, Long> businessHoursDao = localDb
				.getDaoImpl(BusinessHours.class);		
	
		final Dao<Album, Long> albumDao = localDb.getDaoImpl(Album.class);
		final Dao<PoiAlbum, Long> poiAlbumDao = localDb.getDaoImpl(PoiAlbum.class);
		final Dao<AlbumDocument, Long> albumDocumentDao = localDb.getDaoImpl(AlbumDocument.class);

		// Sorts the caller's list in place, ascending by the POI's last modification time. Because
		// of this order, the last sync time saved after each item never moves backwards during a
		// run.
		Collections.sort(betoltendoList, new Comparator<InstitutionVO>() {

			@Override
			public int compare(InstitutionVO lhs, InstitutionVO rhs) {
				return lhs.getPoi().getLastModTime().compareTo(rhs.getPoi().getLastModTime());
			}

		});

		String lblSync = context.getResources().getString(
				R.string.lbl_synchronization);

		// A toast broadcast goes out every 20 items, the label followed directly by "(i/n)"; for
		// 45 items that gives (0/45), (20/45) and (40/45).
		for (int i = 0; i < betoltendoList.size(); i++) {
			if (i % 20 == 0) {

				BroadcastEvent event = new BroadcastEvent("EVENT_TOAST", lblSync
						+ "(" + i + "/" + betoltendoList.size() + ")");

				BroadcastHelper.sendBroadcast(context, event);
			}

			final InstitutionVO vo = betoltendoList.get(i);

			// A final copy of the index so the anonymous Callable can read it.
			final int j = i;

			// An exception thrown inside call aborts this transaction and leaves the loop, so
			// later items are not processed and their sync time is not recorded.
			TransactionManager.callInTransaction(localDb
					.getDatabaseConnectionSource(), new Callable<Void>() {
				public Void call() throws Exception {
					if (j % 10 == 0) {
						prefs.setCounter(context, Integer.valueOf(j).longValue());
						System.out.println(j);
					}
					
					// The last index resets the counter to 0; for 25 items it is set to 0, 10 and
					// 20, then reset at j = 24.
					if (j == (betoltendoList.size()-1)) {
						prefs.setCounter(context, 0L);
					}
					
					if (vo.getDeleted()) {
						deleteInstitution(vo, instDao, contactDao, businessHoursDao, poiDao, poiAlbumDao, albumDao, albumDocumentDao);

					} else {
						// Reuses the stored institution when one exists and creates a new one
						// otherwise, keeping the server id in both cases.
						Institution i = instDao.queryForId(vo.getId());
						boolean create = false;
						if (i == null) {
							i = new Institution();
							i.setId(vo.getId());
							create = true;
						}

						i.setName(vo.getName());
						i.setPosition(vo.getPosition());
						i.setSubInstTitle(vo.getSubInstTitle());
						// The parent is only overwritten when the server sends one, so an existing
						// parent is kept when it is null.
						if (vo.getParent() != null) {
							i.setParent(vo.getParent());
						}



						if (vo.getPoi() != null) {
							PoiDetailsVO pVo = vo.getPoi();
							boolean newPoi = false;
							Poi p = poiDao.queryForId(pVo.getId());
							if (p == null) {
								newPoi = true;
								p = new Poi();
								p.setId(pVo.getId());

							}

							p.setAddress(pVo.getAddress());
							p.setDescription(pVo.getDescription());
							p.setEmail(pVo.getEmail());
							p.setFax(pVo.getFax());
							p.setWebsite(pVo.getWebsite());
							p.setLatitude(pVo.getLatitude());
							p.setLongitude(pVo.getLongitude());
							p.setName(pVo.getName());
							p.setPhone(pVo.getPhone());
							p.setPhoto(pVo.getPhoto());
							// A null rating leaves the stored rating as it is, including one set
							// locally through updatePoiRating.
							if (pVo.getRating() != null) {
								p.setRating(pVo.getRating());	
							}							

							if (newPoi) {
								poiDao.create(p);
							} else {
								poiDao.update(p);
							}


							// Business hours and albums are replaced wholesale: everything
							// attached to this POI is deleted, then recreated from the value
							// object.
							deleteBussinessHours(businessHoursDao, p.getId());

							if (pVo.getBusinessHours() != null) {
								for (BusinessHoursVO bVo : pVo.getBusinessHours()) {
									handleBusinessHours(bVo, businessHoursDao, p);
								}
							}		
							
							deleteAlbums(poiAlbumDao, albumDao, albumDocumentDao, p.getId());

							if (pVo.getAlbums() != null) {
								for (AlbumVO aVo : pVo.getAlbums()) {
									handleAlbum(aVo, albumDao, p, poiAlbumDao,
											albumDocumentDao);
								}
							}
							
							// Linked only after the POI row has been created or updated, so the
							// institution never points to a POI that was not saved in this
							// transaction.
							i.setPoi(p.getId());
						}





						if (create) {
							instDao.create(i);
						} else {
							instDao.update(i);
						}




						// Contacts are replaced the same way. A failing contact is logged and
						// skipped, so the rest of the institution still commits.
						deleteContacts(contactDao, i.getId());

						for (InstitutionContactVO cVo : vo.getContacts()) {

							try {

								handleContacts(cVo, i, contactDao);
								
							} catch (Exception e) {
								
								
								Log.i("InstitutionSyncUtil - handleContact","Failed insert contact: " + cVo.getId() + " - "+ cVo.getContactName() + ", "+ cVo.getContactType() + "(instiution:" + cVo.getInstitution());
								
								e.printStackTrace();
							}




						}



						// Categories are replaced: the existing links are deleted, then one row is
						// added per category id, and a null list leaves the institution with none.
						deleteInstCategories(instCatDao, i.getId());
						if (vo.getCategories() != null) {
							for (Long catId : vo.getCategories()) {
								handleInstCategories(catId, i, instCatDao);
							}
						}


					}


					return null;
				}
			});
			
			
			// Runs after the transaction commits and calls getPoi().getLastModTime() for every
			// item, deleted ones included.
			prefs.setLastSyncTime(context, vo.getPoi().getLastModTime());
		}
	}

	/**
	 * Follows the link rows of one POI to its albums and their documents, then deletes documents,
	 * then albums, then all link rows. Link rows whose album no longer exists are still deleted,
	 * and no rows at all means nothing happens.
	 */
	private void deleteAlbums(Dao<PoiAlbum, Long> poiAlbumDao, Dao<Album, Long> albumDao, Dao<AlbumDocument, Long> albumDocumentDao, Long poiId) throws SQLException {
		List<PoiAlbum> poiAlbums = poiAlbumDao.queryForEq("poi", poiId);
		List<AlbumDocument> adList;
		ArrayList<Album> aDeleteList = new ArrayList<Album>();
		ArrayList<AlbumDocument> adDeleteList = new ArrayList<AlbumDocument>();
		
		if (poiAlbums.size() > 0) {
			for (PoiAlbum poiAlbum: poiAlbums) {
				Album a = albumDao.queryForId(poiAlbum.getAlbum());
				if (a != null) {						
					adList = albumDocumentDao.queryForEq("album", a.getId());
					if (adList != null && adList.size() > 0) {
						adDeleteList.addAll(adList);
					}
					aDeleteList.add(a);

				}
			}
			
			albumDocumentDao.delete(adDeleteList);
			albumDao.delete(aDeleteList);				
			poiAlbumDao.delete(poiAlbums);					
		}
	}

	/**
	 * Does nothing but log when the institution is not stored. The POI row is looked up through
	 * the stored institution, while hours and albums are removed using the POI id from the value
	 * object.
	 */
	private void deleteInstitution(
			InstitutionVO vo, 
			Dao<Institution, Long> instDao, 
			Dao<InstitutionContact, Long> contactDao,
			Dao<BusinessHours, Long> businessHoursDao,
			final Dao<Poi, Long> poiDao, 
			final Dao<PoiAlbum, Long> poiAlbumDao, 
			final Dao<Album, Long> albumDao, 
			final Dao<AlbumDocument, Long> albumDocumentDao) throws SQLException {

		Log.i(getClass().getSimpleName(), "Delete institution..");

		Institution i = instDao.queryForId(vo.getId());

		if (i == null) {
			Log.i(getClass().getSimpleName(), "Skipped delete.");
		} else {

			Poi p = poiDao.queryForId(i.getPoi());

			deleteContacts(contactDao, i.getId());
			deleteContacts(contactDao, i.getId());
			
			deleteBussinessHours(businessHoursDao, vo.getPoi().getId());
			
			deleteAlbums(poiAlbumDao, albumDao, albumDocumentDao, vo.getPoi().getId());

			poiDao.delete(p);
			instDao.delete(i);

		}

	}

	/**
	 * Deletes every contact whose institution column matches the id.
	 */
	private void deleteContacts(final Dao<InstitutionContact, Long> contactDao,
			Long id) throws SQLException {
		List<InstitutionContact> contacts = contactDao.queryForEq("institution", id);


		contactDao.delete(contacts);
	}

	/**
	 * Deletes every category link of the institution.
	 */
	private void deleteInstCategories(final Dao<InstitutionCategory, Long> instCatDao, Long id) throws SQLException {
		List<InstitutionCategory> instcat = instCatDao.queryForEq("institution", id);
		instCatDao.delete(instcat);
	}
	
	/**
	 * Deletes every business-hours row of the POI.
	 */
	private void deleteBussinessHours(final Dao<BusinessHours, Long> businessHoursDao, Long id) throws SQLException {
		List<BusinessHours> bhs = businessHoursDao.queryForEq("poi", id);
		businessHoursDao.delete(bhs);
	}

	/**
	 * Creates the album with its server id; this relies on deleteAlbums having just removed the
	 * old row. Link and document ids come from the sequence generator, and each value is checked
	 * against existing rows and advanced until an unused one is found.
	 */
	private void handleAlbum(
			AlbumVO aVo, 
			Dao<Album, Long> albumDao, 
			Poi poi, 
			Dao<PoiAlbum, Long> poiAlbumDao, 
			Dao<AlbumDocument, Long> albumDocumentDao) throws SQLException {
		Album a = new Album();
		a.setId(aVo.getId());
		a.setName(aVo.getName());
		albumDao.create(a);

		PoiAlbum poiAlbum = new PoiAlbum();

		long a_id = LocalDbSequenceGenerator.getNextLongValue(context);
		
		PoiAlbum poiAl = poiAlbumDao.queryForId(a_id);
		
		while(poiAl != null) {
			a_id = LocalDbSequenceGenerator.getNextLongValue(context);
			poiAl = poiAlbumDao.queryForId(a_id);
		}
		
		poiAlbum.setId(a_id);
		poiAlbum.setAlbum(a.getId());

		poiAlbum.setPoi(poi.getId());
		poiAlbumDao.create(poiAlbum);            		

		for (Long docId: aVo.getDocuments()) {
			AlbumDocument ad = new AlbumDocument();
			
			long ad_id = LocalDbSequenceGenerator.getNextLongValue(context);
			
			AlbumDocument albumDocument = albumDocumentDao.queryForId(ad_id);
			
			while(albumDocument != null) {
				ad_id = LocalDbSequenceGenerator.getNextLongValue(context);
				albumDocument = albumDocumentDao.queryForId(ad_id);
			}
			ad.setId(ad_id);
			ad.setDocument(docId);
			ad.setAlbum(a.getId());            			
			albumDocumentDao.create(ad);

		}  
	}
	
	
	/**
	 * Unlike insertBusinessHours, this keeps the server-supplied id and stores the day as its own
	 * type.
	 */
	private void handleBusinessHours(BusinessHoursVO bVo,  Dao<BusinessHours, Long> businessHoursDao, Poi poi) throws SQLException {

		BusinessHours b = new BusinessHours();
		b.setId(bVo.getId());
		b.setOpenFrom(bVo.getOpenFrom());
		b.setOpenTo(bVo.getOpenTo());
		b.setDay(bVo.getDay());

		b.setPoi(poi.getId());
		businessHoursDao.create(b);
	}

	private void handleInstCategories(Long catId, Institution institution,
			Dao<InstitutionCategory, Long> instCatDao) throws SQLException {

		// next id is one above the current highest InstitutionCategory id, or a sequence value
		// when the table is empty
		QueryBuilder<InstitutionCategory, Long> qb = instCatDao
				.queryBuilder();
		qb.orderBy("id", false);
		List<InstitutionCategory> query = qb.query();

		// The descending order puts the highest id first; stored ids 3, 7 and 41 give 42.
		long nextId = query.isEmpty() ? LocalDbSequenceGenerator.getNextLongValue(context)
				: query.get(0).getId()+ 1;

		InstitutionCategory c = new InstitutionCategory();
		c.setId(nextId);
		c.setInstitution(institution.getId());
		c.setCategory(catId);

		instCatDao.create(c);
	}

	/**
	 * Copies every contact field and attaches the contact to the stored institution's id; a
	 * duplicate id makes create throw, which saveInstitutions catches per contact.
	 */
	private void handleContacts(InstitutionContactVO cVo, Institution i,
			Dao<InstitutionContact, Long> contactDao) throws SQLException {
		InstitutionContact c = new InstitutionContact();
		c.setId(cVo.getId());
		c.setContactEmail(cVo.getContactEmail());
		c.setContactName(cVo.getContactName());
		c.setContactPhone(cVo.getContactPhone());
		c.setContactType(cVo.getContactType());
		c.setInstitution(i.getId());
		c.setPhoto(cVo.getPhoto());
		c.setInformation(cVo.getInformation());
		c.setCategory(cVo.getCategory());

		contactDao.create(c);
	}


	/**
	 * Reads, modifies and writes back a single POI; the POI with this id must already be stored.
	 */
	public void updatePoiRating(final Long poiId,
			ILocalDb localDb, Float rating) throws SQLException {
		Dao<Poi, Long> poiDao = localDb.getDaoImpl(Poi.class);

		Poi p = poiDao.queryForId(poiId);

		p.setRating(rating);
		poiDao.update(p);
	}

	/**
	 * Returns the stored rating of the POI, which must already be stored; the result can be null
	 * if no rating was ever set.
	 */
	public Float getPoiRating(final Long poiId, ILocalDb localDb) throws SQLException {
		Dao<Poi, Long> poiDao = localDb.getDaoImpl(Poi.class);
		Poi p = poiDao.queryForId(poiId); 
		return p.getRating();
	}
}
