/*
 * Robolectric tests of the application object and the process-wide state it sets up. They cover
 * the crash handler, the storage folder and database, the activity list, the IM helper, contact
 * lookups by id, account or name, push and chat notifications, and the contact sync run by
 * DingDingService. The tests share the IM singletons: login switches the logged-in account, and
 * waitUntil idles the main looper until an asynchronous callback has arrived.
 */
package com.caldanor.wxgs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.caldanor.chat.core.AppHolder;
import com.caldanor.db.MemberDao;
import com.caldanor.db.MemberRowMapper;
import com.caldanor.db.UserStore;
import com.caldanor.wxgs.activity.chat.ChatActivity;
import com.caldanor.wxgs.bean.DeptOrMemberBean;
import com.caldanor.wxgs.constants.StoragePaths;
import com.caldanor.wxgs.push.MessageReceiver;
import com.caldanor.wxgs.service.DingDingService;
import com.caldanor.wxgs.utils.DingDingCrashHandler;
import com.caldanor.wxgs.utils.SharedPreferencesManager;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.tencent.android.tpush.XGPushManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class DingDingApplicationTest {
	/**
	 * The cast requires the manifest's application class to be DingDingApplication.
	 */
	private final DingDingApplication app = (DingDingApplication) RuntimeEnvironment.getApplication();
	/**
	 * The shadow records every notification posted, which the tests count and read.
	 */
	private final ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

	@Test
	public void onCreateRunsItsWholeSetUp() {
		assertSame(app, DingDingApplication.getInstance());
		assertTrue(Thread.currentThread().getUncaughtExceptionHandler() instanceof DingDingCrashHandler);
		// A .nomedia file keeps Android's media scanner from listing the images folder.
		assertTrue(new File(StoragePaths.imageDir, ".nomedia").exists());
		assertTrue(app.getDatabasePath("deptormember_db").exists());
		Activity page = Robolectric.buildActivity(Activity.class).create().get();
		// finishAllActivities finishes the activities that were registered through pushActivity.
		app.pushActivity(page);
		app.finishAllActivities();
		assertTrue(page.isFinishing());
		// the IM helper was set up in this process
		assertSame(DingDingApplication.chatApp, AppHolder.getInstance());
		assertTrue(AppHolder.getInstance().getSettings() instanceof UserDbHelper);
		assertTrue(AppHolder.getInstance().getSessionManager() instanceof NewMessageHandler);
	}

	@Test
	public void deptNameAndIdAreLookedUpInTheContactsTable() {
		DeptOrMemberBean member = new DeptOrMemberBean();
		member.setId("m7");
		member.setName("王五");
		member.setAccount("wangwu");
		member.setType("member");
		member.setStateflag("0");
		// Saved into the table that getTableNameByVersin selects, which the lookups below read.
		new MemberDao(app, new SharedPreferencesManager(app).getTableNameByVersin(), new MemberRowMapper()).save(member);
		assertEquals("王五", DingDingApplication.getDeptName("m7"));
		// A lookup by account finds the same member as a lookup by id.
		assertEquals("王五", DingDingApplication.getDeptName("wangwu"));
		assertEquals("m7", DingDingApplication.getDeptId("王五"));
		// An unknown id gives empty text, not null.
		assertEquals("", DingDingApplication.getDeptName("m8"));
	}

	@Test
	public void pushAboutAnOpenedItemIsNotShownAndPushSoundFollowsTheSetting() {
		new SharedPreferencesManager(app).writeIsPushSound(false);
		// Records "b1" as already opened, so the push carrying id b1 in its custom content is
		// dropped.
		MessageReceiver.logPush("b1");
		XGPushManager.addLocalNotification(app, "通知公告", "已读的公告", "{\"id\":\"b1\"}");
		XGPushManager.addLocalNotification(app, "通知公告", "新公告", "{\"id\":\"b2\"}");
		// only the pushes count: a chat message of an earlier test may still be notified
		List<Notification> shown = new ArrayList<Notification>();
		for (Notification n : notifications.getAllNotifications()) {
			if ("通知公告".equals(String.valueOf(shadowOf(n).getContentTitle()))) {
				shown.add(n);
			}
		}
		assertEquals(1, shown.size());
		assertEquals("新公告", String.valueOf(shadowOf(shown.get(0)).getContentText()));
		// Lights are the only default: with push sound off, neither sound nor vibration is
		// requested.
		assertEquals(Notification.DEFAULT_LIGHTS, shown.get(0).defaults);
	}

	@Test
	public void messageIsNotifiedWhileTheAppIsInTheBackground() throws Exception {
		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(),
				android.os.Process.myPid(), null);
		// A BACKGROUND importance for the app's own process makes the app treat itself as not in
		// front.
		process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
		// The sender logs in and sends, then the recipient logs in to receive the message.
		login("sunqi");
		EMChatManager.getInstance().sendMessage(message("zhouba", "下午开会"), null);
		login("zhouba");
		// The notification text has the form "sender: message".
		waitUntil(() -> notifications.size() == 1
				&& "sunqi: 下午开会".equals(String.valueOf(shadowOf(notifications.getAllNotifications().get(0)).getContentText())));
		Notification shown = notifications.getAllNotifications().get(0);
		// Tapping the notification opens ChatActivity for the sender with chatType 1.
		Intent launch = shadowOf(shown.contentIntent).getSavedIntent();
		assertEquals(ChatActivity.class.getName(), launch.getComponent().getClassName());
		assertEquals("sunqi", launch.getStringExtra("userId"));
		assertEquals(1, launch.getIntExtra("chatType", 0));
		// any page coming to the front clears it
		AppHolder.getInstance().getSessionManager().checkSession();
		assertEquals(0, notifications.size());
	}

	@Test
	public void userListRequestLoadsTheImContactsWithTheirNamesAndTellsTheListeners() throws Exception {
		DeptOrMemberBean member = new DeptOrMemberBean();
		member.setId("m10");
		member.setName("郑十");
		member.setAccount("zhengshi");
		member.setType("member");
		member.setStateflag("0");
		// This saved member makes the contact's nick resolve to the directory name.
		new MemberDao(app, new SharedPreferencesManager(app).getTableNameByVersin(), new MemberRowMapper()).save(member);
		// One account invites the other, the other accepts, and then the first logs back in, so
		// the two become IM contacts.
		login("wuji");
		EMContactManager.getInstance().addContact("zhengshi", "加个好友");
		login("zhengshi");
		EMChatManager.getInstance().acceptInvitation("wuji");
		login("wuji");
		app.setAccountName("wuji");
		// told[0] records that the listener ran and told[1] holds its success flag. An array lets
		// the anonymous class write them.
		final boolean[] told = new boolean[2];
		AppHolder.getInstance().addContactSyncListener(new AppHolder.SyncListener() {
			public void onChanged(boolean success) {
				told[0] = true;
				told[1] = success;
			}
		});

		DingDingService.startUserListRequest();
		// The request only records the start intent, so the test builds the service from that
		// intent and delivers start id 1 itself.
		Robolectric.buildService(DingDingService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
		waitUntil(() -> told[0]);
		assertTrue(told[1]);
		assertTrue(AppHolder.getInstance().isContactsSynced());
		// The nick is expected both in the in-memory user map and in what UserStore has persisted.
		assertEquals("郑十", ((ChatApplication) AppHolder.getInstance()).getUserMap().get("zhengshi").getNick());
		assertEquals("郑十", new UserStore(app).getUsers().get("zhengshi").getNick());
	}

	private static EMMessage message(String to, String text) {
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		message.setReceipt(to);
		message.addBody(new TextMessageBody(text));
		return message;
	}

	/** The IM login as IMLoginActivity makes it (the app's one IM password), until it is done. */
	private static void login(final String account) throws InterruptedException {
		final boolean[] done = new boolean[1];
		EMChatManager.getInstance().login(account, "<IM_PASSWORD>", new EMCallBack() {
			public void onSuccess() {
				done[0] = true;
			}

			// Errors are ignored here; a failed login shows up as waitUntil's assertion.
			public void onError(int code, String message) {
			}

			public void onProgress(int progress, String status) {
			}
		});
		waitUntil(() -> done[0]);
	}

	private static void waitUntil(BooleanSupplier done) throws InterruptedException {
		// At most 500 rounds of idle plus 20 ms sleep, about 10 s, before the final assertion
		// fails.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertTrue(done.getAsBoolean());
	}
}
