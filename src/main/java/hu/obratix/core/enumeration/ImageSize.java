/*
 * Fixed image sizes, each storing a width and a height that the constructor sets and the getters
 * read.
 */
package hu.obratix.core.enumeration;

/**
 * Server-side image sizes; width and height are in dp.
 */
public enum ImageSize {
    /**
     * Arguments are width then height, so CARD_ICON, for example, is 96 wide and 60 high.
     */
    LIST_ICON(64, 64), SMALL_IMAGE(160, 120), NORMAL_IMAGE(480, 360), OPTION_ICON(48, 48),
    CARD_ICON(96, 60), CARD_MARKER(48, 48), POI_MARKER(40, 40);

    private final int width;

    private final int height;

    private ImageSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
