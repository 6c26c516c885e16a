/*
 * ORMLite mapping of the CardTemplate table: a template's name, type, logo document id and
 * category id, with plain accessors. Related rows are referenced by Long ids, so no joins happen
 * when a template is loaded.
 */
package hu.obratix.modules.db.card;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import hu.obratix.core.intf.IsomBean;
import hu.obratix.jpa.enumeration.TemplateType;

import java.io.Serializable;

/**
 * Card template row of the asset database; logo is a document id.
 */
@DatabaseTable(tableName = "CardTemplate")
public class CardTemplate implements IsomBean<Long>, Serializable {

    private static final long serialVersionUID = -2811137209187387902L;

    /**
     * Key supplied by the caller; ORMLite does not generate it.
     */
    @DatabaseField(id = true)
    private Long id;

    @DatabaseField
    private String name;

    /**
     * Enum column. Under ORMLite's default enum handling the constant's name is stored, so
     * renaming a TemplateType constant breaks reading the rows that hold the old name.
     */
    @DatabaseField
    private TemplateType templateType;

    @DatabaseField
    private Long logo;

    /**
     * Id of a Category row, held as a plain Long.
     */
    @DatabaseField
    private Long category;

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

    public TemplateType getTemplateType() {
        return templateType;
    }

    public void setTemplateType(TemplateType templateType) {
        this.templateType = templateType;
    }

    public Long getLogo() {
        return logo;
    }

    public void setLogo(Long logo) {
        this.logo = logo;
    }

    public Long getCategory() {
        return category;
    }

    public void setCategory(Long category) {
        this.category = category;
    }
}
