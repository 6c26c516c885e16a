/*
 * Extends the session bean with the clients the user manages, and starts every new instance in
 * guest mode.
 */
package hu.obratix.core.user.vo;

import hu.obratix.core.client.vo.ClientVO;

import java.util.List;

public class ModuleUserInfo extends BaseUserInfo {

	/**
	 * Szerializációs azonosító.
	 */
	private static final long serialVersionUID = -8296634453968245213L;

	/**
	 * A felhasználó által kezelt kliensek.
	 */
	private List<ClientVO> userManagedClients;
	
	public ModuleUserInfo() {
		// setGuestMode stores true, overriding the false inherited from the base field.
		this.setGuestMode(true);
	}

	public List<ClientVO> getUserManagedClients() {
		return userManagedClients;
	}

	public void setUserManagedClients(List<ClientVO> userManagedClients) {
		this.userManagedClients = userManagedClients;
	}

}
