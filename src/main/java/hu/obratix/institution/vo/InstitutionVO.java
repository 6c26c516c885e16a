/*
 * Snapshot of one institution: its own id, parent and position numbers, its names, a deleted flag,
 * a nested point-of-interest details object, category ids and full contact records. The parent is
 * referenced by id, so a hierarchy is rebuilt by matching parent to id rather than by following
 * object links.
 */
package hu.obratix.institution.vo;

import hu.obratix.poi.vo.PoiDetailsVO;

import java.io.Serializable;
import java.util.List;

/**
 * Intézmény teljes adatai a szinkronizáláshoz.
 */
public class InstitutionVO implements Serializable {

    private static final long serialVersionUID = -9121685324811298799L;

    private Long id;
    private Long parent;
    private Long position;
    private String name;
    private String subInstTitle;
    /**
     * A boxed Boolean, so it can be null as well as true or false; callers must check before
     * unboxing.
     */
    private Boolean deleted;
    private PoiDetailsVO poi;
    /**
     * Categories are held as bare ids, while the contacts below are whole objects.
     */
    private List<Long> categories;
    private List<InstitutionContactVO> contacts;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getParent() {
        return parent;
    }

    public void setParent(Long parent) {
        this.parent = parent;
    }

    public Long getPosition() {
        return position;
    }

    public void setPosition(Long position) {
        this.position = position;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubInstTitle() {
        return subInstTitle;
    }

    public void setSubInstTitle(String subInstTitle) {
        this.subInstTitle = subInstTitle;
    }

    public Boolean getDeleted() {
        return deleted;
    }

    public void setDeleted(Boolean deleted) {
        this.deleted = deleted;
    }

    public PoiDetailsVO getPoi() {
        return poi;
    }

    public void setPoi(PoiDetailsVO poi) {
        this.poi = poi;
    }

    public List<Long> getCategories() {
        return categories;
    }

    public void setCategories(List<Long> categories) {
        this.categories = categories;
    }

    public List<InstitutionContactVO> getContacts() {
        return contacts;
    }

    public void setContacts(List<InstitutionContactVO> contacts) {
        this.contacts = contacts;
    }
}
