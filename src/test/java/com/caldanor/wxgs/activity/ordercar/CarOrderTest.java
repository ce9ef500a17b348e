/*
 * Robolectric tests of the car request screens against the ServerRule server: a request filed by
 * an applicant, three reviews and a dispatch with driver and car, a load-more retry after a failed
 * page, a rejection, and the checks on the request and dispatch forms. Helpers pass control
 * between screens: next takes the screen the current one started and runs it, answer passes a
 * finished screen's result back, and pick answers a contact picker without running it. Each screen
 * start and each forwarded result is followed by waitUntil, so the request executor is idle before
 * assertions. CarService calls on the same server state seed or advance requests without any
 * screen, and statusInHub logs in as the applicant as a side effect.
 */
package com.caldanor.wxgs.activity.ordercar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.caldanor.wxgs.DingDingApplication;
import com.caldanor.wxgs.R;
import com.caldanor.wxgs.ServerRule;
import com.caldanor.wxgs.bean.DeptOrMemberBean;
import com.caldanor.wxgs.bean.user.UserBean;
import com.caldanor.wxgs.server.CarService;
import com.caldanor.wxgs.utils.SharedPreferencesManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CarOrderTest {
	@Rule
	public ServerRule server = new ServerRule();

	private final Context context = RuntimeEnvironment.getApplication();

	/** The member as login leaves it: id, name and department. */
	private void login(String id, String name, String deptId, String deptName) {
		// Unlike a bare id, screens here read the member's name and department, for example to
		// fill the applicant's department in the request form.
		UserBean u = new UserBean();
		u.setInt_id(id);
		u.setUsername(name);
		u.setDept_id(deptId);
		u.setDept_name(deptName);
		new SharedPreferencesManager(context).writeUserBean(u);
	}

	private static void waitUntil(BooleanSupplier done) throws InterruptedException {
		ThreadPoolExecutor requests = (ThreadPoolExecutor) DingDingApplication.getInstance().getExecutor();
		// quiet twice in a row: a task just handed to a worker is briefly counted nowhere
		boolean wasQuiet = false;
		for (int i = 0; i < 500; i++) {
			// Equal counts mean that every task ever handed to the executor has finished; active
			// count and queue size alone can both read zero during a handoff.
			boolean quiet = requests.getCompletedTaskCount() == requests.getTaskCount();
			shadowOf(Looper.getMainLooper()).idle();
			// Two quiet samples in a row, with the looper idled between them, are needed before
			// done is trusted.
			if (quiet && wasQuiet && done.getAsBoolean()) {
				return;
			}
			wasQuiet = quiet;
			Thread.sleep(20);
		}
		// After about ten seconds the helper fails here instead of returning quietly.
		assertTrue(done.getAsBoolean());
	}

	private static <T extends Activity> T start(Class<T> type, Intent intent) throws InterruptedException {
		T a = Robolectric.buildActivity(type, intent).setup().get();
		// The always-true wait lets the requests sent during setup finish and their callbacks run
		// before the caller looks at the screen.
		waitUntil(() -> true);
		return a;
	}

	private static <T extends Activity> T next(Activity from, Class<T> type) throws InterruptedException {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// The next started activity is removed from the shadow's queue, so each call consumes one
		// start and asserts its target class.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return start(type, intent);
	}

	/** The started screen answers RESULT_OK with its result to the screen that started it. */
	private static void answer(Activity from, Activity picker) throws InterruptedException {
		assertTrue(picker.isFinishing());
		// The picker's own starting intent is passed as the request, so the result goes back to
		// the start that launched it.
		shadowOf(from).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(),
				shadowOf(picker).getResultIntent());
		waitUntil(() -> true);
	}

	/** The contact picker answers with one member. */
	private static void pick(Activity from, String id, String name) {
		DeptOrMemberBean m = new DeptOrMemberBean();
		m.setId(id);
		m.setName(name);
		ArrayList<DeptOrMemberBean> list = new ArrayList<DeptOrMemberBean>(Collections.singletonList(m));
		// This consumes the next started activity, which is the picker opened by the click just
		// before, and answers it RESULT_OK with one member; the picker screen never runs.
		shadowOf(from).receiveResult(shadowOf(from).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putExtra("memberBeanList", list));
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	/** The office tab's car entry. */
	private CarManagerActivity hub() throws InterruptedException {
		return start(CarManagerActivity.class,
				new Intent(context, CarManagerActivity.class).putExtra("title", "用车管理").putExtra("data", ""));
	}

	/** The status label of the applicant's newest request in the hub's first tab. */
	private String statusInHub() throws InterruptedException {
		// Logging in here changes the current user for every later step of the test, so code after
		// a statusInHub call runs as member 102.
		login("102", "李四", "2", "办公室");
		ApprovedOrderListFragment mine = hub().approvedFragment;
		// The label is read from adapter row 0, built against the fragment's list view.
		View row = mine.adapter.getView(0, null, mine.listView);
		return ((TextView) row.findViewById(R.id.order_status_tv)).getText().toString();
	}

	/** The member opens the first request of the hub's "to review" tab. */
	private CheckedDetailActivity review(String id, String name) throws InterruptedException {
		// Reviewers are stored without a department; only their id and name matter to the review
		// screens.
		login(id, name, "", "");
		CarManagerActivity hub = hub();
		click(hub, R.id.tv_checking);
		// The to-review fragment is only created after its tab is clicked, so the wait first
		// checks that it exists.
		waitUntil(() -> hub.checkingFragment != null && hub.checkingFragment.orderList.size() == 1);
		hub.checkingFragment.listView.performItemClick(null, 1, 0);
		final CheckedDetailActivity detail = next(hub, CheckedDetailActivity.class);
		// carSendDetail is set once the detail request has been answered, so the review buttons
		// reflect server state.
		waitUntil(() -> detail.carSendDetail != null);
		return detail;
	}

	private static void assertShown(Activity a, int id, boolean shown) {
		assertEquals(shown, a.findViewById(id).getVisibility() == View.VISIBLE);
	}

	private CarService cars() {
		return new CarService(server.state());
	}

	private static String call(String answer) {
		// Only returnCode is read from the JSON answer and returned as a string; "0" is what the
		// successful calls in these tests return.
		return JsonParser.parseString(answer).getAsJsonObject().get("returnCode").getAsString();
	}

	/** A request of 李四 for 2030-01-10 09:00 to 12:00 with 张三 as reviewer, made on the server. */
	private String seedRequest() {
		call(cars().addApply(Collections.singletonMap("arg0", "{\"member_int_id\":\"102\",\"send_dept_id\":\"3\",\"send_dept_name\":\"车管科\","
				+ "\"apply_create_time\":\"2030-01-01 08:00\",\"car_start_time\":\"2030-01-10 09:00\",\"car_end_time\":\"2030-01-10 12:00\","
				+ "\"car_user_name\":\"李四\",\"destination\":\"市政府\",\"use_reason\":\"开会\",\"dept_ex_user_name\":\"张三\",\"dept_ex_user_id\":\"101\"}")));
		// Returns the id of the first stored request, so when several are seeded every call
		// returns the same first id.
		return server.state().list("car_applies").get(0).getAsJsonObject().get("int_id").getAsString();
	}

	private String status(String id) {
		// The status is read straight from the server's detail answer as its raw code, not the
		// label the screens show.
		return JsonParser.parseString(cars().getCarSendDetail(Collections.singletonMap("arg0", id))).getAsJsonObject()
				.getAsJsonObject("result").get("status").getAsString();
	}

	@Test
	public void requestIsReviewedThreeTimesAndDispatched() throws Exception {
		login("102", "李四", "2", "办公室");
		CarManagerActivity hub = hub();
		click(hub, R.id.right_title);
		final AddCarOrderActivity form = next(hub, AddCarOrderActivity.class);
		form.usersEdit.setText("李四");
		form.destinationEdit.setText("市政府");
		form.startTimeEdit.setText("2030-01-10 09:00");
		form.endTimeEdit.setText("2030-01-10 12:00");
		form.reasonEdit.setText("开会");
		// The department field is filled asynchronously from the server, so the form is only
		// submitted after it appears.
		waitUntil(() -> "车管科".equals(form.departmentEdit.getText().toString()));
		click(form, R.id.approver_tv);
		pick(form, "101", "张三");
		click(form, R.id.order_submit);
		waitUntil(form::isFinishing);
		assertEquals("待部门审核", statusInHub());

		CheckedDetailActivity dept = review("101", "张三");
		assertShown(dept, R.id.bespeaked_bottom_layout, true);
		// The department reviewer picks the next reviewer, member 105, who must approve next.
		click(dept, R.id.deptment_lay);
		pick(dept, "105", "孙七");
		click(dept, R.id.agree_tv);
		// Agreeing opens a popup listing car types; the latest popup's content is taken as that
		// list and its first entry picked, which completes the approval.
		ListView types = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		types.performItemClick(null, 0, 0);
		waitUntil(dept::isFinishing);
		assertEquals("待分管领导审核", statusInHub());

		CheckedDetailActivity leader = review("105", "孙七");
		click(leader, R.id.agree_tv);
		waitUntil(leader::isFinishing);
		assertEquals("待最终审核", statusInHub());

		CheckedDetailActivity last = review("103", "王五");
		assertEquals("待最终审核", ((TextView) last.findViewById(R.id.statu_tv)).getText().toString());
		click(last, R.id.agree_tv);
		waitUntil(last::isFinishing);
		assertEquals("等待派车", statusInHub());

		CheckedDetailActivity dispatch = review("104", "赵六");
		// The dispatcher sees the dispatch bar instead of the review buttons.
		assertShown(dispatch, R.id.bespeaked_bottom_layout, false);
		assertShown(dispatch, R.id.send_car_layout, true);
		click(dispatch, R.id.send_car_tv);
		SendCarActivity send = next(dispatch, SendCarActivity.class);
		click(send, R.id.driver_lay);
		SelectDriverCarActivity drivers = next(send, SelectDriverCarActivity.class);
		assertEquals(2, drivers.drivers.size());
		((ListView) drivers.findViewById(R.id.driver_list_view)).performItemClick(null, 0, 0);
		answer(send, drivers);
		click(send, R.id.car_lay);
		SelectCarActivity carList = next(send, SelectCarActivity.class);
		assertEquals("苏B·A1001", carList.cars.get(0).getPlate_number());
		assertEquals(1, carList.cars.size());
		((ListView) carList.findViewById(R.id.car_list_view)).performItemClick(null, 0, 0);
		answer(send, carList);
		click(send, R.id.send_car_tv);
		waitUntil(send::isFinishing);
		// The dispatch screen's result is passed back to the detail, which finishes on receiving
		// it.
		answer(dispatch, send);
		assertTrue(dispatch.isFinishing());
		assertEquals("已派车", statusInHub());

		// the applicant sees the request without any action
		CarManagerActivity mine = hub();
		mine.approvedFragment.listView.performItemClick(null, 1, 0);
		CheckedDetailActivity view = next(mine, CheckedDetailActivity.class);
		waitUntil(() -> view.carSendDetail != null);
		// With the request dispatched, the applicant's detail offers no actions.
		assertShown(view, R.id.bottom_layout, false);
	}

	@Test
	public void aLoadMoreThatFailsAsksForTheSamePageAgain() throws Exception {
		for (int i = 0; i < 11; i++) {
			seedRequest();
		}
		JsonArray applies = server.state().list("car_applies");
		// Adding 101 to each request's actors puts all eleven in the checked tab of reviewer 101.
		for (int i = 0; i < applies.size(); i++) {
			applies.get(i).getAsJsonObject().getAsJsonArray("actors").add("101");
		}
		login("101", "张三", "2", "办公室");
		CarManagerActivity hub = hub();
		click(hub, R.id.tv_checked);
		// The first page holds 10 of the 11 requests, leaving one for the next page.
		waitUntil(() -> hub.checkedFragment != null && hub.checkedFragment.orders.size() == 10);
		applies.add(new JsonPrimitive(0)); // the server fails the next list
		hub.checkedFragment.onLoadMore();
		waitUntil(() -> !hub.checkedFragment.refreshing);
		// The bad entry is removed before retrying, so the second load gets a normal answer.
		applies.remove(applies.size() - 1);
		hub.checkedFragment.onLoadMore();
		waitUntil(() -> !hub.checkedFragment.refreshing);
		// A count of 11 means the retry asked again for the page that failed, instead of skipping
		// past it.
		assertEquals(11, hub.checkedFragment.orders.size());
	}

	@Test
	public void rejectedRequestStops() throws Exception {
		String id = seedRequest();
		CheckedDetailActivity dept = review("101", "张三");
		click(dept, R.id.disagree_tv);
		waitUntil(dept::isFinishing);
		// Status "3" is the server's raw code for this rejection; the hub shows it as the
		// department rejection label.
		assertEquals("3", status(id));
		assertEquals("部门审核驳回", statusInHub());
		login("101", "张三", "2", "办公室");
		CarManagerActivity hub = hub();
		click(hub, R.id.tv_checking);
		// The wait ends when loading is false, so an empty list is a finished answer and not one
		// still in progress.
		waitUntil(() -> hub.checkingFragment != null && !hub.checkingFragment.loading);
		assertEquals(0, hub.checkingFragment.orderList.size());
	}

	@Test
	public void newRequestNeedsEveryField() throws Exception {
		login("102", "李四", "2", "办公室");
		final AddCarOrderActivity form = start(AddCarOrderActivity.class, new Intent(context, AddCarOrderActivity.class));
		form.usersEdit.setText("李四");
		form.startTimeEdit.setText("2030-01-10 09:00");
		form.endTimeEdit.setText("2030-01-10 12:00");
		form.reasonEdit.setText("开会");
		click(form, R.id.approver_tv);
		pick(form, "101", "张三");
		click(form, R.id.order_submit);
		// The always-true wait drains any request, so the empty car_applies check shows that
		// nothing was sent.
		waitUntil(() -> true);
		assertEquals("请填写目的地", ShadowToast.getTextOfLatestToast());
		assertTrue(!form.isFinishing());
		assertEquals(0, server.state().list("car_applies").size());
	}

	@Test
	public void dispatchNeedsADriverAndACarOfOneDepartment() throws Exception {
		String id = seedRequest();
		// The three payloads move the request on the server to status 2, then 4, then 6, which is
		// ready for dispatch, without any screen.
		for (String arg : new String[] {
				"{\"int_id\":\"" + id + "\",\"status\":\"2\",\"dept_ex_use_car_type_code\":\"1\",\"dept_ex_use_car_type_name\":\"执法执勤用车\","
						+ "\"director_user_name\":\"孙七\",\"director_user_id\":\"105\"}",
				"{\"int_id\":\"" + id + "\",\"status\":\"4\"}", "{\"int_id\":\"" + id + "\",\"status\":\"6\"}" }) {
			JsonObject in = JsonParser.parseString(arg).getAsJsonObject();
			// Only the first payload names a director, so it goes through deptExAgree and the
			// other two through otherEx.
			String code = in.has("director_user_id") ? call(cars().deptExAgree(Collections.singletonMap("arg0", arg)))
					: call(cars().otherEx(Collections.singletonMap("arg0", arg)));
			assertEquals("0", code);
		}
		login("104", "赵六", "3", "车管科");
		// The dispatch screen is started directly with the request id, department, times and car
		// type, as the detail would pass them.
		SendCarActivity send = start(SendCarActivity.class, new Intent(context, SendCarActivity.class).putExtra("int_id", id)
				.putExtra("dept_id", "3").putExtra("start_time", "2030-01-10 09:00:00").putExtra("end_time", "2030-01-10 12:00:00")
				.putExtra("type_code", "1"));
		click(send, R.id.send_car_tv);
		// The driver check runs before any request, so the toast is there right after the click.
		assertEquals("请选择车辆驾驶员！", ShadowToast.getTextOfLatestToast());

		click(send, R.id.driver_lay);
		SelectDriverCarActivity drivers = next(send, SelectDriverCarActivity.class);
		((ListView) drivers.findViewById(R.id.driver_list_view)).performItemClick(null, 0, 0);
		answer(send, drivers);
		click(send, R.id.send_car_tv);
		assertEquals("请选择一辆车辆！", ShadowToast.getTextOfLatestToast());

		// a car of the other department
		click(send, R.id.car_lay);
		SelectCarActivity carList = next(send, SelectCarActivity.class);
		click(carList, R.id.right_txt);
		SelectDeptmentActivity depts = next(carList, SelectDeptmentActivity.class);
		// The department picker's entry at index 1 is checked by name before it is picked.
		assertEquals("技术部", depts.depts.get(1).getDept_name());
		((ListView) depts.findViewById(R.id.deptment_list_view)).performItemClick(null, 1, 0);
		answer(carList, depts);
		// After the department change the car list reloads with that department's cars.
		assertEquals("苏B·B2001", carList.cars.get(0).getPlate_number());
		((ListView) carList.findViewById(R.id.car_list_view)).performItemClick(null, 0, 0);
		answer(send, carList);
		click(send, R.id.send_car_tv);
		assertEquals("所选驾驶员部门与车辆部门应一致，请重新选择！", ShadowToast.getTextOfLatestToast());
		waitUntil(() -> true);
		// The mismatch stops the dispatch on the form, so the server status stays 6.
		assertEquals("6", status(id));
	}
}
