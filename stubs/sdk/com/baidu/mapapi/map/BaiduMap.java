// Stand-in for the Baidu map SDK's BaiduMap: draws nothing, keeps its status, overlays and location configuration.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
	MapStatus status = new MapStatus(null, 12f);
	final List<MarkerOptions> overlays = new ArrayList<MarkerOptions>();
	MyLocationConfiguration locationConfiguration;

	public void setMapStatus(MapStatusUpdate update) {
		status = update.applyTo(status);
	}

	/**
	 * Applied at once; Baidu's map animates the change.
	 */
	public void animateMapStatus(MapStatusUpdate update) {
		status = update.applyTo(status);
	}

	public void addOverlay(MarkerOptions options) {
		overlays.add(options);
	}

	public void clear() {
		overlays.clear();
	}

	public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
		locationConfiguration = configuration;
	}
}
