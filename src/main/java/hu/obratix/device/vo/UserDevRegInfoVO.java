/*
 * A serializable value object for one device registration: the device id, OS and type, the
 * registration date, the application name, the communication id and a Long id. It only stores and
 * returns these values, and two of its fields can each be written through two different setters.
 */
package hu.obratix.device.vo;

import hu.obratix.core.enumeration.DeviceOS;
import hu.obratix.core.enumeration.DeviceType;

import java.io.Serializable;
import java.util.Date;

public class UserDevRegInfoVO implements Serializable {

    private static final long serialVersionUID = -7939188448524587576L;
    /**
     * Every field starts null, since no constructor sets anything.
     */
    private Long id;
    private String deviceId;
    private DeviceOS deviceOS;
    private DeviceType deviceType;
    private Date registrationDate;
    private String applicationName;
    private String communicationId;

    public void setId(Long id) {
        this.id = id;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceOS(DeviceOS deviceOS) {
        this.deviceOS = deviceOS;
    }

    /**
     * Writes the same field as setDeviceType, so either setter fills the value that getDeviceType
     * returns.
     */
    public void setDeviceTyle(DeviceType deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * Writes the same field as setRegistrationDate; the Date reference passed in is stored as is
     * and read back through getRegistrationDate.
     */
    public void setDeviceRegistrationDate(Date registrationDate) {
        this.registrationDate = registrationDate;
    }

    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    public void setCommunicationId(String communicationId) {
        this.communicationId = communicationId;
    }

    public DeviceType getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(DeviceType deviceType) {
        this.deviceType = deviceType;
    }

    public Date getRegistrationDate() {
        return registrationDate;
    }

    public void setRegistrationDate(Date registrationDate) {
        this.registrationDate = registrationDate;
    }

    public Long getId() {
        return id;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public DeviceOS getDeviceOS() {
        return deviceOS;
    }

    public String getApplicationName() {
        return applicationName;
    }

    public String getCommunicationId() {
        return communicationId;
    }
}
