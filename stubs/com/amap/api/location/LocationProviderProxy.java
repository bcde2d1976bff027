// Stand-in for the AMap location SDK (a device service): provider names for LocationManagerProxy.
// The network-based provider is Android's own network provider.
package com.amap.api.location;

import android.location.LocationManager;

public class LocationProviderProxy {

	/** Network (cell/Wi-Fi) positioning: LocationManager.NETWORK_PROVIDER. */
	public static final String AMapNetwork = LocationManager.NETWORK_PROVIDER;

	private LocationProviderProxy() {
	}
}
