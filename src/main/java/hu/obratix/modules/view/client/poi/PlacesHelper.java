/*
 * Marks a place as a favourite address in the local database, or clears that mark, after the user
 * confirms a decision dialog. Both methods run the same steps inside the confirmation callback.
 * They find or create the InstitutionUserPref row for the institution, stamp it with the current
 * time and a visibility, and insert or update it. They then show a toast, start a user-data-only
 * server sync and finally run the caller's callback. The context passed in is cast to both
 * IDialogParent and Activity, so it must be both.
 */
package hu.obratix.modules.view.client.poi;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.j256.ormlite.dao.Dao;

import hu.obratix.R;
import hu.obratix.android.exception.handler.ObratixExceptionHandler;
import hu.obratix.android.localdb.ILocalDb;
import hu.obratix.android.util.callback.DefaultCallback;
import hu.obratix.android.util.callback.ICallback;
import hu.obratix.android.view.interfaces.IDialogParent;
import hu.obratix.event.enumeration.ItemVisibility;
import hu.obratix.localdb.LocalDbSequenceGenerator;
import hu.obratix.modules.db.institution.InstitutionUserPref;
import hu.obratix.modules.rest.serversync.SyncServiceOperations;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;

public class PlacesHelper {

	/**
	 * Nothing is written until the user accepts the dialog; on acceptance the row for
	 * institutionId gets visibility FAVORITE.
	 */
	public static void saveInstitutionAddress(final ILocalDb localDb, final Context context, final Long institutionId, final ICallback callback) {
		((IDialogParent) context).showDecision(R.string.msg_save_address, new ICallback() {
			@Override
			public void callback() {
				try {
					Dao<InstitutionUserPref, Long> daoImpl = localDb.getDaoImpl(InstitutionUserPref.class);
					InstitutionUserPref newAddress;
					List<InstitutionUserPref> queryForEq = daoImpl.queryForEq("institution", institutionId);
					// Only the first matching row is reused; with no match a new row bound to the
					// institution is built, so only a new row lacks an id.
					if (queryForEq.size() > 0) {
						newAddress = queryForEq.get(0);
					} else {
						newAddress = new InstitutionUserPref();
						newAddress.setInstitution(institutionId);
					}
					newAddress.setLastModTime(new Date());
					newAddress.setVisibility(ItemVisibility.FAVORITE);
					// A null id marks an unsaved row: it receives the next local sequence value
					// and is inserted, otherwise the existing row is updated in place.
					if (newAddress.getId() == null) {
						newAddress.setId(LocalDbSequenceGenerator.getNextLongValue(context));
						localDb.getDaoImpl(InstitutionUserPref.class).create(newAddress);
					} else {
						daoImpl.update(newAddress);
					}
					Toast.makeText(context, R.string.save_address, Toast.LENGTH_LONG).show();
					
					//sync userdata
					
					final SyncServiceOperations oper = new SyncServiceOperations(context);
					// The sync result is ignored and not awaited; the caller's callback runs as
					// soon as sync returns.
					oper.sync("USER_DATA_ONLY", new DefaultCallback<List<Boolean>>() {
						@Override
						public void receiveResult(Bundle resultData, List<Boolean> resp) {
						}
					});
					
					if (callback != null) {
						callback.callback();
					}
				} catch (SQLException e) {
					// On a database error the handler gets the activity's intent, and the toast,
					// the sync and the caller's callback are all skipped.
					ObratixExceptionHandler.handle(context, e, ((Activity) context).getIntent(), null);
				}
			}
		});
	}

	/**
	 * Same steps as saveInstitutionAddress but with visibility NONE; when no row exists yet, a new
	 * one is still inserted with NONE instead of skipping the write.
	 */
	public static void removeInstitutionAddress(final ILocalDb localDb, final Context context, final Long institutionId, final ICallback callback) {
		((IDialogParent) context).showDecision(R.string.msg_delete_address, new ICallback() {
			@Override
			public void callback() {
				try {
					Dao<InstitutionUserPref, Long> daoImpl = localDb.getDaoImpl(InstitutionUserPref.class);
					InstitutionUserPref newAddress;
					List<InstitutionUserPref> queryForEq = daoImpl.queryForEq("institution", institutionId);
					if (queryForEq.size() > 0) {
						newAddress = queryForEq.get(0);
					} else {
						newAddress = new InstitutionUserPref();
						newAddress.setInstitution(institutionId);
					}
					newAddress.setLastModTime(new Date());
					newAddress.setVisibility(ItemVisibility.NONE);
					if (newAddress.getId() == null) {
						newAddress.setId(LocalDbSequenceGenerator.getNextLongValue(context));
						localDb.getDaoImpl(InstitutionUserPref.class).create(newAddress);
					} else {
						daoImpl.update(newAddress);
					}
					Toast.makeText(context, R.string.delete_address, Toast.LENGTH_LONG).show();

					// sync userdata

					final SyncServiceOperations oper = new SyncServiceOperations(context);
					oper.sync("USER_DATA_ONLY", new DefaultCallback<List<Boolean>>() {
						@Override
						public void receiveResult(Bundle resultData, List<Boolean> resp) {
						}
					});
					
					if (callback != null) {
						callback.callback();
					}
				} catch (SQLException e) {
					ObratixExceptionHandler.handle(context, e, ((Activity) context).getIntent(), null);
				}
			}
		});
	}

}
