package hu.obratix.university.service;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Neptun targyak
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NeptunTargyakVo implements Serializable {

    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 8289303179745722411L;

    /**
     * Keys are capitalised, such as KepzesKod and TargyNev, while the accessors are lower camel
     * case. The field annotations bind the capitalised keys, which a case-sensitive match would
     * otherwise miss. NeptunKurzusokVo uses the same four keys, so a spelling change should be
     * made in both.
     */
    @JsonProperty("KepzesKod")
    private String KepzesKod;

    @JsonProperty("KepzesNev")
    private String KepzesNev;

    @JsonProperty("TargyKod")
    private String TargyKod;

    @JsonProperty("TargyNev")
    private String TargyNev;

    /**
     * @return the targyKod
     */
    public String getTargyKod() {
        return TargyKod;
    }

    /**
     * @param targyKod the targyKod to set
     */
    public void setTargyKod(final String targyKod) {
        TargyKod = targyKod;
    }

    /**
     * @return the targyNev
     */
    public String getTargyNev() {
        return TargyNev;
    }

    /**
     * @param targyNev the targyNev to set
     */
    public void setTargyNev(final String targyNev) {
        TargyNev = targyNev;
    }

    /**
     * @return the kepzesKod
     */
    public String getKepzesKod() {
        return KepzesKod;
    }

    /**
     * @param kepzesKod the kepzesKod to set
     */
    public void setKepzesKod(final String kepzesKod) {
        KepzesKod = kepzesKod;
    }

    /**
     * @return the kepzesNev
     */
    public String getKepzesNev() {
        return KepzesNev;
    }

    /**
     * @param kepzesNev the kepzesNev to set
     */
    public void setKepzesNev(final String kepzesNev) {
        KepzesNev = kepzesNev;
    }

}
