/*
 * Screen that hosts the add_nickname_screen layout and, unlike the password screens, reports a
 * null screen code.
 */
package hu.obratix.modules.view.client.user.nickname;

import hu.obratix.R;
import hu.obratix.modules.view.GeneralFragmentScreen;

public class AddNickNameView extends GeneralFragmentScreen implements IAddNickNameView {

  public AddNickNameView() {
    super(R.layout.add_nickname_screen);
  }

  @Override
  public String getScreenCode() {
    return null;
  }
}
