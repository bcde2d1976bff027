// Stand-in for the AMap location SDK (a device service): a location client backed by Android's
// LocationManager. Each getInstance call gives its own client; a request registers a
// LocationListener with the LocationManager (on the main looper) for the asked provider, plus
// GPS_PROVIDER while GPS is enabled (the default; setGpsEnable(false) turns it off for later
// requests), hands the last known fix on at once (posted to the main looper) and then every fix
// the device reports, each as an AMapLocation. removeUpdates unregisters one listener,
// destroy/destory all of this client's listeners.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocationManagerProxy {

	private static final String TAG = "LocationManagerProxy";

	private final LocationManager manager;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final Map<AMapLocationListener, Relay> relays = new HashMap<AMapLocationListener, Relay>();
	private boolean gpsEnable = true;

	private LocationManagerProxy(Context context) {
		manager = (LocationManager) context.getApplicationContext()
				.getSystemService(Context.LOCATION_SERVICE);
	}

	public static LocationManagerProxy getInstance(Context context) {
		return new LocationManagerProxy(context);
	}

	/** Whether GPS_PROVIDER is used besides the asked provider (for the requests made after). */
	public void setGpsEnable(boolean enable) {
		gpsEnable = enable;
	}

	public void requestLocationData(String provider, long minTime, float minDistance,
			AMapLocationListener listener) {
		request(provider, minTime, minDistance, listener);
	}

	public void requestLocationUpdates(String provider, long minTime, float minDistance,
			AMapLocationListener listener) {
		request(provider, minTime, minDistance, listener);
	}

	public void removeUpdates(AMapLocationListener listener) {
		Relay relay = relays.remove(listener);
		if (relay != null) {
			relay.stop();
		}
	}

	public void destroy() {
		for (Relay relay : relays.values()) {
			relay.stop();
		}
		relays.clear();
	}

	/** Same as destroy() (the app calls both spellings). */
	public void destory() {
		destroy();
	}

	private void request(String provider, long minTime, float minDistance,
			AMapLocationListener listener) {
		if (listener == null || manager == null) {
			return;
		}
		// A new request from the same listener replaces its old one.
		removeUpdates(listener);
		final Relay relay = new Relay(listener);
		relays.put(listener, relay);

		List<String> all = manager.getAllProviders();
		List<String> used = new ArrayList<String>();
		if (provider != null && all.contains(provider)) {
			used.add(provider);
		}
		if (gpsEnable && !used.contains(LocationManager.GPS_PROVIDER)
				&& all.contains(LocationManager.GPS_PROVIDER)) {
			used.add(LocationManager.GPS_PROVIDER);
		}

		Location last = null;
		for (String p : used) {
			try {
				manager.requestLocationUpdates(p, minTime, minDistance, relay,
						Looper.getMainLooper());
				Location l = manager.getLastKnownLocation(p);
				if (l != null && (last == null || l.getTime() > last.getTime())) {
					last = l;
				}
			} catch (SecurityException e) {
				Log.e(TAG, "no location permission for " + p, e);
			}
		}
		if (last != null) {
			final Location fix = last;
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					relay.onLocationChanged(fix);
				}
			});
		}
	}

	/** The LocationListener registered with Android; hands fixes on while it is active. */
	private class Relay implements LocationListener {
		private final AMapLocationListener listener;
		private boolean active = true;

		Relay(AMapLocationListener listener) {
			this.listener = listener;
		}

		void stop() {
			active = false;
			manager.removeUpdates(this);
		}

		@Override
		public void onLocationChanged(Location location) {
			if (active && location != null) {
				listener.onLocationChanged(new AMapLocation(location));
			}
		}

		@Override
		public void onProviderEnabled(String provider) {
			if (active) {
				listener.onProviderEnabled(provider);
			}
		}

		@Override
		public void onProviderDisabled(String provider) {
			if (active) {
				listener.onProviderDisabled(provider);
			}
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
			if (active) {
				listener.onStatusChanged(provider, status, extras);
			}
		}
	}
}
