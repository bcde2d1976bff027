package com.landavik.jdriver.util;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

/**
 * Conversions between the geocoder's and the map's coordinates.
 */
public class AMapUtil {

	/**
	 * The map's LatLng of a geocoder point, or null for none.
	 */
	public static LatLng convertToLatLng(LatLonPoint latLonPoint) {
		// Null in, null out. Only latitude and longitude are carried over.
		if (latLonPoint == null) {
			return null;
		}
		return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
	}
}
