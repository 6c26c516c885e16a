/*
 * Country entity contract: a Serializable IsomBean<Long> whose name and citizen name are settable,
 * while the two- and three-letter codes have getters only.
 */
package hu.obratix.core.intf;

import java.io.Serializable;

public interface ICountry extends IsomBean<Long>, Serializable {

	public String getName();

	public String getCitizenName();

	public void setName(String name);

	public void setCitizenName(String citizenName);

	public String getCode2digit();

	public String getCode3digit();
}
