/*
 * Serializable value holder that pairs a DayOfWeek with openFrom and openTo integers and a Long
 * named poi. Every field is read and written through plain accessors with no checks, so any field
 * may be null and openFrom is never compared with openTo.
 */
package hu.obratix.institution.vo;

import hu.obratix.core.enumeration.DayOfWeek;

import java.io.Serializable;

/**
 * Egy intézmény egy pontjának szolgáltatást biztosító nyitvatartási ideit kezelő value object.
 */

public class BusinessHoursVO implements Serializable {

    /**
     * Fixed serialization id; changing it makes instances serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = 2488238422615996606L;

    private Long id;
    private Integer openFrom;
    private Integer openTo;

    private Long poi;

    private DayOfWeek day;

    public Long getId() {
        return id;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public Integer getOpenFrom() {
        return openFrom;
    }

    public void setOpenFrom(Integer openFrom) {
        this.openFrom = openFrom;
    }

    public Integer getOpenTo() {
        return openTo;
    }

    public void setOpenTo(Integer openTo) {
        this.openTo = openTo;
    }

    public Long getPoi() {
        return poi;
    }

    public void setPoi(final Long poi) {
        this.poi = poi;
    }

    public DayOfWeek getDay() {
        return day;
    }

    public void setDay(final DayOfWeek day) {
        this.day = day;
    }

}
