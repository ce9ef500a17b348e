/*
 * Robolectric tests of the contacts tab and the directory screens, run against a ServerRule's
 * state and a ContactService the tests start by hand. Most tests first call firstSync, which opens
 * the contacts tab, runs the sync the tab requested and then one update, so the local tables match
 * the server before any assertion. Server data is changed through member(), which returns the live
 * object, and a later update() must show the change. Lists are checked by building each adapter
 * row directly and reading its text views.
 */
package com.caldanor.wxgs.activity.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.caldanor.db.FavContactDao;
import com.caldanor.db.FavContactsConverter;
import com.caldanor.wxgs.R;
import com.caldanor.wxgs.ServerRule;
import com.caldanor.wxgs.activity.MainActivity;
import com.caldanor.wxgs.activity.chat.ChatActivity;
import com.caldanor.wxgs.activity.contact.select.ContactsSelectListActivity;
import com.caldanor.wxgs.activity.contact.service.ContactService;
import com.caldanor.wxgs.bean.DeptOrMemberBean;
import com.caldanor.wxgs.utils.SharedPreferencesManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ContactTest {
	@Rule
	public ServerRule server = new ServerRule();

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Created on the first runStartedService call and reused after that, so every sync runs in the
	 * same service instance and any state it keeps carries over between syncs.
	 */
	private ServiceController<ContactService> service;
	private MainActivity main;
	private ContactsFragment tab;

	/** 张三 (member 101 of 办公室) is logged in. */
	@Before
	public void login() {
		// Stores the account and ids for member 101, who must be the first row of the department
		// list and the one the chat test refuses.
		new SharedPreferencesManager(app).writeUserNameAndUserId("zhangsan", "101", "101");
	}

	/**
	 * Polls up to 500 times, idling the main looper and sleeping 20 ms each round, about ten
	 * seconds in all. It then asserts the condition, so a timeout fails the test.
	 */
	private static void waitUntil(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertTrue(done.getAsBoolean());
	}

	/** Runs the service start the app asked for last, in the one ContactService instance. */
	private void runStartedService() {
		// Skips started services that are not ContactService until one is found; if none is found,
		// the assertion fails. startCommand then runs that intent in the shared instance.
		Intent intent;
		do {
			intent = shadowOf(app).getNextStartedService();
		} while (intent != null && !ContactService.class.getName().equals(intent.getComponent().getClassName()));
		assertNotNull(intent);
		if (service == null) {
			service = Robolectric.buildService(ContactService.class, intent).create();
		}
		service.withIntent(intent).startCommand(0, 1);
	}

	/** The main screen on its contacts tab (the bottom panel's first button). */
	private void openTab() {
		// setup runs the full activity lifecycle, and the tab is then found by the tag the main
		// screen gives it.
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((ViewGroup) main.findViewById(R.id.bottom_layout)).getChildAt(0).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		tab = (ContactsFragment) main.getFragmentManager().findFragmentByTag("今天");
	}

	/** The first sync as the tab starts it: the asset restore, then the changes since its time. */
	private void firstSync() throws InterruptedException {
		openTab();
		runStartedService();
		final SharedPreferencesManager prefs = new SharedPreferencesManager(app);
		// Waits until prefs hold the last-update time the restore writes, then pauses before
		// update() asks for another sync.
		waitUntil(() -> "2018-09-05 09:26:00".equals(prefs.readLastUpdate()));
		Thread.sleep(200); // the restore thread clears its updating flag right after
		update();
	}

	/** The tab's 更新 button, then the sync it starts, until the tab has reloaded. */
	private void update() throws InterruptedException {
		// Clears toasts first, so the wait below can only be met by this sync's toast and not by
		// an earlier one.
		ShadowToast.reset();
		tab.getView().findViewById(R.id.add_group_chat_tv).performClick();
		runStartedService();
		waitUntil(() -> "通讯录更新完成".equals(ShadowToast.getTextOfLatestToast()));
	}

	private ListView list(int id) {
		return (ListView) tab.getView().findViewById(id);
	}

	/**
	 * Builds a new row view on each call, with no view to recycle, so the row reflects the
	 * adapter's current data.
	 */
	private static View row(AdapterView<?> list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** The names the list shows (ContactListAdapter rows). */
	private static List<String> names(ListView list) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			names.add(text(row(list, i), R.id.person_name));
		}
		return names;
	}

	/**
	 * Runs a search the way the keyboard's search key does and returns the names list_1 shows
	 * afterwards.
	 */
	private List<String> search(String text) {
		EditText query = (EditText) tab.getView().findViewById(R.id.query_1);
		query.setText(text);
		query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		return names(list(R.id.list_1));
	}

	/**
	 * Returns the server's own object, so any property changed on it is what the next sync
	 * downloads.
	 */
	private JsonObject member(String id) {
		return server.state().find("members", "id", id);
	}

	@Test
	public void tabShowsMyDepartmentAndFindsMembersByNameAndPhone() throws Exception {
		firstSync();
		// The breadcrumb bar holds only the user's own department. list_1 shows its two members
		// and list_2 one other entry.
		LinearLayout crumbs = (LinearLayout) tab.getView().findViewById(R.id.head_1);
		assertEquals(1, crumbs.getChildCount());
		assertEquals("办公室", text(crumbs.getChildAt(0), R.id.name));
		assertEquals(List.of("张三", "李四"), names(list(R.id.list_1)));
		assertEquals(List.of("公司"), names(list(R.id.list_2)));

		// Search matches by name and also by phone number.
		assertEquals(List.of("王五"), search("王五"));
		assertEquals(List.of("李四"), search("13800000002"));
	}

	@Test
	public void memberChangedOnTheServerShowsAfterTheNextSync() throws Exception {
		firstSync();
		// A rename on the server must show after one update, both in the list and in phone search.
		member("102").addProperty("name", "李思");
		update();
		assertEquals(List.of("张三", "李思"), names(list(R.id.list_1)));
		assertEquals(List.of("李思"), search("13800000002"));
	}

	@Test
	public void memberDeletedOnTheServerDisappearsFromTheTab() throws Exception {
		firstSync();
		// Setting stateflag to "1" marks the member as removed, so the next sync drops the member
		// from the list and from search.
		member("102").addProperty("stateflag", "1");
		update();
		assertEquals(List.of("张三"), names(list(R.id.list_1)));
		assertEquals(List.of(), search("李四"));
	}

	@Test
	public void forcedReloadRebuildsTheTablesFromTheTree() throws Exception {
		firstSync();
		// The new member copies member 103's fields but takes id 199, department 2 and order_index
		// 3, so it must sort after the two existing members.
		JsonObject added = member("103").deepCopy();
		added.addProperty("id", "199");
		added.addProperty("name", "吴九");
		added.addProperty("dept_id", "2");
		added.addProperty("order_index", 3);
		server.state().list("members").add(added);
		// as Settings' reload starts it
		app.startService(new Intent(app, ContactService.class).setAction("GET_CONTACT").putExtra("isForceAllUpdate", true));
		ShadowToast.reset();
		runStartedService();
		waitUntil(() -> "通讯录更新完成".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(List.of("张三", "李四", "吴九"), names(list(R.id.list_1)));
	}

	@Test
	public void memberRowOpensAChatButNotWithOneself() throws Exception {
		firstSync();
		ListView list = list(R.id.list_1);
		// Drains the activities started earlier, so the checks below see only what the row clicks
		// start.
		while (shadowOf(app).getNextStartedActivity() != null) {
		}
		// Row 0 is the logged-in user, so the click shows a refusal toast and starts nothing.
		row(list, 0).performClick();
		assertEquals("不能和自己聊天", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app).getNextStartedActivity());

		row(list, 1).performClick();
		Intent chat = shadowOf(app).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		// The chat is opened with the member's account, not the numeric id.
		assertEquals("lisi", chat.getStringExtra("userId"));
	}

	@Test
	public void favouriteToggledShowsInTheListAndOnTheServer() throws Exception {
		firstSync();
		ContactsLocalActivity local = Robolectric.buildActivity(ContactsLocalActivity.class,
				new Intent(app, ContactsLocalActivity.class)).setup().get();
		ListView list = (ListView) local.findViewById(R.id.list);
		// The local directory is entered two levels deep before the member rows with their star
		// icons show.
		row(list, 0).performClick(); // 无线公司
		shadowOf(Looper.getMainLooper()).idle();
		row(list, 0).performClick(); // 办公室
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("李四", text(row(list, 1), R.id.person_name));
		View star = row(list, 1).findViewById(R.id.shou_cang);
		assertEquals(View.VISIBLE, star.getVisibility());

		// Starring sends the pair to the server's topContacts and saves it in the local
		// table_contact. The redrawn row shows the filled star, and a second tap removes the pair
		// from both.
		star.performClick();
		final FavContactDao favs = new FavContactDao(app, "table_contact", new FavContactsConverter());
		waitUntil(() -> topContacts().contains("101>102"));
		assertTrue(favs.isFavorite("101", "102"));
		assertEquals(android.R.drawable.btn_star_big_on, shadowOf(((android.widget.ImageView) row(list, 1)
				.findViewById(R.id.shou_cang)).getDrawable()).getCreatedFromResId());

		row(list, 1).findViewById(R.id.shou_cang).performClick();
		waitUntil(() -> topContacts().isEmpty());
		assertFalse(favs.isFavorite("101", "102"));
	}

	/**
	 * Lists the server's favourite pairs as "memberId>contactId", e.g. "101>102" when member 101
	 * stars member 102.
	 */
	private List<String> topContacts() {
		List<String> pairs = new ArrayList<String>();
		for (JsonElement e : server.state().list("topContacts")) {
			pairs.add(e.getAsJsonObject().get("member_intid").getAsString() + ">"
					+ e.getAsJsonObject().get("contact_intid").getAsString());
		}
		return pairs;
	}

	@Test
	@SuppressWarnings("unchecked")
	public void serverTreePickerReturnsTheChosenMembers() throws Exception {
		JsonArray depts = server.state().list("depts");
		// The extra entry is not an object, so the first download fails and shows a toast.
		// Removing it and then pausing and resuming the screen makes the screen download again.
		depts.add(new JsonPrimitive(0)); // the first download fails
		ActivityController<ContactsSelectListActivity> screen = Robolectric.buildActivity(ContactsSelectListActivity.class,
				new Intent(app, ContactsSelectListActivity.class)).setup();
		ContactsSelectListActivity picker = screen.get();
		final ExpandableListView tree = (ExpandableListView) picker.findViewById(R.id.eListView);
		waitUntil(() -> ShadowToast.getLatestToast() != null);
		depts.remove(depts.size() - 1);
		screen.pause().resume();
		waitUntil(() -> tree.getExpandableListAdapter().getGroupCount() == 3); // 办公室 车管科 技术部
		// shown again, it rebuilds its lists from the stored tree
		ListView flat = (ListView) picker.findViewById(R.id.list);
		// A second pause and resume must leave the flat member list the same size, so the rebuild
		// must not add rows twice.
		int members = flat.getAdapter().getCount();
		screen.pause().resume();
		assertEquals(members, flat.getAdapter().getCount());
		// Each pair is a group index and a child index in the tree; clicking the child view
		// selects that member.
		int[][] picks = { { 0, 1 }, { 1, 1 } }; // 车管科 lists its 调度组 first
		String[] names = { "李四", "王五" };
		for (int i = 0; i < picks.length; i++) {
			tree.expandGroup(picks[i][0]);
			View child = tree.getExpandableListAdapter().getChildView(picks[i][0], picks[i][1], false, null, tree);
			assertEquals(names[i], text(child, R.id.name));
			child.performClick();
		}
		picker.findViewById(R.id.submit).performClick();
		assertTrue(picker.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		List<String> chosen = new ArrayList<String>();
		// The result carries the picked members as a serializable list in pick order, read back by
		// account.
		for (DeptOrMemberBean b : (List<DeptOrMemberBean>) shadowOf(picker).getResultIntent()
				.getSerializableExtra("memberBeanList")) {
			chosen.add(b.getAccount());
		}
		assertEquals(List.of("lisi", "wangwu"), chosen);
	}

	@Test
	public void companyDirectoryDrillsIntoADepartment() throws Exception {
		ContactsActivity contacts = Robolectric.buildActivity(ContactsActivity.class,
				new Intent(app, ContactsActivity.class)).setup().get();
		final ListView list = (ListView) contacts.findViewById(R.id.list);
		// Waits for more than two rows, then opens the first row, which drills into a
		// CompanyActivity listing three departments.
		waitUntil(() -> list.getAdapter().getCount() > 2);
		assertEquals("单位部门", text(row(list, 0), R.id.name));
		list.performItemClick(null, 0, 0);
		CompanyActivity company = next(contacts, CompanyActivity.class);
		final ListView depts = (ListView) company.findViewById(R.id.list);
		waitUntil(() -> depts.getAdapter().getCount() == 3);
		assertEquals("办公室", text(row(depts, 0), R.id.name));
		depts.performItemClick(null, 0, 0);
		CompanyActivity office = next(company, CompanyActivity.class);
		// The drilled screen shows the department name as its title and lists its two members.
		assertEquals("办公室", text(office.getWindow().getDecorView(), R.id.middle_txt));
		final ListView members = (ListView) office.findViewById(R.id.list);
		waitUntil(() -> members.getAdapter().getCount() == 2);
		assertEquals("李四", text(row(members, 1), R.id.name));
	}

	@Test
	public void departmentListDrillsToItsMembers() throws Exception {
		// Opened with fatherId "1", the screen lists three departments. The third opens
		// DepartmentContactsActivity, whose first row also shows a description in des_tv.
		DepartmentActivity depts = Robolectric.buildActivity(DepartmentActivity.class,
				new Intent(app, DepartmentActivity.class).putExtra("fatherId", "1").putExtra("title", "无线公司"))
				.setup().get();
		final ListView list = (ListView) depts.findViewById(R.id.list);
		waitUntil(() -> list.getAdapter().getCount() == 3);
		assertEquals("技术部", text(row(list, 2), R.id.name));
		list.performItemClick(null, 2, 0);
		DepartmentContactsActivity members = next(depts, DepartmentContactsActivity.class);
		final ListView rows = (ListView) members.findViewById(R.id.list);
		waitUntil(() -> rows.getAdapter().getCount() == 2);
		assertEquals("孙七", text(row(rows, 0), R.id.name));
		assertEquals("部长", text(row(rows, 0), R.id.des_tv));
	}

	/**
	 * Takes the activity the given screen started last, checks its class, and builds it with the
	 * same intent so its extras carry over.
	 */
	private static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}
}
