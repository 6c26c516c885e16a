/*
 * Typed response for a send addressed to phone numbers; it adds no state to ResponseVO.
 */
package hu.obratix.message.vo;

import hu.obratix.core.vo.ResponseVO;

/**
 * Üzenetküldés válasza telefonszámos címzésnél.
 */
public class SendMsgResponsePhonesVO extends ResponseVO {

    private static final long serialVersionUID = 8318739926433057218L;

    public SendMsgResponsePhonesVO() {
    }

    /**
     * Hands errCode straight to ResponseVO.
     */
    public SendMsgResponsePhonesVO(String errCode) {
        super(errCode);
    }
}
