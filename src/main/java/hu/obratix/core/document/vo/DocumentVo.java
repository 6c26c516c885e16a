/*
 * Serializable descriptor of a document: its id, name, format and URL, with every field null until
 * set.
 */
package hu.obratix.core.document.vo;

import hu.obratix.core.enumeration.DocumentFormat;

import java.io.Serializable;

/**
 * Dokumentum leírója.
 */
public class DocumentVo implements Serializable {

    private static final long serialVersionUID = 3521506502139208668L;

    private Long id;
    private String name;
    /**
     * The format is held as a DocumentFormat enum value, not as a file extension string.
     */
    private DocumentFormat format;
    /**
     * The location is kept as plain text, not as a parsed URL object.
     */
    private String url;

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

    public DocumentFormat getFormat() {
        return format;
    }

    public void setFormat(DocumentFormat format) {
        this.format = format;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
