/*
 * Named catalog bean with a Long id, a CatalogType, a validFrom/validTo date window and a link to
 * an ITemplateLevel; ICatalogElement entries point back to it through getCatalog.
 */
package hu.obratix.jpa.skeleton;

import hu.obratix.core.intf.IsomBean;
import hu.obratix.jpa.enumeration.CatalogType;

import java.io.Serializable;
import java.util.Date;

public interface ICatalog extends Serializable, IsomBean<Long> {

    public String getName();

    public void setName(String name);

    public ITemplateLevel getTemplateLevel();

    public void setTemplateLevel(final ITemplateLevel templateLevel);

    public Date getValidFrom();

    public void setValidFrom(final Date validFrom);

    public Date getValidTo();

    public void setValidTo(final Date validTo);

    public CatalogType getType();

    public void setType(final CatalogType type);
}
