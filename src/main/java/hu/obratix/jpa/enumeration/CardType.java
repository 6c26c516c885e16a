/*
 * Three card kinds; ICard reads and writes one through getCardType and setCardType.
 */
package hu.obratix.jpa.enumeration;

public enum CardType {
    NORMAL,
    CUSTOM,
    TEMPLATE
}
