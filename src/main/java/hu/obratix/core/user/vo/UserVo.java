/*
 * Mutable user record implementing IUserExt, with a private field and a getter-setter pair for
 * each property. Its copy constructor fills the base properties from any IUser, and it fills the
 * extended ones only when the source is also an IUserExt, so a plain user can be widened into the
 * extended shape. Setters store their arguments as given and run no checks, so every property can
 * be null except version, which is a primitive int.
 */
package hu.obratix.core.user.vo;

import hu.obratix.core.enumeration.AccountType;
import hu.obratix.core.enumeration.Gender;
import hu.obratix.core.enumeration.ImageSize;
import hu.obratix.core.intf.IDocument;
import hu.obratix.core.user.intf.IUser;
import hu.obratix.core.user.intf.IUserExt;
import hu.obratix.core.user.intf.IUserPermission;

import java.util.Date;
import java.util.HashMap;

/**
 * Felhasználó adatai.
 */
public class UserVo implements IUserExt {

    private static final long serialVersionUID = -5877220035777993084L;

    private Long id;
    private String firstName;
    private String lastName;
    private String nickName;
    /**
     * Stored independently of firstName and lastName; nothing in this class builds one from the
     * others.
     */
    private String name;
    private String title;
    private Gender gender;
    private String uuid;
    private String email;
    /**
     * Held as the interface type, so whatever implementation the source supplied is kept as it is.
     */
    private IUserPermission defaultUserPermission;
    private AccountType accountType;
    /**
     * Kept in whatever form the source or caller supplies; the copy constructor passes it along
     * unchanged.
     */
    private String password;
    private Boolean emailValidated;
    private String address;
    private String local;
    private String phone;
    private String birthPlace;
    private Date birthDate;
    private Date registrationDate;
    /**
     * This field, the three below it and version are filled by the copy constructor only when the
     * source is an IUserExt; otherwise they stay null and 0.
     */
    private String codedId;
    private IDocument image;
    /**
     * One of the fixed ImageSize constants, each with a width and a height, for example LIST_ICON
     * at 64 by 64.
     */
    private ImageSize serverImageSize;
    /**
     * Declared as the concrete HashMap type, so the setter and the copy constructor accept only a
     * HashMap or a subclass of it, not any Map.
     */
    private HashMap<String, Object> additionalAttributes;
    /**
     * A primitive int, so it reads 0 rather than null when it was never set or was copied from a
     * plain IUser.
     */
    private int version;

    /**
     * Leaves every field null and version 0; callers fill the object through the setters.
     */
    public UserVo() {
    }

    /**
     * Másoló konstruktor.
     */
    public UserVo(IUser user) {
        // A null user throws a NullPointerException here, on the first getter call. The
        // assignments copy references only, so the Date, permission, document and map objects are
        // shared with the source whenever its getters return their own fields.
        id = user.getId();
        firstName = user.getFirstName();
        lastName = user.getLastName();
        nickName = user.getNickName();
        name = user.getName();
        title = user.getTitle();
        gender = user.getGender();
        uuid = user.getUuid();
        email = user.getEmail();
        defaultUserPermission = user.getDefaultUserPermission();
        accountType = user.getAccountType();
        password = user.getPassword();
        emailValidated = user.getEmailValidated();
        address = user.getAddress();
        local = user.getLocal();
        phone = user.getPhone();
        birthPlace = user.getBirthPlace();
        birthDate = user.getBirthDate();
        registrationDate = user.getRegistrationDate();
        // A runtime type check selects the extra fields: a plain IUser source leaves codedId,
        // image, serverImageSize and additionalAttributes null and version 0, while an IUserExt
        // source copies all five.
        if (user instanceof IUserExt) {
            IUserExt u = (IUserExt) user;
            codedId = u.getCodedId();
            image = u.getImage();
            serverImageSize = u.getServerImageSize();
            // The map reference is taken over rather than copied, so if the source's getter
            // returns its own map, later puts through either object are seen by both.
            additionalAttributes = u.getAdditionalAttributes();
            version = u.getVersion();
        }
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Gender getGender() {
        return gender;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public IUserPermission getDefaultUserPermission() {
        return defaultUserPermission;
    }

    public void setDefaultUserPermission(IUserPermission defaultUserPermission) {
        this.defaultUserPermission = defaultUserPermission;
    }

    public AccountType getAccountType() {
        return accountType;
    }

    public void setAccountType(AccountType accountType) {
        this.accountType = accountType;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public Boolean getEmailValidated() {
        return emailValidated;
    }

    public void setEmailValidated(Boolean emailValidated) {
        this.emailValidated = emailValidated;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLocal() {
        return local;
    }

    public void setLocal(String local) {
        this.local = local;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getBirthPlace() {
        return birthPlace;
    }

    public void setBirthPlace(String birthPlace) {
        this.birthPlace = birthPlace;
    }

    public Date getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(Date birthDate) {
        this.birthDate = birthDate;
    }

    public Date getRegistrationDate() {
        return registrationDate;
    }

    public void setRegistrationDate(Date registrationDate) {
        this.registrationDate = registrationDate;
    }

    public String getCodedId() {
        return codedId;
    }

    public void setCodedId(String codedId) {
        this.codedId = codedId;
    }

    public IDocument getImage() {
        return image;
    }

    public void setImage(IDocument image) {
        this.image = image;
    }

    public ImageSize getServerImageSize() {
        return serverImageSize;
    }

    public void setServerImageSize(ImageSize serverImageSize) {
        this.serverImageSize = serverImageSize;
    }

    /**
     * Returns the stored map itself, so a caller's changes to it change this object's attributes.
     */
    public HashMap<String, Object> getAdditionalAttributes() {
        return additionalAttributes;
    }

    public void setAdditionalAttributes(HashMap<String, Object> additionalAttributes) {
        this.additionalAttributes = additionalAttributes;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
