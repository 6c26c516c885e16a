/*
 * Names the login preference keys; propName prefixes each constant, so NEPTUN_CODE is stored as
 * login.NEPTUN_CODE.
 */
package hu.obratix.unidebstudent.modules;

import hu.obratix.android.sharedprefs.SharedPrefProps;

public enum UnidebClientData implements SharedPrefProps {
    NEPTUN_CODE,
    USER_NANE,
    DEFAULT_EVENT_CATEGORY;

    @Override
    public String propName() {
        return "login." + name();
    }

}
