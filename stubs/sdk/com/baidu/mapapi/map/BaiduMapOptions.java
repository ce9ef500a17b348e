// Stand-in for the Baidu map SDK's BaiduMapOptions.
package com.baidu.mapapi.map;

public class BaiduMapOptions {
	MapStatus mapStatus;

	public BaiduMapOptions mapStatus(MapStatus mapStatus) {
		this.mapStatus = mapStatus;
		return this;
	}
}
