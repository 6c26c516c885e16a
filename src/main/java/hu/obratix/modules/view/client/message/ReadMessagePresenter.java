/*
 * Presenter for the read-message screen, whose one real action is deleting the shown message
 * through the message service. The lifecycle and async hooks are empty because the message already
 * arrives in the model from the intent.
 */
package hu.obratix.modules.view.client.message;

import android.os.Bundle;

import hu.obratix.android.util.callback.DefaultCallback;
import hu.obratix.android.view.presenter.BasePresenter;
import hu.obratix.core.vo.ResponseVO;
import hu.obratix.message.vo.MessageVO;
import hu.obratix.modules.rest.message.MessageServiceOperations;

/**
 * ReadMessagePresenter
 */
public class ReadMessagePresenter extends BasePresenter<ReadMessegeModel, MessageVO> implements IReadMessagePresenter {

	private MessageServiceOperations messageOperations;

	@Override
	public void initAfterAssign() {
        // Must run before deleteMessage, which uses this service object.
        messageOperations = new MessageServiceOperations(getContext());
    }

	@Override
	public void viewResumed() {
    }

	@Override
	public void viewPaused() {
		
	}
	
	@Override
	public void readAsyncDataFinish(String command, MessageVO message) {
    }

	@Override
	public void readAsyncDataStart(DefaultCallback<MessageVO> callback) {
	}

    public void deleteMessage(){
        // The callback ignores the response, so the screen is neither refreshed nor closed after a
        // delete.
        messageOperations.deleteUserMesage(model.getMessage().getId(), new DefaultCallback<ResponseVO>() {
            @Override
            public void receiveResult(Bundle resultData, ResponseVO resp) {

            }
        });
    }
}
