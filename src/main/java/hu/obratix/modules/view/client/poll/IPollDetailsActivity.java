/*
 * Constants for poll screens: two int codes and two string keys.
 */
package hu.obratix.modules.view.client.poll;

/**
 * Beküldés eredményére
 */
public interface IPollDetailsActivity {

	int VOTE_REQUEST = 998;
	int SUCCESS_VOTE_RESULT = 999;

	String POLL_DETAILS_VO = "poll_vo";
	String POLL_VO = "modified_poll_vo";
}
