/*
 * A user value object extended with a list of institution contacts. The IUser constructor lets
 * UserVo fill the inherited fields, while the contact list stays null until setContactList is
 * called.
 */
package hu.obratix.event.vo;

import hu.obratix.core.user.intf.IUser;
import hu.obratix.core.user.vo.UserVo;
import hu.obratix.institution.vo.InstitutionContactVO;

import java.util.List;

public class PerformerVo extends UserVo {

    private static final long serialVersionUID = 1796352356993003683L;

    private List<InstitutionContactVO> contactList;

    public List<InstitutionContactVO> getContactList() {
        return contactList;
    }

    public void setContactList(List<InstitutionContactVO> contactList) {
        this.contactList = contactList;
    }

    public PerformerVo() {
    }

    public PerformerVo(IUser user) {
        super(user);
    }
}
