/*
 * Unchecked exception whose toString returns just the message, without the class name that is
 * normally prefixed.
 */
package hu.obratix.android.exception;

public class ObratixRuntimeException extends RuntimeException {

    private static final long serialVersionUID = 2588285224565247836L;
	
    public ObratixRuntimeException(String txt) {
    	super(txt);
    }
    
    @Override
    public String toString(){
    	return this.getMessage();
    }
}
