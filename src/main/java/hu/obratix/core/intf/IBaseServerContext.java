/*
 * Supplies server-wide configuration through getters: web and REST context paths, a salt,
 * reCAPTCHA keys, mail templates and addresses, Facebook app data, guest user data, the default
 * language and push notification parameters per package. It also hands out user, permission,
 * document and synchronization log entities and an EntityFactory, and converts roles to and from
 * strings. Several getters take a Boolean clientMode flag along with their lookup.
 */
package hu.obratix.core.intf;

import hu.obratix.core.enumeration.Language;
import hu.obratix.core.user.intf.EntityFactory;
import hu.obratix.core.user.intf.IRole;
import hu.obratix.core.user.intf.IUser;
import hu.obratix.core.user.intf.IUserPermission;
import hu.obratix.core.user.vo.BaseUserInfo;
import hu.obratix.core.vo.ImapProperties;

public interface IBaseServerContext {
	/**
	 * kitöltendő attribútum
	 */
	public String getWebModuleName();

	public String getRestContextPath();

	public String getWebContextPath();

	public String getSalt();

	/**
	 * átalakítási műveletek
	 */
	public String convertIRoleToString(IRole ir);

	public IRole convertStringToIRole(String roleName);

	/**
	 * dokumentum entitás
	 */
	public IDocumentBodyRW getDocumentEntity();

	/**
	 * szerver statusza
	 */
	public IServerMode getServerMode();

	/**
	 * validálási adatok
	 */
	public static class ReCaptchaKeyPair {
		/**
		 * Both keys are bare public fields with no constructor, so a new pair holds null in each
		 * until someone assigns them.
		 */
		public String publicKey;
		public String privateKey;
	}

	public ReCaptchaKeyPair getReCaptchaKeys(Boolean clientMode);

	/**
	 * user tábla
	 */
	public IUser getUserEntity();

	/**
	 * synchronization_log tábla
	 */
	public ISynchronizationLog getSynchronizationLogEntity();

	/**
	 * jogok
	 */
	public Object[] getAppRoles();

	public IUserPermission getUserPermissionEntity(String roles);

	public EntityFactory getEntityFactory();

	/**
	 * vizjel
	 */
	public boolean isNeedWatermark();

	/**
	 * mail sablonok
	 */
	public String getUserRegistrationMailTemplate();

	public String getUserRegisteredMailTemplate();

	public String getMailTemplate(String templateName);

	/**
	 * Ten template kinds; REGISTRATION_FAILED, REGISTRATION_SUCCESS, REGISTRATION_NOTNEED,
	 * NEW_USER and PASSWORD_RECOVERY also have dedicated getters in this interface.
	 */
	public static enum MailTemplateType {
		INVITATION_WITH_RECOMMEND, INVITATION, RECOMMEND, PASSWORD_RECOVERY, REGISTRATION_FAILED, REGISTRATION_SUCCESS, REGISTRATION_NOTNEED, NEW_USER,
		FEEDBACK_ARRIVED, USER_GREETING
	}

	public String getMailTemplate(MailTemplateType mailTemplateType);

	public String getAdminEmailAddress(Boolean clientMode);

	public String getMailSenderAddress();

	public String getRegistrationFailedTemplate();

	public String getRegistrationNotNeedTemplate();

	public String getRegistrationSuccessTemplate();

	public String getNewUserMailTemplate();

	public ImapProperties getSmtpConnectProperties();

	public String getPasswordRecoveryMailTemplate();

	public String getAndroidUrlSchema();

	/**
	 * FB ismerteto infok
	 */
	public String getFacebookAppId(Boolean clientMode);

	public String getFacebookAppSecret(Boolean clientMode);

	/**
	 * vendég felhasználó adatai
	 */
	public String getGuestUserPassword();

	public BaseUserInfo getUserInfo();

	public String getGuestEmailAddress();

	public Language getDefaultLanguage();

	public Class<?> getResourceLoaderClass();

	public boolean isEnableLdapLogin();

	/**
	 * A class nested in an interface is implicitly static, so it is built without any context
	 * instance; the constructor copies the keystore path, its password and the test flag into
	 * public, mutable fields.
	 */
	public class ApnsSslCertificate implements PushMessageParams {
		public String pathForLocalKeystoreFile;
		public String password;
		public boolean isTest;

		public ApnsSslCertificate(String pathForSslKeyFile, String passwordForSslKeyFile, boolean isTest) {
			this.pathForLocalKeystoreFile = pathForSslKeyFile;
			this.password = passwordForSslKeyFile;
			this.isTest = isTest;
		}
	}

	public class GcmsAppParams implements PushMessageParams {
		public String apiKIey;

		public GcmsAppParams(String apiKIey) {
			super();
			this.apiKIey = apiKIey;
		}
	}

	/**
	 * Empty marker type shared by ApnsSslCertificate and GcmsAppParams, so either can be passed
	 * around as one push parameter type.
	 */
	public interface PushMessageParams {

	}

	/**
	 * Push settings are looked up by package name, with one getter for each of the two parameter
	 * classes.
	 */
	public ApnsSslCertificate getApnsSslCertificate(String packageName);

	public GcmsAppParams getGcmApiKey(String packageName);
}
