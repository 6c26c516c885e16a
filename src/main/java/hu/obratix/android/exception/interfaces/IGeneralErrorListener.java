package hu.obratix.android.exception.interfaces;

import android.content.Context;

import java.io.Serializable;

/**
 * Shows an error to the user: a GeneralError or a server error code.
 */
public interface IGeneralErrorListener {

    void onError(Context context, Serializable error, String action);
}
