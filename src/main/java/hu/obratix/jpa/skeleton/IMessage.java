package hu.obratix.jpa.skeleton;

import hu.obratix.core.intf.IsomBean;
import hu.obratix.message.enumeration.MessagePriority;
import hu.obratix.message.enumeration.MessageSenderType;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.Date;

/**
 * Üzenet szülő osztály <p>
 * Üzenet szülő osztálya, amiből közvetlenül nem példányosítunk.
 * 
 */
public interface IMessage extends Serializable, IsomBean<Long> {
    
    /** 
     * Elküldés dátuma
     * @return Date
     */
    public Date getMessageDate();
    public void setMessageDate(final Date messageDate);

    /** 
     * Üzenet formátuma
     * @return MessageFormat
     */
    public MessageFormat getFormat();
    /**
     * Typed as java.text.MessageFormat, a formatting pattern object, not an enum.
     */
    public void setFormat(final MessageFormat format);
    
    /**
     * Üzenet törzse
     * @return String
     */
    public String getMessageBody();
    public void setMessageBody(final String messageBody);
    
    /**
     * Üzenet Fejléce
     * @return String
     */
    public String getMessageHeader();
    /**
     * Sender id, sender type and priority below have getters only, so this interface cannot set
     * them.
     */
    public void setMessageHeader(final String messageHeader);

    /** 
     * Küldő azonosítója
     * @return Long
     */
    public Long getSenderId();
    
    /** 
     * Küldő típusa
     * @return MessageSenderType
     */
    public MessageSenderType getSenderType();

    /** 
     * Prioritás
     * @return MessagePriority
     */
    public MessagePriority getPriority();
    
    /**
     * Lejárat
     * @return Date
     */
    public Date getExpired();
    /**
     * The expiry date is a mutable Date and may be null.
     */
    public void setExpired(final Date expired);

}
