/*
 * Named grouping of catalog elements owned by an IProvider; ICatalogElement references a group
 * through getGroup and setGroup.
 */
package hu.obratix.jpa.skeleton;

import hu.obratix.core.client.intf.IProvider;
import hu.obratix.core.intf.IsomBean;

import java.io.Serializable;

public interface ICatalogElementGroup extends Serializable, IsomBean<Long> {

    public String getName();

    public void setName(String name);

    public IProvider getProvider();

    public void setProvider(final IProvider provider);
}
