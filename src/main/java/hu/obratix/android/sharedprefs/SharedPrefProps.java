package hu.obratix.android.sharedprefs;

/**
 * A preference key: the value is stored under propName().
 */
public interface SharedPrefProps {

    String propName();
}
