package com.caldanor.wxgs.activity.todo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ContextMenu;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.caldanor.wxgs.DingDingApplication;
import com.caldanor.wxgs.R;
import com.caldanor.wxgs.ServerRule;
import com.caldanor.wxgs.activity.VerifyRegisterActivity;
import com.caldanor.wxgs.server.AccountMemberService;
import com.caldanor.wxgs.utils.SharedPreferencesManager;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class TodoTest {
	@Rule
	public ServerRule server = new ServerRule();

	private final Context context = RuntimeEnvironment.getApplication();

	private void login(String id, String name) {
		new SharedPreferencesManager(context).writeUserNameAndUserId(name, id, id);
	}

	private static void waitUntil(BooleanSupplier done) throws InterruptedException {
		ThreadPoolExecutor requests = (ThreadPoolExecutor) DingDingApplication.getInstance().getExecutor();
		// quiet twice in a row: a task just handed to a worker is briefly counted nowhere
		boolean wasQuiet = false;
		for (int i = 0; i < 500; i++) {
			// The executor's counts cover every task handed to it, so equal counts mean none is
			// queued or running.
			boolean quiet = requests.getCompletedTaskCount() == requests.getTaskCount();
			shadowOf(Looper.getMainLooper()).idle();
			if (quiet && wasQuiet && done.getAsBoolean()) {
				return;
			}
			wasQuiet = quiet;
			Thread.sleep(20);
		}
		// After 500 passes of 20 ms, the final assert fails the test with the condition's value.
		assertTrue(done.getAsBoolean());
	}

	private static <T extends Activity> T start(Class<T> type, Intent intent) throws InterruptedException {
		T a = Robolectric.buildActivity(type, intent).setup().get();
		waitUntil(() -> true);
		return a;
	}

	private static <T extends Activity> T next(Activity from, Class<T> type) throws InterruptedException {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return start(type, intent);
	}

	/** An office tab entry, as the tab starts it. */
	private <T extends Activity> T office(Class<T> type, String title) throws InterruptedException {
		return start(type, new Intent(context, type).putExtra("title", title).putExtra("data", ""));
	}

	/** The long-press menu's delete on list position (1 is the first row, after the header). */
	private static void delete(Activity a, final int position) throws InterruptedException {
		// The activity reads the pressed position from the item's menu info, so the item is
		// subclassed to return an AdapterContextMenuInfo at that position, with no view and id 0.
		a.onContextItemSelected(new RoboMenuItem(R.id.delete_conversation) {
			@Override
			public ContextMenu.ContextMenuInfo getMenuInfo() {
				return new AdapterView.AdapterContextMenuInfo(null, position, 0);
			}
		});
		waitUntil(() -> true);
	}

	@Test
	public void bulletinReadShowsInItsReceipts() throws Exception {
		login("102", "李四");
		BulletinManagerActivity list = office(BulletinManagerActivity.class, "通知公告");
		assertEquals(2, list.bulletins.size());
		// Position 0 is the header, so position 2 opens the second of the two bulletins.
		list.listView.performItemClick(null, 2, 0);
		final BulletinDetailActivity detail = next(list, BulletinDetailActivity.class);
		waitUntil(() -> detail.attachments.size() == 1);
		assertEquals("关于国庆节放假的通知", detail.titleText.getText().toString());
		assertEquals("值班表.txt", detail.attachments.get(0).getFile_name());
		// This advances the main looper clock by a second, so delayed posts run before the
		// WebView's last loaded url is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		WebView body = (WebView) detail.findViewById(R.id.content_url_webview);
		assertTrue(shadowOf(body).getLastLoadedUrl().startsWith("javascript:displayContent("));
		// The javascript: url works only if the asset page defines displayContent, so the asset is
		// checked as well.
		try (InputStream page = context.getAssets().open("noticeContent.html")) {
			assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("function displayContent("));
		}

		detail.findViewById(R.id.share_btn).performClick();
		final BulletinJoinDeatilActivity receipts = next(detail, BulletinJoinDeatilActivity.class);
		// The receipts list six readers. Index 1 is the logged-in user, whose flag turns to "1"
		// after opening the bulletin; index 2 has not read it.
		waitUntil(() -> receipts.readers.size() == 6);
		assertEquals("李四", receipts.readers.get(1).getName());
		assertEquals("1", receipts.readers.get(1).getFlag());
		assertEquals("0", receipts.readers.get(2).getFlag());
	}

	@Test
	public void infoOpenedIsReadAndDeletedIsGone() throws Exception {
		login("102", "李四");
		XinxiManagerActivity list = office(XinxiManagerActivity.class, "信息");
		assertEquals(2, list.infoList.size());
		list.listView.performItemClick(null, 2, 0);
		final InfoDetailActivity detail = next(list, InfoDetailActivity.class);
		waitUntil(() -> "系统升级提醒".equals(detail.bulletinTitleView.getText().toString()));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(shadowOf(detail.webView).getLastLoadedUrl().contains("系统升级"));

		// Reopening fetches the list again, so the item opened at position 2 (index 1) now shows
		// as read.
		list = office(XinxiManagerActivity.class, "信息");
		assertEquals("1", list.infoList.get(1).getIs_read());
		// Position 2 is the item just read. Deleting it leaves one item here, and the reload below
		// shows the server dropped it too.
		delete(list, 2);
		assertEquals(1, list.infoList.size());
		list = office(XinxiManagerActivity.class, "信息");
		assertEquals(1, list.infoList.size());
		assertEquals("单位门户", list.infoList.get(0).getTitle());
	}

	@Test
	public void todoDeletedIsGone() throws Exception {
		new AccountMemberService(server.state()).register(Collections.singletonMap("arg0",
				"{\"name\":\"新人\",\"password\":\"x\",\"mobile\":\"13811112222\",\"dept_id\":\"2\",\"nature\":\"1\",\"email\":\"\"}"));
		login("102", "李四");
		ToDoManagerActivity list = office(ToDoManagerActivity.class, "待办事项");
		assertEquals(3, list.todoList.size());
		assertEquals("车辆年检安排", list.todoList.get(0).getTodo_title());
		list.listView.performItemClick(null, 3, 0);
		Intent review = shadowOf(list).getNextStartedActivity();
		assertEquals(VerifyRegisterActivity.class.getName(), review.getComponent().getClassName());
		assertEquals(list.todoList.get(2).getForeign_id(), review.getStringExtra("register_id"));

		delete(list, 1);
		assertEquals(2, list.todoList.size());
		list = office(ToDoManagerActivity.class, "待办事项");
		assertEquals(2, list.todoList.size());
		assertEquals("关于国庆节放假的通知", list.todoList.get(0).getTodo_title());
	}
}
