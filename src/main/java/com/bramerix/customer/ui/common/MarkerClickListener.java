/*
 * Marker click handler for the map screen that takes no action and returns false for every marker.
 */
package com.bramerix.customer.ui.common;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;

class MarkerClickListener implements BaiduMap.OnMarkerClickListener {

	final MapActivity activity;
	
	MarkerClickListener(MapActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onMarkerClick(Marker marker) {
		return false;
	}

}
