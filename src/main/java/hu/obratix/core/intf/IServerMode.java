/*
 * Serializable holder of a server mode, returned as a raw Enum whose type is left open.
 */
package hu.obratix.core.intf;

import java.io.Serializable;

public interface IServerMode extends Serializable {
	Enum getMode();
}
