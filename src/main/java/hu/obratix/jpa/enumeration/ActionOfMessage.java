/*
 * Message action kinds, each with a fixed integer id (1 and 2) returned by getId.
 */
package hu.obratix.jpa.enumeration;

/**
 * Üzeneteknél a történés
 */
public enum ActionOfMessage {
    REFRESH_BILL_STATE(1),
    
    REFRESH_SOMETHING(2);

    private final int id;

    private ActionOfMessage(final int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
