/*
 * Robolectric tests for the profile tab and the screens it leads to. Each test drives views with
 * performClick or typed text, idles the main looper, and waits for results through the Ui helpers.
 * The tests seed the ServerRule's state before an action and read it back afterwards to check what
 * the app sent. The @Before method logs member 101 in, so every screen starts from a logged-in
 * user with a known password and a local member row.
 */
package com.caldanor.wxgs.activity;

import static com.caldanor.wxgs.activity.Ui.confirmPrompt;
import static com.caldanor.wxgs.activity.Ui.open;
import static com.caldanor.wxgs.activity.Ui.started;
import static com.caldanor.wxgs.activity.Ui.text;
import static com.caldanor.wxgs.activity.Ui.type;
import static com.caldanor.wxgs.activity.Ui.waitToast;
import static com.caldanor.wxgs.activity.Ui.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.caldanor.db.MemberDao;
import com.caldanor.db.MemberRowMapper;
import com.caldanor.wxgs.R;
import com.caldanor.wxgs.ServerRule;
import com.caldanor.wxgs.activity.contact.service.ContactService;
import com.caldanor.wxgs.activity.mine.DeptListActivity;
import com.caldanor.wxgs.activity.mine.FeedBackActivity;
import com.caldanor.wxgs.activity.mine.MineFragment;
import com.caldanor.wxgs.activity.mine.ModifyMineInfoActivity;
import com.caldanor.wxgs.activity.mine.SettingActivity;
import com.caldanor.wxgs.bean.DeptOrMemberBean;
import com.caldanor.wxgs.bean.user.UserBean;
import com.caldanor.wxgs.server.ServerState;
import com.caldanor.wxgs.utils.SharedPreferencesManager;
import com.caldanor.wxgs.utils.UpdateManager;
import com.google.gson.JsonObject;

