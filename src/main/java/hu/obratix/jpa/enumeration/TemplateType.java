package hu.obratix.jpa.enumeration;

/**
 * Value of ICardTemplate.getTemplateType; groups and items share this one type.
 */
public enum TemplateType {

    //Kártyacsoport: a kártyasablonokat csoportosító fantázianevű mappa. Csak logikai szinten létezik. NEm jelenik meg a tárcában
    CARD_GROUP,
    CARD,
    COUPON, // kupon: promóciós lehetőség a tárcában
    COUPON_GROUP; //kupon csoport: más logikai mappával

}
