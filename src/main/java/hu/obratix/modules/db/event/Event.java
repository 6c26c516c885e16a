/*
 * ORMLite mapping of the Event table: name, address, free-text information, date and owning
 * institution id, each behind a plain getter and setter. The institution is a Long id rather than
 * a joined object, so loading an event reads no institution row.
 */
package hu.obratix.modules.db.event;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import hu.obratix.core.intf.IsomBean;

import java.io.Serializable;
import java.util.Date;

/**
 * Event row of the asset database.
 */
@DatabaseTable(tableName = "Event")
public class Event implements IsomBean<Long>, Serializable {

    private static final long serialVersionUID = -3669588354533475409L;

    /**
     * Caller-assigned key, not generated by ORMLite.
     */
    @DatabaseField(id = true)
    private Long id;

    @DatabaseField
    private String name;

    @DatabaseField
    private String address;

    @DatabaseField
    private String information;

    /**
     * Nullable Date, so an event may be stored without a date.
     */
    @DatabaseField
    private Date eventDate;

    /**
     * Id of the institution this event belongs to; nothing here checks that the institution
     * exists.
     */
    @DatabaseField
    private Long institution;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getInformation() {
        return information;
    }

    public void setInformation(String information) {
        this.information = information;
    }

    public Date getEventDate() {
        return eventDate;
    }

    public void setEventDate(Date eventDate) {
        this.eventDate = eventDate;
    }

    public Long getInstitution() {
        return institution;
    }

    public void setInstitution(Long institution) {
        this.institution = institution;
    }
}
