/*
 * Serializable type with no fields or methods beyond its serialVersionUID.
 */
package hu.obratix.message.vo;

import java.io.Serializable;

/**
 * Üzenet küldője.
 */
public class SenderUserVO implements Serializable {

    private static final long serialVersionUID = -8142980249377121624L;
}
