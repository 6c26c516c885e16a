package hu.obratix.modules.rest.alert;

import hu.obratix.android.service.interfaces.IAndroidService;

/**
 * Interfészt hoz létre a applikáció és a szerver közötti kommunikációra.<br>
 * Az Android Service interfaceszt örökli.
 * 
 *
 */
public interface IAlertServiceAndroid extends IAndroidService {
}
