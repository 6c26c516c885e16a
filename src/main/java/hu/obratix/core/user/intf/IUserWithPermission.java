/*
 * An IUserExt that also lists its permission category codes as strings.
 */
package hu.obratix.core.user.intf;

import java.util.List;

public interface IUserWithPermission extends IUserExt {
	public List<String> getPermissionCategoryCodes();
}
