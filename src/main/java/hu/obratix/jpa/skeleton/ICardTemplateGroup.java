/*
 * Named card template group that can reference a parent group of the same type, which allows
 * groups to be nested.
 */
package hu.obratix.jpa.skeleton;

import hu.obratix.core.intf.IsomBean;

import java.io.Serializable;

public interface ICardTemplateGroup extends Serializable, IsomBean<Long> {

    public ICardTemplateGroup getParent();

    public void setParent(final ICardTemplateGroup parent);

    public String getName();

    public void setName(final String name);
}
