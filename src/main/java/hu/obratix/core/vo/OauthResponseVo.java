/*
 * Carries a single verifier string and, unlike the ResponseVO subclasses, no success flag or error
 * code.
 */
package hu.obratix.core.vo;

import java.io.Serializable;

/**
 * OAuth azonosítás válasza.
 */
public class OauthResponseVo implements Serializable {

    private static final long serialVersionUID = -3299313603940123306L;

    private String verifier;

    public String getVerifier() {
        return verifier;
    }

    public void setVerifier(String verifier) {
        this.verifier = verifier;
    }
}
