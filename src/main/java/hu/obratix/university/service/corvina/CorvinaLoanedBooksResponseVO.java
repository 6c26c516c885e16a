/*
 * Response wrapper for a loans query: it inherits the common response fields from
 * CorvinaResponseVO and adds the list of loan entries as its result.
 */
package hu.obratix.university.service.corvina;

import java.util.List;

public class CorvinaLoanedBooksResponseVO extends CorvinaResponseVO {
	private static final long serialVersionUID = -2311460358553595741L;
	private List<CorvinaLoanedBookVO> result;

	public List<CorvinaLoanedBookVO> getResult() {
		return result;
	}

	public void setResult(List<CorvinaLoanedBookVO> result) {
		this.result = result;
	}
}
