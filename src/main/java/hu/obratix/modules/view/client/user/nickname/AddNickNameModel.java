/*
 * Screen state for entering a nickname, with a flag for posting anonymously; the nickname stays
 * null until it is set.
 */
package hu.obratix.modules.view.client.user.nickname;

import hu.obratix.android.view.model.BaseModel;

/**
 * Model of the nickname screen.
 */
public class AddNickNameModel extends BaseModel {

    private static final long serialVersionUID = -223660693583705335L;

    private String nickName;
    /**
     * Primitive boolean, so it is false until set and is never null.
     */
    private boolean anonymus;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public boolean isAnonymus() {
        return anonymus;
    }

    public void setAnonymus(boolean anonymus) {
        this.anonymus = anonymus;
    }
}
