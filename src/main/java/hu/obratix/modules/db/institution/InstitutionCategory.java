/*
 * Maps a row of the InstitutionCategory table that links one institution id to one category id;
 * the helper queries it by category to find institutions and by institution to find categories.
 */
package hu.obratix.modules.db.institution;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import hu.obratix.core.intf.IsomBean;

import java.io.Serializable;

@DatabaseTable(tableName = "InstitutionCategory")
public class InstitutionCategory implements IsomBean<Long>,Serializable {
    private static final long serialVersionUID = 6389876203147058305L;
    /**
     * Marked id = true without generation, so each row's key must be set before it is stored.
     */
    @DatabaseField(id = true)
    private Long id;
    @DatabaseField(canBeNull=false)
    private Long institution;
    @DatabaseField(canBeNull=false)
    private Long category;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getInstitution() {
        return institution;
    }

    public void setInstitution(Long institution) {
        this.institution = institution;
    }

    public Long getCategory() {
        return category;
    }

    public void setCategory(Long category) {
        this.category = category;
    }

}
