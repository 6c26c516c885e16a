/*
 * Card template record: an id, a name, a TemplateType value, and the logo and category as Long
 * ids, all set and read through plain accessors.
 */
package hu.obratix.jpa.vo;

import hu.obratix.jpa.enumeration.TemplateType;

import java.io.Serializable;

/**
 * Kártyasablon.
 */
public class CardTemplateVO implements Serializable {

    private static final long serialVersionUID = -3661138451770418518L;

    private Long id;
    private String name;
    private TemplateType templateType;
    /**
     * The logo is a numeric reference, not an image object, so the image has to be looked up by
     * this value.
     */
    private Long logo;
    private Long category;

    public Long getId() {
        return id;
    }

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
