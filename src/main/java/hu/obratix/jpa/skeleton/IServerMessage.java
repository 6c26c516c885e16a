package hu.obratix.jpa.skeleton;

import hu.obratix.core.user.intf.IUser;

/**
 * szerveroldai üzenet szülő osztály
 */
public interface IServerMessage {
    
    /**
     * The only member takes IUser, not the IUserExt used elsewhere.
     */
    public void setUser(IUser user);
}
