/*
 * Shows a place on a Baidu map. A position passed in the intent is marked at once; otherwise a
 * location client is set up, and each fix it reports is marked and stored for sendLocation. The
 * location client runs only between onResume and onPause, and the map view follows the same
 * lifecycle calls.
 */
package com.caldanor.wxgs.activity.chat;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.caldanor.wxgs.R;
import com.caldanor.wxgs.activity.BaseActivity;

/**
 * 地图：显示传入的位置（extras latitude、longitude、address），没有时定位当前位置，
 * sendLocation 把定位结果返回给调用者。
 */
public class BaiduMapActivity extends BaseActivity implements BDLocationListener {
	/**
	 * Static, so it outlives this screen. sendLocation reads it, and the send button appears only
	 * after onReceiveLocation has set it.
	 */
	protected static BDLocation lastLocation = null;// 最后一次定位结果
	private MapView mapView;
	private BaiduMap baiduMap;
	private LocationClient locationClient;
	private ProgressDialog progressDialog;
	private TextView addressTv;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// before setContentView, which inflates the MapView
		SDKInitializer.initialize(getApplicationContext());
		super.onCreate(savedInstanceState);
	}

	@Override
	public int getLayoutResId() {
		return R.layout.activity_baidumap;
	}

	@Override
	public void initViews(Context context, View view) {
		addressTv = (TextView) findViewById(R.id.address_tv);
		mapView = (MapView) findViewById(R.id.bmapView);
		baiduMap = mapView.getMap();
		// Starting zoom before any place is shown; showPlace later zooms in to 17.
		baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(15.0f));
	}

	@Override
	public void initData() {
		Intent it = getIntent();
		double latitude = it.getDoubleExtra("latitude", 0);
		// A latitude of 0 counts as no place passed, since 0 is also the default; in that case a
		// location client is created.
		if (latitude != 0) {
			showPlace(latitude, it.getDoubleExtra("longitude", 0), it.getStringExtra("address"));
			return;
		}
		progressDialog = new ProgressDialog(this);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setMessage(getString(R.string.Making_sure_your_location));
		// Cancelling the wait, for example with the back key, leaves the screen; touches outside
		// do not cancel it.
		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				finish();
			}
		});
		progressDialog.show();

		locationClient = new LocationClient(this);
		locationClient.registerLocationListener(this);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		// Asks for a fix every 30 s, in bd09ll coordinates and with addresses, so
		// onReceiveLocation can run repeatedly and each fix replaces the marker.
		option.setScanSpan(30 * 1000);
		option.setAddrType("all");
		locationClient.setLocOption(option);
	}

	@Override
	public void initImageFetcher() {
	}

	private void showPlace(double latitude, double longitude, String address) {
		addressTv.setText(address);
		LatLng latLng = new LatLng(latitude, longitude);
		// Clearing first keeps a single marker on the map.
		baiduMap.clear();
		baiduMap.addOverlay(new MarkerOptions().position(latLng)
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_marka)).title(address).zIndex(4));
		baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(latLng, 17.0f));
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location == null) {
			return;
		}
		// The first non-null fix ends the wait; later fixes only move the marker.
		progressDialog.dismiss();
		lastLocation = location;
		showPlace(location.getLatitude(), location.getLongitude(), location.getAddrStr());
		// sending needs a fix
		findViewById(R.id.send_location).setVisibility(View.VISIBLE);
	}

	@Override
	public void onReceivePoi(BDLocation location) {
	}

	/**
	 * 返回定位结果：latitude、longitude、address。
	 */
	public void sendLocation(View view) {
		Intent intent = getIntent();
		// The result is the launching intent with the fix added, so the caller's own extras come
		// back too.
		intent.putExtra("latitude", lastLocation.getLatitude());
		intent.putExtra("longitude", lastLocation.getLongitude());
		intent.putExtra("address", lastLocation.getAddrStr());
		setResult(Activity.RESULT_OK, intent);
		finish();
		overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
	}

	@Override
	protected void onResume() {
		mapView.onResume();
		// Null when a place was passed in, so no location requests are made then.
		if (locationClient != null) {
			locationClient.start();
		}
		super.onResume();
	}

	@Override
	protected void onPause() {
		mapView.onPause();
		if (locationClient != null) {
			locationClient.stop();
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		mapView.onDestroy();
		super.onDestroy();
	}
}
