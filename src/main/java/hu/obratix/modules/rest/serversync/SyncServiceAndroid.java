/*
 * Synchronises the local database with the server in the background, driven by intents that reach
 * handleIntent. onCreate builds the REST proxies, and handleIntent then runs the steps in a fixed
 * order under a lock: version check, categories, institutions, card marker images, map layers and
 * user preferences. The category and institution steps share the last sync time kept in iprefs,
 * while map layers keep their own progress state in mapLayerPrefs. The institution, map layer,
 * document and preference steps catch and log their own exceptions instead of throwing them.
 */
package hu.obratix.modules.rest.serversync;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;

import hu.obratix.R;
import hu.obratix.android.application.ApplicationModel;
import hu.obratix.android.broadcast.BroadcastEvent;
import hu.obratix.android.broadcast.BroadcastHelper;
import hu.obratix.android.http.ObratixHttpStatus;
import hu.obratix.android.prefs.ObratixPrefs;
import hu.obratix.android.prefs.LoginPrefs;
import hu.obratix.android.service.RestService;
import hu.obratix.android.service.interfaces.IAndroidService;
import hu.obratix.android.util.file.CommonAndroidMethods;
import hu.obratix.android.util.file.CommonMethods;
import hu.obratix.android.util.file.SerializerUtil;
import hu.obratix.android.view.util.DateTimeUtil;
import hu.obratix.core.category.vo.CategoryVO;
import hu.obratix.core.enumeration.ImageSize;
import hu.obratix.core.vo.JpaResponse;
import hu.obratix.core.vo.ResponseVO;
import hu.obratix.institution.vo.InstitutionUserPrefVO;
import hu.obratix.institution.vo.InstitutionVO;
import hu.obratix.institution.vo.UpdateInstitutionUserPrefVO;
import hu.obratix.localdb.LocalDbSequenceGenerator;
import hu.obratix.modules.db.base.CategorySyncUtil;
import hu.obratix.modules.db.card.CardTemplate;
import hu.obratix.modules.db.institution.InstitutionUserPref;
import hu.obratix.modules.db.institution.dao.InstitutionSyncUtil;
import hu.obratix.modules.db.institution.dao.InstitutionUserPrefDao;
import hu.obratix.modules.db.poi.dao.MapLayerSyncUtil;
import hu.obratix.modules.prefs.institution.InstitutionPrefs;
import hu.obratix.modules.prefs.maplayer.MapLayerDbCachePrefs;
import hu.obratix.modules.rest.base.VersionCheckRestMethods;
import hu.obratix.modules.rest.document.DocumentServiceRestMethods;
import hu.obratix.modules.rest.institution.InstitutionServiceRestMethods;
import hu.obratix.modules.rest.maindata.MainDataRestMethods;
import hu.obratix.modules.rest.poi.MapLayerServiceRestMethods;
import hu.obratix.modules.view.client.event.EventsHelper;
import hu.obratix.poi.vo.MapLayerVO;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import org.codegist.crest.CRest;
import org.codegist.crest.HttpException;

public class SyncServiceAndroid extends RestService implements IAndroidService {

	private static final String		TAG	= "SyncServiceAndroid";

	protected DocumentServiceRestMethods				rmDocumentService;
	protected InstitutionServiceRestMethods				rmInstitutionService;
	protected MapLayerServiceRestMethods				rmMapLayerService;
	protected MainDataRestMethods						rmMainDataService;
	protected VersionCheckRestMethods					rmVersionCheck;
	/**
	 * Holds the institution sync guard, the database-initialised flag and the last sync time;
	 * synCategories reads the same time, so both steps share one delta point.
	 */
	InstitutionPrefs									iprefs	= new InstitutionPrefs();
	/**
	 * Separate progress state for map layers: initialised flag, in-progress mark, last sync time
	 * and the counters that are zeroed after each delta sync.
	 */
	private MapLayerDbCachePrefs					mapLayerPrefs = new MapLayerDbCachePrefs();

	public SyncServiceAndroid() {
		super("SyncServiceAndroid");
	}

