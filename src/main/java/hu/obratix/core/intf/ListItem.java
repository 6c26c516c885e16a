package hu.obratix.core.intf;

import java.io.Serializable;

/**
 * A list row: id and display name.
 */
public interface ListItem extends Serializable {

    Long getId();

    String getName();
}
