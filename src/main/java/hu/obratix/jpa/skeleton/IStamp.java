/*
 * Unlike the other beans here, it is keyed by a String id, and setId takes the stamp string
 * itself; each stamp links a user to an ITemplateLevel.
 */
package hu.obratix.jpa.skeleton;

import hu.obratix.core.intf.IsomBean;
import hu.obratix.core.user.intf.IUserExt;

import java.io.Serializable;

public interface IStamp extends Serializable, IsomBean<String> {

    public String getId();

    public void setId(String stamp);

    public IUserExt getUser();

    public void setUser(IUserExt user);

    public ITemplateLevel getTemplateLevel();

    public void setTemplateLevel(ITemplateLevel templateLevel);

}
