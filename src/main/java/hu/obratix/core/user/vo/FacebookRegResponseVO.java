/*
 * Registration reply that adds an email to the inherited success flag and error code; the String
 * constructor hands the code to ResponseVO and so marks the reply failed.
 */
package hu.obratix.core.user.vo;

import hu.obratix.core.vo.ResponseVO;

/**
 * Facebook regisztráció válasza.
 */
public class FacebookRegResponseVO extends ResponseVO {

    private static final long serialVersionUID = -361782680421645232L;

    private String email;

    public FacebookRegResponseVO() {
    }

    public FacebookRegResponseVO(String errCode) {
        super(errCode);
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
