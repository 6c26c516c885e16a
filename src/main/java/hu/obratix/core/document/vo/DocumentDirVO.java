/*
 * Serializable bean pairing a document directory's numeric id with its name, both null until set.
 */
package hu.obratix.core.document.vo;

import java.io.Serializable;

/**
 * Dokumentumkönyvtár.
 */
public class DocumentDirVO implements Serializable {

    private static final long serialVersionUID = -2317452212576915703L;

    private Long id;
    private String name;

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
}
