package hu.obratix.zone.vo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Zónák lekérdezése
 * bejövő adat: a kiválasztott
 * zónák azonosítói illetve a legutolsó szinkronizáció dátuma
 */
public class ZonePoiFilter implements Serializable {

	private static final long serialVersionUID = -6054329691968006924L;
	
	/**
	 * Declared as a concrete ArrayList, so the setter accepts only ArrayList. The list is stored
	 * without copying.
	 */
	private ArrayList<ZoneFilter> zones;

	public ArrayList<ZoneFilter> getZones() {
		return zones;
	}

	public void setZones(ArrayList<ZoneFilter> zones) {
		this.zones = zones;
	}
	
}
