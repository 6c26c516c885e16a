/* Stand-in for the Facebook SDK (FacebookException): not the real library. */
package com.facebook;

public class FacebookException extends RuntimeException {
    private static final long serialVersionUID = 1L;
}
