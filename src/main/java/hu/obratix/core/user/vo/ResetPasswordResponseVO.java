package hu.obratix.core.user.vo;

import hu.obratix.core.vo.ResponseVO;

import java.io.Serializable;

/**
 * Jelszóvisszaállítási kérést indító osztály válasza.
 */
public class ResetPasswordResponseVO extends ResponseVO implements Serializable {

	/**
	 * Szerializációs azonosító.
	 */
	private static final long serialVersionUID = -1L;

	/**
	 * E-mail cím.
	 */
	private String email;

	/**
	 * Konstruktor.
	 */
	public ResetPasswordResponseVO() {
		// Leaves the email null.
		super();
	}

	/**
	 * Konstruktor.
	 * 
	 * @param errCode
	 *            Hibakód
	 */
	public ResetPasswordResponseVO(final String errCode) {
		// The error code is handed to ResponseVO. The email stays null until setEmail is called.
		super(errCode);
	}

	/**
	 * Getter.
	 * 
	 * @return the email
	 */
	public String getEmail() {
		return this.email;
	}

	/**
	 * Setter.
	 * 
	 * @param email the email to set
	 */
	public void setEmail(final String email) {
		this.email = email;
	}

}
