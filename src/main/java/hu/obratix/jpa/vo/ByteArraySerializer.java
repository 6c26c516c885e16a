/*
 * Encodes bytes to Base64 with the NO_WRAP flag, so the string contains no line breaks.
 */
package hu.obratix.jpa.vo;

import android.util.Base64;

/**
 * Bájttömbök szöveges (Base64) átvitele.
 */
public class ByteArraySerializer {

    public static String encodeBytesToString(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
