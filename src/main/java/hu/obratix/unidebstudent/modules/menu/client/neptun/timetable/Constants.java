/*
 * Timetable Period enum whose value is the number of days a period spans: 1 for daily, 7 for
 * weekly.
 */
package hu.obratix.unidebstudent.modules.menu.client.neptun.timetable;

public class Constants {
    public static enum Period {
        DAILY(1), WEEKLY(7);

        private int value;

        Period(int day) {
            value = day;
        }

        public int getValue() {
            return value;
        }
    }
}
