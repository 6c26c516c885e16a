/*
 * Copies an Institution entity's own fields into either a detail InstitutionVO or an
 * InstitutionListItemVO. Neither method reads storage. The category ids, poi, contacts and the
 * deleted or open flags are passed in by the caller and set as given.
 */
package hu.obratix.modules.db.institution.dao;

import hu.obratix.institution.vo.InstitutionContactVO;
import hu.obratix.institution.vo.InstitutionListItemVO;
import hu.obratix.institution.vo.InstitutionVO;
import hu.obratix.modules.db.institution.Institution;
import hu.obratix.poi.vo.PoiDetailsVO;
import hu.obratix.poi.vo.PoiVO;

import java.util.List;

/**
 * Static converters from the Institution entity; the related data comes from the caller.
 */
public class InstitutionDao {

    /**
     * ent must not be null, since its getters are called without a check. The other arguments may
     * be null and are stored unchanged.
     */
    public static InstitutionVO toInstitutionVO(Institution ent, List<Long> categoryIds, PoiDetailsVO poi,
            List<InstitutionContactVO> contacts, boolean deleted) {
        InstitutionVO vo = new InstitutionVO();
        vo.setId(ent.getId());
        vo.setName(ent.getName());
        vo.setParent(ent.getParent());
        vo.setPosition(ent.getPosition());
        vo.setSubInstTitle(ent.getSubInstTitle());
        vo.setCategories(categoryIds);
        vo.setPoi(poi);
        vo.setContacts(contacts);
        vo.setDeleted(deleted);
        return vo;
    }

    /**
     * List form: it takes category and source from the entity but skips parent and subInstTitle.
     * isOpen is a Boolean, so a null is passed through.
     */
    public static InstitutionListItemVO toInstitutionListItemVO(Institution ent, List<Long> categoryIds, PoiVO poi,
            Boolean isOpen) {
        InstitutionListItemVO vo = new InstitutionListItemVO();
        vo.setId(ent.getId());
        vo.setName(ent.getName());
        vo.setCategory(ent.getCategory());
        vo.setSource(ent.getSource());
        vo.setPosition(ent.getPosition());
        vo.setCategories(categoryIds);
        vo.setPoi(poi);
        vo.setIsOpen(isOpen);
        return vo;
    }
}
