/*
 * Registration reply that adds a user id to the inherited outcome; the String constructor marks
 * the reply failed and leaves userId null.
 */
package hu.obratix.core.user.vo;

import hu.obratix.core.vo.ResponseVO;

/**
 * Felhasználói regisztráció válasza.
 */
public class UserRegResponseVO extends ResponseVO {

    private static final long serialVersionUID = -8264247149940469759L;

    private Long userId;

    public UserRegResponseVO() {
    }

    public UserRegResponseVO(String errCode) {
        super(errCode);
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
