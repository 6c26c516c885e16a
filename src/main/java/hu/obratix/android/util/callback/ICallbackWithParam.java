package hu.obratix.android.util.callback;

/**
 * Callback that receives one value.
 */
public interface ICallbackWithParam<T> {

    void callback(T param);
}
