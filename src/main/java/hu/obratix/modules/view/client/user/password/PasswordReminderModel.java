/*
 * Screen state for the password reminder: one e-mail address field, which stays null until the
 * screen sets it.
 */
package hu.obratix.modules.view.client.user.password;

import hu.obratix.android.view.model.BaseModel;

/**
 * Model of the password reminder screen.
 */
public class PasswordReminderModel extends BaseModel {

    private static final long serialVersionUID = -2601251055359082233L;

    private String oldEmail;

    public String getOldEmail() {
        return oldEmail;
    }

    public void setOldEmail(String oldEmail) {
        this.oldEmail = oldEmail;
    }
}
