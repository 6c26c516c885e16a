/*
 * Declares no members of its own; NewsServiceOperations passes this type to its parent
 * constructor.
 */
package hu.obratix.modules.rest.news;

import hu.obratix.android.service.interfaces.IAndroidService;

public interface INewsServiceAndroid extends IAndroidService {

}
