package hu.obratix.modules.db.institution.dao;

import hu.obratix.institution.vo.InstitutionUserPrefVO;
import hu.obratix.modules.db.institution.InstitutionUserPref;

public class InstitutionUserPrefDao {

    /**
     * Only the institution and its visibility are sent; the VO has no field for the device id.
     */
    public static InstitutionUserPrefVO toInstitutionUserPrefVO(InstitutionUserPref ent, String deviceId) {
        if (ent == null) {
            return null;
        }
        InstitutionUserPrefVO vo = new InstitutionUserPrefVO();
        vo.setInstitution(ent.getInstitution());
        vo.setVisibility(ent.getVisibility());
        return vo;
    }
}
