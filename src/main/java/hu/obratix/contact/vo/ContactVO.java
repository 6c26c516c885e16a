/*
 * Serializable bean holding the data for a contact that can be inserted: named integer parameters
 * in a map and string details as a list of type and value entries. Both collections are stored by
 * reference exactly as set and are null until set.
 */
package hu.obratix.contact.vo;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * A névjegyzékbe felvehető kapcsolat adatai.
 */
public class ContactVO implements Serializable {

    private static final long serialVersionUID = -6003092306680510856L;

    private Map<String, Integer> insertableIntParams;
    private List<ContactEntryVO> insertableStringParams;

    public Map<String, Integer> getInsertableIntParams() {
        return insertableIntParams;
    }

    public void setInsertableIntParams(Map<String, Integer> insertableIntParams) {
        this.insertableIntParams = insertableIntParams;
    }

    public List<ContactEntryVO> getInsertableStringParams() {
        return insertableStringParams;
    }

    public void setInsertableStringParams(List<ContactEntryVO> insertableStringParams) {
        this.insertableStringParams = insertableStringParams;
    }
}
