/*
 * Drives the chat screens end to end under Robolectric, against ServerRule's server state and the
 * IM SDK. It covers a text sent from a member's info screen, creating a group and removing a
 * member, the member picker, public group search and join requests, the notice list, and the
 * AlertDialog activity. Before each test, contacts() seeds the members table. Each test then logs
 * in through login(), which stores the account and id in SharedPreferencesManager before the IM
 * login, so screens and SDK agree on the user. start() builds a screen, next() builds whatever the
 * previous screen started, and waitUntil() idles the main looper between polls so work posted back
 * from background threads runs.
 */
package com.caldanor.wxgs.activity.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.caldanor.db.FavContactsStore;
import com.caldanor.db.MemberDao;
import com.caldanor.db.MemberRowMapper;
import com.caldanor.wxgs.ChatApplication;
import com.caldanor.wxgs.R;
import com.caldanor.wxgs.ServerRule;
import com.caldanor.wxgs.activity.DepartPersonInfoActivity;
import com.caldanor.wxgs.activity.MainActivity;
import com.caldanor.wxgs.activity.PersonInfoActivity;
import com.caldanor.wxgs.bean.DeptOrMemberBean;
import com.caldanor.wxgs.bean.User;
import com.caldanor.wxgs.domain.FriendMsg;
import com.caldanor.wxgs.server.MailService;
import com.caldanor.wxgs.utils.SharedPreferencesManager;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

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
public class ChatTest {
	/**
	 * server.state() is handed to the service classes below and read directly, so seeded mail,
	 * groups and records all live there.
	 */
	@Rule
	public ServerRule server = new ServerRule();

	private final Context context = RuntimeEnvironment.getApplication();

	/** The contacts table as the contact sync leaves it. */
	@Before
	public void contacts() {
		// Saves through the table name SharedPreferencesManager picks for the current contacts
		// version, so screens that look members up by id 101 to 103 find these rows.
		MemberDao dao = new MemberDao(context, new SharedPreferencesManager(context).getTableNameByVersin(), new MemberRowMapper());
		// Each row is id, display name, and a login name that also serves as the IM account; chats
		// address the account, so member 103 is reached as wangwu in the first test.
		String[][] members = { { "101", "张三", "zhangsan" }, { "102", "李四", "lisi" }, { "103", "王五", "wangwu" } };
		for (String[] m : members) {
			DeptOrMemberBean b = new DeptOrMemberBean();
			b.setId(m[0]);
			b.setName(m[1]);
			b.setLogin_name(m[2]);
			b.setAccount(m[2]);
			// Type member, parent 2 and stateflag 0 make each row a live member of department 2,
			// where the names in conversation rows and the group grid come from.
			b.setType("member");
			b.setParent_id("2");
			b.setStateflag("0");
			dao.save(b);
		}
	}

	/** The IM login as IMLoginActivity makes it (the app's one IM password). */
	private void login(final String account, String id) throws InterruptedException {
		// The same id is written for both id arguments; screens take the current member from here,
		// not from the IM session.
		new SharedPreferencesManager(context).writeUserNameAndUserId(account, id, id);
		// The callback does nothing: success is detected by polling getCurrentUser below, which
		// also catches a switch from one account to another within a test.
		EMChatManager.getInstance().login(account, "<IM_PASSWORD>", new EMCallBack() {
			public void onSuccess() {
			}

			public void onError(int code, String message) {
			}

			public void onProgress(int progress, String status) {
			}
		});
		waitUntil(() -> account.equals(EMChatManager.getInstance().getCurrentUser()));
	}

	private static void waitUntil(BooleanSupplier done) throws InterruptedException {
		// At most 500 rounds of idle plus 20 ms, about 10 s; each round runs what background
		// threads posted to the main looper before the condition is checked again.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		// Fails the test when the condition still doesn't hold after the last round.
		assertTrue(done.getAsBoolean());
	}

