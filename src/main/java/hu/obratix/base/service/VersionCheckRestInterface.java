/*
 * Declares a single version check call that takes the client's version code, platform string and
 * device details and returns a generic ResponseVO.
 */
package hu.obratix.base.service;

import hu.obratix.core.enumeration.DeviceOS;
import hu.obratix.core.enumeration.DeviceType;
import hu.obratix.core.vo.ResponseVO;

public interface VersionCheckRestInterface {
	
	ResponseVO checkVersion(Integer versionCode, String platformVersion, DeviceOS deviceOS, DeviceType deviceType, String deviceId, String type);
	
}
