/*
 * Record attached to an ICard that holds a balance, a validThru date, the date of the last refresh
 * and an int version. Balance is a Double wrapper, so null and zero are distinct.
 */
package hu.obratix.jpa.skeleton;

import hu.obratix.core.intf.IsomBean;

import java.io.Serializable;
import java.util.Date;

public interface ILoyalityData extends Serializable, IsomBean<Long> {

    public Long getId();

    public void setId(final Long id);

    public ICard getCard();

    public void setCard(ICard card);

    public Double getBalance();

    public void setBalance(final Double balance);

    public Date getValidThru();

    public void setValidThru(final Date validThru);

    public Date getLastRefreshDate();

    public void setLastRefreshDate(final Date lastRefreshDate);

    public int getVersion();

    public void setVersion(int version);

}
