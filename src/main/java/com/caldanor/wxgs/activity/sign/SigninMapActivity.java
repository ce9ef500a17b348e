/*
 * Sign-in screen built on a Baidu map. It locates the user, marks and centers the position, shows
 * the address with a live date and clock, and sends a sign request for the latest fix. Fixes
 * arrive in BaiduLocationListener, which stores them in the static lastLocation that the sign
 * button, sendLocation and the address label read. onPause clears lastLocation, so a fresh fix is
 * needed after returning. When the screen is opened with a nonzero latitude extra, that point is
 * marked instead and no locating starts. A result with request code 2457 feeds a background scan
 * that queues pictures for upload.
 */
package com.caldanor.wxgs.activity.sign;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.bitmapfun.v;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.JsonObject;
import com.caldanor.wxgs.R;
import com.caldanor.wxgs.activity.BaseActivity;
import com.caldanor.wxgs.activity.event.PicUploader;
import com.caldanor.wxgs.activity.workgroup.SharePicEntry;
import com.caldanor.wxgs.utils.DateUtil;
import com.caldanor.wxgs.utils.LogX;
import com.caldanor.wxgs.utils.SharedPreferencesManager;
import com.caldanor.wxgs.utils.ShowUtils;
import com.caldanor.wxgs.utils.Utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class SigninMapActivity extends BaseActivity implements View.OnClickListener {
	private BaiduSDKReceiver sdkReceiver;
	/**
	 * Assigned in initViews. onPause, onResume and onDestroy all forward to it, so they depend on
	 * initViews having run first.
	 */
	static MapView mapView = null;
	/**
	 * Sent with the sign request: 1 or 2 become "1" or "2", and any other value sends an empty
	 * type.
	 */
	int signType = 0;
	// 定位相关
	LocationClient locationClient;
	FrameLayout container = null;
	public BaiduLocationListener locationListener = new BaiduLocationListener();
	protected static BDLocation lastLocation = null;// 最后一次成功的定位结果
	EditText editText = null;
	/**
	 * Most recently created instance, used as the toast context by BaiduSDKReceiver.
	 */
	public static SigninMapActivity instance = null;
	int pendingFlag = 0;
	private TextView locationTv;// 重新定位lay
	TextView signinStateTv;// 今日你已签到
	private TextView dateTv, timeTv;// 时间信息
	private TextView addressTv;
	TextView signinTv;// 签到按钮
	private RelativeLayout signListLayout;// 跳转到签到列表
	/**
	 * Registered in initImageFetcher and unregistered in onDestroy.
	 */
	TimeTickReceiver timeReceiver = new TimeTickReceiver();
	/**
	 * Locating progress dialog. prepareLocating recreates it, a non-null fix dismisses it, and
	 * cancelling it closes the activity through CancelListener.
	 */
	ProgressDialog progressDialog5;
	/**
	 * Forwarded as the "data" extra when the sign list is opened.
	 */
	private String data = "";

	ImageView toSignList;// 前往签到列表

	// for share pic
	private int maxImageCount = 100;
	private PicUploader picUploader;
	private BaiduMap baiduMap;
	private com.baidu.mapapi.map.MyLocationConfiguration.LocationMode locationMode;
	private int currentPage = 1;
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * onActivityResult scans a picture only when this is set and points at a non-empty file.
	 */
	private Uri imageUri = null;
	private ArrayList<SharePicEntry> picEntries = new ArrayList<SharePicEntry>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// 在使用SDK各组件之前初始化context信息，传入ApplicationContext
		// 注意该方法要再setContentView方法之前实现
		SDKInitializer.initialize(getApplicationContext());
		super.onCreate(savedInstanceState);
	}

	/**
	 * Drops a draggable marker at the point and animates the camera there at zoom 17.
	 */
	private void addMarker(double latitude, double longitude, String address) {
		LatLng latlng = new LatLng(latitude, longitude);
		MarkerOptions options = new MarkerOptions().position(latlng)
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_marka))
				.zIndex(4).draggable(true);
		baiduMap.addOverlay(options);
		MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
				.newLatLngZoom(latlng, 17.0f);
		baiduMap.animateMapStatus(mapStatusUpdate);
	}

	/**
	 * Shows a progress dialog and builds a new location client. onResume starts it, or re-locate
	 * does.
	 */
	private void prepareLocating() {
		String request = getResources().getString(
				R.string.Making_sure_your_location);
		// The earlier dialog and client are torn down first, so repeated re-locating leaves a
		// single dialog and a single running client.
		if (progressDialog5 != null) {
			progressDialog5.dismiss();
		}
		if (locationClient != null) {
			locationClient.stop();
		}
		progressDialog5 = new ProgressDialog(this);
		// Outside touches cannot dismiss the dialog. A cancel goes to CancelListener, which closes
		// the screen.
		progressDialog5.setCanceledOnTouchOutside(false);
		progressDialog5.setProgressStyle(0);
		progressDialog5.setMessage(request);
		progressDialog5.setOnCancelListener(new CancelListener(this));
		progressDialog5.show();

		locationClient = new LocationClient(this);
		locationClient.registerLocationListener(locationListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		// Requests a fix every 30 s (30 * 1000 ms) in bd09ll coordinates, with GPS on and the full
		// address, so the listener keeps receiving fixes while the client runs.
		option.setScanSpan(30 * 1000);
		option.setAddrType("all");
		locationClient.setLocOption(option);
	}

	@Override
	protected void onPause() {
		mapView.onPause();
		// Stopping here and restarting in onResume keeps locating active only while the screen is
		// visible.
		if (locationClient != null) {
			locationClient.stop();
		}
		super.onPause();
		// 退出前清空有效定位结果
		lastLocation = null;
	}

	@Override
	protected void onResume() {
		mapView.onResume();
		// The client is null when the screen was opened with a preset point, so locating never
		// starts then.
		if (locationClient != null) {
			locationClient.start();
		}
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		if (locationClient != null) {
			locationClient.stop();
		}
		mapView.onDestroy();
		// Both receivers are registered in initData and initImageFetcher, so unregistering here
		// requires that those have run.
		unregisterReceiver(sdkReceiver);
		unregisterReceiver(timeReceiver);
		super.onDestroy();
	}

	private void enableLongClick() {
		mapView.setLongClickable(true);
	}

	@Override
	public void back(View view) {
		finish();
	}

	/**
	 * Needs a fix in lastLocation, which is null until the listener receives one and again after
	 * each onPause. The fix is returned to the caller as latitude, longitude and address extras
	 * with RESULT_OK.
	 */
	public void sendLocation(View view) {
		Intent intent = getIntent();
		intent.putExtra("latitude", lastLocation.getLatitude());
		intent.putExtra("longitude", lastLocation.getLongitude());
		intent.putExtra("address", lastLocation.getAddrStr());
		LogX.getInstance().e("test", "latitude--"+lastLocation.getLatitude()+"--longitude--"+lastLocation.getLongitude()+"--address--"+lastLocation.getAddrStr());
		setResult(Activity.RESULT_OK, intent);

		finish();

		// Slide animation for the close that finish() has just started.
		overridePendingTransition(R.anim.slide_in_from_left,
				R.anim.slide_out_to_right);
	}

	@Override
	public void initViews(Context context, View view) {
		locationTv = (TextView) findViewById(R.id.location_tv);
		signinStateTv = (TextView) findViewById(R.id.signin_state_tv);
		dateTv = (TextView) findViewById(R.id.date_tv);
		timeTv = (TextView) findViewById(R.id.time_tv);
		addressTv = (TextView) findViewById(R.id.address_tv);
		signinTv = (TextView) findViewById(R.id.signin_tv);
		signListLayout = (RelativeLayout) findViewById(R.id.sign_list_lay);
		signListLayout.setOnClickListener(this);
		toSignList = (ImageView) findViewById(R.id.to_sign_list);

		// Set here so BaiduSDKReceiver has a context for its toasts.
		instance = this;
		mapView = (MapView) findViewById(R.id.bmapView);

		Intent it = getIntent();
		// A latitude of 0, which is also the default when no extra is passed, means no preset
		// point: the map follows the user and locating is prepared. Otherwise the given point is
		// centered and marked.
		double latitude = it.getDoubleExtra("latitude", 0);
		// 普通地图
		locationMode = com.baidu.mapapi.map.MyLocationConfiguration.LocationMode.NORMAL;
		baiduMap = mapView.getMap();
		// Starts at zoom 15; a fix or the preset marker later zooms in to 17.
		MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
				.zoomTo(15.0f);
		baiduMap.setMapStatus(mapStatusUpdate);
		enableLongClick();
		if (latitude == 0) {
			// Enables the my-location layer in normal mode, with direction shown and the default
			// icon.
			baiduMap.setMyLocationConfigeration(new com.baidu.mapapi.map.MyLocationConfiguration(
					locationMode, true, null));
			prepareLocating();
		} else {
			// 传递过来定位点信息
			double longitude = it.getDoubleExtra("longitude", 0);
			String address = it.getStringExtra("address");
			LatLng latLng = new LatLng(latitude, longitude);
			// Centers on the point at once; addMarker then animates to it at zoom 17.
			MapStatus build = new MapStatus.Builder().target(latLng).build();
			baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(build));
			addMarker(latitude, longitude, address);
		}
	}

	@Override
	public void initData() {
		// Catches the SDK's key-check and network error broadcasts so they appear as toasts.
		IntentFilter iFilter = new IntentFilter();
		iFilter.addAction(SDKInitializer.SDK_BROADCAST_ACTION_STRING_PERMISSION_CHECK_ERROR);
		iFilter.addAction(SDKInitializer.SDK_BROADCAST_ACTION_STRING_NETWORK_ERROR);
		sdkReceiver = new BaiduSDKReceiver();
		registerReceiver(sdkReceiver, iFilter);

		locationTv.setOnClickListener(this);
		signinTv.setOnClickListener(this);
	}

	/**
	 * Rewrites the date label (DateUtil.getCurrentXinqi() text plus yyyy-MM-dd) and the HH:mm
	 * clock whenever a minute tick, date change or time change broadcast arrives.
	 */
	class TimeTickReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			dateTv.setText(DateUtil.getCurrentXinqi() + " "
					+ DateUtil.getCurrentDateString("yyyy-MM-dd"));
			timeTv.setText(DateUtil.getCurrentDateString("HH:mm"));
		}
	}

	@Override
	public void initImageFetcher() {
		// Fills the labels once now, because the receiver registered below updates them only on
		// the next broadcast.
		dateTv.setText(DateUtil.getCurrentXinqi() + " "
				+ DateUtil.getCurrentDateString("yyyy-MM-dd"));
		timeTv.setText(DateUtil.getCurrentDateString("HH:mm"));
		// Shows the address of a fix already held, if any; otherwise the listener fills the label
		// on its first fix.
		if (lastLocation != null) {
			addressTv.setText(lastLocation.getAddrStr());
		}
		// Asks the server for the latest sign status; SigninStatusHandler receives the reply.
		loadLastSignStatus();
		// 注册timeReceiver,监听时间改变
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_TIME_TICK);
		filter.addAction(Intent.ACTION_DATE_CHANGED);
		filter.addAction(Intent.ACTION_TIME_CHANGED);
		registerReceiver(timeReceiver, filter);
	}

	@Override
	public int getLayoutResId() {
		return R.layout.activity_signin_map;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.signin_tv:
			// Signing needs a fix, so without one the user is asked to locate again.
			if (lastLocation == null) {
				ShowUtils.showToast("请重新定位");
			} else {
				sign();
			}
			break;
		case R.id.location_tv:// 重新定位
			// On first load, starting is left to onResume; re-locating starts the new client at
			// once.
			prepareLocating();
			locationClient.start();
			break;
		case R.id.sign_list_lay:// 前往签到列表
			// The list opens only when the status label holds exactly the already-signed-today
			// text.
			if ("今日您已签到".equals(signinStateTv.getText().toString()))
				SigninListActivity.start(context, data);
			break;
		}
	}

	// 检查上次签到情况
	final void loadLastSignStatus() {
		String serviceOperation = "getLastSignStatus";
		String operationPath = "/wxgsoa/webservice/SignWSService?wsdl";
		String operationNamespace = "http://impl.ws.sbq.com/";

		Map<String, Object> parameters = new LinkedHashMap<String, Object>();
		JsonObject object = new JsonObject();
		object.addProperty("user_int_id", new SharedPreferencesManager(context)
				.readUserId());
		// Only the user id is sent, packed as JSON into the single arg0 argument.
		parameters.put("arg0", object.toString());

		runBackgroundTask(0, new SigninStatusHandler(this),
				parameters, operationPath, serviceOperation, operationNamespace);

	}

	private void sign() {
		// Shows the waiting dialog, then sends the request; SignActionHandler receives the reply.
		showWaitingDialog();
		String serviceOperation = "sign";
		String operationPath = "/wxgsoa/webservice/SignWSService?wsdl";
		String operationNamespace = "http://impl.ws.sbq.com/";

		Map<String, Object> parameters = new LinkedHashMap<String, Object>();
		JsonObject object = new JsonObject();
		object.addProperty("user_int_id", new SharedPreferencesManager(context)
				.readUserId());
		String type = "";
		if (signType == 1)
			type = "1";
		else if (signType == 2)
			type = "2";
		// Coordinates and address come from the latest fix, which onClick has already checked is
		// non-null. img_paths is sent empty, so no images go with the sign.
		object.addProperty("placeLat", lastLocation.getLatitude());
		object.addProperty("placeLng", lastLocation.getLongitude());
		object.addProperty("place_name", lastLocation.getAddrStr());
		object.addProperty("type", type);
		object.addProperty("img_paths", "");

		parameters.put("arg0", object.toString());

		runBackgroundTask(0, new SignActionHandler(this),
				parameters, operationPath, serviceOperation, operationNamespace);
	}

	/**
	 * Turns a key-check error broadcast into the please_check toast and a network error broadcast
	 * into the Network_error toast, using the static instance as context.
	 */
	public class BaiduSDKReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			String s_network_error = getResources().getString(
					R.string.Network_error);
			if (action
					.equals(SDKInitializer.SDK_BROADCAST_ACTION_STRING_PERMISSION_CHECK_ERROR)) {
				String s_please_check = getResources().getString(
						R.string.please_check);
				Toast.makeText(SigninMapActivity.instance, s_please_check,
						Toast.LENGTH_SHORT).show();
			}

			else if (action
					.equals(SDKInitializer.SDK_BROADCAST_ACTION_STRING_NETWORK_ERROR)) {
				Toast.makeText(SigninMapActivity.instance, s_network_error,
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Each non-null fix closes the locating dialog, becomes lastLocation, updates the address
	 * label, and replaces all map overlays with one marker titled with the address, zoomed to 17.
	 */
	public class BaiduLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// A null fix is ignored and leaves the dialog showing.
			if (null != location) {
				Log.d("map", "On location change received:" + location);
				Log.d("map", "addr:" + location.getAddrStr());
				if (progressDialog5 != null)
					progressDialog5.dismiss();
				lastLocation = location;
				// 构造定位数据
				addressTv.setText(lastLocation.getAddrStr());
				// clear() removes earlier markers, so only the newest fix is marked.
				baiduMap.clear();

				LatLng latlng1 = new LatLng(lastLocation.getLatitude(),
						lastLocation.getLongitude());
				MarkerOptions options = new MarkerOptions().position(latlng1)
						.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_marka))
						.title(lastLocation.getAddrStr()).zIndex(4)
						.draggable(true);
				baiduMap.addOverlay(options);
				MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
						.newLatLngZoom(latlng1, 17.0f);
				baiduMap.animateMapStatus(mapStatusUpdate);
			}
		}

		/**
		 * POI callbacks are ignored.
		 */
		@Override
		public void onReceivePoi(BDLocation location) {

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 2457:
			// Only a non-empty existing file at imageUri is handed to PicScanTask.
			if (imageUri != null) {
				String path = imageUri.getPath();
				File f = new File(path);
				if (f.exists() && f.length() > 0) {
					new PicScanTask().execute(imageUri);
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Appends a picture entry, built from the path and the given id, to picEntries.
	 */
	private void addPicEntry(String path, String uuid) {
		SharePicEntry entry = new SharePicEntry(path, uuid, null);
		picEntries.add(entry);
	}

	/**
	 * Entries that already have an uploadedPath are skipped, so calling this again does not re-upload
	 * them.
	 */
	private void uploadPendingPics() {
		int len = picEntries.size();
		for (int i = 0; i < len; i++) {
			SharePicEntry entry = picEntries.get(i);
			// Null entries are skipped as well.
			if (entry != null && TextUtils.isEmpty(entry.uploadedPath)) {
				picUploader.upload(entry);
			}
		}
	}

	/**
	 * Resolves up to 9 picture URIs off the UI thread and reports each one as progress, so it is
	 * queued on the UI thread. When the last index is reported, the queued pictures are uploaded.
	 */
	class PicScanTask extends AsyncTask<Uri, String, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Uri... uris) {
			return scanImages(uris);
		}

		@Override
		protected void onProgressUpdate(String... values) {
			handleProgress(values);
		}

		@Override
		protected void onPostExecute(Void result) {
			handleResult(result);
		}

		protected Void scanImages(Uri... uris) {
			int len = uris.length;
			// At most 9 URIs are handled; for example, 12 URIs give size 9 and indexes 0 to 8.
			int size = Math.min(len, 9);
			for (int i = 0; i < size; i++) {
				Uri uri = uris[i];
				if (uri == null) {
					continue;
				}
				String path = v.a(context, uri);
				// When this check on the URI passes, progress is published at once. Otherwise the
				// file goes to the media scanner, with its path, index and size passed to
				// MediaScanCallback.
				if (v.a(uri)) {
					// Progress values are the path, the path again as the entry id, the index and
					// the count, all as strings.
					String[] progresses = new String[] { path, path,
							Integer.toString(i), Integer.toString(size) };
					publishProgress(progresses);
				} else {
					MediaScannerConnection.scanFile(context,
							new String[] { uri.getPath() }, null,
							new MediaScanCallback(this, path, i, size));
				}
			}
			return null;
		}

		protected void handleProgress(String... values) {
			super.onProgressUpdate(values);
			addPicEntry(values[0], values[1]);
			// Upload runs when the index equals size minus 1, for example index 8 of size 9.
			// Entries reported earlier wait in picEntries until then.
			if (Utils.parseStringToInt(values[2]) == Utils
					.parseStringToInt(values[3]) - 1) {
				uploadPendingPics();
			}
		}

		protected void handleResult(Void result) {
			super.onPostExecute(result);
		}

		/**
		 * Lets other classes such as MediaScanCallback publish progress, since publishProgress is
		 * protected in AsyncTask.
		 */
		void publish(String... values) {
			publishProgress(values);
		}
	}
}
