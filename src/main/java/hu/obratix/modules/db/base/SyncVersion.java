/*
 * ORMLite entity for the SyncVersion table, holding an id and the date of the initial sync.
 */
package hu.obratix.modules.db.base;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import hu.obratix.core.intf.IsomBean;

import java.io.Serializable;
import java.util.Date;

@DatabaseTable(tableName="SyncVersion")
public class SyncVersion implements IsomBean<Long>, Serializable {

	private static final long serialVersionUID = -4789143258369642854L;

	/**
	 * id=true makes this the primary key, supplied by the caller rather than generated.
	 */
	@DatabaseField(id=true)
	private Long id;
	
	/**
	 * DATE_LONG persists the Date as its epoch milliseconds in a numeric column.
	 */
	@DatabaseField(dataType=DataType.DATE_LONG)
	private Date initSyncDate;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Date getInitSyncDate() {
		return initSyncDate;
	}

	public void setInitSyncDate(Date initSyncDate) {
		this.initSyncDate = initSyncDate;
	}
}
