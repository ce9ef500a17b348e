/*
 * Drives the mail screens under Robolectric against the server state that ServerRule provides,
 * then checks both what the screens show and what the server stored. Each test logs a member in
 * through shared preferences, starts activities as the app starts them, and types and clicks into
 * them. Requests run on the application's executor, so every step that sends one is followed by
 * waitUntil. That call pumps the main looper until the executor is idle and a condition holds.
 * Screens are chained through next, so clicks and next calls must follow the app's own navigation
 * order. MailService calls on the same state seed mails and read mail boxes directly, without
 * going through the app.
 */
package com.caldanor.wxgs.activity.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.PopupWindow;
import android.webkit.WebView;

import com.caldanor.db.MemberDao;
import com.caldanor.db.MemberRowMapper;
import com.caldanor.wxgs.DingDingApplication;
import com.caldanor.wxgs.R;
import com.caldanor.wxgs.ServerRule;
import com.caldanor.wxgs.activity.MainActivity;
import com.caldanor.wxgs.bean.DeptOrMemberBean;
import com.caldanor.wxgs.server.MailService;
import com.caldanor.wxgs.service.DingDingService;
import com.caldanor.wxgs.utils.SharedPreferencesManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MailTest {
	/**
	 * A new rule instance per test; the screens' requests and the direct MailService calls both
	 * reach server.state(), which is how assertions on boxes see what the UI sent.
	 */
	@Rule
	public ServerRule server = new ServerRule();

	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * Server-side mail calls used to seed mails and read boxes without going through any screen;
	 * rebuilt in contacts() for each test's state.
	 */
	private MailService mails;

	/** The contacts table as the contact sync leaves it: the seed's members. */
	@Before
	public void contacts() {
		mails = new MailService(server.state());
		// Rows go into the table that SharedPreferencesManager names, so the compose screen's
		// lookup of typed recipient names finds them.
		MemberDao dao = new MemberDao(context, new SharedPreferencesManager(context).getTableNameByVersin(), new MemberRowMapper());
		// Each row is id, name, pinyin; members 101 and 102 are the ones the tests log in as and
		// mail each other.
		String[][] members = { { "101", "张三", "ZHANGSAN" }, { "102", "李四", "LISI" }, { "103", "王五", "WANGWU" } };
		for (String[] m : members) {
			DeptOrMemberBean b = new DeptOrMemberBean();
			b.setId(m[0]);
			b.setName(m[1]);
			b.setPinyin(m[2]);
			b.setType("member");
			b.setParent_id("2");
			b.setStateflag("0");
			dao.save(b);
		}
	}

	/**
	 * The id fills both id arguments of writeUserNameAndUserId; screens read the member when they
	 * start, so login must come before start or mailbox.
	 */
	private void login(String id, String name) {
		new SharedPreferencesManager(context).writeUserNameAndUserId(name, id, id);
	}

	/** Runs the main looper until done holds and no request is in flight on the app's executor. */
	private static void waitUntil(BooleanSupplier done) throws InterruptedException {
		// The cast assumes getExecutor hands back a ThreadPoolExecutor; getActiveCount is read
		// from it.
		ThreadPoolExecutor requests = (ThreadPoolExecutor) DingDingApplication.getInstance().getExecutor();
		for (int i = 0; i < 500; i++) {
			// Sampled before idling: when no worker is busy, the idle then delivers the results
			// they posted, and done is checked against the updated screen in the same pass.
			boolean quiet = requests.getActiveCount() == 0;
			shadowOf(Looper.getMainLooper()).idle();
			if (quiet && done.getAsBoolean()) {
				return;
			}
			// 500 rounds of 20 ms cap the wait at roughly ten seconds.
			Thread.sleep(20);
		}
		// Past the cap the condition is asserted once more, so a stuck test fails here instead of
		// hanging.
		assertTrue(done.getAsBoolean());
	}

	private static <T extends Activity> T start(Class<T> type, Intent intent) {
		// setup() runs the activity up to resumed, so its onCreate and onResume requests have been
		// started on return.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The screen the activity started last, as the app starts it. */
	private static <T extends Activity> T next(Activity from, Class<T> type) {
		// getNextStartedActivity takes the intent off the queue; a second next for the same launch
		// gets null and fails on getComponent.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return start(type, intent);
	}

	/** The office tab's mail entry: the mail list, its first page loaded. */
	private MailActivity mailbox() throws InterruptedException {
		// The title and an empty data extra are the two extras the office tab's entry passes.
		final MailActivity a = start(MailActivity.class,
				new Intent(context, MailActivity.class).putExtra("title", "邮件").putExtra("data", ""));
		// refreshing goes false once the first page's answer has been applied.
		waitUntil(() -> !a.refreshing);
		return a;
	}

	/** Focus moves to the field (the focus listeners run), then the text is typed. */
	private static void type(Activity a, int id, String text) {
		EditText field = (EditText) a.findViewById(id);
		// Requesting focus first makes the field's focus listeners run before the text arrives, as
		// with a user.
		field.requestFocus();
		field.setText(text);
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	/**
	 * which is one of DialogInterface's BUTTON_ constants; only the dialog shown last is
	 * reachable.
	 */
	private static void dialogButton(int which) {
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(which).performClick();
	}

	/**
	 * Reads one box straight from the server: the first page of ten for the member, unwrapped to
	 * "page", whose "list" holds the mails. The tests read received mail with type 1, sent mail
	 * with 2 and drafts with 3.
	 */
	private JsonObject box(String user, String type) {
		return JsonParser.parseString(mails.getEmailList(Collections.singletonMap("arg0",
				"{\"member_int_id\":\"" + user + "\",\"type\":\"" + type + "\",\"pageSize\":\"10\",\"currentPage\":\"1\"}")))
				.getAsJsonObject().getAsJsonObject("page");
	}

	@Test
	public void mailWithAttachmentReachesTheInboxOpensAndIsDeleted() throws Exception {
		login("101", "张三");
		MailActivity list = mailbox();
		// right_title on the mail list opens the compose screen.
		click(list, R.id.right_title);
		final NewMailActivity compose = next(list, NewMailActivity.class);
		// The trailing semicolon ends the typed name, which is then matched against the seeded
		// contacts.
		type(compose, R.id.add_receiver_tv, "李四;");
		type(compose, R.id.subject_tv, "周报");
		type(compose, R.id.content_tv, "本周工作");
		File file = new File(context.getCacheDir(), "notes.txt");
		Files.write(file.toPath(), "attached".getBytes("UTF-8"));
		// The attachment button starts a picker; instead of running it, the compose screen gets
		// RESULT_OK with the file's URI.
		click(compose, R.id.attachment_img);
		shadowOf(compose).receiveResult(shadowOf(compose).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(file)));
		click(compose, R.id.right_txt);
		waitUntil(compose::isFinishing);

		// Member 102 now opens a fresh mail list, which loads its own inbox.
		login("102", "李四");
		final MailActivity inbox = mailbox();
		assertEquals(1, inbox.mailList.size());
		assertEquals("周报", inbox.mailList.get(0).getTheme());
		assertEquals("0", inbox.mailList.get(0).getStatus2());
		// Position 1 opens mailList's first mail, so the list view shows one row ahead of the
		// mails.
		inbox.mailListView.performItemClick(null, 1, 0);
		Intent open = shadowOf(inbox).getNextStartedActivity();
		final MailDetailActivity detail = start(MailDetailActivity.class, open);
		// Attachments arrive by a later request than the detail itself, so the wait is on their
		// count.
		waitUntil(() -> detail.attachments.size() == 1);
		assertEquals("周报", detail.titleMailText.getText().toString());
		assertEquals("张三", detail.senderText.getText().toString());
		assertEquals("notes.txt", detail.attachments.get(0).getFile_name());
		WebView body = (WebView) detail.findViewById(R.id.content_webview);
		// The body is rendered through loadDataWithBaseURL, so the loaded data must carry the
		// typed text.
		assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("本周工作"));

		click(detail, R.id.delete_txt);
		dialogButton(DialogInterface.BUTTON_POSITIVE);
		waitUntil(detail::isFinishing);
		// The detail screen was built on its own, so its result is handed to the inbox by hand
		// with the intent that opened it; the inbox drops the mail from its list on that result.
		shadowOf(inbox).receiveResult(open, shadowOf(detail).getResultCode(),
				shadowOf(detail).getResultIntent());
		assertTrue(inbox.mailList.isEmpty());
		// A fresh mail list confirms the deletion reached the server, not just the inbox's list.
		assertEquals(0, mailbox().mailList.size());
		// The sender's type 2 box still holds the mail: deleting from the inbox leaves the
		// sender's copy.
		assertEquals(1, box("101", "2").getAsJsonArray("list").size());
	}

	@Test
	public void theListReloadsWhenShownAgain() throws Exception {
		login("102", "李四");
		// Built without extras; the list still loads for the logged-in member.
		ActivityController<MailActivity> screen = Robolectric.buildActivity(MailActivity.class).setup();
		final MailActivity inbox = screen.get();
		waitUntil(() -> !inbox.refreshing);
		// Added on the server only, so the open list does not show it until it reloads.
		mails.addEmail(Collections.singletonMap("arg0", "{\"sender\":\"101\",\"addressee\":\"102\",\"theme\":\"周报\","
				+ "\"content\":\"\",\"file_ids\":\"\",\"status1\":\"1\"}"));
		// Pausing and resuming must trigger a reload, which brings the count from 0 to 1.
		screen.pause().resume();
		waitUntil(() -> !inbox.refreshing);
		assertEquals(1, inbox.mailList.size());

		// Ten more make eleven on the server; the reload after resume shows the first ten.
		for (int i = 0; i < 10; i++) {
			mails.addEmail(Collections.singletonMap("arg0", "{\"sender\":\"101\",\"addressee\":\"102\",\"theme\":\"周报\","
					+ "\"content\":\"\",\"file_ids\":\"\",\"status1\":\"1\"}"));
		}
		screen.pause().resume();
		waitUntil(() -> !inbox.refreshing);
		// one is deleted meanwhile, so the next page comes back empty: the ten shown stay
		server.state().list("mails").remove(0);
		inbox.onLoadMore();
		waitUntil(() -> !inbox.refreshing);
		assertEquals(10, inbox.mailList.size());
		// An empty further page must leave the list shown rather than switch to an empty view.
		assertEquals(View.VISIBLE, inbox.mailListView.getVisibility());
	}

	@Test
	public void openingAnUnreadMailClearsTheBadgeAndTheMessagesMailRow() throws Exception {
		// Seeded before login, so member 106's main screen counts it on its first unread request.
		mails.addEmail(Collections.singletonMap("arg0", "{\"sender\":\"101\",\"addressee\":\"106\",\"theme\":\"周报\","
				+ "\"content\":\"\",\"file_ids\":\"\",\"status1\":\"1\"}"));
		login("106", "周八");
		ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
		final MainActivity main = screen.get();
		// The messages tab is found by its fragment tag; its row 0 is the mail row read by
		// mailRowCount.
		final ListView messages = (ListView) main.getFragmentManager().findFragmentByTag("消息").getView().findViewById(R.id.list);
		// The main screen asks for unread counts by starting a service; the test runs that service
		// itself.
		runUnreadCountRequest();
		// the mail and the seed's unread bulletin to 周八
		waitUntil(() -> "通讯录(2)".equals(badge(main)) && "1".equals(mailRowCount(messages)));

		// Row 0 is the mail row; main is paused as the mail list comes in front of it.
		messages.performItemClick(null, 0, 0);
		screen.pause();
		final MailActivity inbox = next(main, MailActivity.class);
		waitUntil(() -> !inbox.refreshing);
		inbox.mailListView.performItemClick(null, 1, 0);
		final MailDetailActivity detail = next(inbox, MailDetailActivity.class);
		waitUntil(() -> detail.mailDetail != null);
		// After the detail has loaded, and so marked the mail read, the count request runs again
		// and resume refreshes main's badge and mail row.
		runUnreadCountRequest();
		screen.resume();
		waitUntil(() -> "通讯录(1)".equals(badge(main)) && "".equals(mailRowCount(messages)));
		screen.pause().stop().destroy();
		MainActivity.currentTab = ""; // as logging out does, so the next main screen shows its tab
	}

	/** Runs the unread count request the app started last, as the system runs the started service. */
	private void runUnreadCountRequest() {
		Intent intent;
		// Earlier started services are skipped until the one whose action the loop matches; if
		// none is queued, intent ends null and the next line fails.
		do {
			intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		} while (intent != null && !"65557".equals(intent.getAction()));
		assertEquals(DingDingService.class.getName(), intent.getComponent().getClassName());
		// startCommand with flags 0 and start id 1 is the call the system makes on a started
		// service.
		Robolectric.buildService(DingDingService.class, intent).create().startCommand(0, 1);
	}

	private static String badge(MainActivity main) {
		// The badge is the text of the first child of the bottom bar.
		return ((TextView) ((ViewGroup) main.findViewById(R.id.bottom_layout)).getChildAt(0)).getText().toString();
	}

	/** The messages tab's mail row's unread number, "" when hidden. */
	private static String mailRowCount(ListView messages) {
		// The row is built fresh from the adapter, so it shows the adapter's current data rather
		// than a stale view.
		TextView count = (TextView) messages.getAdapter().getView(0, null, messages).findViewById(R.id.unread_number);
		return count.getVisibility() == View.VISIBLE ? count.getText().toString() : "";
	}

	@Test
	public void replyReachesTheSenderWithTheQuotedSubject() throws Exception {
		// A mail with a body, so the reply can be checked for the quoted original.
		mails.addEmail(Collections.singletonMap("arg0", "{\"sender\":\"101\",\"addressee\":\"102\",\"cc_addressee\":\"\","
				+ "\"theme\":\"周报\",\"content\":\"本周工作\",\"file_ids\":\"\",\"status1\":\"1\",\"status2\":\"0\"}"));
		login("102", "李四");
		MailActivity inbox = mailbox();
		inbox.mailListView.performItemClick(null, 1, 0);
		final MailDetailActivity detail = next(inbox, MailDetailActivity.class);
		waitUntil(() -> detail.mailDetail != null);
		click(detail, R.id.reply_txt);
		final ReplyMailActivity reply = next(detail, ReplyMailActivity.class);
		// The reply screen prefills the subject with the reply prefix before the original subject.
		assertEquals("回复：周报", ((EditText) reply.findViewById(R.id.subject_tv)).getText().toString());
		type(reply, R.id.reply_content_tv, "收到");
		click(reply, R.id.right_txt);
		waitUntil(reply::isFinishing);

		JsonObject mail = box("101", "1").getAsJsonArray("list").get(0).getAsJsonObject();
		assertEquals("回复：周报", mail.get("theme").getAsString());
		// The sent body is the typed reply, then a line break, then the quoted original.
		assertTrue(mail.get("content").getAsString().startsWith("收到<br/>"));
		assertTrue(mail.get("content").getAsString().contains("本周工作"));
		// Sending a reply leaves nothing in the replier's drafts.
		assertEquals(0, box("102", "3").getAsJsonArray("list").size());
	}

	@Test
	public void draftSavedAndLaterSentLeavesTheDrafts() throws Exception {
		login("101", "张三");
		NewMailActivity compose = start(NewMailActivity.class, new Intent(context, NewMailActivity.class));
		type(compose, R.id.add_receiver_tv, "李四;");
		type(compose, R.id.subject_tv, "草稿");
		// Backing out with something typed asks first; the neutral button saves the draft.
		compose.onBackPressed();
		dialogButton(DialogInterface.BUTTON_NEUTRAL);
		waitUntil(compose::isFinishing);

		final MailActivity list = mailbox();
		// box_selector opens a popup of boxes; draft_box switches the list to the drafts.
		click(list, R.id.box_selector);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.draft_box).performClick();
		waitUntil(() -> !list.refreshing && list.mailList.size() == 1);
		assertEquals("草稿", list.mailList.get(0).getTheme());
		list.mailListView.performItemClick(null, 1, 0);
		final DraftMailDetailActivity draft = next(list, DraftMailDetailActivity.class);
		waitUntil(() -> draft.mailDetail != null);
		assertEquals("李四", draft.receivers.get(0).getName());
		WebView page = draft.contentWebView;
		// email.html has loaded
		shadowOf(page).getWebViewClient().onPageFinished(page, "file:///android_asset/email.html");
		shadowOf(Looper.getMainLooper()).idle();
		// Once the page has loaded, the activity pushes the draft's body into it; the draft has
		// none, so the argument is empty.
		assertEquals("javascript:displayContent('');", shadowOf(page).getLastLoadedUrl());
		click(draft, R.id.right_txt);
		// Sending first asks the page for its content; the mail is sent only when returnContent is
		// called back.
		assertEquals("javascript: returnContent()", shadowOf(page).getLastLoadedUrl());
		// the page's returnContent() hands the edited body back
		((DraftMailDetailActivity) shadowOf(page).getJavascriptInterface("javatojs")).returnContent("<p>正文</p>");
		waitUntil(draft::isFinishing);

		// The sent draft has left member 101's drafts and reached member 102's inbox with the body
		// handed back by the page.
		assertEquals(0, box("101", "3").getAsJsonArray("list").size());
		JsonObject mail = box("102", "1").getAsJsonArray("list").get(0).getAsJsonObject();
		assertEquals("草稿", mail.get("theme").getAsString());
		assertEquals("<p>正文</p>", mail.get("content").getAsString());
	}

	@Test
	public void sendingWithoutRecipientIsRefused() throws Exception {
		login("101", "张三");
		NewMailActivity compose = start(NewMailActivity.class, new Intent(context, NewMailActivity.class));
		type(compose, R.id.subject_tv, "周报");
		click(compose, R.id.right_txt);
		// With no recipient the screen shows a toast, stays open and stores nothing.
		assertEquals("请输入收件人地址", ShadowToast.getTextOfLatestToast());
		assertFalse(compose.isFinishing());
		assertEquals(0, box("101", "2").getAsJsonArray("list").size());
	}

	@Test
	public void unknownTypedRecipientIsRefused() throws Exception {
		login("101", "张三");
		NewMailActivity compose = start(NewMailActivity.class, new Intent(context, NewMailActivity.class));
		type(compose, R.id.add_receiver_tv, "赵某");
		type(compose, R.id.subject_tv, "周报");
		click(compose, R.id.right_txt);
		// A typed name not in the contacts is refused with a toast that quotes it.
		assertEquals("收件人地址 \"赵某\"不存在", ShadowToast.getTextOfLatestToast());
		assertFalse(compose.isFinishing());
		assertEquals(0, box("101", "2").getAsJsonArray("list").size());
	}

	@Test
	public void discardWithNothingEnteredClosesWithoutAsking() {
		login("101", "张三");
		NewMailActivity compose = start(NewMailActivity.class, new Intent(context, NewMailActivity.class));
		// With no field filled, back closes at once without a dialog.
		compose.onBackPressed();
		assertTrue(compose.isFinishing());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
