/*
 * Record of a sent admin message, bound to an IProvider and carrying an expiry date, with a Long
 * id through IsomBean.
 */
package hu.obratix.jpa.skeleton;

import hu.obratix.core.client.intf.IProvider;
import hu.obratix.core.intf.IsomBean;

import java.io.Serializable;
import java.util.Date;

public interface ISentAdminMessage extends Serializable, IsomBean<Long> {
    public Date getExpired();
    public void setExpired(final Date expired);
    
    public IProvider getProvider();
    public void setProvider(final IProvider provider);
}
