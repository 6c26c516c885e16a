/*
 * Maps a stored user preference for one institution; the helper reads it by institution and treats
 * the institution as a favourite only when the first row's visibility is FAVORITE.
 */
package hu.obratix.modules.db.institution;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import hu.obratix.core.intf.IsomBean;
import hu.obratix.event.enumeration.ItemVisibility;

import java.io.Serializable;
import java.util.Date;

@DatabaseTable(tableName = "InstitutionUserPref")
public class InstitutionUserPref implements IsomBean<Long>,Serializable, IUserSpecificData {
    private static final long serialVersionUID = 5472845879062083048L;

    @DatabaseField(id = true) private Long id;
    @DatabaseField(canBeNull=false) private Long institution;
    /**
     * Required, so every preference row carries a visibility value.
     */
    @DatabaseField(canBeNull=false) private ItemVisibility visibility;
    /**
     * Stored as a serialized Java object, so the date can be read back but not compared or sorted
     * in SQL.
     */
    @DatabaseField(dataType = DataType.SERIALIZABLE) private Date lastModTime;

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

    public ItemVisibility getVisibility() {
        return visibility;
    }

    public void setVisibility(ItemVisibility visibility) {
        this.visibility = visibility;
    }

    public Date getLastModTime() {
        return lastModTime;
    }

    public void setLastModTime(Date lastModTime) {
        this.lastModTime=lastModTime;
    }
}
