/*
 * Two display modes, gallery or grid, carrying no further data.
 */
package hu.obratix.modules.view.util;

public enum DisplayMode {
	GALLERY_MODE, GRID_MODE;
}
