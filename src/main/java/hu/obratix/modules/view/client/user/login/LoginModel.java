package hu.obratix.modules.view.client.user.login;

import hu.obratix.android.view.model.BaseModel;

/**
 * Model of the login screen; status is the last activity result code.
 */
public class LoginModel extends BaseModel {

    private static final long serialVersionUID = 2242820165858229548L;

    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
