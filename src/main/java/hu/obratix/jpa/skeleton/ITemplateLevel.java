/*
 * Named level of an ICardTemplate with its own front and back images. ICoupon, IStamp and ICatalog
 * reach a template only through a level, while ICard holds both a level and a template.
 */
package hu.obratix.jpa.skeleton;

import hu.obratix.core.intf.IDocument;
import hu.obratix.core.intf.IsomBean;

import java.io.Serializable;

public interface ITemplateLevel extends Serializable, IsomBean<Long> {
    public String getName();

    public void setName(final String name);

    public ICardTemplate getCardTemplate();

    public void setCardTemplate(final ICardTemplate cardTemplate);

    public IDocument getFrontImage();

    public void setFrontImage(final IDocument frontImage);
    
    public IDocument getBackImage();

    public void setBackImage(final IDocument backImage);
}
