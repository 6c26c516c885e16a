/*
 * Serializable pair of a language and a text value; lists of it carry per-language texts for other
 * beans, such as a copy's state description.
 */
package hu.obratix.university.service.corvina;

import java.io.Serializable;

/**
 * Nyelvfüggő szöveg.
 */
public class CorvinaLocalization implements Serializable {

    private static final long serialVersionUID = 6836487344239427761L;

    /**
     * Neither field is checked, so either may be null or empty.
     */
    private String language;
    private String value;

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
