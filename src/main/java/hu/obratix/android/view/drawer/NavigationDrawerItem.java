/*
 * Mutable holder for one drawer entry: a numeric id, a display name and an icon. Until set, the id
 * is 0 and the name and image are null.
 */
package hu.obratix.android.view.drawer;

import android.graphics.drawable.Drawable;

/**
 * Egy menüpont a navigációs fiókban.
 */
public class NavigationDrawerItem {

    private int id;

    private String name;

    private Drawable image;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Drawable getImage() {
        return image;
    }

    public void setImage(Drawable image) {
        this.image = image;
    }
}
