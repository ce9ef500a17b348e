// Stand-in for Baidu location's BDLocation: one location fix.
package com.baidu.location;

public class BDLocation {
	private final double latitude, longitude;
	private final String addrStr;

	/**
	 * Unlike Baidu's class, there is no public constructor or setters here.
	 */
	BDLocation(double latitude, double longitude, String addrStr) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.addrStr = addrStr;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getAddrStr() {
		return addrStr;
	}

	@Override
	public String toString() {
		return "BDLocation [" + latitude + "," + longitude + " " + addrStr + "]";
	}
}
