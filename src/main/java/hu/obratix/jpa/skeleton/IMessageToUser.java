/*
 * Delivery record that links an IServerMessage to a deprecated IUserExt user, with a sent flag, a
 * send date and a retry counter. IServerMessage has its own setUser, which takes IUser, a
 * different type from the IUserExt used here.
 */
package hu.obratix.jpa.skeleton;

import hu.obratix.core.intf.IsomBean;
import hu.obratix.core.user.intf.IUserExt;

import java.io.Serializable;
import java.util.Date;

public interface IMessageToUser extends IsomBean<Long>, Serializable {
    
    public Long getId();
    public void setId(final Long id);
    
    @Deprecated
    public IUserExt getUser();
    @Deprecated
    public void setUser(final IUserExt user);
    
    public IServerMessage getMessage();
    public void setMessage(final IServerMessage message);
    
    public Boolean getSended();
    public void setSended(final Boolean sended);
    
    public Date getSendDate();
    public void setSendDate(final Date sendDate);
    
    public Long getRetryCounter();
    public void setRetryCounter(final Long retryCounter);
}
