/*
 * Search hit that extends the bibliographic record with an available-copy count and the list of
 * holdings.
 */
package hu.obratix.university.service.corvina;

import java.util.List;

public class CorvinaSearchedBookVO extends CorvinaBookVO {
	private static final long serialVersionUID = -3142781108907594338L;
	/**
	 * This is a boxed Long, so null means the count was not supplied; it is set on its own and is
	 * never computed from the holdings list.
	 */
	private Long availableItemCount;
    private List<CorvinaBookHolding> holdings;

    /**
     * Elérhető példányszám.
     */
    public Long getAvailableItemCount() {
        return availableItemCount;
    }

    public void setAvailableItemCount(Long availableItemCount) {
        this.availableItemCount = availableItemCount;
    }

    /**
     * Keresett példányhoz tartozó példányadatok
     */
    public List<CorvinaBookHolding> getHoldings() {
        return holdings;
    }

    public void setHoldings(List<CorvinaBookHolding> holdings) {
        this.holdings = holdings;
    }
}
