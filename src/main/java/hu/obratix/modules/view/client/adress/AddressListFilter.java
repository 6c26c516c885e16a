/*
 * Database filter that selects institution user preference rows marked FAVORITE and turns each
 * into an InstitutionListItemVO by looking up its institution id. The two constructors differ only
 * in whether a title is passed to DbFilter.
 */
package hu.obratix.modules.view.client.adress;

import com.j256.ormlite.dao.Dao;

import hu.obratix.android.localdb.ILocalDb;
import hu.obratix.event.enumeration.ItemVisibility;
import hu.obratix.institution.vo.InstitutionListItemVO;
import hu.obratix.modules.db.institution.InstitutionAndroidHelper;
import hu.obratix.modules.db.institution.InstitutionUserPref;
import hu.obratix.modules.view.list.util.DbFilter;

import java.sql.SQLException;
import java.util.List;

public class AddressListFilter
		extends
		DbFilter<InstitutionListItemVO, InstitutionUserPref> {

	private static final long serialVersionUID = 3445455679867278732L;

	public AddressListFilter() {
		super(InstitutionUserPref.class, InstitutionListItemVO.class);
	}

	public AddressListFilter(String title) {
		super(InstitutionUserPref.class, InstitutionListItemVO.class, title);
	}

	@Override
	protected InstitutionListItemVO convertTo(
			InstitutionUserPref d, ILocalDb localDb) {
		// Yields null when the preference has no institution id or the lookup throws SQLException;
		// the exception is printed, not rethrown.
		InstitutionListItemVO inst = null;
		try {
			Long id = d.getInstitution();
			if (id!=null) {
				inst = InstitutionAndroidHelper.getInstitutionVO(localDb, id);
			}
		} catch (SQLException e) {
			e.printStackTrace();
			inst = null;
		}
		return inst;

	}

	@Override
	public List<InstitutionUserPref> filter(
			Dao<InstitutionUserPref, Long> dao)
			throws SQLException {
		// Matches rows whose visibility column equals ItemVisibility.FAVORITE; a SQLException
		// propagates to the caller.
		return dao.queryForEq("visibility", ItemVisibility.FAVORITE);
	}



}
