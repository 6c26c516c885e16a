/*
 * Runs the phone book search for the fragment: it sends the model's filters to the university
 * operations and, when the response arrives, stores its members in the model and asks the view to
 * redraw.
 */
package hu.obratix.unidebstudent.modules.client.phonebook;

import android.os.Bundle;

import hu.obratix.android.util.callback.DefaultCallback;
import hu.obratix.android.view.presenter.BasePresenter;
import hu.obratix.modules.rest.education.UniversityOperations;
import hu.obratix.university.service.PhoneBookMemberResponseVO;
import hu.obratix.university.service.PhoneBookMemberVO;

import java.util.List;

public class PhoneBookPresenter extends BasePresenter<PhoneBookModel, List<PhoneBookMemberVO>> {

    private UniversityOperations operations;

    @Override
    public void viewResumed() {

    }

    @Override
    public void viewPaused() {

    }

    @Override
    protected void initAfterAssign() {
        // operations is created here, so searchContact only works after the presenter has been
        // assigned.
        operations = new UniversityOperations(getContext());
    }

    public void searchContact() {
        // Department is sent as the model holds it; the fragment sets only name, e-mail and
        // extension.
        operations.getPhoneBookMembers(model.getName(), model.getEmail(), model.getDepartment(), model.getExtension(), new DefaultCallback<PhoneBookMemberResponseVO>() {
            @Override
            public void receiveResult(Bundle resultData, PhoneBookMemberResponseVO resp) {
                model.setContacts(resp.getMembers());
                view.refreshView();
            }
        });
    }
}
