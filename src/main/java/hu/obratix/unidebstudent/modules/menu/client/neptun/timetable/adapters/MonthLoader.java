package hu.obratix.unidebstudent.modules.menu.client.neptun.timetable.adapters;

import java.util.Calendar;
import java.util.List;

/**
 * Loads the events one month at a time: period index = year * 12 + zero-based month.
 */
public class MonthLoader implements WeekViewLoader {

    private final MonthChangeListener onMonthChangeListener;

    public MonthLoader(MonthChangeListener listener) {
        this.onMonthChangeListener = listener;
    }

    @Override
    public double toWeekViewPeriodIndex(Calendar instance) {
        return instance.get(Calendar.YEAR) * 12 + instance.get(Calendar.MONTH)
                + (instance.get(Calendar.DAY_OF_MONTH) - 1) / (double) instance.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    @Override
    public List<? extends WeekViewEvent> onLoad(int periodIndex) {
        return onMonthChangeListener.onMonthChange(periodIndex / 12, periodIndex % 12 + 1);
    }

    public interface MonthChangeListener {

        /**
         * @param newMonth month, 1-based
         * @return the events that start or end in that month
         */
        List<? extends WeekViewEvent> onMonthChange(int newYear, int newMonth);
    }
}
