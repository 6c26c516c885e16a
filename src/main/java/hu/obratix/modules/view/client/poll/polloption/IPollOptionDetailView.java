/*
 * Intent extra keys shared between the poll option detail view and the screens that open it.
 */
package hu.obratix.modules.view.client.poll.polloption;

public interface IPollOptionDetailView {

    String POLL_OPTION_DETAIL_VO = "detail_vo";

    String VALID = "valid";
}
