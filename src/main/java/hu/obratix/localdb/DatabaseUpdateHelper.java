/*
 * Makes sure the app's SQLite file exists and is current before the ORMLite helper opens it.
 * createDatabaseIfNeeded checks two things: whether the file in the app files directory opens, and
 * whether the config_database_version resource is higher than the asset version stored in
 * InstitutionPrefs. If either calls for it, the method copies the bundled initial.DB over the
 * file, opens the copy through the caller's helper, and seeds the sync-time preferences from the
 * copied SyncVersion row. A static test name set by setTestDatabaseName switches the path helpers
 * and the copy source, so it must be set before any helper is built.
 */
package hu.obratix.localdb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;

import hu.obratix.R;
import hu.obratix.modules.db.base.SyncVersion;
import hu.obratix.modules.db.institution.InstitutionCategory;
import hu.obratix.modules.prefs.institution.InstitutionPrefs;
import hu.obratix.modules.prefs.maplayer.MapLayerDbCachePrefs;
import hu.obratix.modules.prefs.menu.MenuPrefs;
import hu.obratix.modules.prefs.menu.MenuPrefsData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class DatabaseUpdateHelper
{
	/**
	 * The methods below spell out the same literal instead of reading this constant, so changing
	 * it alone does not move the file.
	 */
	public static final String DATABASE_NAME = "obratixAppGlobalDb";

	/**
	 * While this is null, paths resolve under the files directory. Once it is set, getDatabaseName
	 * returns the bare name, getDatabasePath uses the context database directory, and copyDataBase
	 * reads a local test file.
	 */
	private static String testDatabaseName = null;
	private static String testDBPath;

	public interface OnCreateCallback
	{
		public OrmLiteSqliteOpenHelper getHelperInstance();
	}
	
	/**
	 * The copy runs when the file is missing or unreadable, or when the resources carry a newer
	 * database version, and then only if startSynchronization returns true; finishSynchronization
	 * then runs in the finally block even when the copy or the queries fail.
	 */
	public static void createDatabaseIfNeeded(Context context, OnCreateCallback cb) throws IOException
	{
		boolean vtVarMi = isDatabaseExist(context);
		if (!vtVarMi || isNewDatabaseInAssets(context))
		{
			DatabaseUpdateHelper.setThisIsFirstRunInVersion(context);
			
			InstitutionPrefs prefs = new InstitutionPrefs();
			MapLayerDbCachePrefs mapLayerPrefs = new MapLayerDbCachePrefs();

			boolean canRun = prefs.startSynchronization(context);
			if (canRun)
			{
				try
				{
					try
					{
						copyDataBase(context);
					}
					catch (IOException e)
					{
						e.printStackTrace();
						// Rethrowing as a plain Exception sends the failure to the outer catch,
						// which records the current time as the last sync instead of reading it
						// from the copied file.
						throw new Exception("Error copying database");
					}

					OrmLiteSqliteOpenHelper helper = cb.getHelperInstance();
					// Opening the database here makes the helper attach to the freshly copied file
					// before any DAO query runs.
					helper.getReadableDatabase();

					prefs.databaseCopyDone(context);
					Dao<SyncVersion, Long> syncVersionDao = helper.getDao(SyncVersion.class);
					SyncVersion version = syncVersionDao.queryForId(1L);
					// If there is no SyncVersion row with id 1, the copy carries no initial sync
					// date and the last sync time becomes 0; otherwise that date is used and the
					// database is marked initialised.
					if (version == null)
					{
						prefs.setLastSyncTime(context, 0L);
						mapLayerPrefs.syncFinished(context, true, 0L);
					}
					else
					{
						prefs.setLastSyncTime(context, version.getInitSyncDate().getTime());
						prefs.setDatabaseInited(context);
						mapLayerPrefs.syncFinished(context, true, version.getInitSyncDate().getTime());
					}

					// keep the local id sequence above the ids shipped in the copied database
					Dao<InstitutionCategory, ?> dao = helper.getDao(InstitutionCategory.class);
					GenericRawResults<String[]> rawResults = dao.queryRaw("select max(id) from " + InstitutionCategory.class.getSimpleName());
					if (rawResults != null)
					{
						List<String[]> results = rawResults.getResults();
						if (results != null && results.size() > 0)
						{
							// On an empty table max(id) comes back as null, so Long.valueOf throws
							// NumberFormatException and the outer catch runs; if the highest id is
							// 340, the string "340" is passed on.
							String r = results.get(0)[0];
							LocalDbSequenceGenerator.incrementIfSmaller(context, Long.valueOf(r));
						}
					}
				}
				catch (Exception e)
				{
					// Any failure after the gate lands here and stamps both sync records with the
					// current time.
					prefs.setLastSyncTime(context, System.currentTimeMillis());
					mapLayerPrefs.syncFinished(context, true, System.currentTimeMillis());
					e.printStackTrace();
				}
				finally
				{
					prefs.finishSynchronization(context);
				}
			}
		}
	}

	/**
	 * Writes 0 under FIRST_RUN_THIS_VERSION; createDatabaseIfNeeded calls this on every copy
	 * decision, before checking the synchronization gate.
	 */
	public static void setThisIsFirstRunInVersion(Context context)
	{
		MenuPrefs menuPrefs = new MenuPrefs();
		menuPrefs.setFloat(context, MenuPrefsData.FIRST_RUN_THIS_VERSION, 0f);
	}

	/**
	 * Only the non-null value of testDatabaseName matters to the other methods. testDBPath becomes
	 * dir/starter_<site>.DB and is appended to a fixed test directory in copyDataBase.
	 */
	public static void setTestDatabaseName(String dir, String site)
	{
		DatabaseUpdateHelper.testDatabaseName = "obratixAppGlobalDb";
		testDBPath = dir + "/starter_" + site + ".DB";
	}

	public static String getDatabaseName(Context context)
	{
		return testDatabaseName != null ? testDatabaseName : getDirectory(context).getAbsolutePath() + File.separator + "obratixAppGlobalDb";
	}
	
	private static File getDirectory(Context context) {
		File path = context.getFilesDir();
		if (!path.exists()) {
			path.mkdirs();
		}
		return path;
	}

	/**
	 * This must name the same file the open helper uses: in test mode both resolve the bare name
	 * through the context database directory, and otherwise both point at the files directory.
	 */
	public static File getDatabasePath(Context context)
	{
		File file;
		if (testDatabaseName != null)
		{
			file = context.getDatabasePath("obratixAppGlobalDb");
		}
		else
		{
			String outFileName = getDirectory(context).getAbsolutePath() + File.separator +  "obratixAppGlobalDb";
			file = new File(outFileName);
		}
		
		return file;
	}

	private static void copyDataBase(Context context) throws IOException
	{
		Log.i(DatabaseUpdateHelper.class.getName(), "Copy database");

		// Open your local db as the input stream
		InputStream myInput;
		if (testDatabaseName != null)
		{
			File f = new File("d:/work/base/dev/baseAndroid-test/_robo_test_data/" + testDBPath);
			myInput = new FileInputStream(f);
		}
		else
		{
			myInput = context.getAssets().open("initial.DB");
		}

		try
		{
			// Open the empty db as the output stream
			File of = getDatabasePath(context);
			// The old file is removed first, so the new copy never mixes with a previous database.
			if (of.exists())
			{
				of.delete();
			}
			OutputStream myOutput = new FileOutputStream(of);
			try
			{
				byte[] buffer = new byte[1024];
				int length;
				// read returns -1 at the end of the stream, which stops the loop, and each pass
				// writes only the bytes actually read, at most 1024.
				while ((length = myInput.read(buffer)) > 0)
				{
					myOutput.write(buffer, 0, length);
				}

				//Close the streams
				myOutput.flush();
			}
			finally
			{
				myOutput.close();
			}
		}
		finally
		{
			myInput.close();
		}
	}

	/**
	 * The open helper receives this as its schema version; a value above the one stored in the
	 * file makes it run onUpgrade.
	 */
	public static int getDbVersion()
	{
		return DATABASE_VERSION;
	}

	private static final int DATABASE_VERSION = 563;

	/**
	 * Opening read-only proves the file is a readable SQLite database. A corrupt file throws
	 * SQLiteException and counts as missing, which triggers a fresh copy. This always checks the
	 * files-directory path, test mode included.
	 */
	private static boolean isDatabaseExist(Context context)
	{
		SQLiteDatabase kontrol = null;

		try
		{
			String myPath = getDirectory(context).getAbsolutePath() + File.separator + "obratixAppGlobalDb";
			File file = new File(myPath);

			if (file.exists())
			{
				kontrol = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
			}
		}
		catch (SQLiteException e)
		{
			// database don't exist yet.
		}

		if (kontrol != null)
		{
			// database exist
			kontrol.close();
			return true;
		}
		else
		{
			// database don't exist yet.
			return false;
		}
	}

	private static boolean isNewDatabaseInAssets(Context context)
	{
		InstitutionPrefs prefs = new InstitutionPrefs();
		// The resource string must parse as a number or Long.valueOf throws. With resource "12"
		// against a stored 11 the result is true and the file is recopied; with 12 against 12 it
		// is false.
		long assetDatabaseVersion = Long.valueOf(context.getResources().getString(R.string.config_database_version));
		boolean result = assetDatabaseVersion > prefs.getAssetDbVersion(context);

		if (result)
		{
			Log.i(DatabaseUpdateHelper.class.getName(), "New database version");
		}
		
		return result;
	}

	/**
	 * This function makes it possible to delete previous versions of databases.
	 */
	@Deprecated
	public static boolean deleteDB(Context context)
	{
		// Deletes only the files-directory copy and returns false when there is no such file.
		String outFileName = getDirectory(context).getAbsolutePath() + File.separator + "obratixAppGlobalDb";
		File file = new File(outFileName);
		return file.delete();
	}
}
