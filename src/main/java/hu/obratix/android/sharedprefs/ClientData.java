/*
 * Wraps the default SharedPreferences with keys typed by the SharedPrefProps enum E. Each set*
 * call commits at once. edit() returns an EditorWrapper that collects several puts for one commit,
 * while editInternal gives subclasses the raw editor for calls the wrapper lacks, such as remove.
 */
package hu.obratix.android.sharedprefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Typed access to the default shared preferences; every value is stored under the key's propName().
 */
public class ClientData<E extends SharedPrefProps> {

    /**
     * Collects several changes for one commit.
     */
    public static class EditorWrapper<E extends SharedPrefProps> {

        private final SharedPreferences.Editor editor;

        /**
         * Private, so edit() is the only way to get one.
         */
        private EditorWrapper(SharedPreferences.Editor editor) {
            this.editor = editor;
        }

        public EditorWrapper<E> putBoolean(E key, boolean value) {
            editor.putBoolean(key.propName(), value);
            return this;
        }

        public EditorWrapper<E> putLong(E key, long value) {
            editor.putLong(key.propName(), value);
            return this;
        }

        public EditorWrapper<E> putString(E key, String value) {
            editor.putString(key.propName(), value);
            return this;
        }

        public boolean commit() {
            // Writes synchronously and returns whether the write succeeded.
            return editor.commit();
        }
    }

    private SharedPreferences prefs(Context ctx) {
        // All subclasses share this one preferences file, so propName values must not collide
        // across key enums.
        return PreferenceManager.getDefaultSharedPreferences(ctx);
    }

    public EditorWrapper<E> edit(Context ctx) {
        return new EditorWrapper<E>(editInternal(ctx));
    }

    protected SharedPreferences.Editor editInternal(Context ctx) {
        return prefs(ctx).edit();
    }

    public boolean getBoolean(Context ctx, E key, boolean def) {
        // Reading a key that was stored with another type throws ClassCastException.
        return prefs(ctx).getBoolean(key.propName(), def);
    }

    public void setBoolean(Context ctx, E key, boolean value) {
        // One disk write per call; batch several values through edit() to write them at once.
        editInternal(ctx).putBoolean(key.propName(), value).commit();
    }

    public int getInt(Context ctx, E key, int def) {
        return prefs(ctx).getInt(key.propName(), def);
    }

    public void setInt(Context ctx, E key, int value) {
        editInternal(ctx).putInt(key.propName(), value).commit();
    }

    public long getLong(Context ctx, E key, long def) {
        return prefs(ctx).getLong(key.propName(), def);
    }

    public void setLong(Context ctx, E key, long value) {
        editInternal(ctx).putLong(key.propName(), value).commit();
    }

    public String getString(Context ctx, E key, String def) {
        return prefs(ctx).getString(key.propName(), def);
    }

    public void setString(Context ctx, E key, String value) {
        editInternal(ctx).putString(key.propName(), value).commit();
    }

    public void setFloat(Context ctx, E key, float value) {
        editInternal(ctx).putFloat(key.propName(), value).commit();
    }
}
