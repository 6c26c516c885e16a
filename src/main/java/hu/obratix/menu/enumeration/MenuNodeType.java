/*
 * Four node kinds, used by MenuNodeVO for both its own type and its child type.
 */
package hu.obratix.menu.enumeration;

/**
 * Menüpont típusa.
 */
public enum MenuNodeType {
    MENU, FUNCTION, LIST, DETAIL
}
