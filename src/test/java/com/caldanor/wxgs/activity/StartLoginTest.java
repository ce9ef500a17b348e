/*
 * Walks a first launch from WelcomeActivity through the intro pager to the login screen. It then
 * covers the login screen's checks: empty fields, a wrong password and a good login. The good
 * login also checks the stored session, which makes a second login screen open MainActivity
 * without a click.
 */
package com.caldanor.wxgs.activity;

import static com.caldanor.wxgs.activity.Ui.open;
import static com.caldanor.wxgs.activity.Ui.started;
import static com.caldanor.wxgs.activity.Ui.type;
import static com.caldanor.wxgs.activity.Ui.waitToast;
import static com.caldanor.wxgs.activity.Ui.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.caldanor.wxgs.R;
import com.caldanor.wxgs.ServerRule;
import com.caldanor.wxgs.utils.AdPictureManager;
import com.caldanor.wxgs.utils.SharedPreferencesManager;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Start (welcome, ad picture, intro pages) and the login screen. */
@RunWith(RobolectricTestRunner.class)
public class StartLoginTest {
	@Rule
	public ServerRule server = new ServerRule();

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void firstStartShowsIntroThenLogin() throws Exception {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// The ad picture url is fetched in the background and stored, so the test waits until it
		// is no longer empty.
		waitUntil(() -> !AdPictureManager.getAdPictureUrl(app).isEmpty());
		assertEquals("/wxgsoa/welcome/welcome1.png", AdPictureManager.getAdPictureUrl(app));

		// On a first run the welcome screen starts IntroPageActivity for a result; its RESULT_OK
		// is fed back by hand further down.
		ShadowActivity.IntentForResult intro = Ui.forResult(welcome);
		assertEquals(IntroPageActivity.class.getName(), intro.intent.getComponent().getClassName());
		IntroPageActivity pages = open(IntroPageActivity.class, intro.intent);
		ViewPager pager = (ViewPager) pages.findViewById(R.id.view_pager);
		assertEquals(3, pager.getAdapter().getCount());
		// The last page is selected and the looper idled so the page is laid out. The pager's last
		// child is taken as that page, and its img_go finishes the pager with RESULT_OK.
		pager.setCurrentItem(2);
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup last = (ViewGroup) pager.getChildAt(pager.getChildCount() - 1);
		last.findViewById(R.id.img_go).performClick();
		assertTrue(pages.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(pages).getResultCode());

		// Receiving the result clears the first-run flag; moving the clock on by 2 s lets the
		// welcome screen's delayed switch to login run.
		shadowOf(welcome).receiveResult(intro.intent, Activity.RESULT_OK, null);
		assertFalse(new SharedPreferencesManager(app).isFirstRunApp());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		started(welcome, IMLoginActivity.class);
		assertTrue(welcome.isFinishing());
	}

	@Test
	public void emptyFieldsAreRefused() throws Exception {
		IMLoginActivity login = Robolectric.buildActivity(IMLoginActivity.class).setup().get();
		login.findViewById(R.id.login_button).performClick();
		// The username is checked before the password, so each click here yields one toast.
		waitToast("用户名不能为空");
		type(login, R.id.username, "sunqi");
		login.findViewById(R.id.login_button).performClick();
		waitToast("密码不能为空");
	}

	@Test
	public void wrongPasswordShowsTheServersMessage() throws Exception {
		IMLoginActivity login = Robolectric.buildActivity(IMLoginActivity.class).setup().get();
		type(login, R.id.username, "sunqi");
		type(login, R.id.password, "654321");
		login.findViewById(R.id.login_button).performClick();
		// 密码错误 comes back for sunqi with a wrong password, and nothing is stored as logged in.
		waitToast("密码错误");
		assertFalse(new SharedPreferencesManager(app).readIsLogined());
	}

	@Test
	public void loginOpensMainAndNextStartLogsInItself() throws Exception {
		IMLoginActivity login = Robolectric.buildActivity(IMLoginActivity.class).setup().get();
		login.findViewById(R.id.jizhumima_tv).performClick();
		type(login, R.id.username, "sunqi");
		type(login, R.id.password, "123456");
		login.findViewById(R.id.login_button).performClick();
		started(login, MainActivity.class);
		SharedPreferencesManager prefs = new SharedPreferencesManager(app);
		assertTrue(prefs.readIsLogined());
		// sunqi is member 105, and the password is kept as typed, not hashed.
		assertEquals("105", prefs.readUserId());
		assertEquals("123456", prefs.readPassWord());

		IMLoginActivity again = Robolectric.buildActivity(IMLoginActivity.class).setup().get();
		// The new login screen fills in the saved username and moves on to MainActivity by itself.
		assertEquals("sunqi", Ui.text(again, R.id.username));
		started(again, MainActivity.class);
	}
}
