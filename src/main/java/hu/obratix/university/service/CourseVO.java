/*
 * An empty JSON-mapped course record: it has no fields, so every incoming key is ignored.
 */
package hu.obratix.university.service;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Kurzus.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CourseVO implements Serializable {

    private static final long serialVersionUID = -3816889054849381355L;
}
