/*
 * Holds one record of strings, string arrays and a Date in a bean that JAXB and Jackson both read
 * and write. Each field carries an XmlElement and a JsonProperty with the same capitalized name,
 * so XML element names and JSON keys line up. The no-argument constructor lets both libraries
 * create an empty instance and then fill its fields, which all start null.
 */
package hu.obratix.university.service;

import java.io.Serializable;
import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * With field access JAXB works on the fields directly and ignores the getters and setters, so the
 * XML form depends only on the fields and their XmlElement names.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class KurzusOrarendiInformacioAdat implements Serializable {

  /**
   * Fixed so that serialized copies stay readable after compatible edits to the class; changing it
   * makes earlier serialized forms fail with InvalidClassException.
   */
  private static final long serialVersionUID = -8417844083973391771L;
  /**
   * JAXB writes a Date as an xsd:dateTime value, while Jackson 1 by default writes it as epoch
   * milliseconds, so the XML and JSON forms of this field differ.
   */
  @XmlElement(name = "ComputedDate")
  @JsonProperty(value = "ComputedDate")
  private Date computedDate;
  @XmlElement(name = "Datum")
  @JsonProperty(value = "Datum")
  private String datum;
  @XmlElement(name = "Felev")
  @JsonProperty(value = "Felev")
  private String felev;
  @XmlElement(name = "Idopont")
  @JsonProperty(value = "Idopont")
  private String idopont;
  @XmlElement(name = "KurzusKod")
  @JsonProperty(value = "KurzusKod")
  private String kurzusKod;
  /**
   * For a String array JAXB writes one OktatoNeptunKod element per item, and writes none when the
   * array is null; the other array fields behave the same way.
   */
  @XmlElement(name = "OktatoNeptunKod")
  @JsonProperty(value = "OktatoNeptunKod")
  private String[] oktatoNeptunKod;
  @XmlElement(name = "OktatoNev")
  @JsonProperty(value = "OktatoNev")
  private String[] oktatoNev;
  @XmlElement(name = "TargyKod")
  @JsonProperty(value = "TargyKod")
  private String targyKod;
  @XmlElement(name = "TargyNev")
  @JsonProperty(value = "TargyNev")
  private String targyNev;
  @XmlElement(name = "Terem")
  @JsonProperty(value = "Terem")
  private String[] terem;

  public KurzusOrarendiInformacioAdat() {

    super();
  }

  public String getDatum() {

    return datum;
  }

  public void setDatum(String datum) {

    this.datum = datum;
  }

  public String getFelev() {

    return felev;
  }

  public void setFelev(String felev) {

    this.felev = felev;
  }

  public String getIdopont() {

    return idopont;
  }

  public void setIdopont(String idopont) {

    this.idopont = idopont;
  }

  public String getKurzusKod() {

    return kurzusKod;
  }

  public void setKurzusKod(String kurzusKod) {

    this.kurzusKod = kurzusKod;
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

  /**
   * Returns the stored array itself, not a copy, so writing into it changes this object; the other
   * array getters and setters share the same reference in the same way.
   */
  public String[] getOktatoNeptunKod() {

    return oktatoNeptunKod;
  }

  public void setOktatoNeptunKod(String[] oktatoNeptunKod) {

    this.oktatoNeptunKod = oktatoNeptunKod;
  }

  public String[] getOktatoNev() {

    return oktatoNev;
  }

  public void setOktatoNev(String[] oktatoNev) {

    this.oktatoNev = oktatoNev;
  }

  public String[] getTerem() {

    return terem;
  }

  public void setTerem(String[] terem) {

    this.terem = terem;
  }

  public Date getComputedDate() {

    return computedDate;
  }

  public void setComputedDate(Date computedDate) {

    this.computedDate = computedDate;
  }

}
