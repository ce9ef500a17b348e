/*
 * Shows one info message: title, time, body and attachments. initViews takes the message from the
 * intent, sets up the web view and attachment list, fills in what it already has and requests full
 * details from the server; initImageFetcher marks the message as read. The body goes into the web
 * view either by loading the message's own URL or, when there is none, by calling a script in a
 * local asset page with the content as a JavaScript string. Links clicked in the page open in the
 * same view when http or https and go to other apps otherwise.
 */
package com.caldanor.wxgs.activity.todo;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.caldanor.wxgs.R;
import com.caldanor.wxgs.activity.BaseActivity;
import com.caldanor.wxgs.adapter.AttachmentAdapter;
import com.caldanor.wxgs.bean.InfoBean;
import com.caldanor.wxgs.bean.JianxunFuJianBean;
import com.caldanor.wxgs.config.ApiConfig;
import com.caldanor.wxgs.push.MessageReceiver;
import com.caldanor.wxgs.utils.SharedPreferencesManager;
import com.caldanor.wxgs.utils.Utils;
import com.caldanor.wxgs.widget.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InfoDetailActivity extends BaseActivity{

	InfoBean bulletinInfo;
	TextView contentView;
	TextView bulletinTitleView;
	TextView timeView;

	LinearLayout attachmentContainer;
	List<JianxunFuJianBean> attachmentList;
	AttachmentAdapter attachmentAdapter;
	private MyListView attachmentListView;
	LinearLayout attachmentLayout;
	LinearLayout noAttachmentView;
	private LinearLayout attachmentProgressLayout;
	
	Spanned spannedContent;

	private View backView;
	private TextView titleText;
	private TextView shareButton;

	private LinearLayout titleLayout;

	private LinearLayout contentLayout;
	/**
	 * An empty string means no id came with the intent; initViews then skips loadDetail, while
	 * markAsRead still sends it.
	 */
	private String bulletinId = "";

	WebView webView;

	private PopupWindow popupWindow = null;

	
	/**
	 * Handed to AttachmentAdapter and used by loadContent for the delayed script call; the
	 * annotation silences the lint warning about a non-static Handler.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new InfoDetailMessageHandler(this);

	/**
	 * Shows the loading view before the request goes out; the response goes to
	 * InfoDetailLoadHandler.
	 */
	protected void loadDetail() {
		showLoading();
		requestDetail();
	}
 
	protected void requestDetail() {
		Map<String, Object> parameters = new HashMap<String, Object>();
		
		JsonObject jo = new JsonObject();
		// arg0 is one JSON string, e.g. {"int_id":id,"member_int_id":user,"phone_type":"2"}.
		jo.addProperty("int_id", bulletinId);
		jo.addProperty("member_int_id", new SharedPreferencesManager(context).readUserId());
		jo.addProperty("phone_type", "2");
		
		parameters.put("arg0", jo.toString());
		
		// The arguments after the handler are the service path, operation name and namespace of
		// the web service call.
		runBackgroundTask(0,new InfoDetailLoadHandler(this), parameters, "/wxgsoa/webservice/InfoWSService?wsdl", "getInfoDetail",
				"http://impl.ws.sbq.com/");
	}

	@Override
	public void initViews(Context context, View rootView) {

		// A full bean, if passed, fills the header right away; an "id" extra read next wins over
		// the bean's id, so start and newIntent work without a bean.
		if (getIntent().getSerializableExtra("bulletinInfoBean") != null) {
			bulletinInfo = (InfoBean) getIntent().getSerializableExtra("bulletinInfoBean");
			bulletinId = bulletinInfo.getInt_id();
		}

		if (getIntent().getStringExtra("id") != null) {
			bulletinId = getIntent().getStringExtra("id");
		}

		MessageReceiver.logPush(bulletinId);

		webView = (WebView) findViewById(R.id.content_url_webview);
		// The local page is loaded first; for content without its own URL, loadContent later calls
		// into this page.
		String url = "file:///android_asset/noticeContent.html";
		webView.loadUrl(url);// 加载本地下来的网页
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webView.setWebChromeClient(new WebChromeClient());
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setDisplayZoomControls(true);
		webView.getSettings().setAllowFileAccess(true);

		bulletinTitleView = (TextView) findViewById(R.id.bulletin_title);
		contentView = (TextView) findViewById(R.id.content_bulletin);
		attachmentContainer = (LinearLayout) findViewById(R.id.fujian_lay);
		timeView = (TextView) findViewById(R.id.time);
		titleLayout = (LinearLayout) findViewById(R.id.layout_title);
		contentLayout = (LinearLayout) findViewById(R.id.layout_c);

		// Runs after the views above are found, because loadContent uses contentView and webView.
		if (bulletinInfo != null) {
			bulletinTitleView.setText(bulletinInfo.getTitle());
			contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			String dateText = Utils.formatTime(bulletinInfo.getTime_stamp());
			timeView.setText(dateText);
			loadContent();
		}

		backView = findViewById(R.id.back);
		titleText = (TextView) findViewById(R.id.title_content);
		titleText.setText("消息详情");

		shareButton = (TextView) findViewById(R.id.share_btn);
		shareButton.setVisibility(View.GONE);
		shareButton.setText("详情");

		// Inflated without a parent, so it is not part of the screen until added to one.
		attachmentLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.fujian, null);
		attachmentListView = (MyListView) attachmentLayout.findViewById(R.id.list_view_fujian);
		attachmentList = new ArrayList<JianxunFuJianBean>();
		// The adapter shares attachmentList and the activity handler, so changes to the list show
		// after notifyDataSetChanged.
		attachmentAdapter = new AttachmentAdapter(this, attachmentList, handler);
		attachmentListView.setAdapter(attachmentAdapter);
		noAttachmentView = (LinearLayout) attachmentLayout.findViewById(R.id.progress_fujian_no);
		noAttachmentView.setVisibility(View.GONE);
		attachmentLayout.setVisibility(View.GONE);
		noAttachmentView.setVisibility(View.GONE);
		
		attachmentProgressLayout = (LinearLayout) attachmentLayout.findViewById(R.id.progress_fujian);
		attachmentProgressLayout.setVisibility(View.GONE);
		
		if (bulletinInfo != null) {
			String userId = new SharedPreferencesManager(this.context).readUserId();
			String senderId = bulletinInfo.getUser_id();
		}
		// An empty id skips the detail request; a message opened with neither extra shows only the
		// local page.
		if (!bulletinId.equals("")) {
			loadDetail();
		}
	}
	
	protected boolean isHttpUrl(String url) {
		return url.startsWith("http:") || url.startsWith("https:");
	}
	
	@Override
	public void onBackPressed() {
		// Back closes the screen directly, even when the web view has pages in its history.
		finish();
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	final void loadContent() {
		if (bulletinInfo != null) {
			String url = bulletinInfo.getUrl();
			// A non-empty URL is loaded directly; otherwise the body text is put into the local
			// page.
			if (!TextUtils.isEmpty(url) && url != null) {
				contentView.setVisibility(View.GONE);
				webView.setVisibility(View.VISIBLE);
				
				webView.setWebChromeClient(new InfoDetailChromeClient());
				webView.setWebViewClient(new InfoDetailWebViewClient());
				
				WebSettings settings = webView.getSettings();
				// These settings change only for remote pages: narrow-column layout, wide
				// viewport, and no saved passwords or form data.
				settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
				settings.setUseWideViewPort(true);
				settings.setSavePassword(false);
				settings.setSaveFormData(false);
				settings.setJavaScriptEnabled(true);
				webView.loadUrl(url);

			} else {
				// Both branches hide the TextView; text content also goes through the web view.
				contentView.setVisibility(View.GONE);
				webView.setVisibility(View.VISIBLE);
				
				showWaitingDialog();

				String content = bulletinInfo.getContent();
				// 将正文中的相对图片路径补全为服务器地址
				String ss = "src=\"" + ApiConfig.ServerConfig.baseUrl + "/wxgsoa";
				// The null check keeps replaceAll off a null body; the pattern has no regex
				// metacharacters, so it matches literally.
				if (content != null && content.contains("src=\"/wxgsoa")) {
					content = content.replaceAll("src=\"/wxgsoa", ss);
				}

				 Message messageTemp = new Message();
				 messageTemp.what = 12;
				 // The script call is posted under code 12 to the activity handler with a 1000 ms
				 // delay rather than loaded here.
				 messageTemp.obj ="javascript:displayContent(" + toJsStringLiteral(content) + ");";
				 handler.sendMessageDelayed(messageTemp, 1000);
			}
		}
	}

	private static String toJsStringLiteral(String value) {
		String literal = new Gson().toJson(value == null ? "" : value);
		return literal.replace("%", "\\u0025");
	}

	/**
	 * Both overrides only call super, so pages behave as with a plain WebChromeClient; loadContent
	 * installs it for remote pages.
	 */
	class InfoDetailChromeClient extends WebChromeClient {

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
		}
		
	}
	
	/**
	 * Keeps web links inside this view and sends every other scheme to the system.
	 */
	class InfoDetailWebViewClient extends WebViewClient {
		
		@Override
		public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
			return super.shouldOverrideKeyEvent(view, event);
		}
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// This share prefix goes to an external viewer even though it is an http link, because
			// this check runs before the http test.
			if (url.startsWith("http://v.t.sina.com.cn/share")) {
				Uri uri = Uri.parse(url);// 将新浪微博下面要求分享的网址，交给了系统处理，是为了能用跳转
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				InfoDetailActivity.this.startActivity(intent);
			} else {
				if (isHttpUrl(url)) {
					// Loaded by hand in this view; returning true below stops WebView from also
					// loading it itself.
					view.loadUrl(url);
				} else {
					Uri uri = Uri.parse(url);// 其他的网址，交给了系统处理，是为了能用跳转
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					try {
						InfoDetailActivity.this.startActivity(intent);
					} catch (ActivityNotFoundException e) {
						// No installed app handles this link.
					}
				}
			}
			// true in all three paths, so WebView never loads the clicked URL on its own.
			return true;
		}
	}
	
	
	
	@Override
	public void initData() {
		// The close listener is attached here, after initViews has found backView.
		backView.setOnClickListener(new InfoDetailCloseListener(this));
	}

	@Override
	public void initImageFetcher() {
		// Marks the message as read from this hook, separately from the detail request.
		markAsRead();
	}

	@Override
	public int getLayoutResId() {
		return R.layout.activity_notice_detail_layout;
	}

	/**
	 * Unlike loadDetail, this runs even when bulletinId is empty. The user id goes as arg0 and the
	 * message id as arg1, as plain strings rather than JSON.
	 */
	private void markAsRead() {
		showWaitingDialog();

		Map<String, Object> parameters = new HashMap<String, Object>();

		SharedPreferencesManager prefsMgr = new SharedPreferencesManager(context);
		String id = prefsMgr.readUserId();

		parameters.put("arg0", id);
		parameters.put("arg1", bulletinId);
		runBackgroundTask(0,new InfoDetailStatusHandler(this), parameters, "/wxgsoa/webservice/BulletinWSService?wsdl",
				"setBulletinReaded", "http://ws.sbq.wxyjboa.com/");
	}
	
	/**
	 * Builds the same intent as start without launching it, leaving the launch to the caller.
	 */
	public static Intent newIntent(Context context, String bulletinId) {
		Intent intent = new Intent(context, InfoDetailActivity.class);
		intent.putExtra("id", bulletinId);
		return intent;
	}
	
	public static void start(Context context, String bulletinId) {
		Intent intent = new Intent(context, InfoDetailActivity.class);
		intent.putExtra("id", bulletinId);
		context.startActivity(intent);
	}
}
