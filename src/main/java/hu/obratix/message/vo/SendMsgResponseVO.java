/*
 * Typed message-send response that adds no state to ResponseVO; its second constructor only
 * forwards an error code.
 */
package hu.obratix.message.vo;

import hu.obratix.core.vo.ResponseVO;

/**
 * Üzenetküldés válasza.
 */
public class SendMsgResponseVO extends ResponseVO {

    private static final long serialVersionUID = 7894623418111815031L;

    public SendMsgResponseVO() {
    }

    public SendMsgResponseVO(String errCode) {
        super(errCode);
    }
}
