/*
 * Contract for a user entity: a Serializable IsomBean<Long> with paired getters and setters for
 * identity, contact, personal and account data. It points to one default IUserPermission, and
 * IUserPermission points back through getUser, so the two types refer to each other.
 */
package hu.obratix.core.user.intf;

import hu.obratix.core.enumeration.AccountType;
import hu.obratix.core.enumeration.Gender;
import hu.obratix.core.intf.IsomBean;

import java.io.Serializable;
import java.util.Date;

public interface IUser extends IsomBean<Long>, Serializable {

	String getFirstName();

	String getLastName();

	String getNickName();

	String getTitle();

	Gender getGender();

	String getUuid();

	public Long getId();

	public String getEmail();

	/**
	 * The permission is held as an IUserPermission, whose role type stays open through IRole<?>.
	 */
	public IUserPermission getDefaultUserPermission();

	public AccountType getAccountType();

	public String getName();

	public String getPassword();

	/**
	 * A boxed Boolean, so callers must handle null as well as true and false.
	 */
	public Boolean getEmailValidated();

	public String getAddress();

	public String getLocal();

	public String getPhone();

	public String getBirthPlace();

	public Date getBirthDate();

	public Date getRegistrationDate();

	public void setFirstName(String firstName);

	public void setLastName(String secondName);

	public void setNickName(String llName);

	public void setTitle(String prc);

	public void setGender(Gender grdr);

	public void setUuid(String uid);
	
	public void setId(Long id);

	public void setDefaultUserPermission(IUserPermission defU);

	public void setAccountType(AccountType accountType);

	public void setPassword(String passWd);

	public void setEmailValidated(Boolean emailValidated);

	public void setEmail(String email);

	public void setAddress(String address);

	public void setLocal(String local);

	public void setPhone(String phone);

	public void setBirthPlace(String birthPlace);

	public void setBirthDate(Date birthDate);

	public void setRegistrationDate(Date registrationDate);

}
