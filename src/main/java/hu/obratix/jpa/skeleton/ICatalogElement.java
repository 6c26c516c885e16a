/*
 * Catalog entry bean that belongs to an ICatalog and may belong to an ICatalogElementGroup. It
 * carries a name, description, image, original and catalog prices, percent, point and extra point
 * values, and an order index. Prices are Double and the other numbers are Integer wrappers, so
 * each of them may be null.
 */
package hu.obratix.jpa.skeleton;

import hu.obratix.core.intf.IDocument;
import hu.obratix.core.intf.IsomBean;

import java.io.Serializable;

public interface ICatalogElement extends Serializable, IsomBean<Long> {
    public String getName();

    public void setName(final String name);

    public ICatalog getCatalog();

    public void setCatalog(ICatalog catalog);

    public String getDescription();

    public void setDescription(final String description);

    /**
     * The original and catalog prices are separate values; the contract derives neither of them
     * from the other or from percent.
     */
    public Double getOriginalPrice();

    public void setOriginalPrice(final Double originalPrice);

    public Double getCatalogPrice();

    public void setCatalogPrice(final Double catalogPrice);

    public IDocument getImage();

    public void setImage(IDocument image);

    public ICatalogElementGroup getGroup();

    public void setGroup(final ICatalogElementGroup group);

    public Integer getPercent();

    public void setPercent(final Integer percent);

    public Integer getPoint();

    public void setPoint(final Integer point);

    public Integer getExtraPoint();

    public void setExtraPoint(final Integer extra);

    public Integer getOrderIndex();

    public void setOrderIndex(Integer orderIndex);
}
