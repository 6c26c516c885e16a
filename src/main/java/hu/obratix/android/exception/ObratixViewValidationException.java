/*
 * Unchecked exception that pairs a message with the View it concerns, so a handler can reach that
 * view; toString returns only the message.
 */
package hu.obratix.android.exception;

import android.view.View;

public class ObratixViewValidationException extends RuntimeException {

    private static final long serialVersionUID = 3740925307829490976L;
	private final View view;
    public ObratixViewValidationException(View view, String txt) {
    	super(txt);
    	this.view = view;
    }
    
    @Override
    public String toString(){
    	return this.getMessage();
    }

	public View getView() {
		return view;
	}
}