	/**
	 * Builds the device description sent with the version check from build constants, skipping any
	 * part that is zero or null; for example SDK 30 with release "11" gives "Android SDK: 30 (11)
	 * Phone: " followed by the brand, a space and the model.
	 */
	public static String getAndroidVersion() {
		String release = Build.VERSION.RELEASE;
		int sdkVersion = Build.VERSION.SDK_INT;
		String number ;
		final String model = android.os.Build.MODEL;
		String phoneManu = android.os.Build.BRAND;
		number = "Android SDK: ";
		if (sdkVersion != 0) {
			number += sdkVersion;
		}
		if (release != null) {
			number += " (" + release + ")";
		}
		if (phoneManu != null) {
			number += " Phone: " + phoneManu + " ";
		}
		if (model != null) {
			number += model;
		}
		return number;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// One client is shared by every REST proxy; onCreate must run before handleIntent because
		// every step calls these fields.
		CRest cRest = serverAccessManager.createCRestClient();
		rmVersionCheck = serverAccessManager.getRestMethods(VersionCheckRestMethods.class, cRest);
		rmInstitutionService = serverAccessManager.getRestMethods(InstitutionServiceRestMethods.class, cRest);
		rmMapLayerService = serverAccessManager.getRestMethods(MapLayerServiceRestMethods.class, cRest);
		rmDocumentService = serverAccessManager.getRestMethods(DocumentServiceRestMethods.class, cRest);
		rmMainDataService = serverAccessManager.getRestMethods(MainDataRestMethods.class, cRest);

	}

	@Override
	public Bundle handleIntent(Intent intent) throws HttpException, SQLException {
		// The "flags" extra comes from SyncServiceOperations.sync; with USER_DATA_ONLY only the
		// preference steps after this block run.
		Bundle resultData = intent.getExtras();

		String flags = resultData.getString("flags");
		boolean isSucces = true;

		// Serialises whole sync runs on this instance so two intents cannot interleave steps over
		// the same prefs and database.
		synchronized (this) {
			if (!SyncServiceOperations.USER_DATA_ONLY.equals(flags)) {
				// isSucces changes only through the version check, so every later step runs once
				// it passes; the other steps' return values are not read.
				if (isSucces) {
					isSucces = checkVersionCompatibility();
				}
				// SYNC BASIC DATA's
				if (isSucces && getApplicationContext().getResources().getString(R.string.config_need_category_sync)
						.equals("true")) {
					// Runs before syncInstitution because both read the last sync time in iprefs
					// and syncInstitution moves it to the current time.
					synCategories();
				}
				// MAIN DATAS
				if (isSucces) {
					syncInstitution();
				}

				// NEED TO DOWNLOAD DOCUMENTS
				if (isSucces) {
					downloadMissingDocuments();
				}

				if (isSucces) {
					syncMapLayers();
				}

			}

			if (isSucces) {
				syncUserData();
			}

			if (isSucces && getApplicationContext().getResources().getString(R.string.config_need_favourite_institution)
					.equals("true")) {
				syncFavouriteInstitutions();
			}

			if (isSucces && getApplicationContext().getResources().getString(R.string.config_need_favourite_events)
					.equals("true")) {
			}
		}
		// The flag is written into the intent's own extras, so the returned bundle still carries
		// the original flags.
		resultData.putBoolean("isSucces", isSucces);
		return resultData;

	}

	/**
	 * Ellenőrzi, hogy a kliens a szerver verziójával kompatibilis-e
	 * 
	 * @return true, ha a verziók kompatibilisek, egyébként false
	 */
	private boolean checkVersionCompatibility() {
		ObratixPrefs p = new ObratixPrefs();
		// Sends the value 3 with device id, OS, device type, app name and device description; the
		// outcome is stored in ObratixHttpStatus whether it succeeded or not.
		ResponseVO resp = rmVersionCheck.checkVersion(3, p.getDeviceId(this),
				ApplicationModel.getDeviceOs(), ApplicationModel.getDeviceType(),
				getResources().getString(R.string.config_app_name), getAndroidVersion());

		ObratixHttpStatus.setCompatibleWithServer(this, resp.isSuccess());

		if (resp.isSuccess()) {
			return true;
		} else {
			// The error code picks a message by resource name, e.g. errCode 12 looks up the string
			// "ServerError_12", which is then broadcast as a warning dialog event.
			int resId = getResources().getIdentifier("ServerError_" + resp.getErrCode(), "string", getPackageName());
			String error = getResources().getString(resId);

			BroadcastHelper.sendBroadcast(this, new BroadcastEvent("EVENT_USER_DIALOG", new String[] {
					"DIALOG_TYPE_WARNING", error }));

			return false;
		}

	}
	
