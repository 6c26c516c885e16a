package hu.obratix.modules.view.client.menu.enumeration;

/**
 * Menu type enumeration.
 * 
 * 
 */
public enum FunctionMenuType {		
    /**
     * {@link MenuNodeType#FUNCTION} menu type key code for menus to another main app.
     */
    OUTHER_APP
}
