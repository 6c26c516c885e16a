/*
 * Serializable type with no fields besides its serial version.
 */
package hu.obratix.trafficinfo.vo;

import java.io.Serializable;

/**
 * Forgalmi információ.
 */
public class TrafficInfoVO implements Serializable {

    private static final long serialVersionUID = -1597543100484510685L;
}
