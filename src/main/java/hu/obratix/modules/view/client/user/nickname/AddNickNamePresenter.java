/*
 * Sends the nickname and anonymous flag held in the model to the user service. The screen closes
 * once the user dismisses the success dialog. The service helper is created in initAfterAssign, so
 * add relies on that having run first. A response without success shows nothing here.
 */
package hu.obratix.modules.view.client.user.nickname;

import android.os.Bundle;

import hu.obratix.R;
import hu.obratix.android.util.callback.DefaultCallback;
import hu.obratix.android.util.callback.ICallback;
import hu.obratix.android.view.presenter.BasePresenter;
import hu.obratix.core.user.vo.NickNameResponseVO;
import hu.obratix.modules.rest.user.UserServiceOperations;

public class AddNickNamePresenter extends BasePresenter<AddNickNameModel, Void> implements IAddNickNamePresenter {

  private UserServiceOperations userServiceOperation;

  public AddNickNamePresenter() {
	  
  }
  
  @Override
  public void cancel() {
    viewManager.finishActual();
  }

  @Override
  public void initAfterAssign() {
	  userServiceOperation = new UserServiceOperations(getContext());
  }

  @Override
  public void viewResumed() {
    view.refreshView();
  }

  @Override
  public void add() {
    userServiceOperation.setNickName(model.getNickName(), model.isAnonymus(), new DefaultCallback<NickNameResponseVO>() {
        @Override
        public void receiveResult(Bundle resultData, final NickNameResponseVO resp) {
          if (resp.isSuccess()) {
            view.getDialogParent().showCloseableInfo(R.string.msg_nick_name_change_success, new ICallback() {
                @Override
                public void callback() {
                	// The nickname returned by the server, not the model's, goes to the hook
                	// before the screen is finished.
                	afterSetNickName(resp.getNickName());
                  viewManager.finishActual();
                }
              });
          }
          
        }
      });
  }

  @Override
  public void viewPaused() {
  }

  /**
   * Empty hook that subclasses can override to react to the confirmed nickname.
   */
  protected void afterSetNickName(String nickName){
	  
  }
  
}
