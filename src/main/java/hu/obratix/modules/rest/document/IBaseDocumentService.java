/*
 * Groups document services under IAndroidService without declaring any methods.
 */
package hu.obratix.modules.rest.document;

import hu.obratix.android.service.interfaces.IAndroidService;

public interface IBaseDocumentService extends IAndroidService {
}
