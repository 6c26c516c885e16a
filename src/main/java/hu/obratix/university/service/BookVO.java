/*
 * An empty JSON-mapped book record: it has no fields, so every incoming key is ignored.
 */
package hu.obratix.university.service;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Könyv.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BookVO implements Serializable {

    private static final long serialVersionUID = -3256883983907821146L;
}
