/*
 * Maps CardTemplate rows of the local database to their ids, loads them by id, and copies them
 * into CardTemplateVO objects; every method returns null for null input.
 */
package hu.obratix.modules.db.card;

import com.j256.ormlite.dao.Dao;

import hu.obratix.android.localdb.ILocalDb;
import hu.obratix.jpa.vo.CardTemplateVO;

import java.sql.SQLException;

public class CardTemplateDao {

	public static Long toLong(CardTemplate ent) {
		return ent == null ? null : ent.getId();
	}

	public static CardTemplate fromVO(ILocalDb localDb, Long alertId) throws SQLException {
		CardTemplate result;
		if (alertId == null) {
			result = null;
		} else {
			Dao<CardTemplate, Long> alertDAO = localDb.getDaoImpl(CardTemplate.class);
			// queryForId yields null when no row matches, so callers must check the result.
			result = alertDAO.queryForId(alertId);
		}
		return result;
	}

	public static CardTemplateVO toInstitutionUserPrefVO(CardTemplate ent) {
		CardTemplateVO result;
		if (ent == null) {
			result = null;
		} else {
			result = new CardTemplateVO();
			result.setId(ent.getId());
			result.setName(ent.getName());
			result.setTemplateType(ent.getTemplateType());
			result.setLogo(ent.getLogo());
			// Only these five values are copied from the entity.
			result.setCategory(ent.getCategory());
		}

		return result;
	}
}
