/*
 * An empty JSON-mapped study record: it has no fields, so every incoming key is ignored.
 */
package hu.obratix.university.service;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Tanulmányi adat.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class StudyDataVO implements Serializable {

    private static final long serialVersionUID = 5192542139583612189L;
}
