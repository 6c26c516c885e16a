/*
 * Carries the contact list criteria: a title, a category, an institution ID and an institution
 * contact ID. All are wrapper types that stay null until set, so an unset criterion is distinct
 * from zero.
 */
package hu.obratix.modules.view.client.contact;

import hu.obratix.android.view.list.AsyncFilter;

/**
 * Contact list filter.
 */
public class ContactFilter implements AsyncFilter {

    private static final long serialVersionUID = -541294712681826737L;

    private String title;
    private Long category;
    private Long institutionContactId;
    private Long institutionId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Long getCategory() {
        return category;
    }

    public void setCategory(Long category) {
        this.category = category;
    }

    public Long getInstitutionContactId() {
        return institutionContactId;
    }

    public void setInstitutionContactId(Long institutionContactId) {
        this.institutionContactId = institutionContactId;
    }

    public Long getInstitutionId() {
        return institutionId;
    }

    public void setInstitutionId(Long institutionId) {
        this.institutionId = institutionId;
    }
}