	private void synCategories() {
		long time = iprefs.getLastSyncTime(this);
		Log.i(TAG, "Start sync Categories...");

		JpaResponse<CategoryVO> resp = rmMainDataService.getChangedCategories(time);
		
		// Only a successful, non-empty change list is written; otherwise local categories stay
		// untouched.
		if(resp.isSuccess() && resp.getData() != null && !resp.getData().isEmpty()) {
			System.out.println("Sync categoreis");
			CategorySyncUtil.syncCategories(resp.getData(), localDb);
		}
	}

	private boolean syncInstitution() {
		boolean ok;
		// The first run downloads every institution of the configured area, later runs only the
		// changes since the last sync time; config_area_id must parse as a long or parseLong
		// throws.
		boolean isDbInited = iprefs.isDatabaseInited(this);
		Long areaId = Long.parseLong(getResources().getString(R.string.config_area_id));

		if (!isDbInited) {
			Log.i(TAG, "Start download Institutions...");

			ok = getAllInstitution(areaId);

		} else {
			Log.i(TAG, "Start sync Institutions...");
			Long s = iprefs.getLastSyncTime(this);
			ok = getChangedInstitutions(areaId, s);
		}
		return ok;
	}

	protected boolean getAllInstitution(Long areaId) {
		boolean response = false;

		// startSynchronization acts as a guard: when it returns false no server call is made and
		// false is returned, and once acquired it is always released in finally.
		if (iprefs.startSynchronization(this)) {
			try {
				List<InstitutionVO> result = rmInstitutionService.getAllInstitution(areaId);

				InstitutionSyncUtil syncUtil = new InstitutionSyncUtil(this, iprefs);
				syncUtil.fillDatabase(localDb, result);
				iprefs.setLastSyncTime(this, new java.util.Date().getTime());
				// Set only after the fill succeeded, so a failed download is repeated as a full
				// download; on any failure the last sync time is reset to 0.
				iprefs.setDatabaseInited(this);

				response = true;
			} catch (Exception e) {
				e.printStackTrace();
				iprefs.setLastSyncTime(this, 0L);
			} finally {
				iprefs.finishSynchronization(this);
			}
		}
		return response;

	}

	/**
	 * Delta counterpart of getAllInstitution, using the same guard and returning true only when
	 * the changes were saved.
	 */
	protected boolean getChangedInstitutions(Long areaId, Long timeStamp) {
		boolean response = false;

		if (iprefs.startSynchronization(this)) {
			try {
				List<InstitutionVO> result = rmInstitutionService.getChangedInstitutions(areaId, timeStamp);

				Log.i("SYNC", "server changes since " + DateTimeUtil.formatDateTime(timeStamp) + " - "
						+ (result != null ? result.size() : "null") + " change ");
				InstitutionSyncUtil syncUtil = new InstitutionSyncUtil(this, iprefs);
				syncUtil.saveInstitutions(result, localDb);

				// The time moves only after saving succeeds; on an exception it stays, so the next
				// run asks again for changes since the same point.
				iprefs.setLastSyncTime(this, new java.util.Date().getTime());

				response = true;
			} catch (Exception e) {
				e.printStackTrace();

			} finally {
				iprefs.finishSynchronization(this);
			}
		}
		return response;
	}

	private boolean syncMapLayers() {
		boolean ok = false;

		boolean isDbInited = mapLayerPrefs.isDatabaseInited(this);
		Long s;

		// The first run fetches every map layer, later runs only the changes since mapLayerPrefs'
		// own last sync time.
		if (!isDbInited) {
			Log.i(TAG, "Start download MapLayers...");
			// While another map layer sync is marked in progress the step is skipped and returns
			// false; syncFinished clears the mark on both the success and the exception path.
			boolean in = mapLayerPrefs.isSyncInProgress(this);
			if (!in) {
				try {
					mapLayerPrefs.startSync(this);

					List<MapLayerVO> result = rmMapLayerService.getAllMapLayer();

					MapLayerSyncUtil syncUtil = new MapLayerSyncUtil(this);
					ok = syncUtil.fillDatabase(localDb, result);

					// Records the fill result with the current time; the exception path passes
					// false and a null time instead.
					mapLayerPrefs.syncFinished(this, ok, new java.util.Date().getTime());

				} catch (Exception e) {
					e.printStackTrace();
					mapLayerPrefs.syncFinished(this, false, null);
				}
			}

		} else {
			Log.i(TAG, "Start sync MapLayers...");
			boolean in = mapLayerPrefs.isSyncInProgress(this);
			if (!in) {
				try {
					mapLayerPrefs.startSync(this);
					// Read after startSync; the "yyyy:MM:dd HH:mm" format is used only for the log
					// line.
					s = mapLayerPrefs.getLastSyncTime(this);
					List<MapLayerVO> result = rmMapLayerService.getChangedMapLayers(s);

					SimpleDateFormat sdf = new SimpleDateFormat("yyyy:MM:dd HH:mm");
					Log.i("SYNC", "server changes (mapLayer) since " + sdf.format(new Date(s)) + ":"
							+ (result != null ? result.size() : "null"));
					MapLayerSyncUtil syncUtil = new MapLayerSyncUtil(this);
					ok = syncUtil.saveMapLayer(result, localDb);

					mapLayerPrefs.syncFinished(this, ok, new java.util.Date().getTime());

				} catch (Exception e) {
					e.printStackTrace();
					mapLayerPrefs.syncFinished(this, false, null);
				} finally {
					// The progress counters are zeroed after every delta run, whatever its
					// outcome.
					mapLayerPrefs.setCounter(this, 0L);
					mapLayerPrefs.setTotalNumber(this, 0L);
				}
			}	
		}
		return ok;
	}

