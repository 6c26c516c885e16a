/*
 * Contact record for an institution that can serve as a list row because getName returns the
 * contact's name. It refers to its category, its institution and its photo by Long ids and keeps
 * the institution's name alongside. Every field is set through a plain setter with no checks.
 */
package hu.obratix.institution.vo;

import hu.obratix.core.intf.ListItem;

/**
 * Intézmény kapcsolattartója.
 */
public class InstitutionContactVO implements ListItem {

    private static final long serialVersionUID = 7128407483593211484L;

    private Long id;
    private Long category;
    private String contactName;
    private String contactType;
    private String contactEmail;
    private String contactPhone;
    private String information;
    /**
     * The institution id and institutionName are set separately, so changing one leaves the other
     * as it was.
     */
    private Long institution;
    private String institutionName;
    /**
     * A Long photo id like the one from HasPhoto's getPhoto, though this class does not implement
     * that interface.
     */
    private Long photo;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCategory() {
        return category;
    }

    public void setCategory(Long category) {
        this.category = category;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactType() {
        return contactType;
    }

    public void setContactType(String contactType) {
        this.contactType = contactType;
    }

    public String getContactEmail() {
        return contactEmail;
    }

    public void setContactEmail(String contactEmail) {
        this.contactEmail = contactEmail;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getInformation() {
        return information;
    }

    public void setInformation(String information) {
        this.information = information;
    }

    public Long getInstitution() {
        return institution;
    }

    public void setInstitution(Long institution) {
        this.institution = institution;
    }

    public String getInstitutionName() {
        return institutionName;
    }

    public void setInstitutionName(String institutionName) {
        this.institutionName = institutionName;
    }

    public Long getPhoto() {
        return photo;
    }

    public void setPhoto(Long photo) {
        this.photo = photo;
    }

    /**
     * Meets ListItem from contactName, so setContactName changes the name shown in lists; there is
     * no separate name field and no setName.
     */
    public String getName() {
        return contactName;
    }
}
