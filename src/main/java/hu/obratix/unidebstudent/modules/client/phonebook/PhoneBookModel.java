/*
 * Holds the phone book search criteria as Strings together with the list of contacts found. Every
 * field is null until set and is stored as given, with no trimming or checks.
 */
package hu.obratix.unidebstudent.modules.client.phonebook;

import hu.obratix.android.view.model.BaseModel;
import hu.obratix.university.service.PhoneBookMemberVO;

import java.util.List;

/**
 * Search fields and results of the phone book.
 */
public class PhoneBookModel extends BaseModel {

    private static final long serialVersionUID = -2504871418018175844L;

    private String name;
    private String email;
    private String department;
    /**
     * Kept as a String, so leading zeros and non-digit characters stay as typed.
     */
    private String extension;
    /**
     * The list reference passed in; it is null before any search result is stored.
     */
    private List<PhoneBookMemberVO> contacts;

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

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public List<PhoneBookMemberVO> getContacts() {
        return contacts;
    }

    public void setContacts(List<PhoneBookMemberVO> contacts) {
        this.contacts = contacts;
    }
}
