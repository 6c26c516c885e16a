/*
 * Holds one record of string values that Jackson fills from JSON, where every field carries a
 * JsonProperty key equal to its own capitalized name. Values are kept exactly as received: no
 * date-like field is parsed, and the two status fields are not compared or combined. Each setter
 * takes a lowercase parameter and assigns it to the capitalized field, which is why no this
 * qualifier is needed.
 */
package hu.obratix.university.service;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Keys with no matching property are skipped instead of failing the whole read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NeptunKepzes2Vo implements Serializable {

  private static final long serialVersionUID = 7666465910147220741L;
  /**
   * The annotation fixes the JSON key and lets Jackson reach the private field; without it the key
   * would follow the getter name, which starts in lowercase, such as felelosSzervEgyseg.
   */
  @JsonProperty(value = "FelelosSzervEgyseg")
  private String FelelosSzervEgyseg;
  /**
   * FelvetelDatuma, KepzesJogviszonyKezdete, KepzesJogviszonyVege and VarhatoBefejezes stay
   * unparsed strings, so malformed text is accepted and ordering them needs parsing by the caller.
   */
  @JsonProperty(value = "FelvetelDatuma")
  private String FelvetelDatuma;
  @JsonProperty(value = "HallgatoKepzesStatus")
  private String HallgatoKepzesStatus;
  /**
   * Bound from its own key, apart from HallgatoKepzesStatus; either one can be null while the
   * other is set.
   */
  @JsonProperty(value = "HallgatoKepzesStatus2")
  private String HallgatoKepzesStatus2;
  @JsonProperty(value = "KepzesJogviszonyKezdete")
  private String KepzesJogviszonyKezdete;
  @JsonProperty(value = "KepzesJogviszonyVege")
  private String KepzesJogviszonyVege;
  @JsonProperty(value = "KepzesKod")
  private String KepzesKod;
  @JsonProperty(value = "KepzesNev")
  private String KepzesNev;
  @JsonProperty(value = "KepzesSzint")
  private String KepzesSzint;
  @JsonProperty(value = "Tagozat")
  private String Tagozat;
  @JsonProperty(value = "VarhatoBefejezes")
  private String VarhatoBefejezes;

  /**
   * Jackson needs this constructor to create the object before calling the setters, so every field
   * starts null and stays null for keys absent from the input.
   */
  public NeptunKepzes2Vo() {

    super();
  }

  public String getKepzesKod() {

    return KepzesKod;
  }

  public void setKepzesKod(String kepzesKod) {

    // The parameter differs from the field only in case, and Java names are case sensitive, so the
    // plain assignment writes the field rather than the parameter.
    KepzesKod = kepzesKod;
  }

  public String getKepzesNev() {

    return KepzesNev;
  }

  public void setKepzesNev(String kepzesNev) {

    KepzesNev = kepzesNev;
  }

  public String getKepzesSzint() {

    return KepzesSzint;
  }

  public void setKepzesSzint(String kepzesSzint) {

    KepzesSzint = kepzesSzint;
  }

  public String getTagozat() {

    return Tagozat;
  }

  public void setTagozat(String tagozat) {

    Tagozat = tagozat;
  }

  public String getFelelosSzervEgyseg() {

    return FelelosSzervEgyseg;
  }

  public void setFelelosSzervEgyseg(String felelosSzervEgyseg) {

    FelelosSzervEgyseg = felelosSzervEgyseg;
  }

  public String getHallgatoKepzesStatus() {

    return HallgatoKepzesStatus;
  }

  public void setHallgatoKepzesStatus(String hallgatoKepzesStatus) {

    HallgatoKepzesStatus = hallgatoKepzesStatus;
  }

  public String getHallgatoKepzesStatus2() {

    return HallgatoKepzesStatus2;
  }

  public void setHallgatoKepzesStatus2(String hallgatoKepzesStatus2) {

    HallgatoKepzesStatus2 = hallgatoKepzesStatus2;
  }

  public String getFelvetelDatuma() {

    return FelvetelDatuma;
  }

  public void setFelvetelDatuma(String felvetelDatuma) {

    FelvetelDatuma = felvetelDatuma;
  }

  public String getKepzesJogviszonyKezdete() {

    return KepzesJogviszonyKezdete;
  }

  public void setKepzesJogviszonyKezdete(String kepzesJogviszonyKezdete) {

    KepzesJogviszonyKezdete = kepzesJogviszonyKezdete;
  }

  public String getKepzesJogviszonyVege() {

    return KepzesJogviszonyVege;
  }

  public void setKepzesJogviszonyVege(String kepzesJogviszonyVege) {

    KepzesJogviszonyVege = kepzesJogviszonyVege;
  }

  public String getVarhatoBefejezes() {

    return VarhatoBefejezes;
  }

  public void setVarhatoBefejezes(String varhatoBefejezes) {

    VarhatoBefejezes = varhatoBefejezes;
  }

}
