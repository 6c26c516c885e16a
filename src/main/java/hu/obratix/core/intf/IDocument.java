/*
 * Marker for documents: a serializable entity with a Long id and no further members.
 */
package hu.obratix.core.intf;

import java.io.Serializable;

public interface IDocument extends IsomBean<Long>, Serializable {

}
