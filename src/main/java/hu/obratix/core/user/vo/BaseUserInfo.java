/*
 * Holds one user's session state as a serializable bean: the logged-in user, locale, server, dev,
 * client and guest modes, roles, the selected role, permission categories, the redirect target and
 * app credentials. Most accessors store and return a field as given. The exceptions are that
 * locale accessors put "hu_HU" in place of null, setGuestMode turns null into false, and the
 * grantor and auth-level accessors keep nothing. getUrlParamString reads the mode and locale
 * fields directly to build a query string.
 */
package hu.obratix.core.user.vo;

import hu.obratix.core.user.intf.IUser;
import hu.obratix.core.user.intf.IUserInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A felhasználói session tárolása a frontoldalon és kiszolgálóoldalon.
 */
public class BaseUserInfo implements Serializable, IUserInfo {

	/**
	 * Szerializációs azonosító.
	 */
	private static final long serialVersionUID = 7034068127412431669L;

	/**
	 * Szerver mód.
	 */
	private String mode;

	/**
	 * Bejelentkezett felhasználó adatai.
	 */
	private UserVo currentUser;
	
	/**
	 * Aktuális nyelvi beállítás.
	 */
	private String currentLocale = null;
	
	/**
	 * Developer mód.
	 */
	private Boolean devMode = false;
	
	/**
	 * Kliens mód.
	 */
	private Boolean clientMode = null;
	
	/**
	 * Guest mód.
	 */
	private Boolean guestMode = false;
	
	/**
	 * Belépés után átirányítás.
	 */
	private String redirectUri;
	
	/**
	 * Facebook app azonosító.
	 */
	private String facebookAppId;
	
	/**
	 * Facebook app titkos kód.
	 */
	private String facebookAppSecret;
	
	/**
	 * The roles of current user.
	 */
	private List<String> roles = new ArrayList<String>();
	
	/**
	 * A kiválasztott szerepkör kódja.
	 */
	private String selectedRole;
	
	/**
	 * Jogosultság kategóriák.
	 */
	private List<String> permissionCategories = new ArrayList<String>();
	
	/**
	 * Automatikus bejelentkezés.
	 */
	private Boolean autoLogin = false;

	@Override
	public IUser getCurrentUser() {
		// The field is a UserVo but is returned through the IUser interface, while the setter only
		// accepts a UserVo.
		return this.currentUser;
	}

	/**
	 * @param currentUser the currentUser to set
	 */
	@Override
	public void setCurrentUser(final UserVo currentUser) {
		this.currentUser = currentUser;
	}

	@Override
	public String getCurrentLocale() {
		// A locale that was never set reads as "hu_HU" here. getUrlParamString reads the raw field
		// instead, so in that case it adds no locale parameter.
		return this.currentLocale == null ? "hu_HU" : this.currentLocale;
	}

	@Override
	public void setCurrentLocale(final String locale) {
		// After any call to this setter the field is non-null, so getUrlParamString will always
		// include a locale.
		this.currentLocale = locale == null ? "hu_HU" : locale;
	}

	@Override
	public Boolean getDevMode() {
		return this.devMode;
	}

	@Override
	public void setDevMode(final Boolean devMode) {
		this.devMode = devMode;
	}

	@Override
	public IUser getGrantor() {
		// Always null, because setGrantor discards its argument.
		return null;
	}

	@Override
	public String getSelectedRoleCode() {
		return this.selectedRole;
	}

	@Override
	public String getAuthLevel() {
		// Always null, because setAuthLevel discards its argument.
		return null;
	}

	@Override
	public Boolean getClientMode() {
		return this.clientMode;
	}

	@Override
	public void setClientMode(final Boolean clientMode) {
		this.clientMode = clientMode;

	}

	/**
	 * Example: devMode false, locale "en_US" and clientMode true give "?locale=en_US&client=true".
	 * With no part present the result is "" with no "?".
	 */
	public String getUrlParamString() {
		String ret = "";
		// The null check comes first so that unboxing a null Boolean cannot throw; null counts as
		// off.
		if (this.devMode != null && this.devMode) {
			ret = ret.concat("gwt.codesvr=127.0.0.1:9997");
		}
		if (this.currentLocale != null) {
			// An "&" is only added when an earlier part exists, so the string never starts with a
			// separator.
			if (ret.length() > 0) {
				ret = ret.concat("&");
			}
			ret = ret.concat("locale=" + this.currentLocale);
		}
		if (this.clientMode != null && this.clientMode) {
			if (ret.length() > 0) {
				ret = ret.concat("&");
			}
			// This branch only runs when clientMode is true, so the text added is always
			// "client=true".
			ret = ret.concat("client=" + this.clientMode);
		}
		// The "?" is added last, only to a non-empty string, so a caller can append the result to
		// a URL unconditionally.
		if (ret.length() > 0) {
			ret = "?" + ret;
		}
		return ret; 
	}

	@Override
	public void setGrantor(final IUser grantorUser) {
	}

	@Override
	public void setSelectedRoleCode(final String selectedRoleCode) {
		this.selectedRole = selectedRoleCode;
	}

	@Override
	public void setAuthLevel(final String authLevel) {
	}

	@Override
	public String getFacebookAppId() {
		return this.facebookAppId;
	}

	@Override
	public void setFacebookAppId(final String facebookAppId) {
		this.facebookAppId = facebookAppId;
	}

	@Override
	public List<String> getRoles() {
		return this.roles;
	}

	@Override
	public void setRoles(final List<String> roles) {
		// The caller's list reference is stored as is, so later changes to it show through
		// getRoles. The same holds for permissionCategories.
		this.roles = roles;
	}

	@Override
	public String getFacebookAppSecret() {
		return this.facebookAppSecret;
	}

	@Override
	public void setFacebookAppSecret(final String facebookAppSecret) {
		this.facebookAppSecret = facebookAppSecret;
	}

	@Override
	public Boolean getGuestMode() {
		return this.guestMode;
	}

	@Override
	public void setGuestMode(final Boolean guestMode) {
		// A null argument becomes false, unlike the other Boolean setters, which keep null.
		this.guestMode = guestMode == null ? false : guestMode;
	}

	@Override
	public Boolean getAutoLogin() {
		return this.autoLogin;
	}

	public void setAutoLogin(final Boolean autoLogin) {
		this.autoLogin = autoLogin;
	}

	@Override
	public List<String> getPermissionCategories() {
		return this.permissionCategories;
	}

	public void setPermissionCategories(final List<String> permissionCategories) {
		this.permissionCategories = permissionCategories;
	}

	public String getRedirectUri() {
		return redirectUri;
	}

	public void setRedirectUri(String redirectUri) {
		this.redirectUri = redirectUri;
	}

	@Override
	public String getServerMode() {
		return this.mode;
	}

	@Override
	public void setServerMode(final String mode) {
		this.mode = mode;
	}

}
