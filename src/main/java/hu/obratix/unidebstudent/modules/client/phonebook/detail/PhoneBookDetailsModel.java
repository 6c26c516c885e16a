/*
 * Holds the single phone book contact shown on the detail screen; the fragment sets it from the
 * intent and both the fragment and the presenter read it.
 */
package hu.obratix.unidebstudent.modules.client.phonebook.detail;

import hu.obratix.android.view.model.BaseModel;
import hu.obratix.university.service.PhoneBookMemberVO;

/**
 * The Class PhoneBookDetailsModel.
 * <p>
 */
public class PhoneBookDetailsModel extends BaseModel {

    /**
     * The Constant serialVersionUID.
     */
    private static final long serialVersionUID = -71798751399889862L;

    /**
     * Member variables
     **/
    private PhoneBookMemberVO contact;

    public PhoneBookMemberVO getContact() {
        return contact;
    }

    public void setContact(PhoneBookMemberVO contact) {
        this.contact = contact;
    }
}
