package com.bramerix.customer.ui.common;

import com.baidu.mapapi.map.h;
import com.baidu.mapapi.map.w;

class MarkerClickListener implements h {

	final MapActivity activity;
	
	MarkerClickListener(MapActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean a(w marker) {
		return false;
	}

}