	private boolean downloadMissingDocuments() {
		boolean isSucces = false;
		try {
			// lekérdezés a local db-ből
			Dao<CardTemplate, Long> cardTemplateDao = localDb.getDaoImpl(CardTemplate.class);
			// The logo id of each card template is requested, so images already on disk are
			// fetched and written again.
			List<CardTemplate> cardTemplates = cardTemplateDao.queryForAll();
			ArrayList<Long> missingDocuments = new ArrayList<Long>();
			for (CardTemplate cm : cardTemplates) {
				Long localId = cm.getLogo();

				missingDocuments.add(localId);
			}
			// dokumentumok lekérdezése
			List<String> files = new ArrayList<String>();
			// The server returns one stream holding many images; SerializerUtil.getParts splits it
			// and calls handlePart once per part with its id and bytes, collecting paths into
			// files.
			InputStream ret = rmDocumentService.getImagesByIds(ImageSize.CARD_MARKER, missingDocuments);
			SerializerUtil.getParts(ret,new SerializerUtil.CallBack() {
				
				@Override
				public void handlePart(long id, byte[] partDocHex, List<String> files) {
					// The path depends only on size and id, so each id maps to one file; an
					// IOException skips that image while the remaining parts are still handled.
					File file = CommonAndroidMethods.getImageDocumentFile(SyncServiceAndroid.this,
							ImageSize.CARD_MARKER, id);

					try {
						CommonMethods.bytesToFile(file, partDocHex);
						Log.i("Save image to file:", "Save image to file: " + file.getAbsolutePath());
						files.add(file.getAbsolutePath());
					} catch (IOException e1) {
						e1.printStackTrace();
					}
					
				}
			}, files);

			// Reached once the whole stream was processed, even if some files failed to write.
			isSucces = true;

		} catch (Exception se) {
			se.printStackTrace();
			new ResponseVO("failure");
		}
		return isSucces;

	}

