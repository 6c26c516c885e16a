/*
 * Stores one card's value for one form field as a String, joining ICard and IFormField, with an
 * int version that reads 0 until set.
 */
package hu.obratix.jpa.skeleton;

import hu.obratix.core.intf.IsomBean;

import java.io.Serializable;

public interface IFormFieldData extends Serializable, IsomBean<Long> {
    public Long getId();

    public void setId(final Long id);

    public ICard getCard();

    public void setCard(ICard card);

    public IFormField getFormField();

    public void setFormField(IFormField formField);

    public String getValue();

    public void setValue(final String value);

    public int getVersion();

    public void setVersion(int version);

}
