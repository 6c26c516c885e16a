/*
 * Contract for a card template bean: a named template with a TemplateType, a validFrom/validTo
 * window, a coupon count, an IProvider and an enable-request flag. A template can belong to an
 * ICardTemplateGroup and can reference a parent template of the same interface, so templates can
 * form a chain upward.
 */
package hu.obratix.jpa.skeleton;

import hu.obratix.core.client.intf.IProvider;
import hu.obratix.core.intf.IsomBean;
import hu.obratix.jpa.enumeration.TemplateType;

import java.io.Serializable;
import java.util.Date;

public interface ICardTemplate extends Serializable, IsomBean<Long> {
    public String getName();

    public void setName(final String name);

    public ICardTemplateGroup getGroup();

    public void setGroup(final ICardTemplateGroup cardTemplateGroup);

    public ICardTemplate getParentTemplate();

    public void setParentTemplate(final ICardTemplate parentTemplate);

    public TemplateType getTemplateType();

    public void setTemplateType(final TemplateType templateType);

    public Date getValidFrom();

    public void setValidFrom(Date validFrom);

    public Date getValidTo();

    public void setValidTo(Date validTo);

    /**
     * A Long wrapper, so a coupon count that was never set (null) is distinct from zero.
     */
    public Long getCouponCount();

    public void setCouponCount(final Long couponCount);

    public IProvider getProvider();

    public void setProvider(final IProvider provider);

    public Boolean getEnableRequest();

    public void setEnableRequest(final Boolean enableRequest);
}
