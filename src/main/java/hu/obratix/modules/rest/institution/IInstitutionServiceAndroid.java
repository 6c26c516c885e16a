/*
 * Interface that ties the institution service to the shared Android service contract without
 * adding methods.
 */
package hu.obratix.modules.rest.institution;

import hu.obratix.android.service.interfaces.IAndroidService;

public interface IInstitutionServiceAndroid extends IAndroidService {

}
