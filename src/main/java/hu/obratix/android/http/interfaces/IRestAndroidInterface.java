/*
 * Empty marker type that bounds the REST interfaces IServerAccesManager returns.
 */
package hu.obratix.android.http.interfaces;

public interface IRestAndroidInterface {
}
