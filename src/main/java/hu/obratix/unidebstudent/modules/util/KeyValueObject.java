package hu.obratix.unidebstudent.modules.util;

import java.io.Serializable;

/**
 * A label and its value, one row of a detail list.
 */
public class KeyValueObject implements Serializable {

    private static final long serialVersionUID = -4430523393258815909L;

    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
