/*
 * A dialog that shows a map marker's title, snippet and optional HTML details, with a button that
 * opens Google Maps directions to the marker. The constructor sets the layout, and init must run
 * before showDialog because it binds the views, host activity, marker and device location.
 * navigateToPoi picks the route's starting point from the stored location or from the best
 * provider's last known fix. When it cannot find one, it replaces the POI panel with an alert
 * panel inside the same dialog.
 */
package hu.obratix.modules.view.client.poi.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.inject.Inject;

import hu.obratix.R;
import hu.obratix.android.view.util.ViewUtil;
import hu.obratix.modules.view.client.poi.PoiDetailView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class PoiDetailsDialog extends Dialog implements IPoiDetailsDialog {
	/**
	 * Annotated for Guice injection. The title bar is removed and the layout set here so the views
	 * already exist when init looks them up.
	 */
	@Inject
	public PoiDetailsDialog(Activity context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.poi_details_dialog);
	}

	
	private Activity context;
	private TextView title;
	private TextView textAddress;
	private WebView webDetails;
	private Button navigateBtn;
	private Marker paramMarker;
	private Location myLocation;
	private LinearLayout alertLayout;
	private TextView textAlert;
	private Button btnAlert;
	private LinearLayout poiLayout;
	boolean waitingPoi = false;
	

	/**
	 * The checks run in order. A stored location wins. Without fine location permission, only the
	 * destination is sent and Maps chooses the start. Without an enabled network or GPS provider,
	 * an alert offers the location settings. Otherwise the last known fix is used. For example, a
	 * location of 47.5,19.0 and a marker at 47.6,19.1 give "saddr=47.5,19.0&daddr=47.6,19.1".
	 */
	public void navigateToPoi(View view){
		LatLng gp = paramMarker
				.getPosition();
		Intent intent = null;
		double mLatitude = gp.latitude;
		double mLongitude = gp.longitude;
		if (myLocation != null) {

			intent = new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("http://maps.google.com/maps?saddr="
							+ myLocation.getLatitude() + ","
							+ myLocation.getLongitude() + "&daddr="
							+ mLatitude + "," + mLongitude));
			context.startActivity(intent);
			this.dismiss();
		} else if (!checkLocationPermissionGranted()) {
			intent = new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("http://maps.google.com/maps?daddr="
							+ mLatitude + "," + mLongitude));
			context.startActivity(intent);
		}else if (!isProviderEnabled(false, context)) {
			title.setText(R.string.msg_warning);
			textAlert.setText(R.string.msg_allow_locating_hard);
			btnAlert.setText(R.string.btn_enable);
			btnAlert.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent =  new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
					// Opens the system location settings through the host activity with request
					// code 1, then closes the dialog.
					context.startActivityForResult(intent, 1);
					dismiss();
				}
			});
			// The alert replaces the POI panel inside the same dialog. init makes the POI panel
			// visible again the next time the dialog is set up.
			poiLayout.setVisibility(View.GONE);
			alertLayout.setVisibility(View.VISIBLE);
		} else {

			LocationManager locationManager = (LocationManager) context
					.getSystemService(Context.LOCATION_SERVICE);
			Criteria criteria = new Criteria();
			criteria.setAccuracy(Criteria.ACCURACY_FINE);
			criteria.setAltitudeRequired(false);
			// Only enabled providers meeting the fine-accuracy criteria are considered. A provider
			// with no cached fix yields null, which leads to the "try later" alert below.
			String bestProvider = locationManager.getBestProvider(
					criteria, true);
			Location currentLocation = locationManager
					.getLastKnownLocation(bestProvider);
			if (currentLocation != null) {
				intent = new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("http://maps.google.com/maps?saddr="
								+ currentLocation.getLatitude() + ","
								+ currentLocation.getLongitude()
								+ "&daddr=" + mLatitude + ","
								+ mLongitude));
				context.startActivity(intent);				
			} else {
				title.setText(R.string.msg_warning);
				textAlert.setText(R.string.msg_waiting_location_data_later);
				btnAlert.setText(R.string.btn_ok);
				btnAlert.setOnClickListener(new View.OnClickListener() {					
					@Override
					public void onClick(View v) {
						dismiss();
					}
				});
				poiLayout.setVisibility(View.GONE);
				alertLayout.setVisibility(View.VISIBLE);			
			}

		}
	}
	
	private boolean checkLocationPermissionGranted() {
		boolean permitted = false;
		// Only ACCESS_FINE_LOCATION is checked, so a grant of coarse location alone counts as not
		// permitted.
		if ((ContextCompat.checkSelfPermission(context,
				Manifest.permission.ACCESS_FINE_LOCATION)
				== PackageManager.PERMISSION_GRANTED)) {
			permitted=true;
		}
		return permitted;
	}
	
	/**
	 * Scans the enabled providers. The network provider always counts, while GPS counts only when
	 * networkIsOnlyGood is false. For example, an enabled list [gps] gives true for false and
	 * false for true. A null or empty list gives false.
	 */
	private boolean isProviderEnabled(boolean networkIsOnlyGood, Context context){
		boolean isEnabled = false;
		LocationManager locationManager =
				(LocationManager)context.
				getSystemService(Context.LOCATION_SERVICE);
		List<String> locProvs = locationManager.getProviders(true);
		if (locProvs!=null && locProvs.size()!=0 ){
			loop:for (int i=0;i<locProvs.size();i++){
				if (locProvs.get(i).equals(
						LocationManager.NETWORK_PROVIDER)){
					isEnabled = true;
					break loop;
				} else{
					if (locProvs.get(i).equals(
							LocationManager.GPS_PROVIDER)){
						if (!networkIsOnlyGood){
							isEnabled = true;
							break loop;
						}
					}
				}
			}
		}
		return isEnabled;
	}
	
	@Override
	public void init(final Activity context, Marker paramMarker, Location myLocation, final Object ...o) {
		String details = null; 
		// A String in o[0] is HTML detail text, and a Long there is the id passed to
		// PoiDetailView. Since only o[0] is read, a single call can use at most one of the two.
		if (o!=null && o.length > 0 && o[0] instanceof String) {
			details = (String)o[0];
		}
		this.context = context;
		this.paramMarker = paramMarker;
		this.myLocation = myLocation;
		title = (TextView) findViewById(R.id.screen_title);
		textAddress = (TextView) findViewById(R.id.textAddress);
		webDetails = (WebView) findViewById(R.id.webDetails);
		navigateBtn = (Button) findViewById(R.id.navigateBtn);
		textAlert = (TextView) findViewById(R.id.textAlert);
		btnAlert = (Button) findViewById(R.id.btnAlert);
		poiLayout = (LinearLayout) findViewById(R.id.poiLayout);
		alertLayout = (LinearLayout) findViewById(R.id.alertLayout);
		
		// Both panels are reset on each init so the dialog shows its POI content even after an
		// earlier alert.
		poiLayout.setVisibility(View.VISIBLE);
		alertLayout.setVisibility(View.GONE);
		
		// With a null marker, the title and address keep their previous text and the navigate
		// button gets no new listener.
		if (paramMarker != null) {
			title.setText(paramMarker.getTitle());
			textAddress.setText(paramMarker.getSnippet());
			if (o!=null && o.length > 0 && o[0] instanceof Long) {
				title.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context, PoiDetailView.class);
						intent.putExtra("ListAndFilterFragment_id", (Long)o[0]);
						dismiss();
						context.startActivity(intent);
					}
				});
			} else {
				title.setOnClickListener(null);
			}
			navigateBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					navigateToPoi(v);
				}
			});
		}
		if (details != null && !details.equals("")) {
			int colorText = context.getResources().getColor(R.color.details_value);
			try {
				// URLEncoder turns spaces into '+', so those are switched back to spaces before
				// loadData. A background color of 0 makes the WebView transparent. On an encoding
				// failure the error is printed and the view is still shown.
				webDetails.loadData(URLEncoder.encode(ViewUtil.getWebViewTextWithColors(colorText, details), "utf-8").replaceAll("\\+", " "), "text/html; charset=utf-8", "utf-8");
				webDetails.setBackgroundColor(0);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			webDetails.setVisibility(View.VISIBLE);
		} else {
			webDetails.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void showDialog() {
		// Only shows the dialog, so init must already have bound its views and data.
		show();
	}
}
