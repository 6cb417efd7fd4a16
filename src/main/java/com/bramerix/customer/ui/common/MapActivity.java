/*
 * Map screen that centres the map on a coordinate passed in the intent and places a marker there.
 * It offers a directions button and, when no map app is installed, a download prompt. It starts
 * the app-wide location client and forwards pause, resume and destroy to the MapView, which needs
 * those lifecycle calls. The target coordinates are package-visible fields that
 * DirectionClickListener reads as the destination.
 */
package com.bramerix.customer.ui.common;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.bramerix.customer.App;
import com.bramerix.customer.R;
import com.bramerix.customer.ui.base.LoginSyncActivity;

@Deprecated
public class MapActivity extends LoginSyncActivity {
	
	private MapView mapView = null;
	private LocationClient locationClient;
	
	/**
	 * Target coordinates from the intent; they stay 0 when either extra is missing.
	 */
	double latitude;
	double longitude;
	/**
	 * Builds and shows a two-button dialog: the positive button opens the app store through
	 * GoToMarketClickListener, and the negative one only dismisses it.
	 */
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
		// The map SDK is initialized with the application context before the layout containing the
		// MapView is inflated.
		com.baidu.mapapi.SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.activity_map);
		
		locationClient = App.getInstance().getLocationClient();
		locationClient.start();
		// Starts the shared location client and asks it for a fix as soon as the screen opens;
		// onStop stops it again.
		locationClient.requestLocation();
		
		getActionBarHelper().setActionText("导航", new DirectionClickListener(this));
		
		mapView = (MapView) findViewById(R.id.bmapView);
		
		Intent intent = getIntent();
		
		// Without both extras the map shows no marker and is not recentred, but the directions
		// button above stays installed.
		if (!intent.hasExtra("longitude") || !intent.hasExtra("latitude")) {
			return;
		}
		
		latitude = intent.getDoubleExtra("latitude", 0.00);
		longitude = intent.getDoubleExtra("longitude", 0.00);
		
		com.baidu.mapapi.model.LatLng position = new com.baidu.mapapi.model.LatLng(latitude, longitude);
		com.baidu.mapapi.map.BitmapDescriptor bitmap = com.baidu.mapapi.map.BitmapDescriptorFactory.fromResource(R.drawable.icon_map_mark);
		MarkerOptions markerOptions = new MarkerOptions()
			.position(position)
			.icon(bitmap);
		
		com.baidu.mapapi.map.BaiduMap mMap = mapView.getMap();
		mMap.setMapStatus(MapStatusUpdateFactory.newLatLng(position));
		// Centring and zoom level 13 are applied as two separate status updates.
		mMap.setMapStatus(MapStatusUpdateFactory.zoomTo(13.0f));
		
		Marker newMarker = (Marker) mMap.addOverlay(markerOptions);
		
		// MarkerClickListener does nothing and returns false for every marker.
		mMap.setOnMarkerClickListener(new MarkerClickListener(this));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The MapView releases its resources after the activity's own teardown.
		mapView.onDestroy();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}
	
	@Override
	protected void onStop() {
		// Stops the app-wide location client started in onCreate, if it is still running.
		if (locationClient != null) {
			if (locationClient.isStarted()) {
				locationClient.stop();
			}
		}
		super.onStop();
	}
}
