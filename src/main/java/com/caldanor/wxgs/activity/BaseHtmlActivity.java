/*
 * Hosts web pages in a stack of WebViews kept as children of webviewParent, where index 0 is
 * always the visible top window that loads, back navigation and lifecycle calls act on. initViews
 * reads the intent extras, finds the views, configures the layout's WebView, fills the request
 * headers and registers the broadcast receiver; initData then attaches the shared chrome, view and
 * download clients, and initImageFetcher starts the first load. Pages that open a new window get a
 * fresh WebView pushed at index 0, while handleBack and onCloseWindow pop it again. Back and
 * forward availability goes out through NavigationListener, and subclasses can hook
 * onWindowsChanged and onPageLoaded.
 */
package com.caldanor.wxgs.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ZoomButtonsController;

import com.caldanor.wxgs.R;
import com.caldanor.wxgs.constants.UserAgents;
import com.caldanor.wxgs.utils.LogX;
import com.caldanor.wxgs.utils.SharedPreferencesManager;
import com.caldanor.wxgs.views.MyPromptDialog;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Locale;

public class BaseHtmlActivity extends BaseActivity {
	public final String tag = getClass().getSimpleName();
	protected RelativeLayout rootLayout;
	protected ProgressBar progressBar;
	protected WebView webView;
	private ImageView leftImage;
	private TextView middleName;
	protected String title, url;
	protected RelativeLayout webviewParent;
	protected boolean showProgress = true;
	ChromeClient chromeClient = null;
	ViewClient viewClient = null;
	DownloadHandler downloadHandler = null;
	/**
	 * Extra request headers, filled once by initHeaders and sent only with loads whose host passes
	 * isTrustedHost.
	 */
	private HashMap<String, String> headers = new HashMap<String, String>();

	CookieManager cookieManager;

	/**
	 * Told whether back or forward is possible when a page starts, when history updates and when a
	 * new window opens.
	 */
	public interface NavigationListener {
		public void setCanGoBack(boolean b);

		public void setCanGoForward(boolean b);
	}

	/**
	 * Called by handleBack just before the top WebView steps back in its own history, not when a
	 * popped window is removed.
	 */
	public interface OnBackListener {
		public void onBack();
	}

	public OnBackListener backListener;
	public NavigationListener navigationListener;

