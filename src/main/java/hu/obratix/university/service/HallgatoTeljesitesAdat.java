/*
 * Holds one record of 22 string values that arrives as XML through JAXB or as JSON through Jackson
 * 1, with both bindings reading the same annotated fields. Each field carries an @XmlElement and a
 * @JsonProperty with the same capitalised name, so the wire name is fixed by the annotations and
 * not by the Java identifier. No value is parsed, converted or checked: every value stays as the
 * text the source sent, and a missing element leaves its field null. The getters and setters only
 * copy references, so consuming code does any parsing itself.
 */
package hu.obratix.university.service;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * FIELD access makes JAXB bind the private fields directly, so the getters and setters below play
 * no part in the XML mapping and renaming one of them does not change the XML shape.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class HallgatoTeljesitesAdat implements Serializable {
    /**
     * The fixed version id keeps serialized instances readable after compatible edits; changing it
     * makes previously serialized objects fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -3449607609510885098L;

    /**
     * The wire name differs from the field only by its capital first letter, for example element
     * BejegyzesDatuma fills bejegyzesDatuma. The annotation value, not the field name, must match
     * the source, so renaming the field is harmless but editing the string breaks binding for that
     * value.
     */
    @XmlElement(name = "BejegyzesDatuma")
    @JsonProperty(value = "BejegyzesDatuma")
    private String bejegyzesDatuma;
    @XmlElement(name = "BejegyzesErteke")
    @JsonProperty(value = "BejegyzesErteke")
    private String bejegyzesErteke;
    @XmlElement(name = "Felev")
    @JsonProperty(value = "Felev")
    private String felev;
    @XmlElement(name = "JogviszonyKezdete")
    @JsonProperty(value = "JogviszonyKezdete")
    private String jogviszonyKezdete;
    @XmlElement(name = "JogviszonyVege")
    @JsonProperty(value = "JogviszonyVege")
    private String jogviszonyVege;
    @XmlElement(name = "KepzesiSzint")
    @JsonProperty(value = "KepzesiSzint")
    private String kepzesiSzint;
    @XmlElement(name = "Kovetelmeny")
    @JsonProperty(value = "Kovetelmeny")
    private String kovetelmeny;
    /**
     * Kredit is kept as text like every other value, so a caller needing a number must parse it
     * and handle null or non-numeric input itself.
     */
    @XmlElement(name = "Kredit")
    @JsonProperty(value = "Kredit")
    private String kredit;
    @XmlElement(name = "ModulKod")
    @JsonProperty(value = "ModulKod")
    private String modulKod;
    @XmlElement(name = "ModulNev")
    @JsonProperty(value = "ModulNev")
    private String modulNev;
    /**
     * NeptunKod arrives as a plain string with no format check; an absent element leaves it null
     * rather than empty.
     */
    @XmlElement(name = "NeptunKod")
    @JsonProperty(value = "NeptunKod")
    private String neptunKod;
    @XmlElement(name = "PenzugyiStatusz")
    @JsonProperty(value = "PenzugyiStatusz")
    private String penzugyiStatusz;
    /**
     * PenzugyiStatusz2 is bound independently of PenzugyiStatusz; nothing here links the two, so
     * either may be present without the other.
     */
    @XmlElement(name = "PenzugyiStatusz2")
    @JsonProperty(value = "PenzugyiStatusz2")
    private String penzugyiStatusz2;
    @XmlElement(name = "Statusz")
    @JsonProperty(value = "Statusz")
    private String statusz;
    /**
     * Statusz and Statusz2 likewise map to separate elements and are never compared or merged
     * here.
     */
    @XmlElement(name = "Statusz2")
    @JsonProperty(value = "Statusz2")
    private String statusz2;
    /**
     * The code and name pairs here and for Telephely are separate elements; nothing keeps a code
     * consistent with its name.
     */
    @XmlElement(name = "SzervezetiEgysegKodja")
    @JsonProperty(value = "SzervezetiEgysegKodja")
    private String szervezetiEgysegKodja;
    @XmlElement(name = "SzervezetiEgysegNeve")
    @JsonProperty(value = "SzervezetiEgysegNeve")
    private String szervezetiEgysegNeve;
    @XmlElement(name = "Tagozat")
    @JsonProperty(value = "Tagozat")
    private String tagozat;
    @XmlElement(name = "TargyKod")
    @JsonProperty(value = "TargyKod")
    private String targyKod;
    @XmlElement(name = "TargyNev")
    @JsonProperty(value = "TargyNev")
    private String targyNev;
    @XmlElement(name = "TelephelyKodja")
    @JsonProperty(value = "TelephelyKodja")
    private String telephelyKodja;
    @XmlElement(name = "TelephelyNeve")
    @JsonProperty(value = "TelephelyNeve")
    private String telephelyNeve;

    /**
     * Accessors return and store the field references unchanged, with no trimming or null
     * handling, for all 22 values.
     */
    public String getBejegyzesDatuma() {
        return bejegyzesDatuma;
    }

    public void setBejegyzesDatuma(String bejegyzesDatuma) {
        this.bejegyzesDatuma = bejegyzesDatuma;
    }

    public String getBejegyzesErteke() {
        return bejegyzesErteke;
    }

    public void setBejegyzesErteke(String bejegyzesErteke) {
        this.bejegyzesErteke = bejegyzesErteke;
    }

    public String getFelev() {
        return felev;
    }

    public void setFelev(String felev) {
        this.felev = felev;
    }

    public String getJogviszonyKezdete() {
        return jogviszonyKezdete;
    }

    public void setJogviszonyKezdete(String jogviszonyKezdete) {
        this.jogviszonyKezdete = jogviszonyKezdete;
    }

    public String getJogviszonyVege() {
        return jogviszonyVege;
    }

    public void setJogviszonyVege(String jogviszonyVege) {
        this.jogviszonyVege = jogviszonyVege;
    }

    public String getKepzesiSzint() {
        return kepzesiSzint;
    }

    public void setKepzesiSzint(String kepzesiSzint) {
        this.kepzesiSzint = kepzesiSzint;
    }

    public String getKovetelmeny() {
        return kovetelmeny;
    }

    public void setKovetelmeny(String kovetelmeny) {
        this.kovetelmeny = kovetelmeny;
    }

    public String getKredit() {
        return kredit;
    }

    public void setKredit(String kredit) {
        this.kredit = kredit;
    }

    public String getModulKod() {
        return modulKod;
    }

    public void setModulKod(String modulKod) {
        this.modulKod = modulKod;
    }

    public String getModulNev() {
        return modulNev;
    }

    public void setModulNev(String modulNev) {
        this.modulNev = modulNev;
    }

    public String getNeptunKod() {
        return neptunKod;
    }

    public void setNeptunKod(String neptunKod) {
        this.neptunKod = neptunKod;
    }

    public String getPenzugyiStatusz() {
        return penzugyiStatusz;
    }

    public void setPenzugyiStatusz(String penzugyiStatusz) {
        this.penzugyiStatusz = penzugyiStatusz;
    }

    public String getPenzugyiStatusz2() {
        return penzugyiStatusz2;
    }

    public void setPenzugyiStatusz2(String penzugyiStatusz2) {
        this.penzugyiStatusz2 = penzugyiStatusz2;
    }

    public String getStatusz() {
        return statusz;
    }

    public void setStatusz(String statusz) {
        this.statusz = statusz;
    }

    public String getStatusz2() {
        return statusz2;
    }

    public void setStatusz2(String statusz2) {
        this.statusz2 = statusz2;
    }

    public String getSzervezetiEgysegKodja() {
        return szervezetiEgysegKodja;
    }

    public void setSzervezetiEgysegKodja(String szervezetiEgysegKodja) {
        this.szervezetiEgysegKodja = szervezetiEgysegKodja;
    }

    public String getSzervezetiEgysegNeve() {
        return szervezetiEgysegNeve;
    }

    public void setSzervezetiEgysegNeve(String szervezetiEgysegNeve) {
        this.szervezetiEgysegNeve = szervezetiEgysegNeve;
    }

    public String getTagozat() {
        return tagozat;
    }

    public void setTagozat(String tagozat) {
        this.tagozat = tagozat;
    }

    public String getTargyKod() {
        return targyKod;
    }

    public void setTargyKod(String targyKod) {
        this.targyKod = targyKod;
    }

    public String getTargyNev() {
        return targyNev;
    }

    public void setTargyNev(String targyNev) {
        this.targyNev = targyNev;
    }

    public String getTelephelyKodja() {
        return telephelyKodja;
    }

    public void setTelephelyKodja(String telephelyKodja) {
        this.telephelyKodja = telephelyKodja;
    }

    public String getTelephelyNeve() {
        return telephelyNeve;
    }

    public void setTelephelyNeve(String telephelyNeve) {
        this.telephelyNeve = telephelyNeve;
    }
}
