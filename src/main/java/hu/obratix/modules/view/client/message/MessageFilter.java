/*
 * Carries the message list criteria, a title and a MessageFormat value, both null until set.
 */
package hu.obratix.modules.view.client.message;

import hu.obratix.android.view.list.AsyncFilter;
import hu.obratix.message.enumeration.MessageFormat;

/**
 * Message list filter; a null format lists TXT messages.
 */
public class MessageFilter implements AsyncFilter {

    private static final long serialVersionUID = -387041927482257148L;

    private String title;
    private MessageFormat format;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public MessageFormat getFormat() {
        return format;
    }

    public void setFormat(MessageFormat format) {
        this.format = format;
    }
}
