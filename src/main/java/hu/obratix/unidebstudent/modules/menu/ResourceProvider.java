/*
 * Provides menu styling resources, of which only the menu button background drawable is real: it
 * is loaded from shape_menu_background. The background color and arrow button are returned as
 * null, and hasExtraColor reports false.
 */
package hu.obratix.unidebstudent.modules.menu;

import android.content.Context;
import android.graphics.drawable.Drawable;

import hu.obratix.R;
import hu.obratix.android.view.fragment.IResourceProvider;

public class ResourceProvider implements IResourceProvider {


    @Override
    public Integer getMenuButtonBackgroundColor(Context context) {
        return null;
    }

    @Override
    public Drawable getMenuArrowButton(Context context) {
        return null;
    }

    @Override
    public Drawable getMenuButtonBackgroundDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.shape_menu_background);
    }

    @Override
    public boolean hasExtraColor() {
        return false;
    }


}
