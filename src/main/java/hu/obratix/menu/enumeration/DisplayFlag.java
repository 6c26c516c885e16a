package hu.obratix.menu.enumeration;

/**
 * Menüponthoz tartozó megjelenítési jelzők.
 */
public enum DisplayFlag {
    hide_favorites, hide_poi_name, show_comment_button, show_institution
}
