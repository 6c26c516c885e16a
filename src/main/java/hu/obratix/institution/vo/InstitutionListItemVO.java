/*
 * List entry for an institution that serves both as a ListItem and as a LatLongItem. Latitude,
 * longitude and address are not stored here: they are read from the attached PoiVO on every call,
 * so setPoi must run with a non-null value before any of them is used. Categories are kept in two
 * forms, a deprecated single string and a list of ids, and the same applies to card template ids.
 * The other fields, such as isOpen, position, source and the discount list, are plain pass-through
 * values that may be null.
 */
package hu.obratix.institution.vo;

import hu.obratix.core.intf.LatLongItem;
import hu.obratix.core.intf.ListItem;
import hu.obratix.poi.vo.PoiVO;

import java.util.List;

public class InstitutionListItemVO implements ListItem, LatLongItem {

    private static final long serialVersionUID = -5421224680053331457L;

    private Long id;

    private String name;

    @Deprecated
    private String category;

    private List<Long> categoryIds;

    private Long position;
    private Boolean isOpen;

    @Deprecated
    private List<Long> cardTemplateIds;

    private PoiVO poi;

    private String source;

    private List<DrCardDiscountVO> drCardDiscounts;

    @Override
    public Long getId() {
        return id;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    @Deprecated
    public String getCategory() {
        return category;
    }

    @Deprecated
    public void setCategory(final String category) {
        this.category = category;
    }

    public PoiVO getPoi() {
        return poi;
    }

    public void setPoi(PoiVO poi) {
        this.poi = poi;
    }

    public Long getPosition() {
        return position;
    }

    public void setPosition(final Long position) {
        this.position = position;
    }

    /**
     * Uses the get prefix on a Boolean wrapper, so bean tools see a property named isOpen; returns
     * null when the value was never set.
     */
    public Boolean getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(final Boolean open) {
        isOpen = open;
    }

    @Deprecated
    public List<Long> getCardTemplateIds() {
        return cardTemplateIds;
    }

    @Deprecated
    public void setCardTemplateIds(final List<Long> cardTemplateIds) {
        this.cardTemplateIds = cardTemplateIds;
    }

    /**
     * Calls the poi object without a null check; with no PoiVO set, this and the two address
     * methods below throw NullPointerException.
     */
    @Override
    public Double getLatitude() {
        return this.poi.getLatitude();
    }

    @Override
    public Double getLongitude() {
        return this.poi.getLongitude();
    }

    @Override
    public String getAddress() {
        return this.poi.getAddress();
    }

    /**
     * Exposes the categoryIds field under the property name categories, so bean-style mapping uses
     * categories and not categoryIds.
     */
    public List<Long> getCategories() {
        return categoryIds;
    }

    public void setCategories(final List<Long> categories) {
        categoryIds = categories;
    }

    public List<DrCardDiscountVO> getDrCardDiscounts() {
        return drCardDiscounts;
    }

    public void setDrCardDiscounts(final List<DrCardDiscountVO> drCardDiscounts) {
        this.drCardDiscounts = drCardDiscounts;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
