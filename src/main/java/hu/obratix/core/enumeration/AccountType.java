package hu.obratix.core.enumeration;

/**
 * Declaration order sets ordinal(); GENERAL is 0 and LDAP is 6.
 */
public enum AccountType {
	GENERAL, FACEBOOK, GOOGLE, OAUTH_REQUEST, OAUTH_ACCESS,
	NOT_ACCOUNT,
	/**
	 * Active directoryval authentikalt user
	 */
	LDAP;
}
