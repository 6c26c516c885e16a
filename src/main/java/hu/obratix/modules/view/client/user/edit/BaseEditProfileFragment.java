/*
 * Binds the edit profile layout to the model's user: refreshView copies the user's fields into the
 * inputs, and editClicked copies them back, stores the user in the model and asks the presenter to
 * save. Gender travels by position, so the gender spinner's items must follow the Gender enum's
 * declaration order.
 */
package hu.obratix.modules.view.client.user.edit;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import hu.obratix.R;
import hu.obratix.core.enumeration.Gender;
import hu.obratix.core.user.intf.IUserExt;
import hu.obratix.core.user.vo.UserVo;

/**
 * Default edit profile fragment: shows the model's user and saves the edited fields.
 */
public class BaseEditProfileFragment extends EditProfileFragment {

    @Override
    protected void onCreateImpl(Bundle savedInstanceState) {
        // A fresh EditProfileModel is passed on every create.
        afterOnCreate(R.layout.edit_profile_fragment, presenter, new EditProfileModel());
    }

    @Override
    protected void injectViews(View view) {
        // Called first so the inherited setup runs before the buttons get their listeners.
        super.injectViews(view);
        view.findViewById(R.id.editProfileButton).setOnClickListener(this::editClicked);
        view.findViewById(R.id.cancelButton).setOnClickListener(this::cancelClicked);
    }

    @Override
    public void cancelClicked(View v) {
        presenter.cancel();
    }

    @Override
    public void editClicked(View v) {
        // With no loaded user yet, a new UserVo is filled, so a save can still go ahead.
        IUserExt u = model.getUser() == null ? new UserVo() : model.getUser();
        u.setFirstName(text(firstName));
        u.setLastName(text(lastName));
        u.setEmail(text(email));
        u.setAddress(text(address));
        u.setPhone(text(phone));
        u.setBirthPlace(text(birthPlace));
        // Null when no birth date was picked.
        u.setBirthDate(birthCalendar == null ? null : birthCalendar.getTime());
        // Maps the spinner position straight to an enum constant; position 1, for example, gives
        // Gender.values()[1], and a position past the enum's size would throw.
        u.setGender(Gender.values()[genderSelector.getSelectedItemPosition()]);
        model.setUser(u);
        presenter.editProfile();
    }

    @Override
    public void refreshView() {
        IUserExt u = model.getUser();
        if (u != null) {
            firstName.setText(u.getFirstName());
            lastName.setText(u.getLastName());
            email.setText(u.getEmail());
            address.setText(u.getAddress());
            phone.setText(u.getPhone());
            birthPlace.setText(u.getBirthPlace());
            // The inverse of editClicked's mapping; a null gender selects position 0.
            genderSelector.setSelection(u.getGender() == null ? 0 : u.getGender().ordinal());
            initializeBirthDateField();
        }
    }

    /**
     * Returns the text untrimmed.
     */
    private static String text(EditText e) {
        return e.getText().toString();
    }
}