	@Override
	public void initViews(Context context, View mainBodyView) {
		// A missing "url" extra leaves url null and loadInitialUrl then does nothing; "progress"
		// defaults to true, and the "userAgent" flag selects the WAP user agent string.
		url = getIntent().getStringExtra("url");
		showProgress = getIntent().getBooleanExtra("progress", true);
		boolean useWapMode = getIntent().getBooleanExtra("userAgent", false);

		rootLayout = (RelativeLayout) findViewById(R.id.root_layout);
		webviewParent = (RelativeLayout) findViewById(R.id.webview_parent);
		webView = (WebView) findViewById(R.id.webView);
		progressBar = (ProgressBar) findViewById(R.id.progress);
		// The sync manager must exist here because onDestroy calls
		// CookieSyncManager.getInstance().stopSync().
		CookieSyncManager.createInstance(this);
		cookieManager = CookieManager.getInstance();
		// Clears cookies only when the extra equals the bare host string exactly, so a value with
		// a scheme or path does not match.
		clearCookiesIfNeeded(url);
		cookieManager.setAcceptCookie(true);
		configureWebView(webView, useWapMode);
		initHeaders(url);
		webViewBroadcast = new WebViewBroadcast();
		webViewBroadcast.register();
		leftImage = (ImageView) findViewById(R.id.left_image);
		middleName = (TextView) findViewById(R.id.middle_name);

		// The bridge object is added under the name "ncp" only on API 17 and above.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			webView.addJavascriptInterface(new JsBridge(), "ncp");
		}
	}
	private class JsBridge {
		
	} 

	/**
	 * Starts the first load; it relies on url and the WebView having been set up in initViews.
	 */
	@Override
	public void initImageFetcher() {
		loadInitialUrl();
	}

	/**
	 * Used both for the layout's WebView and for every popup made in onCreateWindow, which always
	 * passes useWapMode false. Multiple-window support is what makes onCreateWindow get called,
	 * and network images stay blocked until onPageFinished unblocks them for that view.
	 */
	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	private void configureWebView(WebView view, boolean useWapMode) {
		WebSettings webSettings = view.getSettings();
		webSettings.setSupportMultipleWindows(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setSupportZoom(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setPluginState(WebSettings.PluginState.ON);
		view.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		view.getSettings().setBlockNetworkImage(true);
		if (useWapMode) {
			webSettings.setUserAgentString(UserAgents.WAP_USER_AGENT);
		}
		updateZoomControls();
		view.requestFocus();
	}

	@SuppressLint("NewApi")
	private void updateZoomControls() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			webView.getSettings().setDisplayZoomControls(false);
		} else {
			hideZoomControls(webView);
		}
	}

	/**
	 * Replaces WebView's private mZoomButtonsController with a controller whose zoom controls are
	 * GONE; if the field is missing or cannot be set, the error is printed and the default
	 * controls stay.
	 */
	public void hideZoomControls(WebView view) {
		ZoomButtonsController controller = null;
		try {
			Field field = WebView.class.getDeclaredField("mZoomButtonsController");
			field.setAccessible(true);
			controller = new ZoomButtonsController(view);
			controller.getZoomControls().setVisibility(View.GONE);
			try {
				field.set(view, controller);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}
	}

	/**
	 * getWebView casts each child to WebView, so webviewParent must hold only WebViews.
	 */
	public int getWebViewCount() {
		final int count = this.webviewParent.getChildCount();
		return count;
	}

	/**
	 * Index 0 is the top window; an index at or past the count reaches getChildAt, which returns
	 * null for out-of-range positions.
	 */
	public WebView getWebView(final int index) {
		if (getWebViewCount() == 0 || index < 0) {
			return null;
		}
		return (WebView) this.webviewParent.getChildAt(index);
	}

	private void removeWebViewAt(final int index) {
		if (getWebViewCount() > 0 && index >= 0) {
			this.webviewParent.removeViewAt(index);
		}
	}

	public void loadInitialUrl() {
		if (!TextUtils.isEmpty(url)) {
			String lowerUrl = url.toLowerCase();
			if (isLocalFile(lowerUrl)) {
				loadLocalFile(url);
			} else {
				if (!lowerUrl.startsWith("http")) {
					url = "http://" + url;
				}
				loadUrl(url);
			}
		}
	}

	private void loadLocalFile(String url) {
		final WebView curWebView = getWebView(0);
		if (curWebView == null || TextUtils.isEmpty(url)) {
			return;
		}
		curWebView.loadUrl(url);
	}

	/**
	 * Always loads into the top window; the custom headers go only to hosts matching the domain
	 * list.
	 */
	public void loadUrl(String loadUrl) {
		WebView curWebView = getWebView(0);
		if (curWebView == null || TextUtils.isEmpty(loadUrl)) {
			return;
		}
		if (isTrustedHost(loadUrl)) {
			curWebView.loadUrl(loadUrl, headers);
		} else {
			curWebView.loadUrl(loadUrl);
		}
	}

	/**
	 * Case-sensitive, so callers pass an already lower-cased string.
	 */
	final boolean isLocalFile(final String url) {
		return url.startsWith("file://");
	}

	/**
	 * Only the top WebView is resumed or paused; hidden windows below it are left as they are.
	 */
	protected void onResume() {
		super.onResume();
		final WebView currentWebView = getWebView(0);
		if (currentWebView != null) {
			currentWebView.onResume();
		}
	};

	protected void onPause() {
		super.onPause();
		final WebView currentWebView = getWebView(0);
		if (currentWebView != null) {
			currentWebView.onPause();
		}
	};

	/**
	 * These client instances are shared with every popup window in onCreateWindow, so this must
	 * run before any page can open a window.
	 */
	@Override
	public void initData() {
		chromeClient = new ChromeClient();
		webView.setWebChromeClient(chromeClient);
		viewClient = new ViewClient();
		webView.setWebViewClient(viewClient);
		downloadHandler = new DownloadHandler();
		webView.setDownloadListener(downloadHandler);
		leftImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	class ChromeClient extends WebChromeClient {
		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			// A title already held in the field takes priority over the page's own title.
			if (TextUtils.isEmpty(BaseHtmlActivity.this.title) && !TextUtils.isEmpty(title)) {
				middleName.setText(title);
			}
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			if (progressBar != null && showProgress) {
				progressBar.setProgress(newProgress);
				// Reaching 100 hides the bar and resets it to 0 so the next load starts from an
				// empty bar.
				if (newProgress == 100) {
					progressBar.setVisibility(View.GONE);
					progressBar.setProgress(0);
				} else {
					progressBar.setVisibility(View.VISIBLE);
				}
			}
		}

		/**
		 * Dialog windows get the default handling. For other windows, a new WebView is configured,
		 * placed at index 0 over the old one, which stops and hides, and handed back through the
		 * transport so the engine loads the requested page into it; returning true reports that
		 * the window was created.
		 */
		@Override
		public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
			if (isDialog) {
				return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
			}
			if (navigationListener != null) {
				navigationListener.setCanGoForward(false);
				navigationListener.setCanGoBack(true);
			}
			LogX.getInstance().d(BaseHtmlActivity.class.getName(), "create new window!");
			WebView newWebView = new WebView(BaseHtmlActivity.this);
			configureWebView(newWebView, false);

			newWebView.setWebViewClient(viewClient);
			newWebView.setWebChromeClient(this);
			newWebView.setDownloadListener(downloadHandler);
			newWebView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			newWebView.clearCache(true);
			WebView oldWebView = getWebView(0);

			if (oldWebView != null) {
				oldWebView.stopLoading();
				oldWebView.setVisibility(View.GONE);
			}
			webviewParent.addView(newWebView, 0);
			// By the WebChromeClient contract, resultMsg.obj carries the WebViewTransport, and
			// sending the message completes window creation.
			WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
			transport.setWebView(newWebView);
			resultMsg.sendToTarget();
			onWindowsChanged();
			return true;
		}

		@Override
		public void onCloseWindow(WebView window) {
			super.onCloseWindow(window);
			LogX.getInstance().d(BaseHtmlActivity.class.getName(), "close window!");
			// A window is removed only while more than one exists and it is still a child, so the
			// last WebView is never closed here; removal reveals the next one at index 0.
			if (getWebViewCount() > 1 && webviewParent.indexOfChild(window) >= 0) {
				webviewParent.removeView(window);
				destroyWebView(window);
				WebView topWebView = getWebView(0);
				if (topWebView != null) {
					topWebView.setVisibility(View.VISIBLE);
				}
			}
			onWindowsChanged();
		}

	}

	public void onWindowsChanged() {
	}

	class ViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Uri uri = Uri.parse(url);
			String scheme = uri.getScheme();

			if ("http".equals(scheme) || "https".equals(scheme)) {
				loadUrl(url);
				return true;
			}
			return super.shouldOverrideUrlLoading(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			if (navigationListener != null) {
				// With stacked windows, back is always possible because handleBack can pop the top
				// one.
				if (getWebViewCount() > 1) {
					navigationListener.setCanGoBack(true);
				} else {
					navigationListener.setCanGoBack(view.canGoBack());
				}
				navigationListener.setCanGoForward(view.canGoForward());
			}
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			if (TextUtils.isEmpty(BaseHtmlActivity.this.title) && !TextUtils.isEmpty(view.getTitle())) {
				middleName.setText(view.getTitle());
			}
			if (progressBar != null && showProgress) {
				progressBar.setVisibility(View.GONE);
				progressBar.setProgress(0);
			}
			final WebSettings settings = view.getSettings();
			// Images were blocked in configureWebView so text loads first; they are released once
			// the page has finished.
			settings.setBlockNetworkImage(false);

			onPageLoaded(view, url);
		}

		@Override
		public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
			super.doUpdateVisitedHistory(view, url, isReload);
			if (navigationListener != null) {
				if (getWebViewCount() > 1) {
					navigationListener.setCanGoBack(true);
				} else {
					navigationListener.setCanGoBack(view.canGoBack());
				}
				navigationListener.setCanGoForward(view.canGoForward());
			}
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// Falls back to the default string resource when the engine gives no description.
			final String msg = TextUtils.isEmpty(description) ? getString(R.string.connect_default_error) : description;
			showErrorDialog(msg);
		}

		@Override
		public void onFormResubmission(WebView view, final Message dontResend, final Message resend) {
			resend.sendToTarget();
		}

	}

	public void onPageLoaded(WebView view, String url) {
	}

	@Override
	public void onBackPressed() {
		if (!handleBack()) {
			super.onBackPressed();
		}
	}

	/**
	 * First steps back in the top window's history; failing that, pops the top window if others
	 * remain, then shows and reloads the new top. With two windows and no history, the first press
	 * pops one and returns true, and the next returns false so the Activity handles back itself.
	 */
	public boolean handleBack() {
		int loadingCount = getWebViewCount();
		if (loadingCount > 0) {
			WebView webview = getWebView(0);
			if (webview != null && webview.canGoBack()) {
				if (backListener != null) {
					backListener.onBack();
				}
				webview.goBack();
				return true;
			}
			if (loadingCount > 1) {
				removeWebViewAt(0);
				destroyWebView(webview);
				onWindowsChanged();
				webview = getWebView(0);
				if (webview == null) {
					return false;
				} else {
					webview.setVisibility(View.VISIBLE);
					webview.reload();
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * Hands the download URL to any app that views it; failures, such as no matching app, are
	 * swallowed and nothing is shown.
	 */
	class DownloadHandler implements DownloadListener {
		public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
				long contentLength) {
			try {
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * The userId header value comes from SharedPreferencesManager.readUserId().
	 */
	private void initHeaders(String url) {
		headers.put("devType", "android");
		headers.put("requestType", "wap");
		headers.put("sourceType", "client");

		SharedPreferencesManager sharedPreferencesManager = new SharedPreferencesManager(context);
		headers.put("userId", sharedPreferencesManager.readUserId());
	}

	/**
	 * Compares the lower-cased host against the listed domains: "a.shop.example" matches, while
	 * "badshop.example" does not, because a subdomain must end with a dot before the domain. A URL
	 * with no host returns false.
	 */
	private boolean isTrustedHost(String url) {
		if (url == null) {
			return false;
		}
		String host = Uri.parse(url).getHost();
		if (TextUtils.isEmpty(host)) {
			return false;
		}
		host = host.toLowerCase(Locale.US);
		return matchesDomain(host, "wallet.example") || matchesDomain(host, "portal.example")
				|| matchesDomain(host, "shop.example");
	}

	private static boolean matchesDomain(String host, String domain) {
		return host.equals(domain) || host.endsWith("." + domain);
	}

	private void clearCookiesIfNeeded(String url) {
		if (!TextUtils.isEmpty(url) && "m.portal.example".equals(url)) {
			cookieManager.removeAllCookie();
		}
	}

	/**
	 * Shown from onReceivedError with the page's error text or the default message.
	 */
	protected void showErrorDialog(final String message) {
		MyPromptDialog dialog = new MyPromptDialog(context);
		dialog.setButtonVisiableModel(3);
		dialog.setTitle("提示");
		dialog.setWebMsg(message);
		dialog.setConfirmButtonText("重试");
		dialog.setClickListener(new MyPromptDialog.ClickListenerInterface() {
			@Override
			public void doConfirm() {
			}

			@Override
			public void doCancel() {
			}
		});
		dialog.showDialog();
	}

	@Override
	public int getLayoutResId() {
		return R.layout.base_html_activity;
	}

	/**
	 * Callers detach the view from webviewParent first; child views are removed before destroy.
	 */
	private void destroyWebView(WebView webView) {
		if (webView != null) {
			webView.removeAllViews();
			webView.destroy();
		}
	}

	/**
	 * Pops index 0 until getWebView returns null, which happens once the child count reaches zero.
	 */
	private void destroyAllWebViews() {
		for (;;) {
			WebView webView = getWebView(0);
			if (webView == null) {
				break;
			}
			this.removeWebViewAt(0);
			this.destroyWebView(webView);
		}
	}

	@Override
	protected void onDestroy() {
		// WebViews are destroyed and the receiver unregistered before the superclass teardown
		// runs.
		destroyAllWebViews();
		CookieSyncManager.getInstance().stopSync();
		this.webViewBroadcast.unregister();
		super.onDestroy();
	}

	/**
	 * Reloads the layout's own WebView held in the field, which may sit hidden below popup
	 * windows.
	 */
	final void reloadPage() {
		webView.reload();
	}

	/**
	 * RELOAD reloads the page; LOAD opens the "url" extra in the top window only when its host
	 * matches the domain list.
	 */
	public class WebViewBroadcast extends BroadcastReceiver {
		public void register() {
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.qianbao.webview.LOAD");
			filter.addAction("com.qianbao.webview.RELOAD");
			registerReceiver(this, filter);
		}

		public void unregister() {
			unregisterReceiver(this);
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("com.qianbao.webview.RELOAD".equals(action)) {
				reloadPage();
			} else if ("com.qianbao.webview.LOAD".equals(action)) {
				String url = intent.getStringExtra("url");
				if (!TextUtils.isEmpty(url) && isTrustedHost(url)) {
					loadUrl(url);
				}
			}
		}
	}

	/**
	 * Assigned and registered in initViews, unregistered in onDestroy.
	 */
	BaseHtmlActivity.WebViewBroadcast webViewBroadcast;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && requestCode == 2184) {
			// Missing data or a false "session" extra means a plain reload; "session" true instead
			// shows the top window and loads its current URL again through loadUrl, so the headers
			// are reapplied.
			boolean session = data == null ? true : !data.getBooleanExtra("session", false);
			if (session) {
				reloadPage();
			} else {
				WebView webview = getWebView(0);
				if (webview != null) {
					webview.setVisibility(View.VISIBLE);
					loadUrl(webview.getUrl());
				}
			}
		}
	}
}
