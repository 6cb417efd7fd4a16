/*
 * Shows a Baidu map centred and zoomed on a coordinate passed in the launching Intent, with a
 * marker at that spot, while starting the app-wide location client. Tapping the marker opens a
 * dialog offering to download the Baidu Map client. The map view's lifecycle follows the
 * activity's, and the location client is stopped in onStop.
 */
package com.bramerix.customer.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.bramerix.customer.App;
import com.bramerix.customer.R;
import com.bramerix.customer.ui.base.EventActivity;

public class MapActivity extends EventActivity {

	/**
	 * Set only when the Intent carries both extras; otherwise they stay 0 and are not used.
	 */
	double latitude,longitude;
	//
	private MapView mapView = null;
	private LocationClient locationClient;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The SDK is initialised before setContentView because the layout inflates the MapView.
		SDKInitializer.initialize(this.getApplicationContext());
		setContentView(R.layout.activity_map);
		// The client comes from the App instance, so the stop in onStop affects the same shared
		// client.
		locationClient = App.getInstance().getLocationClient();
		locationClient.start();
		locationClient.requestLocation();
		// The title-bar action only shows a "locating, try later" toast on every tap.
		getTitleBar().setActionText("导航", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			    Toast.makeText(MapActivity.this, "当前正在定位中，请稍后再使用", Toast.LENGTH_SHORT).show();
			}
		});
		//
		mapView = (MapView) findViewById(R.id.bmapView);
		Intent intent = getIntent();
		// Both extras are required; without either, the map is shown with no centring, zoom,
		// marker or click listener.
		if(intent.hasExtra("longitude") && intent.hasExtra("latitude")){
			latitude = intent.getDoubleExtra("latitude", 0);
			longitude = intent.getDoubleExtra("longitude", 0);
			LatLng point = new LatLng(latitude, longitude);
			BitmapDescriptor drawable = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_mark);
			MarkerOptions options = new MarkerOptions().position(point).icon(drawable);
			BaiduMap mapController = mapView.getMap();
			mapController.setMapStatus(MapStatusUpdateFactory.newLatLng(point));
			// Applied after centring, so the map ends at zoom level 13 around the point.
			mapController.setMapStatus(MapStatusUpdateFactory.zoomTo(13.0f));
			Marker marker = (Marker) mapController.addOverlay(options);
			mapController.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
				@Override
				public boolean onMarkerClick(Marker clickedMarker) {
					showDownloadDialog();
					return false;
				}
			});
		}
	}


	final void showDownloadDialog(){
	    AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    builder.setTitle("系统提示");
	    builder.setMessage("未检测到百度地图客户端，是否去应用商店下载？");
	    builder.setPositiveButton("去下载", new MarketInstallClickListener(this));
	    builder.setNegativeButton("取消", new MapDialogDismissListener(this));
	    builder.create().show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Forwards each lifecycle event to the MapView, as the SDK needs.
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
		// Stops only a client that is actually running.
		if(locationClient != null && locationClient.isStarted()){
			locationClient.stop();
		}
		super.onStop();
	}
}
