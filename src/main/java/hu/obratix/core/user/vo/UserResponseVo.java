package hu.obratix.core.user.vo;

import hu.obratix.core.vo.ResponseVO;

/**
 * Felhasználói belépés válasza.
 */
public class UserResponseVo extends ResponseVO {

	/**
	 * Szerializációs azonosító.
	 */
	private static final long serialVersionUID = 4603551702742990297L;

	/**
	 * A sikeresen beléptetett felhasználó adatai.
	 */
	private UserVo currentUser;

	/**
	 * Konstruktor.
	 */
	public UserResponseVo() {
		super();
	}

	/**
	 * Konstruktor.
	 * @param user A beléptetett felhasználó UserVO példánya.
	 */
	public UserResponseVo(final UserVo user) {
		// The user is stored next to a ResponseVO built without an error code.
		super();
		this.currentUser = user;
	}

	/**
	 * Konstruktor.
	 * @param errCode Hibakód.
	 */
	public UserResponseVo(final String errCode) {
		// This path leaves currentUser null.
		super(errCode);
	}

	/**
	 * @return the currentUser
	 */
	public UserVo getCurrentUser() {
		return this.currentUser;
	}

	/**
	 * @param currentUser the currentUser to set
	 */
	public void setCurrentUser(final UserVo currentUser) {
		this.currentUser = currentUser;
	}

}
