package hu.obratix.unidebstudent.modules.menu.client.library.search;

import java.io.Serializable;

/**
 * Result type of the borrowed books presenter.
 */
public class SearchBookListItem implements Serializable {

    private static final long serialVersionUID = 2499531879828160464L;
}
