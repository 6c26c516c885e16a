/*
 * Holds card data bound by Jackson; the annotation makes unknown JSON properties be skipped
 * instead of failing the parse. Every field is a plain string with a getter and setter.
 */
package hu.obratix.modules.view.client.education;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * DEKA kártya adatai; a fénykép Base64 kódolású.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DekaCardVo implements Serializable {

    private static final long serialVersionUID = 840700828882247238L;

    private String holderName;
    private String cardNumber;
    private String barcodeNumber;
    /**
     * Kept as text; no date parsing happens here.
     */
    private String validTo;
    /**
     * Stays encoded in this object; turning it into an image is left to its reader.
     */
    private String photo;

    public String getHolderName() {
        return holderName;
    }

    public void setHolderName(String holderName) {
        this.holderName = holderName;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getBarcodeNumber() {
        return barcodeNumber;
    }

    public void setBarcodeNumber(String barcodeNumber) {
        this.barcodeNumber = barcodeNumber;
    }

    public String getValidTo() {
        return validTo;
    }

    public void setValidTo(String validTo) {
        this.validTo = validTo;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
