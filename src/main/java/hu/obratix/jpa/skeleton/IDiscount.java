/*
 * Contract for a discount bean with a Long id. Its validity is given by a date range, a
 * minute-of-day range and a collection of days of the week. Its value is given by prices, a
 * minimum amount, a maximum discount, a fixed value and a percent range, alongside text fields, an
 * image, a quota and a source URL. Every value is a wrapper or a reference, so any of them may be
 * null, and the contract sets no rule linking the ranges to each other.
 */
package hu.obratix.jpa.skeleton;

import hu.obratix.core.enumeration.DayOfWeek;
import hu.obratix.core.intf.IDocument;
import hu.obratix.core.intf.IsomBean;

import java.io.Serializable;
import java.util.Collection;
import java.util.Date;

public interface IDiscount extends Serializable, IsomBean<Long> {

    String getName();

    void setName(String name);

    Date getValidFromDate();

    void setValidFromDate(final Date validFromDate);

    Date getValidToDate();

    void setValidToDate(final Date validToDate);

    Integer getValidFromMinuteOfDay();

    void setValidFromMinuteOfDay(final Integer validFromMinuteOfDay);

    Integer getValidToMinuteOfDay();

    void setValidToMinuteOfDay(final Integer validToMinuteOfDay);

    /**
     * Typed as a Collection and not a Set, so the type by itself does not exclude duplicate days.
     */
    Collection<DayOfWeek> getValidAtDaysOfWeek();

    void setValidAtDaysOfWeek(Collection<DayOfWeek> validAtDaysOfWeek);

    Double getOriginalPrice();

    void setOriginalPrice(final Double originalPrice);

    Double getMinimumAmount();

    void setMinimumAmount(final Double minimumAmount);

    Double getMaximumDiscount();

    void setMaximumDiscount(final Double maximumDiscount);

    Double getDiscountValue();

    void setDiscountValue(final Double discountValue);

    Double getDiscountPercentMin();

    void setDiscountPercentMin(final Double discountPercentMin);

    Double getDiscountPercentMax();

    void setDiscountPercentMax(final Double discountPercentMax);

    IDocument getImage();

    void setImage(IDocument image);

    Boolean getPrePaid();

    void setPrePaid(final Boolean prePaid);

    String getDescription();

    void setDescription(String description);

    String getProducts();

    void setProducts(String products);

    String getConditions();

    void setConditions(String conditions);

    Integer getQuota();

    void setQuota(final Integer quota);

    String getDiscountSourceUrl();

    void setDiscountSourceUrl(String discountSourceUrl);

}
