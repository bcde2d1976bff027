// Stand-in for the AMap location SDK (a device service): the error state a fix carries.
// Fixes that come from Android's LocationManager are good ones, so their code is 0.
package com.amap.api.location;

public class AMapException {

	private final int errorCode;

	AMapException(int errorCode) {
		this.errorCode = errorCode;
	}

	/** 0 means the fix is good. */
	public int getErrorCode() {
		return errorCode;
	}
}
