package com.bramerix.customer.ui.common;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.location.ad;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.v;
import com.baidu.mapapi.map.w;
import com.baidu.mapapi.map.x;
import com.bramerix.customer.App;
import com.bramerix.customer.R;
import com.bramerix.customer.ui.base.LoginSyncActivity;

@Deprecated
public class MapActivity extends LoginSyncActivity {
	
	private MapView mapView = null;
	private ad locationClient;
	
	double latitude;
	double longitude;
	final void showMarketDialog() {
		AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(this);
		dlgBuilder.setTitle("系统提示")
			.setMessage("未检测到百度地图客户端，是否去应用商店下载？")
			.setPositiveButton("去下载", new GoToMarketClickListener(this))
			.setNegativeButton("取消", new CancelClickListener(this));
		AlertDialog dlg = dlgBuilder.create();
		dlg.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		com.baidu.mapapi.a_2.a(getApplicationContext());
		setContentView(R.layout.activity_map);
		
		locationClient = App.getInstance().getLocationClient();
		locationClient.d();
		locationClient.b();
		
		getActionBarHelper().setActionText("导航", new DirectionClickListener(this));
		
		mapView = (MapView) findViewById(R.id.bmapView);
		
		Intent intent = getIntent();
		
		if (!intent.hasExtra("longitude") || !intent.hasExtra("latitude")) {
			return;
		}
		
		latitude = intent.getDoubleExtra("latitude", 0.00);
		longitude = intent.getDoubleExtra("longitude", 0.00);
		
		com.baidu.mapapi.a.a_2 marker = new com.baidu.mapapi.a.a_2(latitude, longitude);
		com.baidu.mapapi.map.m bitmap = com.baidu.mapapi.map.n.a(R.drawable.icon_map_mark);
		x markerOptions = new x()
			.a(marker)
			.a(bitmap);
		
		com.baidu.mapapi.map.a_2 mMap = mapView.getMap();
		mMap.a(v.a(marker));
		mMap.a(v.a(13.0f));
		
		w newMarker = (w) mMap.a(markerOptions);
		
		mMap.a(new MarkerClickListener(this));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.a();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		mapView.b();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		mapView.c();
	}
	
	@Override
	protected void onStop() {
		if (locationClient != null) {
			if (locationClient.c()) {
				locationClient.e();
			}
		}
		super.onStop();
	}
}
