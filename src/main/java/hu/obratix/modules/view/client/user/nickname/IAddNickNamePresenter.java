/*
 * Operations the nickname fragment calls on its presenter: add the nickname or leave the screen.
 */
package hu.obratix.modules.view.client.user.nickname;

import hu.obratix.android.view.presenter.interfaces.IPresenter;

public interface IAddNickNamePresenter extends IPresenter<AddNickNameModel> {

  void cancel();
  
  void add();
}
