/*
 * Serializable class with no fields, carrying only its serialization version.
 */
package hu.obratix.university.service.corvina;

import java.io.Serializable;

/**
 * Corvina válaszok őse.
 */
public class CorvinaResponseVO implements Serializable {

    private static final long serialVersionUID = -3388593558009337363L;
}
