package hu.obratix.university.service;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * NeptunKurzusokVO
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NeptunKurzusokVo implements Serializable {

    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = -2531853210435986314L;

    /**
     * The annotation renames the property to the capitalised key Felev. The getter alone would
     * bind felev, and key matching is case-sensitive, so without it the value would not be read.
     */
    @JsonProperty("Felev")
    private String felev;

    /**
     * Accessors start in lower case, so getKepzesKod on its own would map to kepzesKod. The field
     * annotation is what ties the stored value to the KepzesKod key. The same holds for every
     * capitalised field below.
     */
    @JsonProperty("KepzesKod")
    private String KepzesKod;

    @JsonProperty("KepzesNev")
    private String KepzesNev;

    @JsonProperty("KurzusKod")
    private String KurzusKod;

    @JsonProperty("KurzusTipus")
    private String KurzusTipus;

    @JsonProperty("TargyKod")
    private String TargyKod;

    @JsonProperty("TargyNev")
    private String TargyNev;

    /**
     * @return the felev
     */
    public String getFelev() {
	return felev;
    }

    /**
     * @param felev
     *            the felev to set
     */
    public void setFelev(final String felev) {
	this.felev = felev;
    }

    /**
     * @return the kurzusKod
     */
    public String getKurzusKod() {
	return KurzusKod;
    }

    /**
     * @param kurzusKod
     *            the kurzusKod to set
     */
    public void setKurzusKod(final String kurzusKod) {
	KurzusKod = kurzusKod;
    }

    /**
     * @return the kurzusTipus
     */
    public String getKurzusTipus() {
	return KurzusTipus;
    }

    /**
     * @param kurzusTipus
     *            the kurzusTipus to set
     */
    public void setKurzusTipus(final String kurzusTipus) {
	KurzusTipus = kurzusTipus;
    }

    /**
     * @return the targyKod
     */
    public String getTargyKod() {
	return TargyKod;
    }

    /**
     * @param targyKod
     *            the targyKod to set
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
     * @param targyNev
     *            the targyNev to set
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
     * @param kepzesKod
     *            the kepzesKod to set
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
     * @param kepzesNev
     *            the kepzesNev to set
     */
    public void setKepzesNev(final String kepzesNev) {
	KepzesNev = kepzesNev;
    }

}
