/*
 * Wraps a list of phone book members in a ResponseVO, built either from that list or from an error
 * code that leaves the list null.
 */
package hu.obratix.university.service;

import hu.obratix.core.vo.ResponseVO;

import java.util.List;

public class PhoneBookMemberResponseVO extends ResponseVO {

    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 4581568103751474436L;

    private List<PhoneBookMemberVO> members;

    public PhoneBookMemberResponseVO() {
    }

    /**
     * Hands the error code to the ResponseVO constructor; members stays null, so callers of
     * getMembers must handle null.
     */
    public PhoneBookMemberResponseVO(final String errorCode) {
	super(errorCode);
	this.members = null;
    }

    public PhoneBookMemberResponseVO(final List<PhoneBookMemberVO> members) {
	this.members = members;
    }

    /**
     * @return the members
     */
    public List<PhoneBookMemberVO> getMembers() {
	return members;
    }

    /**
     * @param members
     *            the members to set
     */
    public void setMembers(final List<PhoneBookMemberVO> members) {
	this.members = members;
    }

}