import java.io.File;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** The 更多 tab: profile, editing it, settings, password, logout, feedback. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {
	/**
	 * JUnit builds a new test instance for each test, so each test gets its own ServerRule through
	 * this field.
	 */
	@Rule
	public ServerRule server = new ServerRule();

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Wraps the same Application the activities use, so values written here are the ones the
	 * screens read.
	 */
	private final SharedPreferencesManager prefs = new SharedPreferencesManager(app);

	/** 张三 (101) is logged in, and the contact sync has put him in the local table. */
	@Before
	public void loggedIn() {
		// Saved as the current user: id "101" and dept_id "2" link it to the local row below and
		// to the server's member 101.
		UserBean me = new UserBean();
		me.setInt_id("101");
		me.setAccount("zhangsan");
		me.setDept_id("2");
		prefs.writeUserBean(me);
		prefs.writeIsLogined(true);
		// changePassword treats this as the correct old password, so the "111111" it tries first
		// must differ from it to get the error toast.
		prefs.writePassWord("123456");
		DeptOrMemberBean row = new DeptOrMemberBean();
		row.setId("101");
		row.setName("张三");
		row.setType("member");
		row.setParent_id("2");
		row.setStateflag("0");
		// The row goes into the table whose name prefs derives, so the profile can show the user's
		// name from local data; stateflag "0" keeps it as a current member.
		new MemberDao(app, prefs.getTableNameByVersin(), new MemberRowMapper()).save(row);
	}

	/**
	 * Opens the tab behind the fourth bottom button and idles the looper so the fragment
	 * transaction commits before the lookup by tag. It returns only once the name label shows the
	 * local row's name, so later assertions see a loaded profile.
	 */
	private MineFragment mineTab(MainActivity main) throws InterruptedException {
		((ViewGroup) main.findViewById(R.id.bottom_layout)).getChildAt(3).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		MineFragment mine = (MineFragment) main.getFragmentManager().findFragmentByTag("更多");
		waitUntil(() -> "张三".equals(text(main, R.id.username)));
		return mine;
	}

	@Test
	public void profileShowsAndRefreshes() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		MineFragment mine = mineTab(main);
		// None of these values are in the @Before data, so they come from the server's member and
		// department records.
		assertEquals("办公室", text(main, R.id.depart_tv));
		assertEquals("13800000001", text(main, R.id.tel_tv1));
		assertEquals("暂未设置", text(main, R.id.mine_idcard_tv));
		// Changing the live server object before onRefresh checks that the tab fetches again
		// instead of keeping its first reply.
		server.state().find("members", "id", "101").addProperty("email", "zs@wxgs.example");
		mine.onRefresh();
		waitUntil(() -> "zs@wxgs.example".equals(text(main, R.id.mine_mail_tv)));
	}

	@Test
	public void editProfileWithAvatarAndDepartment() throws Exception {
		// Set before the screen opens and never edited, so the final check shows that saving keeps
		// fields the form did not change.
		server.state().find("members", "id", "101").addProperty("address", "解放路8号");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		mineTab(main);
		main.findViewById(R.id.right_title).performClick();
		ShadowActivity.IntentForResult edit = Ui.forResult(main);
		ModifyMineInfoActivity modify = open(ModifyMineInfoActivity.class, edit.intent);
		assertEquals("张三", text(modify, R.id.username));

		// The department picker lists one entry. Its result intent is handed back with
		// receiveResult, because the two activities are built separately.
		modify.findViewById(R.id.depart_layout).performClick();
		ShadowActivity.IntentForResult pick = Ui.forResult(modify);
		DeptListActivity depts = open(DeptListActivity.class, pick.intent);
		ListView list = (ListView) depts.findViewById(R.id.dept_list);
		waitUntil(() -> list.getAdapter().getCount() == 1);
		list.performItemClick(null, 0, 0);
		shadowOf(modify).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(depts).getResultIntent());
		assertEquals("调度组", text(modify, R.id.depart_tv));

		// Tapping the head image asks for a picture with the app's own pick action. The returned
		// file Uri leads to a crop request, and the 300x300 bitmap the crop returns must be
		// uploaded exactly once.
		modify.findViewById(R.id.my_head_iv).performClick();
		ShadowActivity.IntentForResult album = Ui.forResult(modify);
		assertEquals("com.caldanor.wxgs.picture.ACTION_PICK", album.intent.getAction());
		File photo = new File(app.getCacheDir(), "photo.jpg");
		photo.createNewFile();
		shadowOf(modify).receiveResult(album.intent, Activity.RESULT_OK,
				new Intent().putExtra(Intent.EXTRA_STREAM, Uri.fromFile(photo)));
		ShadowActivity.IntentForResult crop = Ui.forResult(modify);
		shadowOf(modify).receiveResult(crop.intent, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)));
		waitUntil(() -> server.state().uploads.size() == 1);
		String stored = server.state().uploads.values().iterator().next();

		type(modify, R.id.mine_mail_tv, "zhang@wxgs.example");
		// Waits until no dialog is left showing before tapping save.
		waitUntil(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
		modify.findViewById(R.id.right_title).performClick();
		waitUntil(modify::isFinishing);
		JsonObject m = server.state().find("members", "id", "101");
		assertEquals("zhang@wxgs.example", m.get("email").getAsString());
		assertEquals("5", m.get("dept_id").getAsString()); // the seed's 调度组 under 车管科
		assertEquals("解放路8号", m.get("address").getAsString());
		assertTrue(m.get("head_url").getAsString().endsWith(new File(stored).getName()));
		assertEquals(Activity.RESULT_OK, shadowOf(modify).getResultCode());
	}

	/**
	 * The cache label is read once it ends in "M". Each switch is checked only for flipping,
	 * whatever its starting value.
	 */
	@Test
	public void settingsCacheSwitchesAndContacts() throws Exception {
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		waitUntil(() -> text(settings, R.id.cache_size_tv).endsWith("M"));
		boolean push = prefs.readIsPush();
		settings.findViewById(R.id.push_setting_layout).performClick();
		assertNotEquals(push, prefs.readIsPush());
		boolean sound = prefs.readIsPushSound();
		settings.findViewById(R.id.push_setting_voice_layout).performClick();
		assertNotEquals(sound, prefs.readIsPushSound());

		settings.findViewById(R.id.clear_cache_layout).performClick();
		confirmPrompt();
		waitUntil(() -> "0.00M".equals(text(settings, R.id.cache_size_tv)));

		settings.findViewById(R.id.update_db_layout).performClick();
		// The database update must record a last-update time and bring member 105 into
		// table_deptormember.
		waitUntil(() -> !prefs.readLastUpdate().isEmpty());
		assertTrue(new MemberDao(app, "table_deptormember", new MemberRowMapper()).findById("105") != null);

		settings.findViewById(R.id.reload_address_list).performClick();
		confirmPrompt();
		assertEquals(ContactService.class.getName(), shadowOf(settings).getNextStartedService().getComponent().getClassName());

		settings.findViewById(R.id.share_lay).performClick();
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(settings).getNextStartedActivity().getAction());
		settings.findViewById(R.id.about_me_layout).performClick();
		started(settings, IntroPageActivity.class);
	}

	@Test
	public void versionCheckDownloadsAndInstalls() throws Exception {
		// Sets the server's latest version for phone_type "2" to "9.0" and points its URL at a
		// file the server also serves.
		JsonObject v = server.state().find("app_versions", "phone_type", "2");
		v.addProperty("latest_version", "9.0");
		v.addProperty("url", "/wxgsoa/files/wxgs_9.0.apk");
		server.state().putFile("wxgs_9.0.apk", new byte[] {'P', 'K', 3, 4});
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // an SD card to download to
		// a fresh process: the update manager of an earlier test is let go as the app lets it go
		UpdateManager.getInstance().onDestroy();
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		settings.findViewById(R.id.check_version_layout).performClick();
		// The update screen is started from the application context, so it is looked for on the
		// application shadow rather than on the settings activity.
		waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent update = shadowOf(app).getNextStartedActivity();
		assertEquals(UpdateActivity.class.getName(), update.getComponent().getClassName());
		open(UpdateActivity.class, update);
		((Dialog) ShadowDialog.getLatestDialog()).findViewById(R.id.update_bt).performClick();
		// The download and install are done when an activity is started with the Android
		// package-archive MIME type.
		waitUntil(() -> {
			Intent i = shadowOf(app).peekNextStartedActivity();
			return i != null && "application/vnd.android.package-archive".equals(i.getType());
		});
	}

	@Test
	public void changePassword() throws Exception {
		// The first attempt uses a wrong old password and must fail with a toast; the second uses
		// the one written in @Before.
		UpdatePasswordActivity pwd = Robolectric.buildActivity(UpdatePasswordActivity.class).setup().get();
		type(pwd, R.id.old_pwd, "111111");
		type(pwd, R.id.new_pwd, "654321");
		type(pwd, R.id.confirm_pwd, "654321");
		pwd.findViewById(R.id.confirm_btn).performClick();
		waitToast("原密码错误");
		type(pwd, R.id.old_pwd, "123456");
		pwd.findViewById(R.id.confirm_btn).performClick();
		started(pwd, IMLoginActivity.class);
		// The server keeps the MD5 of the new password, and success logs the user out and returns
		// to the login screen.
		assertEquals(ServerState.md5("654321"), server.state().find("members", "id", "101").get("password").getAsString());
		assertFalse(prefs.readIsLogined());
	}

	@Test
	public void logout() throws Exception {
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		settings.findViewById(R.id.btn_logout).performClick();
		started(settings, IMLoginActivity.class);
		assertFalse(prefs.readIsLogined());
	}

	@Test
	public void feedback() throws Exception {
		FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
		type(feedback, R.id.feedback_input_et, "通讯录很好用");
		// The counter shows typed characters against the 200 limit, so the six-character text
		// gives "6/200".
		assertEquals("6/200", text(feedback, R.id.feedback_input_surplus_length));
		// Back with typed text raises a dialog instead of closing the screen; dismissing it keeps
		// the screen open for the submit that follows.
		feedback.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(feedback.isFinishing());
		ShadowDialog.getLatestDialog().dismiss();
		feedback.findViewById(R.id.right_title).performClick();
		waitUntil(feedback::isFinishing);
		// The submitted feedback is the first entry of the server's feedbacks list and carries the
		// logged-in member id.
		JsonObject f = server.state().list("feedbacks").get(0).getAsJsonObject();
		assertEquals("通讯录很好用", f.get("content").getAsString());
		assertEquals("101", f.get("memberId").getAsString());
	}
}
