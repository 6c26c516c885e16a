/*
 * Carries a card's owner name, owner image as Base64 text, card id, deka number, CVV and a
 * validity value, or instead an error code held by ResponseVO. All fields are plain properties
 * with no checks.
 */
package hu.obratix.university.service;

import hu.obratix.core.vo.ResponseVO;

public class DekaCardResponseVO extends ResponseVO {

    private static final long serialVersionUID = -6849100840711916302L;

    private String cardOwnerName;
    /**
     * The image travels as Base64 text and must be decoded into bytes before it can be shown.
     */
    private String cardOwnerBase64Image;
    private String cardID;
    private String dekaNumber;
    private String cvvNumber;
    /**
     * A boxed Long that stays null unless set, so unboxing it to long without a check can throw
     * NullPointerException.
     */
    private Long validToDate;

    public DekaCardResponseVO() {
        super();
    }

    public DekaCardResponseVO(String errCode) {
        super(errCode);
    }

    /**
     * This constructor leaves dekaNumber and cvvNumber null; they are filled only through their
     * setters.
     */
    public DekaCardResponseVO(String cardOwnerName, String cardOwnerBase64Image, String cardID, Long validToDate) {
        this.cardOwnerName = cardOwnerName;
        this.cardOwnerBase64Image = cardOwnerBase64Image;
        this.cardID = cardID;
        this.validToDate = validToDate;
    }

    public String getCardOwnerName() {
        return cardOwnerName;
    }

    public void setCardOwnerName(String cardOwnerName) {
        this.cardOwnerName = cardOwnerName;
    }

    public String getCardOwnerBase64Image() {
        return cardOwnerBase64Image;
    }

    public void setCardOwnerBase64Image(String cardOwnerBase64Image) {
        this.cardOwnerBase64Image = cardOwnerBase64Image;
    }

    public String getCardID() {
        return cardID;
    }

    public void setCardID(String cardID) {
        this.cardID = cardID;
    }

    public String getDekaNumber() {
        return dekaNumber;
    }

    public void setDekaNumber(String dekaNumber) {
        this.dekaNumber = dekaNumber;
    }

    public String getCvvNumber() {
        return cvvNumber;
    }

    public void setCvvNumber(String cvvNumber) {
        this.cvvNumber = cvvNumber;
    }

    public Long getValidToDate() {
        return validToDate;
    }

    public void setValidToDate(Long validToDate) {
        this.validToDate = validToDate;
    }
}