	private static <T extends Activity> T start(Class<T> type, Intent intent) {
		// setup() takes the activity through create, start, post-create, resume and visible, so
		// views are laid out and adapters filled before the test touches them.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static <T extends Activity> T next(Activity from, Class<T> type) {
		// Throws on a null intent when nothing was started; the class name check keeps a test from
		// driving the wrong screen.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return start(type, intent);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static View row(AdapterView<?> list, int position) {
		// Builds the row from the adapter instead of reading a laid-out child, so positions beyond
		// the visible area can be checked too.
		return list.getAdapter().getView(position, null, list);
	}

	private EMGroup group(String name) {
		// Searches the SDK's local group list by display name; a miss returns null, so a chained
		// getMembers() fails loudly.
		for (EMGroup g : EMGroupManager.getInstance().getAllGroups()) {
			if (g.getGroupName().equals(name)) {
				return g;
			}
		}
		return null;
	}

	/** The messages tab of the main screen (its default tab). */
	private static ListView messagesTab(MainActivity main) {
		Fragment tab = main.getFragmentManager().findFragmentByTag("消息");
		return (ListView) tab.getView().findViewById(R.id.list);
	}

	/** The conversation row of the messages tab (after mail, bulletin and info). */
	private View conversationRow(ListView tab, String name) {
		// Starts at 3 because rows 0 to 2 are the fixed entries; returns null when no conversation
		// has that name.
		for (int i = 3; i < tab.getAdapter().getCount(); i++) {
			View row = row(tab, i);
			if (text(row, R.id.name).equals(name)) {
				return row;
			}
		}
		return null;
	}

	@Test
	public void textSentToAMemberShowsInTheChatAndInTheMessagesTab() throws Exception {
		login("zhangsan", "101");
		// A mail from 102 to 101 with theme 周报 on the server; the tab's first fixed row shows that
		// theme once its load finishes.
		new MailService(server.state()).addEmail(Collections.singletonMap("arg0", "{\"sender\":\"102\",\"addressee\":\"101\","
				+ "\"cc_addressee\":\"\",\"theme\":\"周报\",\"content\":\"\",\"file_ids\":\"\",\"status1\":\"1\",\"status2\":\"0\"}"));
		ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
		final MainActivity main = home.get();
		waitUntil(() -> "周报".equals(text(row(messagesTab(main), 0), R.id.message)));
		// main is paused so that resuming it later makes the messages tab pick up the new
		// conversation.
		home.pause();
		// the leader details' quick chat addresses the member's IM account too
		DepartPersonInfoActivity.start(main, "103");
		DepartPersonInfoActivity leader = next(main, DepartPersonInfoActivity.class);
		leader.findViewById(R.id.chat_view).performClick();
		// Only the outgoing intent is checked; the chat screen itself is not built.
		assertEquals("wangwu", shadowOf(leader).getNextStartedActivity().getStringExtra("userId"));
		PersonInfoActivity.start(main, "102");
		final PersonInfoActivity info = next(main, PersonInfoActivity.class);
		// The info screen loads the member in the background; clicking chat before userBean is set
		// would leave nothing to address.
		waitUntil(() -> info.userBean != null);
		info.findViewById(R.id.chat_view).performClick();
		final ChatActivity chat = next(info, ChatActivity.class);
		assertEquals("李四", text(chat.getWindow().getDecorView(), R.id.name));
		chat.messageInput.setText("下午开会");
		chat.findViewById(R.id.iv_emoticons_normal).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		GridView emojis = (GridView) ((ViewGroup) chat.findViewById(R.id.vPager)).getChildAt(0).findViewById(R.id.gridview);
		// Item 0 inserts the first emoji's token [e1] at the cursor; item 20 is the grid's delete
		// key, which removes the whole token, not one character.
		emojis.performItemClick(null, 0, 0);
		assertEquals("下午开会[e1]", chat.messageInput.getText().toString());
		// The cursor goes to the end so the delete acts on the token just added.
		chat.messageInput.setSelection(chat.messageInput.length());
		emojis.performItemClick(null, 20, 0);
		assertEquals("下午开会", chat.messageInput.getText().toString());
		chat.findViewById(R.id.btn_send).performClick();
		final ListView messages = (ListView) chat.findViewById(R.id.list);
		// The send goes through the SDK; the list has one row once the message is stored.
		waitUntil(() -> messages.getAdapter().getCount() == 1);
		assertEquals("下午开会", text(row(messages, 0), R.id.message));
		assertEquals("", ((EditText) chat.findViewById(R.id.et_sendmessage)).getText().toString());
		home.resume();
		assertEquals("下午开会", text(conversationRow(messagesTab(main), "李四"), R.id.message));

		// Logging in as 102 and showing main again makes the tab read that account's
		// conversations, where the same text arrives from 101 as one unread item.
		login("lisi", "102");
		home.pause().resume();
		View received = conversationRow(messagesTab(main), "张三");
		assertEquals("下午开会", text(received, R.id.message));
		assertEquals("1", text(received, R.id.unread_number));
	}

