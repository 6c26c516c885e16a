/*
 * Serializable type with no fields besides its serial version.
 */
package hu.obratix.phonebook.bge;

import java.io.Serializable;

/**
 * Telefonkönyv bejegyzés.
 */
public class BgePhoneBookVo implements Serializable {

    private static final long serialVersionUID = -2162135701508611375L;
}
