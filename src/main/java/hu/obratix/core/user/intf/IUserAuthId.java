/*
 * Login credentials entity: a user name, password and AccountType bound to one IUser, keyed by a
 * Long id, with a setter for every field.
 */
package hu.obratix.core.user.intf;

import hu.obratix.core.enumeration.AccountType;
import hu.obratix.core.intf.IsomBean;

import java.io.Serializable;

public interface IUserAuthId extends IsomBean<Long>, Serializable {

	public Long getId();

	public IUser getUser();

	public String getUserName();

	public String getPassword();

	public AccountType getType();

	public void setId(Long id);

	public void setUser(IUser user);

	public void setUserName(String userName);

	public void setPassword(String password);

	public void setType(AccountType type);
}
