/*
 * Exposes device facts and app configuration. Static members hold the process-wide device type,
 * OS, a listening address and a cached network country code. Instance methods read configuration
 * flags and IDs from string resources through an injected Context. The class is a Guice singleton,
 * but the static state is shared no matter how many instances exist, and the instance methods need
 * the context injected before they run.
 */
package hu.obratix.android.application;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import hu.obratix.android.R;
import hu.obratix.android.prefs.ObratixPrefs;
import hu.obratix.core.enumeration.DeviceOS;
import hu.obratix.core.enumeration.DeviceType;

@Singleton
public class ApplicationModel {
    
    private static DeviceType deviceType = DeviceType.PHONE;    
    private static DeviceOS deviceOs = DeviceOS.ANDROID;
    private static String listeningIP;
    private static String countryCode = null;
    
    @Inject
    protected Context context;
    	
    	
    
	/**
	 * Queries the telephony service only on the first call and caches the result in a static
	 * field, so later calls ignore their context argument and never see a changed network country.
	 */
	public static String getDeviceCountryCode(Context context){		
		if(countryCode == null){
			TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);	    	    
			countryCode = tm.getNetworkCountryIso();
		}
		
		return countryCode;
	}
	
    
	public static DeviceType getDeviceType() {
		return deviceType;
	}

	public static DeviceOS getDeviceOs() {
		return deviceOs;
	}

	public static String getListeningIP() {
		return listeningIP;
	}

	public static void setListeningIP(String listeningIP) {
		ApplicationModel.listeningIP = listeningIP;
	}   


	public static String getGCMServiceClassName(Context context) {		
		final String value = context.getResources().getString(R.string.config_gcm_service_class);

		return value;
	}
    
	/* UI SPECIES */
	

	
	public boolean isEmulator() {		
	    ObratixPrefs ap = new ObratixPrefs();	    
	    String devid = ap.getDeviceId(context);
	    return devid.equals("000000000000000");
	}
	
	/**
	 * Flags are stored as resource strings, and only the exact lowercase text true counts as
	 * enabled, so values such as TRUE or yes yield false.
	 */
	public boolean NEED_AUTO_LOGIN(){
		return context.getResources().getString(R.string.config_need_auto_login).equals("true");
	}
	
	public String FACEBOOK_APP_ID(){
		final String value = context.getResources().getString(R.string.config_facebook_app_id);
		return value;
	}

	public String[] FACEBOOK_PERMISSION(){
			final String[] value = context.getResources().getStringArray(R.array.facebook_permission_list);
			return value;
		}
	
	public boolean CAN_RUNNING_OFFLINE(){
		final String value = context.getResources().getString(R.string.config_can_running_offline);
		return "true".equals(value);
	}
	
	public String GCM_SENDER(){
		final String value = context.getResources().getString(R.string.config_gcm_sender);
		return value;
	}
}
