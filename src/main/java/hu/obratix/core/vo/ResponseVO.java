/*
 * Base reply with a success flag and an error code, extended by the registration and nickname
 * replies.
 */
package hu.obratix.core.vo;

import java.io.Serializable;

/**
 * Base of the server responses: successful unless it carries an error code.
 */
public class ResponseVO implements Serializable {

    private static final long serialVersionUID = -6409183571870129394L;

    private boolean success = true;

    private String errCode;

    public ResponseVO() {
    }

    /**
     * Choosing this constructor marks failure: new ResponseVO("X") gives success false and errCode
     * X, while the no-argument constructor keeps success true and errCode null. The setters change
     * either field alone, so the two need not agree.
     */
    public ResponseVO(String errCode) {
        this.success = false;
        this.errCode = errCode;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getErrCode() {
        return errCode;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }
}
