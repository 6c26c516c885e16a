/*
 * Holds one address record of plain strings that Jackson fills from JSON, as items of the cimek
 * list in NeptunDataVo. With no JsonProperty annotations, JSON keys come from the accessor names,
 * so setCim_tipus binds the key cim_tipus, and renaming an accessor changes the key that is
 * accepted.
 */
package hu.obratix.university.service;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Keys with no matching property are skipped instead of making the whole read fail.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NeptunAddressVo implements Serializable {

  private static final long serialVersionUID = 6478083057618547186L;
  private String cim_tipus;
  private String irszam;
  private String orszag;
  private String pontos_cim;
  private String telefonszam;
  private String varos;

  public NeptunAddressVo() {

    super();
  }

  public String getCim_tipus() {

    return cim_tipus;
  }

  public void setCim_tipus(String cim_tipus) {

    this.cim_tipus = cim_tipus;
  }

  public String getOrszag() {

    return orszag;
  }

  public void setOrszag(String orszag) {

    this.orszag = orszag;
  }

  public String getVaros() {

    return varos;
  }

  public void setVaros(String varos) {

    this.varos = varos;
  }

  public String getPontos_cim() {

    return pontos_cim;
  }

  public void setPontos_cim(String pontos_cim) {

    this.pontos_cim = pontos_cim;
  }

  public String getIrszam() {

    return irszam;
  }

  public void setIrszam(String irszam) {

    this.irszam = irszam;
  }

  public String getTelefonszam() {

    return telefonszam;
  }

  public void setTelefonszam(String telefonszam) {

    this.telefonszam = telefonszam;
  }

}
