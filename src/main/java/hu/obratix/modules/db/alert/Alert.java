/*
 * ORMLite mapping of the Alert table that holds only the primary-key id, through the IsomBean
 * getter and setter.
 */
package hu.obratix.modules.db.alert;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import hu.obratix.core.intf.IsomBean;

import java.io.Serializable;

/**
 * Alert row of the copied asset database.
 */
@DatabaseTable(tableName = "Alert")
public class Alert implements IsomBean<Long>, Serializable {

    private static final long serialVersionUID = -3129355265006872176L;

    /**
     * id = true makes this the key without generating it, so the caller sets it before inserting.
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
