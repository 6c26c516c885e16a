/*
 * Location callback that receives a Double value on change and supplies the listener's own
 * Location.
 */
package hu.obratix.android.view.interfaces;

import android.location.Location;

public interface ObratixLocationListener {
    void onLocationChanged(Double value);

    Location getOwnLocation();
}