	@Test
	public void groupCreatedWithTwoMembersListsThemAndTheOwnerRemovesOne() throws Exception {
		login("zhangsan", "101");
		NewGroupActivity create = start(NewGroupActivity.class, new Intent(context, NewGroupActivity.class));
		((EditText) create.findViewById(R.id.edit_group_name)).setText("周会群");
		create.findViewById(R.id.next_step_tv).performClick();
		Intent pick = shadowOf(create).getNextStartedActivity();
		assertEquals(GroupPickLocalContactsActivity.class.getName(), pick.getComponent().getClassName());
		ArrayList<DeptOrMemberBean> picked = new ArrayList<DeptOrMemberBean>();
		for (String account : new String[] { "lisi", "wangwu" }) {
			DeptOrMemberBean b = new DeptOrMemberBean();
			b.setAccount(account);
			picked.add(b);
		}
		// Hands back two beans carrying only accounts, as the picker would; with the owner that
		// makes three, the count shown on the details screen.
		shadowOf(create).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("memberBeanList", picked));
		// Creation runs in the background, and the screen finishes with RESULT_OK once it
		// succeeds.
		waitUntil(create::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());

		GroupsActivity groups = start(GroupsActivity.class, new Intent(context, GroupsActivity.class));
		ListView list = (ListView) groups.findViewById(R.id.list);
		// Starts at 2, past the list's leading rows, and has no upper bound: it relies on the new
		// group being listed.
		int position = 2;
		while (!text(row(list, position), R.id.name).equals("周会群")) {
			position++;
		}
		list.performItemClick(null, position, 0);
		ChatActivity chat = next(groups, ChatActivity.class);
		chat.findViewById(R.id.right_title).performClick();
		final GroupDetailsActivity details = next(chat, GroupDetailsActivity.class);
		final GridView grid = (GridView) details.findViewById(R.id.gridview);
		// Three counts the owner plus two; grid position 0 is the owner, so the picked members
		// start at 1.
		assertEquals("周会群(3人)", ((TextView) details.findViewById(R.id.group_name)).getText().toString());
		assertEquals("李四", text(row(grid, 1), R.id.name));
		assertEquals("王五", text(row(grid, 2), R.id.name));

