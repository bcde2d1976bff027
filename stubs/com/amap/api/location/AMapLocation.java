// Stand-in for the AMap location SDK (a device service): a fix from Android's LocationManager with
// the place names (city, district, province) that the device put in the fix's extras under the
// keys "city", "district" and "province". A name that the fix does not carry reads as "".
package com.amap.api.location;

import android.location.Location;
import android.os.Bundle;

public class AMapLocation extends Location {

	private static final String EXTRA_CITY = "city";
	private static final String EXTRA_DISTRICT = "district";
	private static final String EXTRA_PROVINCE = "province";

	private final AMapException exception = new AMapException(0);

	public AMapLocation(Location fix) {
		super(fix);
	}

	public String getCity() {
		return extra(EXTRA_CITY);
	}

	public String getDistrict() {
		return extra(EXTRA_DISTRICT);
	}

	public String getProvince() {
		return extra(EXTRA_PROVINCE);
	}

	/** Error state of this fix (code 0: a fix built from the device's location). */
	public AMapException getAMapException() {
		return exception;
	}

	private String extra(String key) {
		Bundle extras = getExtras();
		String value = extras == null ? null : extras.getString(key);
		return value == null ? "" : value;
	}
}
