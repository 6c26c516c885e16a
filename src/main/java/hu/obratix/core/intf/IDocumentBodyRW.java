/*
 * Marker for document bodies: a serializable entity with a Long id and no members of its own.
 */
package hu.obratix.core.intf;

import java.io.Serializable;

public interface IDocumentBodyRW extends IsomBean<Long>, Serializable {

}
