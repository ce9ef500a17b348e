/*
 * Opens the person, contact-book and plain screens the way their callers do, through static start
 * methods on a plain host activity. It checks what these screens show, the intents their buttons
 * start, and how they handle an unknown id. Each start call records its intent on the host, and
 * the test pops that intent and opens it with Ui.open.
 */
package com.caldanor.wxgs.activity;

import static com.caldanor.wxgs.activity.Ui.open;
import static com.caldanor.wxgs.activity.Ui.text;
import static com.caldanor.wxgs.activity.Ui.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.caldanor.wxgs.R;
import com.caldanor.wxgs.ServerRule;
import com.caldanor.wxgs.activity.chat.AlertDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** A person's detail screens, the web page screen and the two plain screens. */
@RunWith(RobolectricTestRunner.class)
public class PersonInfoTest {
	@Rule
	public ServerRule server = new ServerRule();

	private final Application app = RuntimeEnvironment.getApplication();

	/** A screen to start the others from, as their callers do. */
	private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();

	@Test
	public void personDetailCallsSmsAndCopy() throws Exception {
		PersonInfoActivity.start(host, "102");
		PersonInfoActivity info = open(PersonInfoActivity.class, shadowOf(host).getNextStartedActivity());
		waitUntil(() -> "李四".equals(text(info, R.id.username)));
		assertEquals("办公室", text(info, R.id.depart_tv));
		assertEquals("13800000002", text(info, R.id.tel1_tv));

		// Dialling goes through the app's own AlertDialog activity; the call intent with the tel:
		// Uri starts only after that screen returns RESULT_OK, here with no data.
		info.findViewById(R.id.tel1_dianhua_tv).performClick();
		ShadowActivity.IntentForResult confirm = Ui.forResult(info);
		assertEquals(AlertDialog.class.getName(), confirm.intent.getComponent().getClassName());
		shadowOf(info).receiveResult(confirm.intent, Activity.RESULT_OK, null);
		Intent call = shadowOf(info).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13800000002", call.getDataString());

		info.findViewById(R.id.tel1_duanxin_tv).performClick();
		assertEquals("smsto:13800000002", shadowOf(info).getNextStartedActivity().getDataString());
		info.findViewById(R.id.send_email_tv).performClick();
		assertEquals("mailto:lisi@wxgs.example", shadowOf(info).getNextStartedActivity().getDataString());

		// A long click copies the number to the clipboard, where it becomes the first item of the
		// primary clip.
		info.findViewById(R.id.tel1_tv).performLongClick();
		ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("13800000002", clip.getPrimaryClip().getItemAt(0).getText().toString());

		// For an id the server lacks, 用户不存在 is toasted. With no number, the dial button toasts
		// 号码不能为空 at once, with no wait needed.
		PersonInfoActivity.start(host, "999");
		PersonInfoActivity unknown = open(PersonInfoActivity.class, shadowOf(host).getNextStartedActivity());
		Ui.waitToast("用户不存在");
		unknown.findViewById(R.id.tel1_dianhua_tv).performClick();
		assertEquals("号码不能为空", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void contactsBookDetail() throws Exception {
		DepartPersonInfoActivity.start(host, "103");
		DepartPersonInfoActivity info = open(DepartPersonInfoActivity.class, shadowOf(host).getNextStartedActivity());
		waitUntil(() -> "王五".equals(text(info, R.id.username)));
		// On the contact-book screen, depart_tv shows the title 科长, and home_tel_tv shows 无.
		assertEquals("科长", text(info, R.id.depart_tv));
		assertEquals("0510-8000003", text(info, R.id.bangong_tel_tv));
		assertEquals("无", text(info, R.id.home_tel_tv));

		DepartPersonInfoActivity.start(host, "999");
		DepartPersonInfoActivity unknown = open(DepartPersonInfoActivity.class, shadowOf(host).getNextStartedActivity());
		Ui.waitToast("用户不存在");
		unknown.findViewById(R.id.tel_dianhua_tv).performClick();
		assertEquals("号码不能为空", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void webPageAndPlainScreens() throws Exception {
		// The url extra is passed through unchanged: the WebView's last loaded url equals it.
		String url = server.server().baseUrl() + "/wxgsoa/welcome/welcome1.png";
		BaseHtmlActivity html = open(BaseHtmlActivity.class, new Intent(app, BaseHtmlActivity.class).putExtra("url", url));
		assertEquals(url, shadowOf((WebView) html.findViewById(R.id.webView)).getLastLoadedUrl());

		// its font comes from the assets
		IntegrationActivity integration = open(IntegrationActivity.class, new Intent(app, IntegrationActivity.class));
		assertEquals("我的积分", text(integration, R.id.integration));

		DangerReportActivity danger = open(DangerReportActivity.class, new Intent(app, DangerReportActivity.class));
		assertEquals("隐患上报", text(danger, R.id.midle_title));
		assertEquals("提交", text(danger, R.id.right_title));
	}
}
