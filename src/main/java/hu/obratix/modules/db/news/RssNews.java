/*
 * ORMLite mapping of the RssNews table that stores only the primary-key id, and is also marked as
 * user-specific data through IUserSpecificData.
 */
package hu.obratix.modules.db.news;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import hu.obratix.core.intf.IsomBean;
import hu.obratix.modules.db.institution.IUserSpecificData;

import java.io.Serializable;

/**
 * News item of the user database.
 */
@DatabaseTable(tableName = "RssNews")
public class RssNews implements IsomBean<Long>, Serializable, IUserSpecificData {

    private static final long serialVersionUID = 218342682194320976L;

    /**
     * Key assigned by the caller; ORMLite does not generate it.
     */
    @DatabaseField(id = true)
    private Long id;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }
}
