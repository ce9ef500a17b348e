/*
 * Robolectric tests of MainActivity with a user stored as logged in before each test and the
 * server reset by ServerRule. Tabs are switched by clicking children of the bottom panel, and
 * fragments are then found by their tab label used as the tag. An IM message and an unread
 * broadcast must show up as a count on the first tab. Both logout dialogs are checked for the same
 * effects: they open IMLoginActivity, finish the main screen and clear the login flag.
 */
package com.caldanor.wxgs.activity;

import static com.caldanor.wxgs.activity.Ui.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.caldanor.wxgs.R;
import com.caldanor.wxgs.ServerRule;
import com.caldanor.wxgs.activity.mail.MailActivity;
import com.caldanor.wxgs.activity.mine.MineFragment;
import com.caldanor.wxgs.g.MessageFragment;
import com.caldanor.wxgs.g.WorkFragment;
import com.caldanor.wxgs.receiver.UnreadMsgBroadcast;
import com.caldanor.wxgs.utils.SharedPreferencesManager;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The main screen: its tabs, the office tab, the unread badge, conflicts and double back. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	@Rule
	public ServerRule server = new ServerRule();

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void loggedIn() {
		SharedPreferencesManager prefs = new SharedPreferencesManager(app);
		// Stores name, id and account, then the logged-in flag, which the logout tests later
		// expect to be cleared.
		prefs.writeUserNameAndUserId("孙七", "105", "sunqi");
		prefs.writeIsLogined(true);
	}

	@Test
	public void tabsOfficeEntriesAndBadge() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The message tab is the one shown at start.
		assertTrue(main.getFragmentManager().findFragmentByTag("消息") instanceof MessageFragment);
		ViewGroup panel = (ViewGroup) main.findViewById(R.id.bottom_layout);
		// The panel's first four children are the tabs, in this order.
		assertEquals("通讯录 消息 办公 更多", label(panel, 0) + " " + label(panel, 1) + " " + label(panel, 2) + " " + label(panel, 3));

		panel.getChildAt(3).performClick();
		// Idling runs the fragment transaction that the click queued.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.getFragmentManager().findFragmentByTag("更多") instanceof MineFragment);

		panel.getChildAt(2).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		WorkFragment work = (WorkFragment) main.getFragmentManager().findFragmentByTag("办公");
		GridView grid = (GridView) work.getView().findViewById(R.id.work_grid);
		// The office grid has 7 entries, the first one mail, and its position 0 opens
		// MailActivity.
		assertEquals(7, grid.getAdapter().getCount());
		assertEquals("邮件", grid.getAdapter().getItem(0));
		grid.performItemClick(null, 0, 0);
		started(main, MailActivity.class);

		// an IM message to 孙七 not yet read
		imLogin("zhouba");
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		message.setReceipt("sunqi");
		message.addBody(new TextMessageBody("下午开会"));
		EMChatManager.getInstance().sendMessage(message, null);
		imLogin("sunqi");
		// The count appears on the first tab only after the looper has delivered this broadcast.
		UnreadMsgBroadcast.sendUnreadChanged(app, 10, -1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("通讯录(1)", label(panel, 0));
	}

	/** The IM login as the login screen makes it (the app's IM password). */
	private static void imLogin(String account) throws InterruptedException {
		// The callbacks are ignored; the wait is on the current user becoming this account.
		EMChatManager.getInstance().login(account, "<IM_PASSWORD>", new EMCallBack() {
			public void onSuccess() {
			}

			public void onError(int code, String message) {
			}

			public void onProgress(int progress, String status) {
			}
		});
		Ui.waitUntil(() -> account.equals(EMChatManager.getInstance().getCurrentUser()));
	}

	@Test
	public void conflictLogsOutWithItsDialog() throws Exception {
		// Launching with the "conflict" extra raises the dialog during setup.
		MainActivity main = Robolectric.buildActivity(MainActivity.class,
				new Intent(app, MainActivity.class).putExtra("conflict", true)).setup().get();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您的账号已在其他设备登录", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		started(main, IMLoginActivity.class);
		assertTrue(main.isFinishing());
		assertFalse(new SharedPreferencesManager(app).readIsLogined());
	}

	@Test
	public void removedAccountLogsOutWithItsDialog() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The dialog here comes from a broadcast while the screen is already running, not from the
		// launch intent.
		UnreadMsgBroadcast.sendUnreadChanged(app, 11, -1023);
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您的账号已被移除", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		started(main, IMLoginActivity.class);
		assertTrue(main.isFinishing());
		assertFalse(new SharedPreferencesManager(app).readIsLogined());
	}

	@Test
	public void doubleBackGoesHome() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次 返回系统桌面", ShadowToast.getTextOfLatestToast());
		// The second press starts the home screen while the activity stays alive, not finishing.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Intent home = shadowOf(main).getNextStartedActivity();
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
		assertFalse(main.isFinishing());
	}

	private static String label(ViewGroup panel, int i) {
		// Assumes child i is a TextView; any other view would fail the cast.
		return ((TextView) panel.getChildAt(i)).getText().toString();
	}
}
