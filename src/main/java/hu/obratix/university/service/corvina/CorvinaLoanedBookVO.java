/*
 * One loan entry that combines three things: the bibliographic record, the specific holding that
 * was lent and the library it belongs to. It also holds loan-level strings for the charge date,
 * due date and renewal count.
 */
package hu.obratix.university.service.corvina;

import java.io.Serializable;

public class CorvinaLoanedBookVO implements Serializable {

	private static final long serialVersionUID = -125055300865571053L;
	private CorvinaBookVO bibRecord;
    private CorvinaBookHolding item;
    private String chargeDate;
    /**
     * This loan-level due date is separate from the holding's own dueDate; nothing copies one into
     * the other, so fill both if both are read.
     */
    private String dueDate;
    /**
     * The renewal count is a string, so callers must parse it before doing arithmetic.
     */
    private String renewCount;
    private CorvinaLibrary library;

    public CorvinaBookVO getBibRecord() {
        return bibRecord;
    }

    public void setBibRecord(CorvinaBookVO bibRecord) {
        this.bibRecord = bibRecord;
    }

    public CorvinaBookHolding getItem() {
        return item;
    }

    public void setItem(CorvinaBookHolding item) {
        this.item = item;
    }

    public String getChargeDate() {
        return chargeDate;
    }

    public void setChargeDate(String chargeDate) {
        this.chargeDate = chargeDate;
    }

    public String getDueDate() {
        return dueDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public String getRenewCount() {
        return renewCount;
    }

    public void setRenewCount(String renewCount) {
        this.renewCount = renewCount;
    }

    public CorvinaLibrary getLibrary() {
        return library;
    }

    public void setLibrary(CorvinaLibrary library) {
        this.library = library;
    }
}
