/*
 * Coupon bean that ties a user to an ITemplateLevel, with an expiry date, a list position and a
 * count. Position and count are primitive int, so they read as 0 until set and are never null.
 */
package hu.obratix.jpa.skeleton;

import hu.obratix.core.intf.IsomBean;
import hu.obratix.core.user.intf.IUserExt;

import java.io.Serializable;
import java.util.Date;

public interface ICoupon extends Serializable, IsomBean<Long> {
    public Long getId();

    public void setId(final Long id);
    
    public IUserExt getUser();
    
    public void setUser(IUserExt user);

    public ITemplateLevel getTemplateLevel();

    public void setTemplateLevel(ITemplateLevel templateLevel);

    public Date getValidTo();

    public void setValidTo(Date validTo);
    
    public int getPosition();
    public void setPosition(int position);
    
    public int getCount();

    public void setCount(int count);


}
