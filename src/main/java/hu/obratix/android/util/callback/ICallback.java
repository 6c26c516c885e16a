/*
 * Callback with no arguments, for code that only needs notifying.
 */
package hu.obratix.android.util.callback;

/**
 * Parameterless callback.
 */
public interface ICallback {

    void callback();
}
