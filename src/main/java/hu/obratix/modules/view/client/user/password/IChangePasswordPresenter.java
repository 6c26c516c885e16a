/*
 * Operations the change-password fragment calls: leave, submit the new password, or redeem a
 * pending reset token.
 */
package hu.obratix.modules.view.client.user.password;

import hu.obratix.android.view.presenter.interfaces.IPresenter;

public interface IChangePasswordPresenter extends IPresenter<ChangePasswordModel> {

  void cancel();
  
  void change();
  
  void resetPassword();
}
