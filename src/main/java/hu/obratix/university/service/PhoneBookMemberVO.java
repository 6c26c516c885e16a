/*
 * JSON-mapped phone book entry. Jackson fills it through the getter and setter pairs, so renaming
 * one of them changes the key it expects, and unknown keys are skipped.
 */
package hu.obratix.university.service;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Telefonkönyv bejegyzés.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PhoneBookMemberVO implements Serializable {

    private static final long serialVersionUID = -9000195192357686251L;

    private String name;
    private String email;
    private String phone;
    private String department;
    /**
     * The photo arrives as one string, not as bytes; nothing here decodes it.
     */
    private String photoBase64;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getPhotoBase64() {
        return photoBase64;
    }

    public void setPhotoBase64(String photoBase64) {
        this.photoBase64 = photoBase64;
    }
}
