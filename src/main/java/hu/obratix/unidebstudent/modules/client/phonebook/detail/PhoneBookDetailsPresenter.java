/*
 * Turns the model's contact into a ContactVO and launches the intent from ContactsUtil that saves
 * or updates it among the device's contacts.
 */
package hu.obratix.unidebstudent.modules.client.phonebook.detail;

import android.content.Intent;
import android.provider.ContactsContract;

import hu.obratix.android.view.presenter.BasePresenter;
import hu.obratix.contact.vo.ContactEntryVO;
import hu.obratix.contact.vo.ContactVO;
import hu.obratix.modules.view.util.ContactsUtil;
import hu.obratix.university.service.PhoneBookMemberVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The Class PhoneBookDetailsPresenter.
 */
public class PhoneBookDetailsPresenter extends BasePresenter<PhoneBookDetailsModel, PhoneBookMemberVO> {

	/*
	 * (non-Javadoc)
	 * 
	 * @see hu.obratix.android.view.presenter.BasePresenter#viewPaused()
	 */
	@Override
	public void viewPaused() {

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see hu.obratix.android.view.presenter.BasePresenter#viewResumed()
	 */
	@Override
	public void viewResumed() {

	}

	public void saveToContacts() {
		ContactVO poiDetailsVO = getContactVOFromPoiDetailsVO();
		// The intent is built from the ContactVO's string entries and integer params; nothing is
		// written here directly.
		Intent saveintent = ContactsUtil.getIntentToSaveOrUpdateContact(poiDetailsVO);
		getContext().startActivity(saveintent);
	}

	/**
	 * Adds name, phone and email only when each is non-null and non-empty, so a contact with just
	 * a name yields one string entry and an empty int map. Phone and email are both tagged as work
	 * numbers and addresses through the matching type keys.
	 */
	private ContactVO getContactVOFromPoiDetailsVO() {
		PhoneBookMemberVO phoneBookMemberVO = model.getContact();
		ContactVO ret = new ContactVO();

		List<ContactEntryVO> insertableStringParams = new ArrayList<>();
		HashMap<String, Integer> inserableIntParams = new HashMap<>();
		if (phoneBookMemberVO.getName() != null && !phoneBookMemberVO.getName().equals("")) {
			insertableStringParams.add(new ContactEntryVO("name", phoneBookMemberVO.getName()));
		}
		if (phoneBookMemberVO.getPhone() != null && !phoneBookMemberVO.getPhone().equals("")) {
			insertableStringParams.add(new ContactEntryVO("phone", phoneBookMemberVO.getPhone()));
			inserableIntParams.put("phone_type", (int) ContactsContract.CommonDataKinds.Phone.TYPE_WORK);
		}
		if (phoneBookMemberVO.getEmail() != null && !phoneBookMemberVO.getEmail().equals("")) {
			insertableStringParams.add(new ContactEntryVO("email", phoneBookMemberVO.getEmail()));
			inserableIntParams.put("email_type", (int) ContactsContract.CommonDataKinds.Email.TYPE_WORK);
		}

		ret.setInsertableStringParams(insertableStringParams);
		ret.setInsertableIntParams(inserableIntParams);
		return ret;
	}

}
