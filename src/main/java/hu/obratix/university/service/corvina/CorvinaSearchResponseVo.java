/*
 * Response wrapper for a search: it extends CorvinaResponseVO and carries a single
 * CorvinaSearchResultVO as its result rather than a list.
 */
package hu.obratix.university.service.corvina;

public class CorvinaSearchResponseVo extends CorvinaResponseVO{
	private static final long serialVersionUID = 1442000194523006968L;
	private CorvinaSearchResultVO result;

    public CorvinaSearchResultVO getResult() {
        return result;
    }

    public void setResult(CorvinaSearchResultVO result) {
        this.result = result;
    }
}
