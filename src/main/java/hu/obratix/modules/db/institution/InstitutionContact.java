/*
 * ORMLite mapping of the InstitutionContact table: a named contact with its type, email, phone and
 * free-text information, plus ids pointing to its institution, photo document and category. Every
 * field is a nullable column behind a plain getter and setter. The links are Long ids, so no
 * related row is read with a contact.
 */
package hu.obratix.modules.db.institution;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import hu.obratix.core.intf.IsomBean;

import java.io.Serializable;

/**
 * Contact of an institution; photo is a document id.
 */
@DatabaseTable(tableName = "InstitutionContact")
public class InstitutionContact implements IsomBean<Long>, Serializable {

    private static final long serialVersionUID = 1089548580095979181L;

    /**
     * Caller-assigned primary key; ORMLite does not generate it.
     */
    @DatabaseField(id = true)
    private Long id;

    @DatabaseField
    private String contactName;

    /**
     * Free text rather than an enum, so any string is accepted.
     */
    @DatabaseField
    private String contactType;

    @DatabaseField
    private String contactEmail;

    /**
     * Kept as text, so formatting such as spaces or a leading plus survives.
     */
    @DatabaseField
    private String contactPhone;

    @DatabaseField
    private String information;

    /**
     * Id of the owning institution; it is not a foreign object, so no join happens.
     */
    @DatabaseField
    private Long institution;

    @DatabaseField
    private Long photo;

    /**
     * Category id, held the same way as in CardTemplate.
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

    public Long getPhoto() {
        return photo;
    }

    public void setPhoto(Long photo) {
        this.photo = photo;
    }

    public Long getCategory() {
        return category;
    }

    public void setCategory(Long category) {
        this.category = category;
    }
}
