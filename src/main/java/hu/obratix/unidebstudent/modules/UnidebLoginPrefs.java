/*
 * Typed getters and setters over the inherited preference store, each pair bound to one
 * UnidebClientData key, so a value written with a setter is read back by the matching getter.
 */
package hu.obratix.unidebstudent.modules;

import android.content.Context;

import hu.obratix.android.sharedprefs.ClientData;

public class UnidebLoginPrefs extends ClientData<UnidebClientData> {

    public String getUserName(final Context context) {
        // Returns the fixed fallback string until setUserName has stored a value.
        return getString(context, UnidebClientData.USER_NANE, "Test name");
    }

    public void setUserName(final Context context, final String neptunCode) {
        setString(context, UnidebClientData.USER_NANE, neptunCode);
    }

    public String getNeptunCode(final Context context) {
        // Same pattern: the fallback is returned only while no Neptun code is stored.
        return getString(context, UnidebClientData.NEPTUN_CODE, "qwerty");
    }

    public void setNeptunCode(final Context context, final String neptunCode) {
        setString(context, UnidebClientData.NEPTUN_CODE, neptunCode);
    }


    public String getDefaultEventCategory(final Context context) {
        return getString(context, UnidebClientData.DEFAULT_EVENT_CATEGORY, "");
    }

    public void setDefaultEventCategory(final Context context, final String categoryCode) {
        setString(context, UnidebClientData.DEFAULT_EVENT_CATEGORY, categoryCode);
    }

}
