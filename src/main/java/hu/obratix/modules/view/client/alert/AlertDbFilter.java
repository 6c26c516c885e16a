/*
 * Defines a local-database filter over alerts that matches every stored row, letting list screens
 * load alerts through the shared DbFilter machinery.
 */
package hu.obratix.modules.view.client.alert;

import com.j256.ormlite.dao.Dao;

import hu.obratix.alert.vo.AlertVO;
import hu.obratix.modules.db.alert.Alert;
import hu.obratix.modules.view.list.util.DbFilter;

import java.sql.SQLException;
import java.util.List;

public class AlertDbFilter extends DbFilter<AlertVO, Alert> {

	private static final long serialVersionUID = -5213156367273739642L;

	/**
	 * Passes the entity class, the value-object class and the display title to DbFilter.
	 */
	public AlertDbFilter(String title) {
		super(Alert.class, AlertVO.class, title);
	}

	@Override
	public List<Alert> filter(Dao<Alert, Long> dao) throws SQLException {
		return dao.queryForAll();
	}
}
