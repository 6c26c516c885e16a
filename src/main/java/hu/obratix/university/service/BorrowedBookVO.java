/*
 * An empty JSON-mapped borrowed-book record: it has no fields, so every incoming key is ignored.
 */
package hu.obratix.university.service;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Kölcsönzött könyv.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BorrowedBookVO implements Serializable {

    private static final long serialVersionUID = -6213282028642467900L;
}
