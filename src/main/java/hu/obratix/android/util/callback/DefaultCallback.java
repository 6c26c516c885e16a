package hu.obratix.android.util.callback;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import hu.obratix.android.exception.GeneralError;
import hu.obratix.android.service.RestService.RestAttrib;
import hu.obratix.android.view.util.DialogUtil;

/**
 * Receives the outcome of a RestService call: result code 1 is success, 2 a user error and 0 a
 * communication error. The error handlers return false when they leave the error unhandled.
 */
public abstract class DefaultCallback<R> extends ResultReceiver {

    public DefaultCallback() {
        super(new Handler());
    }

    public abstract void receiveResult(Bundle resultData, R resp);

    public boolean handleUserError(String userError, String action) {
        return false;
    }

    public boolean handleError(GeneralError error, String action) {
        return false;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        DialogUtil.hideWaitingForOperation();
        String action = resultData.getString(RestAttrib.ACTION.name());
        if (resultCode == 1) {
            receiveResult(resultData, (R) resultData.getSerializable("CB_DATA"));
        } else if (resultCode == 2) {
            handleUserError(resultData.getString(RestAttrib.USER_ERROR.name()), action);
        } else {
            handleError(GeneralError.valueOf(resultData.getString(RestAttrib.COMMUNICATION_EXCEPTION.name())), action);
        }
    }
}
