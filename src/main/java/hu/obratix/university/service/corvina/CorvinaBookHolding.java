/*
 * Serializable data holder for one physical copy of a catalogued item: plain string fields plus
 * three nested objects (location, charge, state) that carry their own detail. Search results hold
 * a list of these as holdings, and a loaned-book record holds one as the lent item. No method
 * validates or derives anything: each getter returns the stored reference and each setter
 * overwrites it, so any field stays null until it is set.
 */
package hu.obratix.university.service.corvina;

import java.io.Serializable;

public class CorvinaBookHolding implements Serializable{

	/**
	 * Fixed serialization version; changing it, or changing the fields incompatibly, makes
	 * previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = -2700161258045189245L;

	/**
	 * Per the getter's note this is required and unique; it may be library id, item barcode and
	 * location id joined by slashes, but nothing in this class builds or checks that form.
	 */
	private String uniqueID;
    private String itemBarcode;
    private String library;
    private CorvinaBookHoldingLocation location;
    private String shelfID;
    private String callNumber;
    private String volInfo;
    private CorvinaBookHoldingCharge charge;
    private CorvinaBookHoldingState state;
    /**
     * Dates are plain strings, so their format is whatever the producer supplies, and this class
     * never parses or compares them.
     */
    private String dueDate;
    private String issueDate;
    /**
     * The three eds fields are separate strings beside location, callNumber and state; they are
     * not derived from those fields, and setting one never updates the other.
     */
    private String edsLocation;
    private String edsCallNumber;
    private String edsState;

    /**
     * A példány azonosítója. Egyedi mező.
     * Lehetséges értékek:
     * {library azonosítója}/{item barcode}/{location azonosító}
     * vagy más, a szolgáltatás számára megfelelő string.
     * kötelező
     */
    public String getUniqueID() {
        return uniqueID;
    }

    public void setUniqueID(String uniqueID) {
        this.uniqueID = uniqueID;
    }

    /**
     * A példány egyedi vonalkódja.
     */
    public String getItemBarcode() {
        return itemBarcode;
    }

    public void setItemBarcode(String itemBarcode) {
        this.itemBarcode = itemBarcode;
    }

    /**
     * Könyvtár azonosítója
     */
    public String getLibrary() {
        return library;
    }

    public void setLibrary(String library) {
        this.library = library;
    }

    public CorvinaBookHoldingLocation getLocation() {
        return location;
    }

    public void setLocation(CorvinaBookHoldingLocation location) {
        this.location = location;
    }

    /**
     * Példány szintű lelőhely azonosító (ha létezik)
     * Pl. polcazonosító
     */
    public String getShelfID() {
        return shelfID;
    }

    public void setShelfID(String shelfID) {
        this.shelfID = shelfID;
    }

    /**
     * A példány raktári jelzete
     */
    public String getCallNumber() {
        return callNumber;
    }

    public void setCallNumber(String callNumber) {
        this.callNumber = callNumber;
    }

    /**
     * A darab kötete vagy időbeli csomósodása
     */
    public String getVolInfo() {
        return volInfo;
    }

    public void setVolInfo(String volInfo) {
        this.volInfo = volInfo;
    }

    /**
     * Egyedi példányra vonatkozó kölcsönzési fajta (ki/bent/kézi/maradókdb...).
     */
    public CorvinaBookHoldingCharge getCharge() {
        return charge;
    }

    public void setCharge(CorvinaBookHoldingCharge charge) {
        this.charge = charge;
    }

    /**
     * Az egyedi példány állapota
     */
    public CorvinaBookHoldingState getState() {
        return state;
    }

    public void setState(CorvinaBookHoldingState state) {
        this.state = state;
    }

    /**
     * Ha a példány nem elérhető, a várható visszaérkezés dátuma
     */
    public String getDueDate() {
        return dueDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public String getIssueDate() {
        return issueDate;
    }

    public void setIssueDate(String issueDate) {
        this.issueDate = issueDate;
    }

    public String getEdsLocation() {
        return edsLocation;
    }

    public void setEdsLocation(String edsLocation) {
        this.edsLocation = edsLocation;
    }

    public String getEdsCallNumber() {
        return edsCallNumber;
    }

    public void setEdsCallNumber(String edsCallNumber) {
        this.edsCallNumber = edsCallNumber;
    }

    public String getEdsState() {
        return edsState;
    }

    public void setEdsState(String edsState) {
        this.edsState = edsState;
    }
}
