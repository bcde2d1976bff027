// Stand-in for the AMap location SDK (a device service): the listener the app hands to
// LocationManagerProxy. It is an android.location.LocationListener, so the app also overrides the
// plain callbacks; fixes arrive through onLocationChanged(AMapLocation).
package com.amap.api.location;

import android.location.LocationListener;

public interface AMapLocationListener extends LocationListener {

	/** A fix from the device, with the place names it carries. */
	void onLocationChanged(AMapLocation location);
}
