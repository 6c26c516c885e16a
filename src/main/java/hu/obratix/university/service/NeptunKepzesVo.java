package hu.obratix.university.service;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Neptun Kepzes VO
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NeptunKepzesVo implements Serializable {

    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = -8459873640512046581L;

    private String kepzes_kod;

    private String kepzes_nev;

    private String tagozat;

    private String kepzes_tipus;

    private String kepzes_szint;

    private String finanszirozas;

    private String leiras;

    private String kepzes_felelos;

    private String felvetel;

    /**
     * jvsz_kezd and jvsz_vege are held as raw text. Nothing here parses or orders them, so any
     * format check belongs to the code that reads this object.
     */
    private String jvsz_kezd;

    private String jvsz_vege;

    /**
     * Every field is a String. A JSON number such as 6 under kepzes_ido is read as the text "6",
     * so callers must parse it themselves.
     */
    private String kepzes_ido;

    private String aktiv_fe;

    private String szervezet_kod;

    private String szervezet_nev;

    private String szervezet_rovnev;

    private String szervezet_tipus;

    /**
     * statusz and person_status are two distinct keys. The accessor names must keep both spellings
     * exactly, since a key that does not match is silently ignored.
     */
    private String statusz;

    private String person_status;

    /**
     * @return the kepzes_kod
     */
    public String getKepzes_kod() {
        // Getters can return null: a key absent from the JSON never calls its setter, and setters
        // store null as given.
        return kepzes_kod;
    }

    /**
     * @param kepzes_kod the kepzes_kod to set
     */
    public void setKepzes_kod(final String kepzes_kod) {
        this.kepzes_kod = kepzes_kod;
    }

    /**
     * @return the kepzes_nev
     */
    public String getKepzes_nev() {
        return kepzes_nev;
    }

    /**
     * @param kepzes_nev the kepzes_nev to set
     */
    public void setKepzes_nev(final String kepzes_nev) {
        this.kepzes_nev = kepzes_nev;
    }

    /**
     * @return the tagozat
     */
    public String getTagozat() {
        return tagozat;
    }

    /**
     * @param tagozat the tagozat to set
     */
    public void setTagozat(final String tagozat) {
        this.tagozat = tagozat;
    }

    /**
     * @return the kepzes_tipus
     */
    public String getKepzes_tipus() {
        return kepzes_tipus;
    }

    /**
     * @param kepzes_tipus the kepzes_tipus to set
     */
    public void setKepzes_tipus(final String kepzes_tipus) {
        this.kepzes_tipus = kepzes_tipus;
    }

    /**
     * @return the kepzes_szint
     */
    public String getKepzes_szint() {
        return kepzes_szint;
    }

    /**
     * @param kepzes_szint the kepzes_szint to set
     */
    public void setKepzes_szint(final String kepzes_szint) {
        this.kepzes_szint = kepzes_szint;
    }

    /**
     * @return the finanszirozas
     */
    public String getFinanszirozas() {
        return finanszirozas;
    }

    /**
     * @param finanszirozas the finanszirozas to set
     */
    public void setFinanszirozas(final String finanszirozas) {
        this.finanszirozas = finanszirozas;
    }

    /**
     * @return the leiras
     */
    public String getLeiras() {
        return leiras;
    }

    /**
     * @param leiras the leiras to set
     */
    public void setLeiras(final String leiras) {
        this.leiras = leiras;
    }

    /**
     * @return the kepzes_felelos
     */
    public String getKepzes_felelos() {
        return kepzes_felelos;
    }

    /**
     * @param kepzes_felelos the kepzes_felelos to set
     */
    public void setKepzes_felelos(final String kepzes_felelos) {
        this.kepzes_felelos = kepzes_felelos;
    }

    /**
     * @return the felvetel
     */
    public String getFelvetel() {
        return felvetel;
    }

    /**
     * @param felvetel the felvetel to set
     */
    public void setFelvetel(final String felvetel) {
        this.felvetel = felvetel;
    }

    /**
     * @return the jvsz_kezd
     */
    public String getJvsz_kezd() {
        return jvsz_kezd;
    }

    /**
     * @param jvsz_kezd the jvsz_kezd to set
     */
    public void setJvsz_kezd(final String jvsz_kezd) {
        this.jvsz_kezd = jvsz_kezd;
    }

    /**
     * @return the jvsz_vege
     */
    public String getJvsz_vege() {
        return jvsz_vege;
    }

    /**
     * @param jvsz_vege the jvsz_vege to set
     */
    public void setJvsz_vege(final String jvsz_vege) {
        this.jvsz_vege = jvsz_vege;
    }

    /**
     * @return the kepzes_ido
     */
    public String getKepzes_ido() {
        return kepzes_ido;
    }

    /**
     * @param kepzes_ido the kepzes_ido to set
     */
    public void setKepzes_ido(final String kepzes_ido) {
        this.kepzes_ido = kepzes_ido;
    }

    /**
     * @return the aktiv_fe
     */
    public String getAktiv_fe() {
        return aktiv_fe;
    }

    /**
     * @param aktiv_fe the aktiv_fe to set
     */
    public void setAktiv_fe(final String aktiv_fe) {
        this.aktiv_fe = aktiv_fe;
    }

    /**
     * @return the szervezet_kod
     */
    public String getSzervezet_kod() {
        return szervezet_kod;
    }

    /**
     * @param szervezet_kod the szervezet_kod to set
     */
    public void setSzervezet_kod(final String szervezet_kod) {
        this.szervezet_kod = szervezet_kod;
    }

    /**
     * @return the szervezet_nev
     */
    public String getSzervezet_nev() {
        return szervezet_nev;
    }

    /**
     * @param szervezet_nev the szervezet_nev to set
     */
    public void setSzervezet_nev(final String szervezet_nev) {
        this.szervezet_nev = szervezet_nev;
    }

    /**
     * @return the szervezet_rovnev
     */
    public String getSzervezet_rovnev() {
        return szervezet_rovnev;
    }

    /**
     * @param szervezet_rovnev the szervezet_rovnev to set
     */
    public void setSzervezet_rovnev(final String szervezet_rovnev) {
        this.szervezet_rovnev = szervezet_rovnev;
    }

    /**
     * @return the szervezet_tipus
     */
    public String getSzervezet_tipus() {
        return szervezet_tipus;
    }

    /**
     * @param szervezet_tipus the szervezet_tipus to set
     */
    public void setSzervezet_tipus(final String szervezet_tipus) {
        this.szervezet_tipus = szervezet_tipus;
    }

    /**
     * @return the statusz
     */
    public String getStatusz() {
        return statusz;
    }

    /**
     * @param statusz the statusz to set
     */
    public void setStatusz(final String statusz) {
        this.statusz = statusz;
    }

    /**
     * @return the person_status
     */
    public String getPerson_status() {
        return person_status;
    }

    /**
     * @param person_status the person_status to set
     */
    public void setPerson_status(final String person_status) {
        this.person_status = person_status;
    }

}
