// Stand-in for Baidu location's LocationClientOption.
package com.baidu.location;

public class LocationClientOption {
	/**
	 * Stored but unread; Baidu's client acts on them.
	 */
	boolean openGps;
	String coorType, addrType;
	int scanSpan;

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	/** Milliseconds between fixes; below 1000 there is one fix per start. */
	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void setAddrType(String addrType) {
		this.addrType = addrType;
	}
}
