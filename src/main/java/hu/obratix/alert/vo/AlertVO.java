/*
 * Plain data holder for one alert, shown as a ListItem: an id, a name, a subject and an alert
 * date, set and read through accessors that check nothing.
 */
package hu.obratix.alert.vo;

import hu.obratix.core.intf.ListItem;

/**
 * Riasztás.
 */
public class AlertVO implements ListItem {

    private static final long serialVersionUID = -5242385919250345126L;

    private Long id;
    private String name;
    private String subject;
    /**
     * Boxed, so an alert without a date holds null rather than zero.
     */
    private Long alertDate;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public Long getAlertDate() {
        return alertDate;
    }

    public void setAlertDate(Long alertDate) {
        this.alertDate = alertDate;
    }
}
