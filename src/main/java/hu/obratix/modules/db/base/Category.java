/*
 * ORMLite mapping of the Category table. Rows link to their parent by id rather than by object, so
 * a category tree is built by looking up parentCategory values. All fields are read and written
 * through plain accessors with no checks.
 */
package hu.obratix.modules.db.base;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import hu.obratix.core.intf.IsomBean;

import java.io.Serializable;
import java.util.Date;

/**
 * Local copy of a server category; parentCategory is null for a root.
 */
@DatabaseTable(tableName = "Category")
public class Category implements IsomBean<Long>, Serializable {

    private static final long serialVersionUID = 2534432200306890172L;

    /**
     * The key comes from the caller, not from the database.
     */
    @DatabaseField(id = true)
    private Long id;

    @DatabaseField
    private String name;

    @DatabaseField
    private String code;

    /**
     * Plain id column, not an ORMLite foreign object, so no parent row is read when a category is
     * loaded.
     */
    @DatabaseField
    private Long parentCategory;

    /**
     * Nullable time of the last change, kept with the row as a java.util.Date.
     */
    @DatabaseField
    private Date lastModTime;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Long getParentCategory() {
        return parentCategory;
    }

    public void setParentCategory(Long parentCategory) {
        this.parentCategory = parentCategory;
    }

    public Date getLastModTime() {
        return lastModTime;
    }

    public void setLastModTime(Date lastModTime) {
        this.lastModTime = lastModTime;
    }
}
