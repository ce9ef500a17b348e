/*
 * Shows one bulletin: its title, its time and an HTML body, which is rendered by a JavaScript call
 * into a local asset page. The bulletin arrives either as a serialized bean extra, which lets the
 * header and body be filled at once, or as a bare id extra, which wins when both are present. With
 * a non-empty id, initViews requests the bulletin from the server, and initImageFetcher separately
 * reports it as read. The attachment adapter and showContent share jsHandler.
 */
package com.caldanor.wxgs.activity.todo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.caldanor.wxgs.R;
import com.caldanor.wxgs.activity.BaseActivity;
import com.caldanor.wxgs.adapter.AttachmentAdapter;
import com.caldanor.wxgs.bean.BulletinInfoBean;
import com.caldanor.wxgs.bean.JianxunFuJianBean;
import com.caldanor.wxgs.config.ApiConfig;
import com.caldanor.wxgs.push.MessageReceiver;
import com.caldanor.wxgs.utils.SharedPreferencesManager;
import com.caldanor.wxgs.utils.Utils;
import com.caldanor.wxgs.widget.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class BulletinDetailActivity extends BaseActivity
{
	BulletinInfoBean bulletinInfo;
	TextView titleText;
	TextView contentText;
	TextView timeText;
	List<JianxunFuJianBean> attachments;
	AttachmentAdapter attachmentAdapter;
	private LinearLayout attachmentProgress;
	LinearLayout attachmentEmpty;
	private View backButton;
	private TextView shareButton;
	LinearLayout attachmentLayout;
	private MyListView attachmentList;
	private LinearLayout contentLayout;
	Spanned spannedContent;
	WebView contentWebView;
	LinearLayout attachmentContainer;  
	private PopupWindow popupWindow = null;
	/**
	 * This stays empty when neither extra is given, and then no bulletin request is made.
	 */
	private String bulletinId = "";
	
    @SuppressLint("HandlerLeak")
	private Handler jsHandler = new BulletinDetailHandler(this);

	public BulletinDetailActivity()
	{

	}
	
	protected void loadBulletin()
	{
		showLoading();
		requestBulletin();
	}

	protected void requestBulletin()
	{

        Map<String, Object> map = new HashMap<String, Object>();
        // The bulletin id, the current user id and phone_type "2" are packed into one JSON string,
        // sent as the single argument arg0.
        JsonObject json = new JsonObject();
        json.addProperty("int_id", bulletinId);
        json.addProperty("member_int_id", new SharedPreferencesManager(context).readUserId());
        json.addProperty("phone_type", "2");
        map.put("arg0", json.toString());
        callWebService(0, new BulletinDetailResponseHandler(this), map,
                // EndPoint
                "/wxgsoa/webservice/BulletinWSService?wsdl",
                // 方法名
                "getBulletinById",
                // 命名空间
                "http://impl.ws.sbq.com/");
	
	}

	@Override
	public void initViews(Context context, View root)
	{
		// The bean is read first, so a non-null id extra replaces its int_id.
		if(getIntent().getSerializableExtra("bulletinInfoBean") != null){
			bulletinInfo = (BulletinInfoBean)getIntent().getSerializableExtra("bulletinInfoBean");
			bulletinId = bulletinInfo.getInt_id();
		}
		if(getIntent().getStringExtra("id") != null){
			bulletinId = getIntent().getStringExtra("id");
	    }
		MessageReceiver.logPush(bulletinId);
		
		contentWebView = (WebView)findViewById(R.id.content_url_webview);
		// JavaScript is enabled here because showContent later calls a function defined in this
		// asset page.
		contentWebView.loadUrl("file:///android_asset/noticeContent.html");
		contentWebView.getSettings().setJavaScriptEnabled(true);
		contentWebView.getSettings().setSupportZoom(true);
		contentWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		contentWebView.setWebChromeClient(new WebChromeClient());
		contentWebView.getSettings().setLoadWithOverviewMode(true);
		contentWebView.getSettings().setBuiltInZoomControls(true);
		contentWebView.getSettings().setDisplayZoomControls(true);
		contentWebView.getSettings().setAllowFileAccess(true);
		
		titleText = (TextView)findViewById(R.id.bulletin_title);
		contentText = (TextView)findViewById(R.id.content_bulletin); 
		attachmentContainer = (LinearLayout)findViewById(R.id.fujian_lay);
		timeText = (TextView)findViewById(R.id.time);
		contentLayout = (LinearLayout)findViewById(R.id.layout_c);
		// Only a bean extra fills the header here. start and createIntent pass just the id, so
		// they leave these views unset and skip showContent.
		if(bulletinInfo != null)
		{
			titleText.setText(bulletinInfo.getBulletin_title());
			contentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			String time = Utils.formatTime(bulletinInfo.getTime_stamp());
			timeText.setText(time);
			showContent();
		}
		backButton = findViewById(R.id.back);
		shareButton = (TextView)findViewById(R.id.share_btn);
		shareButton.setText("详情");
		attachmentLayout = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.fujian, null);
		attachmentList = (MyListView)attachmentLayout.findViewById(R.id.list_view_fujian);
		
		// The attachment list starts empty, with its layout, empty notice and progress views all
		// hidden.
		attachments = new ArrayList<JianxunFuJianBean>();
		attachmentAdapter = new AttachmentAdapter(this,attachments,jsHandler);
		attachmentList.setAdapter(attachmentAdapter);
		
		attachmentEmpty = (LinearLayout)attachmentLayout.findViewById(R.id.progress_fujian_no);
		attachmentEmpty.setVisibility(View.GONE);
		attachmentLayout.setVisibility(View.GONE);
		attachmentEmpty.setVisibility(View.GONE);
		attachmentProgress = (LinearLayout)attachmentLayout.findViewById(R.id.progress_fujian);
		attachmentProgress.setVisibility(View.GONE);
		if(bulletinInfo != null){
			new SharedPreferencesManager(this.context).readUserId();
			bulletinInfo.getUser_id();
		}
		
		if(!bulletinId.equals("")){
			loadBulletin();
		}
	}
	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
    final void showContent()
    {
		showWaitingDialog();
		String contentStr = bulletinInfo.getBulletin_content();
		// Rewrites server-relative sources to absolute ones. For example, src="/wxgsoa/a.png"
		// becomes src=" followed by the base URL and then /wxgsoa/a.png.
		String baseUrl="src=\"" + ApiConfig.ServerConfig.baseUrl+"/wxgsoa";
		if(contentStr.contains("src=\"/wxgsoa")){
			contentStr = contentStr.replaceAll("src=\"/wxgsoa", baseUrl);
		}
		
		Message msg = new Message();
		msg.what = 12;
		// The escaped body goes inside a single-quoted JavaScript literal that is passed to
		// displayContent.
		msg.obj = "javascript:displayContent('"+escapeJsString(contentStr)+"');";
		// The call is posted 1000 ms later rather than run now, because the page that defines
		// displayContent only began loading in initViews.
		jsHandler.sendMessageDelayed(msg, 1000);
	}

	/**
	 * Each control character below 0x20, both quote marks, backslash, the characters < > & %, and
	 * the two Unicode line and paragraph separators are rewritten. Each becomes a backslash, the
	 * letter u and four lowercase hex digits, which JavaScript decodes back to the same character;
	 * for example, a single quote becomes backslash-u0027. All other characters are copied
	 * unchanged.
	 */
	private static String escapeJsString(String value)
	{
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++)
		{
			char c = value.charAt(i);
			if (c < 0x20 || c == '\'' || c == '"' || c == '\\' || c == '<' || c == '>'
					|| c == '&' || c == '%' || c == '\u2028' || c == '\u2029')
			{
				sb.append(String.format(Locale.US, "\\u%04x", (int) c));
			}
			else
			{
				sb.append(c);
			}
		}
		return sb.toString();
	}

	@Override
	public void initData()
	{
        backButton.setOnClickListener(new BulletinDetailBackListener(this));
        shareButton.setOnClickListener(new BulletinDetailJoinListener(this));
	}

	@Override
	public void initImageFetcher()
	{
		// markAsRead sends bulletinId, so this hook must run after initViews has set it. With no
		// id, it still sends an empty string.
		markAsRead();
	}

	@Override
	public int getLayoutResId()
	{
		return R.layout.activity_notice_detail_layout;
	}

	private void markAsRead()
	{
		showWaitingDialog();

		Map<String, Object> map = new HashMap<String, Object>();
		// Unlike the other requests, the user id and bulletin id go as two plain arguments rather
		// than as one JSON string.
		map.put("arg0", new SharedPreferencesManager(context).readUserId());
		map.put("arg1", bulletinId);

		callWebService(0, new BulletinDetailLogHandler(this), map,
		// EndPoint
		"/wxgsoa/webservice/BulletinWSService?wsdl",
		// 方法名
		"setBulletinReaded",
		// 命名空间
        "http://ws.sbq.wxyjboa.com/");
	}

    /**
     * Both start and createIntent pass only the id extra, so the opened screen fetches the
     * bulletin instead of showing a bean.
     */
    public static void start(Context context, String bulletinId)
    {
        Intent starter = new Intent(context, BulletinDetailActivity.class);
        starter.putExtra("id", bulletinId);
        context.startActivity(starter);
    }

	public static Intent createIntent(Context context, String bulletinId)
    {
        Intent intent = new Intent(context, BulletinDetailActivity.class);
        intent.putExtra("id", bulletinId);

        return intent;
    }
	
}
