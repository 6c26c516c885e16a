/*
 * Holds the single message ReadMessageFragment displays, filled from the intent extra by
 * initComponentFromIntent.
 */
package hu.obratix.modules.view.client.message;

import hu.obratix.android.view.model.BaseModel;
import hu.obratix.message.vo.MessageListItem;

/**
 * ReadMessegeModel
 * 
 */
public class ReadMessegeModel extends BaseModel {

	private static final long serialVersionUID = 4196863810004324104L;

	private MessageListItem message;

	/**
	 * Always reports the model as async, whatever the message state.
	 */
	@Override
	public boolean isAsync() {
		return true;
	}

    public MessageListItem getMessage() {
        return message;
    }

    public void setMessage(MessageListItem message) {
        this.message = message;
    }
}
