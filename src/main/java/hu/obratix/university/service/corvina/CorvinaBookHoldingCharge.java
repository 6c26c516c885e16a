/*
 * Serializable pair of a required charge-type code and its description. The description is a list
 * of CorvinaLocalization entries, so several language variants can travel together. A book holding
 * embeds it as its charge.
 */
package hu.obratix.university.service.corvina;

import java.io.Serializable;
import java.util.List;

public class CorvinaBookHoldingCharge implements Serializable{
	private static final long serialVersionUID = -1406519314052037057L;
	private String chargeType;
    private List<CorvinaLocalization> description;

    /**
     * Kölcsönzési típus
     * kötelező
     */
    public String getChargeType() {
        return chargeType;
    }

    public void setChargeType(String chargeType) {
        this.chargeType = chargeType;
    }

    /**
     * Szöveges kifejtés (kiválasztott nyelven)
     */
    public List<CorvinaLocalization> getDescription() {
        return description;
    }

    public void setDescription(List<CorvinaLocalization> description) {
        this.description = description;
    }
}
