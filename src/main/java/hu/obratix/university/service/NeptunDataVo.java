/*
 * Holds one person record read from JSON, mixing single strings, string lists and nested objects:
 * a list of NeptunAddressVo, a list of NeptunKepzesVo, a NeptunWorkPlaceVo and a NeptunTaninfoVo.
 * Jackson creates it through the no-argument constructor and then calls a setter for each key
 * present, so keys missing from the input leave their fields null. Apart from taninfo, whose key
 * is set explicitly, each JSON key is the property name Jackson derives from the getter and
 * setter. No value is parsed, validated or cross-checked here; everything passes through as the
 * JSON carries it.
 */
package hu.obratix.university.service;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Unknown keys are skipped, so extra attributes in the input do not break deserialization; they
 * are dropped, and writing this object back out will not reproduce them.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NeptunDataVo implements Serializable {

  /**
   * Keep this value across compatible changes, because a different value makes earlier serialized
   * forms unreadable with InvalidClassException. Java serialization also needs the objects held in
   * cimek, kepzes, munkahely and taninfo, and the list implementations, to be serializable at
   * runtime, or it fails with NotSerializableException.
   */
  private static final long serialVersionUID = -7733824402965758508L;
  /**
   * Identifier-like values such as this one, taj_szam and szemelyi_ig_szam are held as strings, so
   * leading zeros and separators in the source text are kept unchanged.
   */
  private String adoszam;
  private String alkalmazott;
  private String allampolgarsag;
  private String anyja_neve;
  private String azonosito;
  /**
   * Stays null, not an empty list, when the JSON has no cimek key, so code iterating it must check
   * for null first; when the key is present Jackson fills the List with an ArrayList by default.
   */
  private List<NeptunAddressVo> cimek;
  private String cn;
  private String dekaCardNumber;
  private String dekaCardRfid;
  private String departmentNumber;
  private String displayName;
  /**
   * List-typed properties such as this one expect a JSON array; a lone string value fails to bind
   * unless the mapper is configured to accept single values as arrays.
   */
  private List<String> eduPersonAffiliation;
  /**
   * A single string held apart from eduPersonAffiliation; nothing here checks that it also appears
   * in that list.
   */
  private String eduPersonPrimaryAffiliation;
  private String eha_kod;
  private String elotag;
  /**
   * Bound from its own key, separately from mail, unidebNotificationEmail and the two mail address
   * lists; nothing in this class copies one into another or picks between them.
   */
  private String email;
  private String employeeNumber;
  private String givenName;
  /**
   * Held as a string, not a boolean, so whatever text the JSON carries is kept here, as for
   * alkalmazott, and no truth value is derived.
   */
  private String hallgato;
  /**
   * Kept as the raw text of the JSON value; nothing in this class decodes it into bytes.
   */
  private String jpegPhoto;
  private List<NeptunKepzesVo> kepzes;
  private String mail;
  private List<String> mailAlternateAddress;
  private List<String> mailForwardingAddress;
  private String manager;
  private String mobil_telefon;
  /**
   * A single nested object, not a list, so a JSON array under munkahely fails to bind.
   */
  private NeptunWorkPlaceVo munkahely;
  private String nem;
  private List<String> neptunFacultyCode;
  private String neptunIdentifier;
  /**
   * Jackson lowercases only the leading N of getNeptunOUCode when deriving the property name, so
   * the expected key is neptunOUCode, matching the field.
   */
  private List<String> neptunOUCode;
  private List<String> neptunTrainingCode;
  /**
   * uid, neptunIdentifier, neptun_kod, azonosito, employeeNumber and eha_kod are each bound from
   * their own key and never reconciled here, so one record can carry differing values in them.
   */
  private String neptun_kod;
  private String niifPersonMothersName;
  private String ou;
  private String schacCountryOfResidence;
  /**
   * Date-like values here, in schacExpiryDate and in szul_ido are stored as unparsed strings, so
   * any format the source sends, malformed text included, is accepted, and comparing or ordering
   * them needs parsing by the caller.
   */
  private String schacDateOfBirth;
  private String schacExpiryDate;
  private String schacGender;
  private String schacPlaceOfBirth;
  private String sn;
  private String szemelyi_ig_szam;
  private String szul_hely;
  private String szul_ido;
  private String szul_megye;
  private String szul_nev;
  private String szul_orszag;
  private String taj_szam;
  /**
   * Jackson binds the JSON key DETEP_taninfo to this field instead of a key matching the field
   * name.
   */
  @JsonProperty(value = "DETEP_taninfo")
  private NeptunTaninfoVo taninfo;
  private String teljnev;
  private String title;
  private String uid;
  private String unev;
  private String unidebFaculty;
  private String unidebNameOfBirth;
  private String unidebNotificationEmail;
  private String unidebPersonStatus;
  private String vnev;

  /**
   * Jackson uses this constructor to create the object before calling the setters, so every field
   * starts null.
   */
  public NeptunDataVo() {

    super();
  }

  public String getUid() {

    return uid;
  }

  /**
   * Accepts null, which Jackson passes for an explicit JSON null, and so clears the field; every
   * other setter here behaves the same way.
   */
  public void setUid(String uid) {

    this.uid = uid;
  }

  public String getNeptunIdentifier() {

    return neptunIdentifier;
  }

  public void setNeptunIdentifier(String neptunIdentifier) {

    this.neptunIdentifier = neptunIdentifier;
  }

  public String getCn() {

    return cn;
  }

  public void setCn(String cn) {

    this.cn = cn;
  }

  public String getSn() {

    return sn;
  }

  public void setSn(String sn) {

    this.sn = sn;
  }

  public String getGivenName() {

    return givenName;
  }

  public void setGivenName(String givenName) {

    this.givenName = givenName;
  }

  public String getDisplayName() {

    return displayName;
  }

  public void setDisplayName(String displayName) {

    this.displayName = displayName;
  }

  public String getEduPersonPrimaryAffiliation() {

    return eduPersonPrimaryAffiliation;
  }

  public void setEduPersonPrimaryAffiliation(String eduPersonPrimaryAffiliation) {

    this.eduPersonPrimaryAffiliation = eduPersonPrimaryAffiliation;
  }

  public String getUnidebPersonStatus() {

    return unidebPersonStatus;
  }

  public void setUnidebPersonStatus(String unidebPersonStatus) {

    this.unidebPersonStatus = unidebPersonStatus;
  }

  public String getOu() {

    return ou;
  }

  public void setOu(String ou) {

    this.ou = ou;
  }

  public String getUnidebFaculty() {

    return unidebFaculty;
  }

  public void setUnidebFaculty(String unidebFaculty) {

    this.unidebFaculty = unidebFaculty;
  }

  public String getDepartmentNumber() {

    return departmentNumber;
  }

  public void setDepartmentNumber(String departmentNumber) {

    this.departmentNumber = departmentNumber;
  }

  public String getTitle() {

    return title;
  }

  public void setTitle(String title) {

    this.title = title;
  }

  public String getEmployeeNumber() {

    return employeeNumber;
  }

  public void setEmployeeNumber(String employeeNumber) {

    this.employeeNumber = employeeNumber;
  }

  public String getDekaCardNumber() {

    return dekaCardNumber;
  }

  public void setDekaCardNumber(String dekaCardNumber) {

    this.dekaCardNumber = dekaCardNumber;
  }

  public String getDekaCardRfid() {

    return dekaCardRfid;
  }

  public void setDekaCardRfid(String dekaCardRfid) {

    this.dekaCardRfid = dekaCardRfid;
  }

  public String getMail() {

    return mail;
  }

  public void setMail(String mail) {

    this.mail = mail;
  }

  public String getUnidebNotificationEmail() {

    return unidebNotificationEmail;
  }

  public void setUnidebNotificationEmail(String unidebNotificationEmail) {

    this.unidebNotificationEmail = unidebNotificationEmail;
  }

  public String getUnidebNameOfBirth() {

    return unidebNameOfBirth;
  }

  public void setUnidebNameOfBirth(String unidebNameOfBirth) {

    this.unidebNameOfBirth = unidebNameOfBirth;
  }

  public String getNiifPersonMothersName() {

    return niifPersonMothersName;
  }

  public void setNiifPersonMothersName(String niifPersonMothersName) {

    this.niifPersonMothersName = niifPersonMothersName;
  }

  public String getSchacGender() {

    return schacGender;
  }

  public void setSchacGender(String schacGender) {

    this.schacGender = schacGender;
  }

  public String getSchacDateOfBirth() {

    return schacDateOfBirth;
  }

  public void setSchacDateOfBirth(String schacDateOfBirth) {

    this.schacDateOfBirth = schacDateOfBirth;
  }

  public String getSchacPlaceOfBirth() {

    return schacPlaceOfBirth;
  }

  public void setSchacPlaceOfBirth(String schacPlaceOfBirth) {

    this.schacPlaceOfBirth = schacPlaceOfBirth;
  }

  public String getSchacCountryOfResidence() {

    return schacCountryOfResidence;
  }

  public void setSchacCountryOfResidence(String schacCountryOfResidence) {

    this.schacCountryOfResidence = schacCountryOfResidence;
  }

  public String getSchacExpiryDate() {

    return schacExpiryDate;
  }

  public void setSchacExpiryDate(String schacExpiryDate) {

    this.schacExpiryDate = schacExpiryDate;
  }

  public String getJpegPhoto() {

    return jpegPhoto;
  }

  public void setJpegPhoto(String jpegPhoto) {

    this.jpegPhoto = jpegPhoto;
  }

  public String getManager() {

    return manager;
  }

  public void setManager(String manager) {

    this.manager = manager;
  }

  /**
   * Returns the stored list itself, not a copy, so changes a caller makes show up in this object;
   * every List getter and setter in this class shares references in the same way.
   */
  public List<String> getNeptunFacultyCode() {

    return neptunFacultyCode;
  }

  public void setNeptunFacultyCode(List<String> neptunFacultyCode) {

    this.neptunFacultyCode = neptunFacultyCode;
  }

  public List<String> getNeptunOUCode() {

    return neptunOUCode;
  }

  public void setNeptunOUCode(List<String> neptunOUCode) {

    this.neptunOUCode = neptunOUCode;
  }

  public List<String> getNeptunTrainingCode() {

    return neptunTrainingCode;
  }

  public void setNeptunTrainingCode(List<String> neptunTrainingCode) {

    this.neptunTrainingCode = neptunTrainingCode;
  }

  public List<String> getEduPersonAffiliation() {

    return eduPersonAffiliation;
  }

  public void setEduPersonAffiliation(List<String> eduPersonAffiliation) {

    this.eduPersonAffiliation = eduPersonAffiliation;
  }

  public List<String> getMailAlternateAddress() {

    return mailAlternateAddress;
  }

  public void setMailAlternateAddress(List<String> mailAlternateAddress) {

    this.mailAlternateAddress = mailAlternateAddress;
  }

  public List<String> getMailForwardingAddress() {

    return mailForwardingAddress;
  }

  public void setMailForwardingAddress(List<String> mailForwardingAddress) {

    this.mailForwardingAddress = mailForwardingAddress;
  }

  public String getNeptun_kod() {

    return neptun_kod;
  }

  public void setNeptun_kod(String neptun_kod) {

    this.neptun_kod = neptun_kod;
  }

  public String getEha_kod() {

    return eha_kod;
  }

  public void setEha_kod(String eha_kod) {

    this.eha_kod = eha_kod;
  }

  public String getAzonosito() {

    return azonosito;
  }

  public void setAzonosito(String azonosito) {

    this.azonosito = azonosito;
  }

  public String getTeljnev() {

    return teljnev;
  }

  public void setTeljnev(String teljnev) {

    this.teljnev = teljnev;
  }

  public String getElotag() {

    return elotag;
  }

  public void setElotag(String elotag) {

    this.elotag = elotag;
  }

  public String getVnev() {

    return vnev;
  }

  public void setVnev(String vnev) {

    this.vnev = vnev;
  }

  public String getUnev() {

    return unev;
  }

  public void setUnev(String unev) {

    this.unev = unev;
  }

  public String getSzul_nev() {

    return szul_nev;
  }

  public void setSzul_nev(String szul_nev) {

    this.szul_nev = szul_nev;
  }

  public String getAnyja_neve() {

    return anyja_neve;
  }

  public void setAnyja_neve(String anyja_neve) {

    this.anyja_neve = anyja_neve;
  }

  public String getSzul_ido() {

    return szul_ido;
  }

  public void setSzul_ido(String szul_ido) {

    this.szul_ido = szul_ido;
  }

  public String getSzul_hely() {

    return szul_hely;
  }

  public void setSzul_hely(String szul_hely) {

    this.szul_hely = szul_hely;
  }

  public String getSzul_megye() {

    return szul_megye;
  }

  public void setSzul_megye(String szul_megye) {

    this.szul_megye = szul_megye;
  }

  public String getSzul_orszag() {

    return szul_orszag;
  }

  public void setSzul_orszag(String szul_orszag) {

    this.szul_orszag = szul_orszag;
  }

  public String getAllampolgarsag() {

    return allampolgarsag;
  }

  public void setAllampolgarsag(String allampolgarsag) {

    this.allampolgarsag = allampolgarsag;
  }

  public String getNem() {

    return nem;
  }

  public void setNem(String nem) {

    this.nem = nem;
  }

  public String getHallgato() {

    return hallgato;
  }

  public void setHallgato(String hallgato) {

    this.hallgato = hallgato;
  }

  public String getAlkalmazott() {

    return alkalmazott;
  }

  public void setAlkalmazott(String alkalmazott) {

    this.alkalmazott = alkalmazott;
  }

  public String getTaj_szam() {

    return taj_szam;
  }

  public void setTaj_szam(String taj_szam) {

    this.taj_szam = taj_szam;
  }

  public String getSzemelyi_ig_szam() {

    return szemelyi_ig_szam;
  }

  public void setSzemelyi_ig_szam(String szemelyi_ig_szam) {

    this.szemelyi_ig_szam = szemelyi_ig_szam;
  }

  public String getAdoszam() {

    return adoszam;
  }

  public void setAdoszam(String adoszam) {

    this.adoszam = adoszam;
  }

  /**
   * Returns null when the JSON had no munkahely key or held null there, so callers must check
   * before reading nested values.
   */
  public NeptunWorkPlaceVo getMunkahely() {

    return munkahely;
  }

  public void setMunkahely(NeptunWorkPlaceVo munkahely) {

    this.munkahely = munkahely;
  }

  public List<NeptunAddressVo> getCimek() {

    return cimek;
  }

  public void setCimek(List<NeptunAddressVo> cimek) {

    this.cimek = cimek;
  }

  public String getMobil_telefon() {

    return mobil_telefon;
  }

  public void setMobil_telefon(String mobil_telefon) {

    this.mobil_telefon = mobil_telefon;
  }

  public String getEmail() {

    return email;
  }

  public void setEmail(String email) {

    this.email = email;
  }

  public List<NeptunKepzesVo> getKepzes() {

    return kepzes;
  }

  public void setKepzes(List<NeptunKepzesVo> kepzes) {

    this.kepzes = kepzes;
  }

  public NeptunTaninfoVo getTaninfo() {

    return taninfo;
  }

  public void setTaninfo(NeptunTaninfoVo taninfo) {

    this.taninfo = taninfo;
  }

}
