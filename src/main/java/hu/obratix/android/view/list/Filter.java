package hu.obratix.android.view.list;

import java.io.Serializable;

/**
 * Szűrési feltételek egy listához.
 */
public interface Filter extends Serializable {

    String getTitle();

    void setTitle(String title);
}
