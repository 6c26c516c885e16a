/*
 * Contract for a marker details dialog: init binds data, showDialog displays it, navigateToPoi
 * opens directions.
 */
package hu.obratix.modules.view.client.poi.dialog;

import android.app.Activity;
import android.location.Location;
import android.view.View;

import com.google.android.gms.maps.model.Marker;

public interface IPoiDetailsDialog {
	
	void init(final Activity context, Marker paramMarker, Location myLocation, Object ...o);
	void showDialog();
	void navigateToPoi(View view);
}
