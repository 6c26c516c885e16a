/*
 * Holds shared constants for the news details screen: two extra keys and one request code.
 */
package hu.obratix.modules.view.client.user.news;

public interface IUserNewsDetailsView {
	public static final String COMPLAIN_ID = "complainID";
	public static final String COMPLAIN_TYPE = "complainType";
	public static final int ADDRESS_ACTIVITY_REQUEST_CODE = 11;
}
