/*
 * Marker for synchronization log entries: a serializable entity with a Long id, adding nothing
 * more.
 */
package hu.obratix.core.intf;

import java.io.Serializable;

public interface ISynchronizationLog extends IsomBean<Long>, Serializable {

}
