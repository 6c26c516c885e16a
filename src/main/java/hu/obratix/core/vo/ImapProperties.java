/*
 * Serializable type that declares no fields except its serialization version id.
 */
package hu.obratix.core.vo;

import java.io.Serializable;

/**
 * Levelezőszerver kapcsolódási beállításai.
 */
public class ImapProperties implements Serializable {

    private static final long serialVersionUID = 5126200261071268391L;
}
