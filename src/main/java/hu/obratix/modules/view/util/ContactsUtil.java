/*
 * Builds an Android intent that opens the system insert-or-edit contact screen, prefilled from a
 * contact value object. Its string entries and its integer map are each copied into intent extras,
 * and a null contact still gives a usable intent with no extras.
 */
package hu.obratix.modules.view.util;

import android.content.Intent;

import hu.obratix.contact.vo.ContactEntryVO;
import hu.obratix.contact.vo.ContactVO;

import java.util.Map;

public class ContactsUtil {

    @SuppressWarnings("unused")
    private static final String TAG = "ContactsUtil";

    public static Intent getIntentToSaveOrUpdateContact(ContactVO contactVo) {
        Intent intent = new Intent("android.intent.action.INSERT_OR_EDIT");
        intent.setType("vnd.android.cursor.item/contact");

        if (contactVo != null) {
            if (contactVo.getInsertableStringParams() != null && contactVo.getInsertableStringParams().size() > 0) {
                for (ContactEntryVO contactEntry : contactVo.getInsertableStringParams()) {
                    // Each entry's type becomes the extra key and its data the value, so two
                    // entries with the same type leave only the last one's data.
                    intent.putExtra(contactEntry.getType(), contactEntry.getData());
                }
            }

            if (contactVo.getInsertableIntParams() != null && contactVo.getInsertableIntParams().size() > 0) {
                Map<String, Integer> hm = contactVo.getInsertableIntParams();
                for (String key : hm.keySet()) {
                    // Values are stored as primitive int extras, to be read back with getIntExtra.
                    intent.putExtra(key, hm.get(key).intValue());
                }
            }
        }

        return intent;
    }
}
