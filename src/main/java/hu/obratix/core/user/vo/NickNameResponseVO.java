/*
 * Nickname reply that adds the nick name to the inherited success flag and error code; the String
 * constructor hands the code to ResponseVO and so marks the reply failed.
 */
package hu.obratix.core.user.vo;

import hu.obratix.core.vo.ResponseVO;

/**
 * Becenév beállításának válasza.
 */
public class NickNameResponseVO extends ResponseVO {

    private static final long serialVersionUID = -5678178237152726194L;

    private String nickName;

    public NickNameResponseVO() {
    }

    public NickNameResponseVO(String errCode) {
        super(errCode);
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
