package hu.obratix.core.enumeration;

public enum DayOfWeek {
	/**
	 * order is explicit, so valueOf(int) does not depend on declaration order.
	 */
	MONDAY(0), TUESDAY(1), WEDNESDAY(2), THURSDAY(3), FRIDAY(4), SATURDAY(5), SUNDAY(6);

	public final int order;

	private DayOfWeek(int order) {
		this.order = order;
	}

	/**
	 * Visszaadja integer row indexehez tartozo {@code DayOfWeek} enumot.
	 *
	 * @param i a row index
	 * @return a row index-hez tartozo {@code DayOfWeek} enum
	 */
	public static DayOfWeek valueOf(int i) {
		// Monday-first and zero-based: 0 gives MONDAY and 6 gives SUNDAY; any other value, e.g. 7
		// or -1, yields null.
		return MONDAY.order == i ? MONDAY
				: TUESDAY.order == i ? TUESDAY
				: WEDNESDAY.order == i ? WEDNESDAY
				: THURSDAY.order == i ? THURSDAY
				: FRIDAY.order == i ? FRIDAY
				: SATURDAY.order == i ? SATURDAY
				: SUNDAY.order == i ? SUNDAY
				: null;
	}
}
