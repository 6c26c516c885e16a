/*
 * Chart kinds, each paired with a display string returned by getValue.
 */
package hu.obratix.core.enumeration;

public enum ChartType {
	AREA("Area"), COLUMN("Column"), BAR("Bar"), LINE("Line"), RADAR("Radar"), PIE("Pie"), DOUGHNUT(
			"Doughnut"), SCATTER("Scatter"), BUBBLE("Bubble");

	/**
	 * Set once by the constructor, with no setter.
	 */
	private String value;

	private ChartType(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
