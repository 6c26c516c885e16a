/*
 * Lets the application supply menu button colours and drawables for a Context, and report whether
 * it has an extra colour.
 */
package hu.obratix.android.view.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Application-specific look of the menu buttons.
 */
public interface IResourceProvider {

    Integer getMenuButtonBackgroundColor(Context context);

    Drawable getMenuArrowButton(Context context);

    Drawable getMenuButtonBackgroundDrawable(Context context);

    boolean hasExtraColor();
}
