package hu.obratix.device.service;

import hu.obratix.core.enumeration.DeviceOS;
import hu.obratix.core.enumeration.DeviceType;
import hu.obratix.core.vo.ResponseVO;

public interface DeviceRegistrationServiceRestInterface {

    /**
     * Device register.
     *
     * @param communicationId a kommunikáció azonosítója
     * @param deviceId        az eszköz azonosítója
     * @param appName         az alkalmazás neve ahova bejelentkezünk
     * @param deviceType      az eszköz típusa
     * @param deviceOS        az eszköz platform (androi, ios)
     * @param deviceName      az eszköz nevve
     * @return the response
     */
    ResponseVO registerDevice(String communicationId, DeviceOS deviceOS, DeviceType deviceType,
                                     String appName, String deviceId, String deviceName);

    /**
     * Un register device by deviceId.
     *
     * @param appName  name of the application
     * @param deviceId id of the device
     * @return the response
     */
    ResponseVO unregisterDeviceByDeviceId(String deviceId, String appName);

    /**
     * Un register device by communicationId.
     *
     * @param communicationId the communication id
     * @return the response
     */
    ResponseVO unregisterDeviceByCommunicationId(String communicationId);

    /**
     * Device Bind.
     *
     * @param deviceId   a device id
     * @param systemCode a user systemCode
     * @return the response
     */
    ResponseVO bindDevice(String deviceId, String systemCode);

}
