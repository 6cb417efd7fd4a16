package com.bramerix.customer.ui;

import com.baidu.mapapi.map.h;
import com.baidu.mapapi.map.y;

class MapMarkerClickListener implements h {

    final MapActivity activity;

    MapMarkerClickListener(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean a(y marker) {
        return false;
    }
}
