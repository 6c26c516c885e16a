/*
 * Serializable pair of a contact detail's type and its value.
 */
package hu.obratix.contact.vo;

import java.io.Serializable;

/**
 * Kapcsolat egy adata (típus és érték).
 */
public class ContactEntryVO implements Serializable {

    private static final long serialVersionUID = 5500633490904795618L;

    private String type;
    private String data;

    /**
     * The only constructor requires both values, though each can be replaced later through its
     * setter.
     */
    public ContactEntryVO(String type, String data) {
        this.type = type;
        this.data = data;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
