/*
 * Screen that hosts the change_password_screen layout and identifies itself with the screen code
 * "change_password".
 */
package hu.obratix.modules.view.client.user.password;

import hu.obratix.R;
import hu.obratix.modules.view.GeneralFragmentScreen;

public class ChangePasswordView extends GeneralFragmentScreen implements IChangePasswordView {

  public ChangePasswordView() {
    super(R.layout.change_password_screen);
  }

  @Override
  public String getScreenCode() {
    return "change_password";
  }

}
