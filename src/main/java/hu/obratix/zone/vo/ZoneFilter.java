package hu.obratix.zone.vo;

import java.io.Serializable;

/**
 * lat-lon: A 0,5 fokos raszterbe eső poik lekérdezése.
 * A lat(középpont) + 0,5 illetve a lat(középpont) - 0,5 határok közötti területbe
 * eső összes poi adat egy adatcsomagban lekérhető.
 */
public class ZoneFilter implements Serializable  {

	private static final long serialVersionUID = 1L;
	/**
	 * These are the half-widths of the grid cell in degrees. For example, latitude 47.5 covers
	 * 47.0 to 48.0.
	 */
	public final static Double LAT = 0.5;
	public final static Double LON = 0.5;

	private Long zoneId;
	private Double latitude;
	private Double longitude;
	/**
	 * A null lastSync means no previous sync time was given.
	 */
	private Long lastSync;


	public ZoneFilter() {
		super();
	}

	
	/**
	 * @param latitude
	 * @param longitude
	 * @param lastSync: utolso szinkronizacio idopontja
	 */
	public ZoneFilter(Double latitude, Double longitude, Long lastSync) {
		// zoneId is left null here and must be set separately through setZoneId.
		super();
		this.latitude = latitude;
		this.longitude = longitude;
		this.lastSync = lastSync;
	}


	public Double getLatitude() {
		return latitude;
	}


	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}


	public Double getLongitude() {
		return longitude;
	}


	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}


	public Long getLastSync() {
		return lastSync;
	}


	public void setLastSync(Long lastSync) {
		this.lastSync = lastSync;
	}


	public Long getZoneId() {
		return zoneId;
	}


	public void setZoneId(Long zoneId) {
		this.zoneId = zoneId;
	}

}
