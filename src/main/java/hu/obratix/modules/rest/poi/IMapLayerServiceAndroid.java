/*
 * Empty interface extending IAndroidService; MapLayerServiceAndroid implements it and
 * MapLayerServiceOperations targets it.
 */
package hu.obratix.modules.rest.poi;

import hu.obratix.android.service.interfaces.IAndroidService;

public interface IMapLayerServiceAndroid extends IAndroidService {
}