		// A long press asks for confirmation through the AlertDialog activity, and returning
		// RESULT_OK to details carries out the removal.
		grid.getChildAt(1).performLongClick();
		Intent confirm = shadowOf(details).getNextStartedActivity();
		assertEquals(AlertDialog.class.getName(), confirm.getComponent().getClassName());
		shadowOf(details).receiveResult(confirm, Activity.RESULT_OK, new Intent());
		// the removal runs in the background and then updates the screen
		waitUntil(() -> "周会群(2人)".equals(((TextView) details.findViewById(R.id.group_name)).getText().toString()));
		// Checks the SDK's group as well as the screen.
		assertFalse(group("周会群").getMembers().contains("lisi"));
		// The remaining member moves up into position 1.
		assertEquals("王五", text(row(grid, 1), R.id.name));
	}

	@Test
	public void memberPickerListsEachDepartmentsMembersAndReturnsAllChecked() throws Exception {
		GroupPickContactsActivity pick = start(GroupPickContactsActivity.class, new Intent(context, GroupPickContactsActivity.class));
		final ListView list = (ListView) pick.findViewById(R.id.list);
		// The adapter is only set once members have loaded, so its absence means loading is still
		// under way.
		waitUntil(() -> list.getAdapter() != null);
		assertEquals(6, list.getAdapter().getCount());
		// Rows 0 and 1 are checked, and save(null) returns one entry per checked row, hence length
		// 2.
		list.performItemClick(row(list, 0), 0, 0);
		list.performItemClick(row(list, 1), 1, 1);
		pick.save(null);
		assertEquals(2, shadowOf(pick).getResultIntent().getStringArrayExtra("newmembers").length);
	}

	@Test
	public void emptyGroupNameIsRefused() throws Exception {
		login("zhangsan", "101");
		NewGroupActivity create = start(NewGroupActivity.class, new Intent(context, NewGroupActivity.class));
		// With no name entered, next step shows a refusal in AlertDialog instead of opening the
		// picker, so nothing else is started.
		create.findViewById(R.id.next_step_tv).performClick();
		Intent shown = shadowOf(create).getNextStartedActivity();
		assertEquals(AlertDialog.class.getName(), shown.getComponent().getClassName());
		assertEquals("群组名称不能为空", shown.getStringExtra("msg"));
		assertNull(shadowOf(create).getNextStartedActivity());
	}

	/** A group of the current user with lisi, its details open and in remove mode. */
	private GroupDetailsActivity detailsInRemoveMode(String name) throws Exception {
		login("zhangsan", "101");
		// Created straight through the SDK with lisi as the only invitee, so the group holds two:
		// the owner and lisi.
		final String id = EMGroupManager.getInstance().createPublicGroup(name, "", new String[] { "lisi" }, true, 200).getGroupId();
		GroupDetailsActivity details = start(GroupDetailsActivity.class,
				new Intent(context, GroupDetailsActivity.class).putExtra("groupId", id));
		GridView grid = (GridView) details.findViewById(R.id.gridview);
		// Positions 0 and 1 are the owner and lisi; clicking 3 switches the grid to remove mode,
		// so later member clicks remove instead of open.
		row(grid, 3).performClick();
		return details;
	}

	@Test
	public void removingOneselfIsRefused() throws Exception {
		GroupDetailsActivity details = detailsInRemoveMode("自己群");
		GridView grid = (GridView) details.findViewById(R.id.gridview);
		// Row 0 is the logged-in owner; the refusal leaves the group at two members.
		row(grid, 0).performClick();
		Intent shown = shadowOf(details).getNextStartedActivity();
		assertEquals(AlertDialog.class.getName(), shown.getComponent().getClassName());
		assertEquals("不能移除自己", shown.getStringExtra("msg"));
		assertEquals(2, group("自己群").getMembers().size());
	}

	@Test
	public void removingWithoutNetworkIsRefused() throws Exception {
		GroupDetailsActivity details = detailsInRemoveMode("断网群");
		// With no active network, the click is refused with a toast before any removal starts.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		row((GridView) details.findViewById(R.id.gridview), 1).performClick();
		assertEquals("网络不可用", ShadowToast.getTextOfLatestToast());
		// The pause gives any background removal time to land, so an unchanged count of two shows
		// none ran.
		Thread.sleep(200);
		assertEquals(2, group("断网群").getMembers().size());
	}

	@Test
	public void publicGroupFoundByNameAndAppliedTo() throws Exception {
		// wangwu owns both public groups; switching to zhangsan afterwards makes the search and
		// request come from a non-member.
		login("wangwu", "103");
		String id = EMGroupManager.getInstance().createPublicGroup("篮球爱好者", "周末打球", new String[0], true, 200).getGroupId();
		EMGroupManager.getInstance().createPublicGroup("读书会", "", new String[0], true, 200);
		login("zhangsan", "101");

		final PublicGroupsActivity groups = start(PublicGroupsActivity.class, new Intent(context, PublicGroupsActivity.class));
		// adapter is set once the public group list has loaded; typing before then would filter
		// nothing.
		waitUntil(() -> groups.adapter != null);
		((EditText) groups.findViewById(R.id.et_search_id)).setText("篮球");
		// Typing 篮球 leaves the one group whose name holds it and drops 读书会.
		waitUntil(() -> groups.adapter.getCount() == 1);
		ListView list = (ListView) groups.findViewById(R.id.list);
		assertEquals("篮球爱好者", text(row(list, 0), R.id.name));
		list.performItemClick(null, 0, 0);
		final GroupSimpleDetailActivity detail = next(groups, GroupSimpleDetailActivity.class);
		// The join button is only enabled once the group's details arrive; tv_admin then shows the
		// owner's account.
		waitUntil(() -> detail.findViewById(R.id.btn_add_to_group).isEnabled());
		assertEquals("wangwu", text(detail.getWindow().getDecorView(), R.id.tv_admin));
		detail.findViewById(R.id.btn_add_to_group).performClick();
		// The click sends a join request rather than joining, and the toast says it awaits the
		// owner's consent.
		waitUntil(() -> "请求已发送，等待对方同意".equals(ShadowToast.getTextOfLatestToast()));

		login("wangwu", "103");
		// Back as the owner, accepting the request adds zhangsan, checked on the server's copy of
		// the group rather than the local one.
		EMGroupManager.getInstance().acceptApplication("zhangsan", id);
		assertTrue(EMGroupManager.getInstance().getGroupFromServer(id).getMembers().contains("zhangsan"));
	}

	@Test
	public void noticeListShowsAStoredRequest() throws Exception {
		login("zhangsan", "101");
		// The application's user map gets a new-friends entry with one unread, so the screen has a
		// counter to clear.
		Map<String, User> users = new HashMap<String, User>();
		User newFriends = new User();
		newFriends.setUsername("item_new_friends");
		newFriends.setUnreadMsgCount(1);
		users.put("item_new_friends", newFriends);
		((ChatApplication) ChatApplication.getInstance()).setUserMap(users);
		FriendMsg msg = new FriendMsg();
		msg.setFrom("lisi");
		msg.setReason("加个好友");
		msg.setTime(System.currentTimeMillis());
		// The request is stored locally, and the notice screen lists its rows from this store.
		new FavContactsStore(context).insert(msg);

		NewFriendsMsgActivity notices = start(NewFriendsMsgActivity.class, new Intent(context, NewFriendsMsgActivity.class));
		ListView list = (ListView) notices.findViewById(R.id.list);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("lisi", text(row(list, 0), R.id.name));
		assertEquals("加个好友", text(row(list, 0), R.id.message));
		// Opening the list sets the unread count to 0 on the same User object placed in the map.
		assertEquals(0, newFriends.getUnreadMsgCount());
	}

	@Test
	public void alertDialogReturnsOkWithThePositionOrCancel() {
		// cancel adds a cancel button, titleIsCancel hides the title, and position is echoed back
		// on OK so a caller can tell which item was confirmed.
		Intent intent = new Intent(context, AlertDialog.class).putExtra("msg", "确定拨打吗？").putExtra("cancel", true)
				.putExtra("titleIsCancel", true).putExtra("position", 3);
		AlertDialog ok = start(AlertDialog.class, intent);
		assertEquals("确定拨打吗？", text(ok.getWindow().getDecorView(), R.id.alert_message));
		assertEquals(View.GONE, ok.findViewById(R.id.title).getVisibility());
		ok.findViewById(R.id.btn_ok).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(ok).getResultCode());
		// The -1 default would show if the position were dropped.
		assertEquals(3, shadowOf(ok).getResultIntent().getIntExtra("position", -1));

		// A second instance from the same intent takes the cancel path.
		AlertDialog cancel = start(AlertDialog.class, intent);
		cancel.findViewById(R.id.btn_cancel).performClick();
		assertTrue(cancel.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(cancel).getResultCode());
	}
}
