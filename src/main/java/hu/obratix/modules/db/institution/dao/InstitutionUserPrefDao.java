/*
 * Maps one InstitutionUserPref entity to an InstitutionUserPrefVO, turning its Date into a Long.
 */
package hu.obratix.modules.db.institution.dao;

import hu.obratix.institution.vo.InstitutionUserPrefVO;
import hu.obratix.modules.db.institution.InstitutionUserPref;

public class InstitutionUserPrefDao {

    /**
     * The row as sent to the server, marked with this device's id.
     */
    public static InstitutionUserPrefVO toInstitutionUserPrefVO(InstitutionUserPref ent, String deviceId) {
        if (ent == null) {
            return null;
        }
        InstitutionUserPrefVO vo = new InstitutionUserPrefVO();
        vo.setInstitution(ent.getInstitution());
        vo.setVisibility(ent.getVisibility());
        // getTime gives milliseconds since the epoch, so a Date one second after the epoch becomes
        // 1000; a null date stays null.
        vo.setLastModTime(ent.getLastModTime() != null ? ent.getLastModTime().getTime() : null);
        vo.setDeviceId(deviceId);
        return vo;
    }
}
