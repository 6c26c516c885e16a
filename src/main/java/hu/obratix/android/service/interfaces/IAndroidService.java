package hu.obratix.android.service.interfaces;

/**
 * Marks the services that AndroidOperations starts.
 */
public interface IAndroidService {

}
