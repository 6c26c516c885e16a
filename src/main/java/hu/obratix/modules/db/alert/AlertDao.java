/*
 * Converts between Alert rows in the local ORMLite database and their Long ids, mapping null to
 * null in both directions.
 */
package hu.obratix.modules.db.alert;

import com.j256.ormlite.dao.Dao;

import hu.obratix.android.localdb.ILocalDb;

import java.sql.SQLException;

public class AlertDao {

	public static Long toLong(Alert ent) {
		return ent == null ? null : ent.getId();
	}
	
	public static Alert fromVO(ILocalDb localDb, Long alertId) throws SQLException {
		Alert result;
		if (alertId == null) {
			result = null;
		} else {
			Dao<Alert, Long> alertDAO = localDb.getDaoImpl(Alert.class);
			// ORMLite returns null when no row has this id.
			result = alertDAO.queryForId(alertId);
		}
		return result;
	}
}
