/*
 * registerDevice takes a push token with package, OS, device type and user; unregisterDevice is
 * keyed by the token alone.
 */
package hu.obratix.core.intf;

import hu.obratix.core.enumeration.DeviceOS;
import hu.obratix.core.enumeration.DeviceType;
import hu.obratix.core.vo.ResponseVO;

public interface IBaseServerMethods {
	ResponseVO registerDevice(String packageName, DeviceOS dos, DeviceType dt, String pushMsgToken, String user);

	void unregisterDevice(String pushMsgToken);
}
