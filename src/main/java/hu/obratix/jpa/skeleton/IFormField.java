/*
 * Field definition attached to an ICardTemplate, with a name, description, style, FieldType,
 * variable name and visibility flag. IFormFieldData links a card to one such field and stores its
 * value as a String, whatever the FieldType is.
 */
package hu.obratix.jpa.skeleton;

import hu.obratix.core.intf.IsomBean;
import hu.obratix.jpa.enumeration.FieldType;

import java.io.Serializable;

public interface IFormField extends Serializable, IsomBean<Long> {
    public ICardTemplate getCardTemplate();

    void setCardTemplate(ICardTemplate cardTemplate);

    public String getName();

    public void setName(final String name);

    public String getDesciption();

    public void setDesciption(final String desciption);

    public String getFieldStyle();

    public void setFieldStyle(final String fieldStyle);

    public FieldType getFieldType();

    public void setFieldType(final FieldType fieldType);

    public String getVariableName();

    public void setVariableName(final String variableName);

    public Boolean getVisible();

    public void setVisible(final Boolean visible);

}
