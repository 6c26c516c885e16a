/*
 * Links an IUser and a role to a subject named by a type string and a Long id; the role has a
 * getter only.
 */
package hu.obratix.core.user.intf;

import java.io.Serializable;

public interface IUserPermission extends Serializable {
	
	public IRole<?> getRole();
	
	public IUser getUser();

	public String getSubjectType();

	public Long getSubjectId();

	public void setUser(IUser value);

	public void setSubjectType(String value);
	
	public void setSubjectId(Long value);
}
