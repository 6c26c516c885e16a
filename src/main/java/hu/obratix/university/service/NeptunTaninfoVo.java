package hu.obratix.university.service;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Tanulmany info
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NeptunTaninfoVo implements Serializable {

    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = -5243740006081541216L;

    /**
     * Each list stays null when its key is missing from the JSON, and an empty array gives an
     * empty list, so callers must handle both. Element types must also be Serializable for this
     * object to serialize.
     */
    private List<NeptunKepzes2Vo> kepzesek;

    private List<NeptunKurzusokVo> kurzusok;

    private List<NeptunTargyakVo> targyak;

    /**
     * @return the targyak
     */
    public List<NeptunTargyakVo> getTargyak() {
        return targyak;
    }

    /**
     * @param targyak the targyak to set
     */
    public void setTargyak(final List<NeptunTargyakVo> targyak) {
        this.targyak = targyak;
    }

    /**
     * @return the kurzusok
     */
    public List<NeptunKurzusokVo> getKurzusok() {
        return kurzusok;
    }

    /**
     * @param kurzusok the kurzusok to set
     */
    public void setKurzusok(final List<NeptunKurzusokVo> kurzusok) {
        this.kurzusok = kurzusok;
    }

    /**
     * @return the kepzesek
     */
    public List<NeptunKepzes2Vo> getKepzesek() {
        return kepzesek;
    }

    /**
     * @param kepzesek the kepzesek to set
     */
    public void setKepzesek(final List<NeptunKepzes2Vo> kepzesek) {
        this.kepzesek = kepzesek;
    }

}
