/*
 * Screen that hosts the password_reminder_screen layout and identifies itself with the screen code
 * "password_reminder".
 */
package hu.obratix.modules.view.client.user.password;

import hu.obratix.R;
import hu.obratix.modules.view.GeneralFragmentScreen;

public class PasswordReminderView extends GeneralFragmentScreen implements IPasswordReminderView {

  public PasswordReminderView() {
    super(R.layout.password_reminder_screen);
  }

  @Override
  public String getScreenCode() {
    return "password_reminder";
  }

}
