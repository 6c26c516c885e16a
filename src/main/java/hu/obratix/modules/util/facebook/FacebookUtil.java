/*
 * Declares an empty public class with no fields or methods.
 */
package hu.obratix.modules.util.facebook;

public class FacebookUtil {

}
