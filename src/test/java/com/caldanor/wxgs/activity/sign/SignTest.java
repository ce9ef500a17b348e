/*
 * Tests the sign-in screen, its record list and the map screen against the ServerRule server.
 * setUp sets a fixed location through the wxgs.location system property, and widens the server's
 * first office-hours entry so any sign counts as on time. Users log in by writing a UserBean to
 * shared preferences. Each screen the tests start is kept so tearDown can close it. waitUntil
 * idles the main looper until the app's request executor is idle and a given condition holds.
 */
package com.caldanor.wxgs.activity.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.caldanor.wxgs.DingDingApplication;
import com.caldanor.wxgs.R;
import com.caldanor.wxgs.ServerRule;
import com.caldanor.wxgs.activity.chat.BaiduMapActivity;
import com.caldanor.wxgs.bean.user.UserBean;
import com.caldanor.wxgs.utils.SharedPreferencesManager;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignTest {
	private static final String PLACE = "无锡市梁溪区人民中路1号";
	private static final String PLACE2 = "无锡市滨湖区太湖大道2号";

	@Rule
	public ServerRule server = new ServerRule();

	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * Every controller built by start is added here, so tearDown can take it through pause, stop
	 * and destroy.
	 */
	private final List<ActivityController<?>> screens = new ArrayList<ActivityController<?>>();

	@Before
	public void setUp() {
		// The value has the form latitude,longitude,address. The map test reads back 31.5747,
		// 120.2969 and PLACE from it.
		System.setProperty("wxgs.location", "31.5747,120.2969," + PLACE);
		// office hours that every time of day keeps, so each sign is on time
		JsonObject hours = server.state().list("sign_hours").get(0).getAsJsonObject();
		hours.addProperty("start", "24:00");
		hours.addProperty("end", "00:00");
	}

	/** The screens close as the user leaves them (the location fix is kept across screens). */
	@After
	public void tearDown() {
		// The property is cleared so the location does not carry over into later tests in the same
		// JVM.
		System.clearProperty("wxgs.location");
		for (ActivityController<?> c : screens) {
			c.pause().stop().destroy();
		}
	}

	private void login(String id) {
		UserBean u = new UserBean();
		u.setInt_id(id);
		new SharedPreferencesManager(context).writeUserBean(u);
	}

	private static void waitUntil(BooleanSupplier done) throws InterruptedException {
		ThreadPoolExecutor requests = (ThreadPoolExecutor) DingDingApplication.getInstance().getExecutor();
		for (int i = 0; i < 500; i++) {
			// quiet is read before idling, so results the looper posts in this pass are seen on
			// the next pass. The wait is capped at 500 × 20 ms; after that, done is asserted one
			// last time so the test fails with its value.
			boolean quiet = requests.getActiveCount() == 0 && requests.getQueue().isEmpty();
			shadowOf(Looper.getMainLooper()).idle();
			if (quiet && done.getAsBoolean()) {
				return;
			}
			Thread.sleep(20);
		}
		assertTrue(done.getAsBoolean());
	}

	private <T extends Activity> T start(Class<T> type, Intent intent) throws InterruptedException {
		ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
		screens.add(c);
		// The condition is always true, so this only waits for the requests fired during setup to
		// finish and their replies to reach the screen.
		waitUntil(() -> true);
		return c.get();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The office tab's sign-in entry, waiting for the status. */
	private SigninMapActivity signScreen(String status) throws InterruptedException {
		SigninMapActivity a = start(SigninMapActivity.class,
				new Intent(context, SigninMapActivity.class).putExtra("title", "签到").putExtra("data", ""));
		// The status text is set only once the server's answer arrives, so waiting for it means
		// the screen has loaded.
		waitUntil(() -> status.equals(text(a, R.id.signin_state_tv)));
		return a;
	}

	private static void sign(SigninMapActivity a, String toast) throws InterruptedException {
		a.findViewById(R.id.signin_tv).performClick();
		// Success is judged by the latest toast's text, because the sign reply shows a toast.
		waitUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** The list that the status row opens once signed, with its rows. */
	private SigninListActivity list(SigninMapActivity a, int rows) throws InterruptedException {
		a.findViewById(R.id.sign_list_lay).performClick();
		// Robolectric only records the intent the click started; start builds the list activity
		// from it.
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(SigninListActivity.class.getName(), intent.getComponent().getClassName());
		SigninListActivity l = start(SigninListActivity.class, intent);
		waitUntil(() -> l.signAdapter.getCount() == rows);
		return l;
	}

	private static View row(SigninListActivity l, int i) {
		// Each row view is built fresh with no convertView or parent, so it reflects the adapter's
		// data directly.
		return l.signAdapter.getView(i, null, null);
	}

	@Test
	public void signInAtTheLocationShowsSignedAndTodaysRecord() throws Exception {
		login("101");
		SigninMapActivity a = signScreen("今日您还未签到");
		waitUntil(() -> PLACE.equals(text(a, R.id.address_tv)));
		sign(a, "签到成功");
		waitUntil(() -> "今日您已签到".equals(text(a, R.id.signin_state_tv)));
		// After a sign-in, the sign button offers sign-out.
		assertEquals("签退", text(a, R.id.signin_tv));

		// the seeded sign of an earlier day is not in today's list
		View row = row(list(a, 1), 0);
		assertEquals("签到", ((TextView) row.findViewById(R.id.content_tv)).getText().toString());
		assertEquals(PLACE, ((TextView) row.findViewById(R.id.addres_tv)).getText().toString());
	}

	@Test
	public void secondSignAfterRelocatingIsTheSignOutRowOpeningItsPlace() throws Exception {
		login("102");
		SigninMapActivity a = signScreen("今日您还未签到");
		waitUntil(() -> PLACE.equals(text(a, R.id.address_tv)));
		sign(a, "签到成功");
		waitUntil(() -> "签退".equals(text(a, R.id.signin_tv)));
		// Changing the property alone does not move the screen; the location button must ask for a
		// new fix, which the next wait confirms.
		System.setProperty("wxgs.location", "31.4912,120.3119," + PLACE2);
		a.findViewById(R.id.location_tv).performClick();
		waitUntil(() -> PLACE2.equals(text(a, R.id.address_tv)));
		sign(a, "签退成功");

		// The two rows are the sign-in at PLACE and the sign-out at PLACE2, in that order.
		SigninListActivity l = list(a, 2);
		View out = row(l, 1);
		assertEquals("签退", ((TextView) out.findViewById(R.id.content_tv)).getText().toString());
		assertEquals(PLACE2, ((TextView) out.findViewById(R.id.addres_tv)).getText().toString());
		out.performClick();
		Intent intent = shadowOf(l).getNextStartedActivity();
		// Tapping the row opens the map at the sign-out's latitude.
		assertEquals(31.4912, intent.getDoubleExtra("latitude", 0), 1e-9);
		BaiduMapActivity map = start(BaiduMapActivity.class, intent);
		assertEquals(PLACE2, text(map, R.id.address_tv));
		// The map opened from a record only shows the place, so its send button is hidden.
		assertEquals(View.GONE, map.findViewById(R.id.send_location).getVisibility());
	}

	@Test
	public void mapScreenReturnsTheLocationItShows() throws Exception {
		// With no extras, the map shows the current fix and can send it back as a result.
		BaiduMapActivity map = start(BaiduMapActivity.class, new Intent(context, BaiduMapActivity.class));
		waitUntil(() -> PLACE.equals(text(map, R.id.address_tv)));
		map.findViewById(R.id.send_location).performClick();
		assertTrue(map.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
		Intent result = shadowOf(map).getResultIntent();
		assertEquals(31.5747, result.getDoubleExtra("latitude", 0), 1e-9);
		assertEquals(120.2969, result.getDoubleExtra("longitude", 0), 1e-9);
		assertEquals(PLACE, result.getStringExtra("address"));
	}

	@Test
	public void signWithoutLocationIsRefused() throws Exception {
		// The property is removed before the screen starts, so there is no fix, and the sign is
		// refused with the relocate toast.
		System.clearProperty("wxgs.location");
		login("101");
		SigninMapActivity a = signScreen("今日您还未签到");
		sign(a, "请重新定位");
		waitUntil(() -> true);
		assertEquals("今日您还未签到", text(a, R.id.signin_state_tv));
		// The server still holds only its one seeded sign from an earlier day, so the refused sign
		// added nothing.
		assertEquals(1, server.state().list("signs").size());
	}

	@Test
	public void memberWithoutAttendanceCannotSign() throws Exception {
		login("106");
		// Seeded user 106 is exempt from attendance, so the status says so and the sign button is
		// hidden.
		SigninMapActivity a = signScreen("您已被设置为不需要考勤");
		assertEquals(View.GONE, a.findViewById(R.id.signin_tv).getVisibility());
	}
}
