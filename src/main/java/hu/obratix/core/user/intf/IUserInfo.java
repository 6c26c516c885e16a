/*
 * Session view of the caller: dev, client, guest and auto-login flags, Facebook app data, the
 * current user and grantor, auth level, locale, server mode, roles, permission categories and the
 * selected role code.
 */
package hu.obratix.core.user.intf;

import hu.obratix.core.user.vo.UserVo;

import java.util.List;

public interface IUserInfo {
	/**
	 * The mode flags are boxed Booleans, so null is possible besides true and false.
	 */
	public Boolean getDevMode();

	public Boolean getClientMode();
	
	public Boolean getGuestMode();

	public String getFacebookAppId();

	public String getFacebookAppSecret();

	public IUser getGrantor();

	public IUser getCurrentUser();

	public String getAuthLevel();

	public String getCurrentLocale();

	/**
	 * The server mode travels here as a String, unlike IServerMode, which returns an Enum.
	 */
	public String getServerMode();

	public List<String> getRoles();

	public List<String> getPermissionCategories();

	public String getSelectedRoleCode();

	public void setDevMode(Boolean devMode);
	
	public Boolean getAutoLogin();

	public void setClientMode(Boolean clientMode);
	
	public void setGuestMode(Boolean guestMode);

	public void setFacebookAppId(String facebookAppId);

	public void setFacebookAppSecret(String facebookAppSecret);

	public void setGrantor(IUser grantor);

	public void setCurrentUser(UserVo currentUser);

	public void setAuthLevel(String authLevel);

	public void setCurrentLocale(String currentLocale);

	public void setServerMode(String serverMode);

	public void setRoles(List<String> roles);

	public void setSelectedRoleCode(String selectedRoleCode);


}
