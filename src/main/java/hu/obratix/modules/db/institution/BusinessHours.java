/*
 * ORMLite mapping of the BusinessHours table. Each row gives one day's opening range for one poi,
 * so a poi with several open days has several rows sharing its poi id. Nothing checks that
 * openFrom comes before openTo or that a day appears only once.
 */
package hu.obratix.modules.db.institution;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import hu.obratix.core.enumeration.DayOfWeek;
import hu.obratix.core.intf.IsomBean;

import java.io.Serializable;

/**
 * Opening hours of a poi on one day.
 */
@DatabaseTable(tableName = "BusinessHours")
public class BusinessHours implements IsomBean<Long>, Serializable {

    private static final long serialVersionUID = 3939861743315647474L;

    @DatabaseField(id = true)
    private Long id;

    /**
     * Start of the range, as a nullable Integer; this class does not fix its unit.
     */
    @DatabaseField
    private Integer openFrom;

    @DatabaseField
    private Integer openTo;

    @DatabaseField
    private Long poi;

    /**
     * Enum column, stored by constant name under ORMLite's default enum handling.
     */
    @DatabaseField
    private DayOfWeek day;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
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

    public void setPoi(Long poi) {
        this.poi = poi;
    }

    public DayOfWeek getDay() {
        return day;
    }

    public void setDay(DayOfWeek day) {
        this.day = day;
    }
}
