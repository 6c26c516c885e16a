/*
 * Returns user, permission and auth-id entities through their interfaces, so callers depend on no
 * concrete class.
 */
package hu.obratix.core.user.intf;

public interface EntityFactory {
	public hu.obratix.core.user.intf.IUser createUserEntity();

	public hu.obratix.core.user.intf.IUserPermission createUserPermissionEntity();

	public hu.obratix.core.user.intf.IUserAuthId createUserAuthIdEntity();

}
