/*
 * Serializable location of a holding: a required identifier plus a name held as a list of
 * CorvinaLocalization entries, so the name can come in more than one language. Holdings reference
 * it through their location field.
 */
package hu.obratix.university.service.corvina;

import java.io.Serializable;
import java.util.List;

public class CorvinaBookHoldingLocation implements Serializable{

	private static final long serialVersionUID = -5785797240558005859L;
	private String locationID;
    private List<CorvinaLocalization> name;

    /**
     * A helyszín azonosítója.
     * kötelező
     */
    public String getLocationID() {
        return locationID;
    }

    public void setLocationID(String locationID) {
        this.locationID = locationID;
    }

    /**
     * Elnevezés (kiválasztott nyelven)
     */
    public List<CorvinaLocalization> getName() {
        return name;
    }

    public void setName(List<CorvinaLocalization> name) {
        this.name = name;
    }
}
