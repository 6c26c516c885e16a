/*
 * Static helpers over BusinessHoursVO entries. One method decides from the current local time
 * whether any opening interval covers now, including intervals that cross midnight. The two other
 * methods compare an entry's opening and closing minutes with given values or with another entry.
 */
package hu.obratix.institution.util;

import hu.obratix.base.util.DateTimeHelper;
import hu.obratix.core.enumeration.DayOfWeek;
import hu.obratix.institution.vo.BusinessHoursVO;

import java.util.Calendar;
import java.util.List;
import java.util.Objects;

public class InstitutionHelper {

    /**
     * Returns TRUE at the first matching entry, FALSE when the list has entries but none match,
     * and null for an empty list. Entries with a null openFrom or openTo are skipped.
     */
    public static Boolean isOpenInstitution(List<BusinessHoursVO> businessHoursList) {
        Calendar cal = Calendar.getInstance();
        int today = DateTimeHelper.convertDayOfWeekToEnum(DateTimeHelper.getDayOfWeek(cal, false));
        Boolean ret = null;
        for (BusinessHoursVO businessHours : businessHoursList) {
            // Minutes since midnight, the same unit as openFrom and openTo: 14:30 gives 14*60+30 =
            // 870.
            int now = cal.get(Calendar.HOUR_OF_DAY) * 60 + cal.get(Calendar.MINUTE);
            if (businessHours.getOpenFrom() == null || businessHours.getOpenTo() == null) {
                continue;
            }
            int from = businessHours.getOpenFrom();
            int to = businessHours.getOpenTo();
            // from below to is a same-day interval, matched inclusively at both ends. Otherwise
            // the interval wraps past midnight: for example, 22:00-02:00 is from 1320 to 120.
            if (from < to) {
                if (from <= now && to >= now) {
                    if (businessHours.getDay().order == today) {
                        ret = Boolean.TRUE;
                        break;
                    }
                }
            } else if (from <= now) {
                // At or after from (23:00 is 1380 for 1320-120), the open time falls on the
                // entry's own day.
                if (businessHours.getDay().order == today) {
                    ret = Boolean.TRUE;
                    break;
                }
            } else if (to >= now) {
                // opening crosses midnight: the interval started on the previous day
                int toDay = today - 1;
                // At 01:00 (60) with 1320-120, this branch applies. When today's order minus one
                // goes below zero, it wraps to SUNDAY's order.
                if (toDay < 0) {
                    toDay = DayOfWeek.SUNDAY.order;
                }

                if (businessHours.getDay().order == toDay) {
                    ret = Boolean.TRUE;
                    break;
                }
            }
        }
        if (ret == null && businessHoursList != null && businessHoursList.size() > 0) {
            ret = Boolean.FALSE;
        }
        return ret;
    }

    public static boolean isTimeEquals(BusinessHoursVO businessHours, Integer openFrom, Integer openTo) {

        // True only when openFrom and openTo both match; two nulls count as equal, but a null
        // against a value does not. businessHours must not be null.
        return ((businessHours.getOpenFrom() == null && openFrom == null) || (businessHours.getOpenFrom() != null && openFrom != null))
                && Objects.equals(businessHours.getOpenFrom(), openFrom)
                && ((businessHours.getOpenTo() == null && openTo == null) || (businessHours.getOpenTo() != null && openTo != null))
                && Objects.equals(businessHours.getOpenTo(), openTo);
    }

    /**
     * The same comparison, with the second pair taken from another entry, which must not be null
     * either.
     */
    public static boolean isTimeEquals(BusinessHoursVO businessHours, BusinessHoursVO openedNew) {

        return ((businessHours.getOpenFrom() == null && openedNew.getOpenFrom() == null) || (businessHours.getOpenFrom() != null && openedNew.getOpenFrom() != null))
                && Objects.equals(businessHours.getOpenFrom(), openedNew.getOpenFrom())
                && ((businessHours.getOpenTo() == null && openedNew.getOpenTo() == null) || (businessHours.getOpenTo() != null && openedNew.getOpenTo() != null))
                && Objects.equals(businessHours.getOpenTo(), openedNew.getOpenTo());
    }

}
