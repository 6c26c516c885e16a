/*
 * Holds shared string constants naming each client application, a matching test identifier for
 * each, and a fixed guest login pair.
 */
package hu.obratix;

public class ObratixConstants {	
	
	//APP
	public static final String APP_BGF = "BGF";	
	/**
	 * Production application identifiers are plain strings, so anything matching against them must
	 * use exactly the spelling and case written here.
	 */
	public static final String APP_MKSZ = "MKSZCongress";
	public static final String APP_EKF = "EKF";
	public static final String APP_UNIDEB = "UniDebApp";
	public static final String APP_UZSOKI = "UzsokiApp";
	public static final String APP_FRADI = "FradiCard";
	public static final String APP_DEBRECEN = "DebrecenApp";
	public static final String APP_ZUGLO = "ZugloApp";
	public static final String APP_LOKI = "LokiApp";
	public static final String APP_TROLLFOCI = "TrollFoci";
	public static final String APP_VLC = "VlcApp";
	public static final String APP_NFL = "NflApp";
	public static final String APP_ORTHOCARE = "OrthoCare";
	public static final String APP_THERMAL = "Thermal";
	public static final String APP_DEMOCITY = "DemoCityApp";
	
	
	//Test
	
	public static final String APP_BGF_TEST = "BGFTest";
	/**
	 * Each test identifier is its own literal rather than being built from its production
	 * counterpart, so editing one leaves the other unchanged.
	 */
	public static final String APP_MKSZ_TEST = "MKSZCongressTest";
	public static final String APP_EKF_TEST = "EKFTest";
	public static final String APP_UNIDEB_TEST = "UnidebAppTest";
	public static final String APP_UZSOKI_TEST = "UzsokiAppTest";	 
	public static final String APP_FRADI_TEST = "FradiCardTest";
	public static final String APP_DEBRECEN_TEST = "DebrecenAppTest";
	public static final String APP_ZUGLO_TEST = "ZugloAppTest";
	public static final String APP_LOKI_TEST = "LokiAppTest";
	public static final String APP_TROLLFOCI_TEST = "TrollFociTest";
	public static final String APP_VLC_TEST = "VlcAppTest";
	public static final String APP_NFL_TEST = "NflAppTest";
	public static final String APP_ORTHOCARE_TEST = "OrthoCareTest";
	public static final String APP_THERMAL_TEST = "ThermalTest";
	public static final String APP_DEMOCITY_TEST = "DemoCityAppTest";
	
	public static final int DATA_MODEL_NUMBER = 3;	
	
	//GUEST
	public static final String GUEST_USER_EMAIL = "guest@app.example";
	/**
	 * The guest email and password form one credential pair, and as compile-time String constants
	 * Java inlines them into every class that references them, so a change needs those classes
	 * recompiled.
	 */
	public static final String GUEST_USER_PASSWD = "guest";			
	
}
