/*
 * Serializable wrapper around a single sort-mode string that can be replaced through its setter;
 * the one-argument constructor removes Java's implicit no-arg constructor.
 */
package hu.obratix.menu.vo;

import java.io.Serializable;

/**
 * Lista rendezési módja (pl. "DISTANCE", "NAME").
 */
public class SorterOptions implements Serializable {

    private static final long serialVersionUID = -8742542099702718318L;

    private String string;

    public SorterOptions(String string) {
        this.string = string;
    }

    public String getString() {
        return string;
    }

    public void setString(String string) {
        this.string = string;
    }
}
