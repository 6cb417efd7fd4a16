/*
 * Marker click handler that does nothing and returns false for every marker.
 */
package com.bramerix.customer.ui;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;

class MapMarkerClickListener implements BaiduMap.OnMarkerClickListener {

    final MapActivity activity;

    MapMarkerClickListener(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }
}
