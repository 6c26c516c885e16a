/*
 * ORMLite mapping of the UserAddress table that holds only the primary-key id, exposed through the
 * IsomBean accessors.
 */
package hu.obratix.modules.db.institution;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import hu.obratix.core.intf.IsomBean;

import java.io.Serializable;

/**
 * Address saved by the user.
 */
@DatabaseTable(tableName = "UserAddress")
public class UserAddress implements IsomBean<Long>, Serializable {

    private static final long serialVersionUID = -374042237299706749L;

    /**
     * The id is set by the caller; ORMLite does not generate it.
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
