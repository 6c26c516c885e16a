/*
 * Serializable type whose only member is its serialization version id.
 */
package hu.obratix.facebook.vo;

import java.io.Serializable;

/**
 * Facebook bejegyzés.
 */
public class FacebookPostItem implements Serializable {

    private static final long serialVersionUID = -3269527617978870664L;
}
