/*
 * Turns an institution contact or a poi's details into a ContactVO made of string entries and
 * integer type flags. Both public methods feed toContactVO, which adds the name, phone, email and
 * postal entries in that order through add and skips empty values. A phone or email type flag is
 * set only when that entry was added. The poi path passes its address as the postal value; the
 * institution path passes none.
 */
package hu.obratix.modules.db.institution.dao;

import android.provider.ContactsContract;

import hu.obratix.contact.vo.ContactEntryVO;
import hu.obratix.contact.vo.ContactVO;
import hu.obratix.institution.vo.InstitutionContactVO;
import hu.obratix.poi.vo.PoiDetailsVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Builds the ContactVO that ContactsUtil turns into an insert-or-edit contact intent.
 */
public class ContactDao {

    public static ContactVO getContactVOFromInstitutionContactVO(InstitutionContactVO vo) {
        return toContactVO(vo.getContactName(), vo.getContactPhone(), vo.getContactEmail(), null);
    }

    public static ContactVO getContactVOFromPoiDetailsVO(PoiDetailsVO vo) {
        return toContactVO(vo.getName(), vo.getPhone(), vo.getEmail(), vo.getAddress());
    }

    /**
     * Empty values are skipped; a phone or email is marked as work.
     */
    private static ContactVO toContactVO(String name, String phone, String email, String postal) {
        List<ContactEntryVO> strings = new ArrayList<>();
        HashMap<String, Integer> ints = new HashMap<>();
        add(strings, "name", name);
        // Example: an empty phone and a present email give an email entry and email_type, with no
        // phone entry and no phone_type.
        if (add(strings, "phone", phone)) {
            ints.put("phone_type", ContactsContract.CommonDataKinds.Phone.TYPE_WORK);
        }
        if (add(strings, "email", email)) {
            ints.put("email_type", ContactsContract.CommonDataKinds.Email.TYPE_WORK);
        }
        add(strings, "postal", postal);
        ContactVO ret = new ContactVO();
        ret.setInsertableStringParams(strings);
        ret.setInsertableIntParams(ints);
        return ret;
    }

    /**
     * Returns true only when an entry was appended, so a caller can tie a type flag to it.
     */
    private static boolean add(List<ContactEntryVO> list, String type, String data) {
        if (data == null || data.isEmpty()) {
            return false;
        }
        list.add(new ContactEntryVO(type, data));
        return true;
    }
}
