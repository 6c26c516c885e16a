/*
 * Serializable bean carrying a book's title, author, publication and cover image URL as plain
 * strings, each read and written through its own getter and setter.
 */
package hu.obratix.university.service.corvina;

import java.io.Serializable;

/**
 * Könyv bibliográfiai adatai.
 */
public class CorvinaBookVO implements Serializable {

    private static final long serialVersionUID = 509526547140983885L;

    /**
     * None of the four fields is checked; each starts as null and takes any string as given,
     * including null or empty.
     */
    private String title;
    private String author;
    private String publication;
    private String coverImageURL;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getPublication() {
        return publication;
    }

    public void setPublication(String publication) {
        this.publication = publication;
    }

    public String getCoverImageURL() {
        return coverImageURL;
    }

    public void setCoverImageURL(String coverImageURL) {
        this.coverImageURL = coverImageURL;
    }
}
