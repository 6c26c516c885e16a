/*
 * Serializable bean that describes one copy's state as a list of language-tagged texts.
 */
package hu.obratix.university.service.corvina;

import java.io.Serializable;
import java.util.List;

/**
 * Példány állapota.
 */
public class CorvinaBookHoldingState implements Serializable {

    private static final long serialVersionUID = -6611584830688605118L;

    /**
     * Starts as null; the setter stores the given list itself, so later changes to that list show
     * through the getter.
     */
    private List<CorvinaLocalization> description;

    public List<CorvinaLocalization> getDescription() {
        return description;
    }

    public void setDescription(List<CorvinaLocalization> description) {
        this.description = description;
    }
}
