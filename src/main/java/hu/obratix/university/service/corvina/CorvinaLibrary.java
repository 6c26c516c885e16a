/*
 * Serializable library descriptor with an optional business identifier and a name held as a list
 * of CorvinaLocalization entries. A loaned-book record carries it, while a holding stores its
 * library only as a plain string.
 */
package hu.obratix.university.service.corvina;

import java.io.Serializable;
import java.util.List;

public class CorvinaLibrary implements Serializable{

	private static final long serialVersionUID = -838459550337327103L;
	private String libraryID;
    private List<CorvinaLocalization> name;

    /**
     * Egyedi üzleti azonosító Ha létezik (API vagy DB)
     */
    public String getLibraryID() {
        return libraryID;
    }

    public void setLibraryID(String libraryID) {
        this.libraryID = libraryID;
    }

    /**
     * Elnevezés
     */
    public List<CorvinaLocalization> getName() {
        return name;
    }

    public void setName(List<CorvinaLocalization> name) {
        this.name = name;
    }
}
