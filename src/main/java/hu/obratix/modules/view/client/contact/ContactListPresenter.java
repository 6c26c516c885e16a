/*
 * Loads the contacts for ContactListFragment from the institution service, sorts them and handles
 * row actions. readAsyncDataStart picks the remote call from the model's filter, and
 * readAsyncDataFinish stores the result back on the model. The fragment calls getInstitution for
 * each row and calls saveToContacts from the row button.
 */
package hu.obratix.modules.view.client.contact;

import android.content.Context;
import android.content.Intent;

import hu.obratix.android.util.callback.DefaultCallback;
import hu.obratix.android.view.list.ListAndFilterModel;
import hu.obratix.contact.vo.ContactVO;
import hu.obratix.institution.vo.InstitutionContactVO;
import hu.obratix.institution.vo.InstitutionVO;
import hu.obratix.menu.vo.SorterOptions;
import hu.obratix.modules.db.institution.InstitutionAndroidHelper;
import hu.obratix.modules.db.institution.dao.ContactDao;
import hu.obratix.modules.rest.institution.InstitutionServiceOperations;
import hu.obratix.modules.view.list.ObratixListAndFilterModel;
import hu.obratix.modules.view.list.ObratixListAndFilterPresenter;
import hu.obratix.modules.view.util.ContactsUtil;

import java.sql.SQLException;
import java.text.Collator;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ContactListPresenter extends
        ObratixListAndFilterPresenter<InstitutionContactVO, ContactFilter, List<InstitutionContactVO>> {

    /**
     * Created in initAfterAssign, so readAsyncDataStart relies on that call having run first.
     */
    private InstitutionServiceOperations filterOperations;
    /**
     * Holds the result of the last getInstitution call, or null after a database error.
     */
    InstitutionVO inst = null;

    @Override
    public void initAfterAssign() {
        filterOperations = new InstitutionServiceOperations(getContext());
    }

    @Override
    public void readAsyncDataStart(DefaultCallback<List<InstitutionContactVO>> callback) {
        // A specific contact id takes precedence over the category filter.
        if (model.getFilter().getInstitutionContactId() != null) {
            filterOperations.getInstitutionContactWithId(model.getFilter().getInstitutionContactId(), -1L, callback);
        } else {
            filterOperations.getInstitutionContact(model.getFilter().getCategory(), -1L, callback);
        }
    }

    @Override
    public void readAsyncDataFinish(String result, List<InstitutionContactVO> resp) {
        ((ListAndFilterModel) model).setItems(resp);
    }

    @Override
    public void sortElements(List<InstitutionContactVO> subList) {
        SorterOptions opt = ((ObratixListAndFilterModel)model).getSorterOptions();
        // The options only decide whether sorting happens; when they are present, the order is
        // always by name with a leading title skipped.
        if (opt != null) {
            Collections.sort(subList, new Comparator<InstitutionContactVO>() {
                            @Override
                            public int compare(InstitutionContactVO first, InstitutionContactVO second) {
                                // Uses a Collator for the default locale, so accented letters sort
                                // by that locale's rules rather than by raw character codes.
                                return Collator.getInstance().compare(getNameWithoutDr(first.getName()), getNameWithoutDr(second.getName()));
                            }
                });
        }
    }

    public InstitutionVO getInstitution(Long institutionId) {
        try {
            inst = InstitutionAndroidHelper.getInstitutionById(localDb, institutionId);
        } catch (SQLException e) {
            e.printStackTrace();
            inst = null;
        }
        return inst;
    }

    /**
     * Drops everything up to the first space when the name starts with "dr." in any case, e.g.
     * "Dr. X Y" gives "X Y". A "dr." name with no space keeps the whole string, because indexOf
     * returns -1 and substring(0) is used.
     */
    private String getNameWithoutDr(String fullName) {
        return fullName.toLowerCase().startsWith("dr.") ? fullName.substring(fullName.indexOf(" ") + 1): fullName;
    }

    /**
     * Turns the item into a ContactVO and starts the intent ContactsUtil builds from it, using the
     * given context.
     */
    public void saveToContacts (Context context, InstitutionContactVO item) {
        ContactVO contactVo = ContactDao.getContactVOFromInstitutionContactVO(item);
        Intent intent = ContactsUtil.getIntentToSaveOrUpdateContact(contactVo);
        context.startActivity(intent);
    }

}
