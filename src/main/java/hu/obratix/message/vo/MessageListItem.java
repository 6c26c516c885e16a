/*
 * Mutable list entry for one message, exposing its id, name, date, text, sender, recommend URL and
 * format through plain getters and setters, so list code that works on ListItem can hold it. Every
 * field starts null, and no setter checks its value.
 */
package hu.obratix.message.vo;

import hu.obratix.core.intf.ListItem;
import hu.obratix.message.enumeration.MessageFormat;

/**
 * Üzenetlista eleme.
 */
public class MessageListItem implements ListItem {

    private static final long serialVersionUID = 3176948173337880664L;

    private Long id;
    private String name;
    /**
     * Date held as a nullable Long; this class does not fix its unit.
     */
    private Long msgDate;
    private String text;
    private String sender;
    private String recommendUrl;
    /**
     * Nullable like the other fields; no default format is chosen here.
     */
    private MessageFormat format;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getMsgDate() {
        return msgDate;
    }

    public void setMsgDate(Long msgDate) {
        this.msgDate = msgDate;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getRecommendUrl() {
        return recommendUrl;
    }

    public void setRecommendUrl(String recommendUrl) {
        this.recommendUrl = recommendUrl;
    }

    public MessageFormat getFormat() {
        return format;
    }

    public void setFormat(MessageFormat format) {
        this.format = format;
    }
}
