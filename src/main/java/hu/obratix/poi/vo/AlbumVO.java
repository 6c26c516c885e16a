/*
 * List item for an image album; it holds its documents as Long identifiers, not as loaded objects.
 */
package hu.obratix.poi.vo;

import hu.obratix.core.intf.ListItem;

import java.util.List;

/**
 * Képalbum; a dokumentumokat azonosítójukkal tartja.
 */
public class AlbumVO implements ListItem {

    private static final long serialVersionUID = 6390859750448009269L;

    private Long id;
    private String name;
    /**
     * Holds the very list passed to setDocuments, so changes made through either reference show in
     * both; it may be null.
     */
    private List<Long> documents;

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

    public List<Long> getDocuments() {
        return documents;
    }

    public void setDocuments(List<Long> documents) {
        this.documents = documents;
    }
}
