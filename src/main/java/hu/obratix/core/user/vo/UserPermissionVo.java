package hu.obratix.core.user.vo;

import hu.obratix.core.user.intf.IRole;
import hu.obratix.core.user.intf.IUser;
import hu.obratix.core.user.intf.IUserPermission;

/**
 * Holds a user, a role and the subject type and id they apply to.
 */
public class UserPermissionVo implements IUserPermission {

	/**
	 * Szerializációs azonosító.
	 */
	private static final long serialVersionUID = -8987429372636124726L;

	private String subjectType;
	
	private Long subjectId;
	
	private UserVo user;
	
	private IRole role;

	public UserPermissionVo() { }

	/**
	 * Másoló konstruktor.
	 * @param up A másolandó példány.
	 */
	public UserPermissionVo(final IUserPermission up) {
		// The user goes through setUser, so up.getUser() must return a UserVo or null.
		this.setSubjectType(up.getSubjectType());
		this.setSubjectId(up.getSubjectId());
		this.setRole(up.getRole());
		this.setUser(up.getUser());
	}

	/**
	 * Getter.
	 * @return the subjectType
	 */
	@Override
	public String getSubjectType() {
		return this.subjectType;
	}

	/**
	 * Setter.
	 * @param subjectType the subjectType to set
	 */
	@Override
	public void setSubjectType(final String subjectType) {
		this.subjectType = subjectType;
	}

	/**
	 * Getter.
	 * @return the user
	 */
	@Override
	public IUser getUser() {
		return this.user;
	}

	/**
	 * Setter.
	 * @param user the user to set
	 */
	@Override
	public void setUser(final IUser user) {
		// Only a UserVo or null is accepted. Any other IUser implementation throws
		// ClassCastException here.
		this.user = (UserVo)user;
	}

	/**
	 * Getter.
	 * @return the userRole
	 */
	@Override
	public IRole getRole() {
		return this.role;
	}

	/**
	 * Setter.
	 * @param userRole the userRole to set
	 */
	public void setRole(final IRole userRole) {
		this.role = userRole;
	}

	/**
	 * Getter.
	 * @return the subjectId
	 */
	@Override
	public Long getSubjectId() {
		return this.subjectId;
	}

	/**
	 * Setter.
	 * @param id the id to set
	 */
	@Override
	public void setSubjectId(final Long id) {
		this.subjectId = id;
	}
}
