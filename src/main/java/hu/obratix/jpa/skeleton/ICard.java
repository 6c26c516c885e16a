/*
 * Contract for a card bean with a Long id. The card is tied to a user, a card template and a
 * template level, and it carries owner names, a serial, a validity date, a status, a type, display
 * flags, front and back images and a version counter. Methods are declared as getter and setter
 * pairs with no behaviour, so each implementation decides how nulls are handled.
 */
package hu.obratix.jpa.skeleton;

import hu.obratix.core.intf.IDocument;
import hu.obratix.core.intf.IsomBean;
import hu.obratix.core.user.intf.IUserExt;
import hu.obratix.jpa.enumeration.CardStatus;
import hu.obratix.jpa.enumeration.CardType;

import java.io.Serializable;
import java.util.Date;

public interface ICard extends Serializable, IsomBean<Long> {

    public Long getId();
    
    public void setId(Long id);
    
    public IUserExt getUser();
    
    public void setUser(IUserExt user);

    /**
     * A card holds a template level and also a card template directly, while ITemplateLevel has
     * its own getCardTemplate; this contract does not keep the two links in step.
     */
    public ITemplateLevel getTemplateLevel();

    public void setTemplateLevel(ITemplateLevel templateLevel);

    public String getCardSerial();

    public void setCardSerial(String cardSerial);

    public ICardTemplate getCardTemplate();

    public void setCardTemplate(final ICardTemplate cardTemplate);

    public CardType getCardType();

    public void setCardType(CardType cardType);

    
    public String getOwnerFirstName();
    public void setOwnerFirstName(String ownerFirstName);
    
    public String getOwnerLastName();
    public void setOwnerLastName(String ownerLastName);
    
    public Date getValidTo();
    public void setValidTo(Date validTo);
    
    public Boolean getActive();
    public void setActive(Boolean active);
    
    /**
     * Position and version are primitive int, so they read as 0 until set and can never be null,
     * unlike the Boolean flags.
     */
    public int getPosition();
    public void setPosition(int position);
    
    public Boolean getFavourite();
    public void setFavourite(Boolean favourite);
    
    public CardStatus getStatus();
    public void setStatus(CardStatus status);
    
    public String getNotes();
    public void setNotes(String notes);
    
    public Boolean getEPurseRegistered();
    public void setEPurseRegistered(Boolean ePurseRegistered);
    
    public Boolean getSecured();
    public void setSecured(Boolean secured);
    
    public IDocument getFrontImage();
    public void setFrontImage(final IDocument frontImage);
    
    public IDocument getBackImage();
    public void setBackImage(final IDocument backImage);
    
    public int getVersion();
    public void setVersion(int version);

}