	private boolean syncUserData() {

		LoginPrefs pref = new LoginPrefs();
		pref.isUserLoggedIn(this);
		boolean isSucces = false;

		try {

			Dao<InstitutionUserPref, Long> userPrefDao = localDb.getDaoImpl(InstitutionUserPref.class);
			List<InstitutionUserPref> prefsFi = userPrefDao.queryForAll();
			List<InstitutionUserPrefVO> push = new ArrayList<InstitutionUserPrefVO>();

			for (InstitutionUserPref c : prefsFi) {
				// Only rows with a non-null lastModTime are pushed, i.e. local changes the device
				// still holds as modified.
				if (c.getLastModTime() != null) {

					ObratixPrefs p = new ObratixPrefs();
					InstitutionUserPrefVO institutionUserPrefVO = InstitutionUserPrefDao.toInstitutionUserPrefVO(c,
							p.getDeviceId(this.getBaseContext()));
					push.add(institutionUserPrefVO);
				}

			}
			// The server answers with the list of changes the device has to apply locally.
			UpdateInstitutionUserPrefVO result = rmInstitutionService.updateInstitutionUserPreferences(push);

			// Re-read after the push and keyed by institution id; if two rows share an
			// institution, the later one in the list wins.
			List<InstitutionUserPref> pullFi = userPrefDao.queryForAll();
			final HashMap<Long, InstitutionUserPref> map = new HashMap<Long, InstitutionUserPref>();

			for (InstitutionUserPref c : pullFi) {
				map.put(c.getInstitution(), c);
			}

			if (result != null && result.getChangeList() != null && result.getChangeList().size() > 0) {
				for (int i = 0; i < result.getChangeList().size(); i++) {

					// create pref and save to db
					final InstitutionUserPrefVO s = result.getChangeList().get(i);
					// Each change gets its own transaction, so a failing row is logged and the
					// remaining changes still apply.
					try {
						TransactionManager.callInTransaction(localDb.getDatabaseConnectionSource(),
								new Callable<Void>() {
									@Override
									public Void call() throws Exception {

										Long id = s.getInstitution();
										InstitutionUserPref c = map.get(id);

										if (c == null) {
											c = new InstitutionUserPref();
											c.setInstitution(id);
											// A row created from server data gets a null
											// lastModTime, so the filter above does not push it
											// back on the next run.
											c.setLastModTime(null);
										}

										// Only visibility is taken from the server; the other
										// fields of an existing row are kept.
										if (c.getVisibility() != (s.getVisibility())) {
											c.setVisibility(s.getVisibility());
										}

										if (c.getId() == null) {
											// A null id means the row is new; its id comes from
											// the local sequence generator before create,
											// otherwise the existing row is updated.
											c.setId(LocalDbSequenceGenerator.getNextLongValue(SyncServiceAndroid.this));
											userPrefDao.create(c);
										} else {
											userPrefDao.update(c);
										}
										return null;
									}
								});
					} catch (SQLException e) {
						e.printStackTrace();
					}

				}
			}

		} catch (Exception ev) {
			ev.printStackTrace();
		}

		return isSucces;
	}

	private boolean syncFavouriteInstitutions() {
		boolean isSucces = false;
		ObratixPrefs p = new ObratixPrefs();
		try {

			Dao<InstitutionUserPref, Long> userPrefDao = localDb.getDaoImpl(InstitutionUserPref.class);
			List<InstitutionUserPref> pushFi = userPrefDao.queryForAll();
			List<InstitutionUserPrefVO> push = new ArrayList<InstitutionUserPrefVO>();

			for (InstitutionUserPref c : pushFi) {
				if (c.getLastModTime() != null) {

					InstitutionUserPrefVO institutionUserPrefVO = InstitutionUserPrefDao.toInstitutionUserPrefVO(c,
							p.getDeviceId(this.getBaseContext()));
					push.add(institutionUserPrefVO);
				}

			}
			// Pulls the server's preferences for this device id and merges them into local rows
			// the same way syncUserData applies its change list.
			List<InstitutionUserPrefVO> rv = rmInstitutionService
					.getInstitutionUserPreferences(p.getDeviceId(this.getBaseContext()));

			List<InstitutionUserPref> pullFi = userPrefDao.queryForAll();
			final HashMap<Long, InstitutionUserPref> map = new HashMap<Long, InstitutionUserPref>();

			for (InstitutionUserPref c : pullFi) {
				map.put(c.getInstitution(), c);
			}

			if (rv != null) {
				for (int i = 0; i < rv.size(); i++) {

					// create pref and save to db
					final InstitutionUserPrefVO s = rv.get(i);
					try {
						TransactionManager.callInTransaction(localDb.getDatabaseConnectionSource(),
								new Callable<Void>() {
									@Override
									public Void call() throws Exception {

										Long id = s.getInstitution();
										InstitutionUserPref c = map.get(id);

										if (c == null) {
											c = new InstitutionUserPref();
											c.setInstitution(id);
											c.setLastModTime(null);
										}

										if (c.getVisibility() != (s.getVisibility())) {
											c.setVisibility(s.getVisibility());
										}

										if (c.getId() == null) {
											c.setId(LocalDbSequenceGenerator.getNextLongValue(SyncServiceAndroid.this));
											userPrefDao.create(c);
										} else {
											userPrefDao.update(c);
										}
										return null;
									}
								});
					} catch (SQLException e) {
						e.printStackTrace();
					}

				}
			}

		} catch (Exception ev) {
			ev.printStackTrace();
		}
		return isSucces;
	}

	private boolean syncFavouriteEvents() {
		return EventsHelper.getEventUserPref(this.getBaseContext(), localDb);

	}
}
