package hu.obratix.university.service;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Workplace VO
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NeptunWorkPlaceVo implements Serializable {

    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 3659237403616459943L;

    /**
     * There are no annotations here, so keys come from the accessor names. nev, munka_kor,
     * beosztas and szervezet must match the incoming JSON exactly. Unknown keys are ignored, and a
     * missing key leaves its field null.
     */
    private String nev;

    /**
     * getMunka_kor keeps the underscore, which is what makes the key munka_kor.
     */
    private String munka_kor;

    private String beosztas;

    private String szervezet;

    /**
     * @return the szervezet
     */
    public String getSzervezet() {
	return szervezet;
    }

    /**
     * @param szervezet
     *            the szervezet to set
     */
    public void setSzervezet(final String szervezet) {
	this.szervezet = szervezet;
    }

    /**
     * @return the nev
     */
    public String getNev() {
	return nev;
    }

    /**
     * @param nev
     *            the nev to set
     */
    public void setNev(final String nev) {
	this.nev = nev;
    }

    /**
     * @return the munka_kor
     */
    public String getMunka_kor() {
	return munka_kor;
    }

    /**
     * @param munka_kor
     *            the munka_kor to set
     */
    public void setMunka_kor(final String munka_kor) {
	this.munka_kor = munka_kor;
    }

    /**
     * @return the beosztas
     */
    public String getBeosztas() {
	return beosztas;
    }

    /**
     * @param beosztas
     *            the beosztas to set
     */
    public void setBeosztas(final String beosztas) {
	this.beosztas = beosztas;
    }

}
