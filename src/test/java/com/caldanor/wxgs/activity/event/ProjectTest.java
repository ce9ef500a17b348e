/*
 * Robolectric tests that drive the project screens against the in-test server from ServerRule:
 * listing, creating and opening a project, posting text, voice and picture records from the detail
 * and the record screen, reading a record's detail with its comments, and the refusal paths. Each
 * test first stores a user id in shared preferences, then starts activities and answers their
 * pickers with receiveResult. Pickers are either answered directly with a made-up result or run
 * for real with the intent the screen sent. Each assertion that depends on a server answer first
 * calls waitUntil, so the app's request executor drains and the main looper runs the callbacks.
 * Tests read and change the server's data through server.state(), and several use its project 501.
 */
package com.caldanor.wxgs.activity.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.caldanor.wxgs.DingDingApplication;
import com.caldanor.wxgs.R;
import com.caldanor.wxgs.ServerRule;
import com.caldanor.wxgs.activity.DeptInformationActivity;
import com.caldanor.wxgs.activity.contact.select.ContactsSelectListActivity;
import com.caldanor.wxgs.activity.photoalbum.CustomGalleryActivity;
import com.caldanor.wxgs.activity.photoalbum.ImagePreviewActivity;
import com.caldanor.wxgs.activity.photoalbum.MediaStoreDevice;
import com.caldanor.wxgs.bean.DeptOrMemberBean;
import com.caldanor.wxgs.bean.event.ProjectInfoBean;
import com.caldanor.wxgs.bean.event.ProjectRecordBean;
import com.caldanor.wxgs.bean.user.UserBean;
import com.caldanor.wxgs.server.EventService;
import com.caldanor.wxgs.constants.StoragePaths;
import com.caldanor.wxgs.utils.FileUtil;
import com.caldanor.wxgs.utils.JsonUtil;
import com.caldanor.wxgs.utils.SharedPreferencesManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProjectTest {
	/**
	 * JUnit builds a new test instance, and with it a new ServerRule, for each test method, so
	 * changes to server state stay within one test.
	 */
	@Rule
	public ServerRule server = new ServerRule();

	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Only int_id is set on the stored user, so screens that read other user fields see them unset
	 * in these tests.
	 */
	private void login(String id) {
		UserBean u = new UserBean();
		u.setInt_id(id);
		new SharedPreferencesManager(context).writeUserBean(u);
	}

	/** Idles the main looper until the app's requests are done and done holds (10 s at most). */
	private static void waitUntil(BooleanSupplier done) throws InterruptedException {
		// The cast fails with ClassCastException if the application's executor is not a
		// ThreadPoolExecutor; the busy check below needs its active count and queue.
		ThreadPoolExecutor requests = (ThreadPoolExecutor) DingDingApplication.getInstance().getExecutor();
		// 500 rounds with a 20 ms sleep each give roughly ten seconds, plus the time spent idling
		// the looper.
		for (int i = 0; i < 500; i++) {
			// Quiet is sampled before idling, so callbacks posted by requests that ended before
			// the sample are run by idle() before done is checked in the same round.
			boolean quiet = requests.getActiveCount() == 0 && requests.getQueue().isEmpty();
			shadowOf(Looper.getMainLooper()).idle();
			if (quiet && done.getAsBoolean()) {
				return;
			}
			Thread.sleep(20);
		}
		// On timeout the helper fails the test here instead of returning, so callers never
		// continue on a state that was not reached.
		assertTrue(done.getAsBoolean());
	}

	private static <T extends Activity> T start(Class<T> type, Intent intent) {
		// setup() takes the activity through create, start, resume and visible, so views are laid
		// out and start-up requests have already been sent.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static String text(View root, int id) {
		// Throws ClassCastException if the id is not a TextView, and NullPointerException if the
		// view is missing under root.
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private ProjectInfoBean seeded() throws Exception {
		// The stored project is turned into a string and parsed again into a ProjectInfoBean, so
		// the bean carries exactly the fields the server holds for 501.
		return (ProjectInfoBean) JsonUtil.parseJsonToBean(
				new JSONObject(server.state().find("projects", "int_id", "501").toString()), ProjectInfoBean.class);
	}

	private ProjectDetailActivity detail(ProjectInfoBean project) throws InterruptedException {
		ProjectDetailActivity d = start(ProjectDetailActivity.class, new Intent(context, ProjectDetailActivity.class).putExtra("data", project));
		// eventDetail is only non-null once the detail request has been answered, so the returned
		// screen already shows server data.
		waitUntil(() -> d.eventDetail != null);
		return d;
	}

	@Test
	public void projectCreatedShowsInTheListAndOpens() throws Exception {
		login("101");
		// the office tab's entry
		ProjectManagerActivity list = start(ProjectManagerActivity.class,
				new Intent(context, ProjectManagerActivity.class).putExtra("title", "项目").putExtra("data", ""));
		// The list shows one project before anything is created; the count of 2 after the refresh
		// below confirms that exactly one was added.
		waitUntil(() -> list.events.size() == 1);

		// the list hides its add button: the new project screen by its intent
		NewProjectActivity p = start(NewProjectActivity.class, new Intent(context, NewProjectActivity.class));
		((TextView) p.findViewById(R.id.project_name)).setText("办公楼监控");
		((TextView) p.findViewById(R.id.company_name)).setText("无锡电子厂");
		((TextView) p.findViewById(R.id.customer_tel)).setText("17712345678");
		// The department screen is never run: the test checks which screen was asked for and hands
		// back its name and id itself.
		p.findViewById(R.id.project_department).performClick();
		ShadowActivity.IntentForResult dept = shadowOf(p).getNextStartedActivityForResult();
		assertEquals(DeptInformationActivity.class.getName(), dept.intent.getComponent().getClassName());
		shadowOf(p).receiveResult(dept.intent, Activity.RESULT_OK, new Intent().putExtra("deptName", "办公室").putExtra("deptId", "2"));
		p.findViewById(R.id.manager).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(p).getNextStartedActivityForResult();
		assertEquals(ContactsSelectListActivity.class.getName(), pick.intent.getComponent().getClassName());
		DeptOrMemberBean li = new DeptOrMemberBean();
		li.setId("102");
		li.setName("李四");
		// The manager picker is answered directly with a one-member list, flagged as single
		// selection.
		shadowOf(p).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("isSingleSelection", true)
				.putExtra("memberBeanList", new ArrayList<>(Collections.singletonList(li))));
		assertEquals("李四", text(p.getWindow().getDecorView(), R.id.manager));
		// the executor pick runs through the server-tree picker, which hands back its mode
		p.findViewById(R.id.executor).performClick();
		ShadowActivity.IntentForResult executors = shadowOf(p).getNextStartedActivityForResult();
		// Unlike the manager pick, the executor picker really runs with the screen's own intent,
		// so whatever mode extras the screen put there reach the result.
		ContactsSelectListActivity picker = start(ContactsSelectListActivity.class, executors.intent);
		ExpandableListView tree = (ExpandableListView) picker.findViewById(R.id.eListView);
		// The server tree loads asynchronously; the test waits for its three groups before opening
		// group 1 and tapping its child at index 1.
		waitUntil(() -> tree.getExpandableListAdapter().getGroupCount() == 3);
		tree.expandGroup(1);
		tree.getExpandableListAdapter().getChildView(1, 1, false, null, tree).performClick(); // 王五
		picker.findViewById(R.id.submit).performClick();
		shadowOf(p).receiveResult(executors.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
		// The manager is checked again, because the executor result must not overwrite the earlier
		// manager pick.
		assertEquals("李四", text(p.getWindow().getDecorView(), R.id.manager));
		assertEquals("王五", text(p.getWindow().getDecorView(), R.id.executor));
		// right_txt is the submit action; the screen finishes with RESULT_OK and a success toast
		// only after the create request succeeds.
		p.findViewById(R.id.right_txt).performClick();
		waitUntil(p::isFinishing);
		assertEquals("创建成功", ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_OK, shadowOf(p).getResultCode());

		// pull to refresh: the new project heads the list
		list.onRefresh();
		// onRefresh reloads from the server, and the project created above is expected at row 0.
		waitUntil(() -> list.events.size() == 2);
		ListView rows = (ListView) list.findViewById(R.id.listview1);
		assertEquals("办公楼监控", text(list.adapter.getView(0, null, rows), R.id.name_tv));
		rows.performItemClick(null, 0, 0);
		Intent open = shadowOf(list).getNextStartedActivity();
		assertEquals(ProjectDetailActivity.class.getName(), open.getComponent().getClassName());

		// The detail is opened with the same bean the list put in its intent, not with a fresh
		// copy from the server.
		ProjectDetailActivity d = detail((ProjectInfoBean) open.getSerializableExtra("data"));
		assertEquals("办公楼监控", text(d.getWindow().getDecorView(), R.id.project_name_tv));
		assertEquals("无锡电子厂", text(d.getWindow().getDecorView(), R.id.tel_from_unit_tv));
		assertEquals("售前商机", text(d.getWindow().getDecorView(), R.id.to_do_tv));
	}

	/** The screen's picture button, and pictures 1 and 2 of the album, handed back to it. */
	private static void pickTwoPictures(Activity screen) throws InterruptedException {
		screen.findViewById(R.id.btn_set_mode_img).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
		// The album runs on a copy of the requested intent, while the original is kept so it can
		// be matched in receiveResult below.
		CustomGalleryActivity album = start(CustomGalleryActivity.class, new Intent(pick.intent));
		AdapterView<?> grid = (AdapterView<?>) album.findViewById(R.id.gridGallery);
		// The gallery fills asynchronously from MediaStoreDevice; the wait lasts until the adapter
		// returns an item at index 2.
		waitUntil(() -> grid.getAdapter().getItem(2) != null);
		for (int i = 1; i <= 2; i++) {
			// The rows at positions 1 and 2 are checked and position 0 is left out, which is why
			// later asserts expect two pictures.
			grid.getAdapter().getView(i, null, grid).findViewById(R.id.img_checked).performClick();
		}
		album.findViewById(R.id.preview).performClick();
		// The album's own result code and intent are passed back unchanged, so the screen handles
		// the same result it would get from the real album.
		shadowOf(screen).receiveResult(pick.intent, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
	}

	/** The screen's voice mode, and its speak button held for a second and more. */
	private static void speakForASecond(Activity screen) throws InterruptedException {
		screen.findViewById(R.id.btn_set_mode_voice).performClick();
		View speak = screen.findViewById(R.id.btn_press_to_speak);
		long t = SystemClock.uptimeMillis();
		// The down and up events carry uptime values 1200 ms apart, and the thread really sleeps
		// that long between them; a recording of that length shows up later as audio_time "1".
		speak.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		Thread.sleep(1200);
		speak.dispatchTouchEvent(MotionEvent.obtain(t, t + 1200, MotionEvent.ACTION_UP, 10, 10, 0));
	}

	@Test
	public void repliesFromTheDetailShowInTheRecordList() throws Exception {
		login("102");
		ProjectDetailActivity d = detail(seeded());
		assertEquals("更换厂区交换机和布线", text(d.getWindow().getDecorView(), R.id.content_tv));
		d.findViewById(R.id.record_tv).performClick();
		d.messageEdit.setText("已到现场");
		d.findViewById(R.id.btn_send).performClick();
		// Sending the text reply adds a record only after the server answers and the list reloads.
		waitUntil(() -> d.records.size() == 1);
		assertEquals("已到现场", d.records.get(0).getReplycomments());
		assertEquals("李四", d.records.get(0).getMember_name());

		// a voice reply goes with its recording
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// External storage is reported as mounted first, because the voice recording here follows
		// that state being set.
		speakForASecond(d);
		waitUntil(() -> d.records.size() == 2);
		// anyMatch is used because the test does not rely on the order of records in the reloaded
		// list.
		assertTrue(d.records.stream().anyMatch(r -> "1".equals(r.getAudio_time()) && !r.getAudio_url().isEmpty()));

		// two pictures from the album go with a quick record
		MediaStoreDevice.install(new File(context.getFilesDir(), "dcim"), 2);
		pickTwoPictures(d);
		waitUntil(() -> d.records.size() == 3);
		// The picture record is identified by its two image paths, since the test sets no text for
		// it.
		assertTrue(d.records.stream().anyMatch(r -> r.getImgPaths().size() == 2));

		d.onBackPressed();
		// After records have been added, going back reports isModify=true, so the screen that
		// opened the detail can tell the project changed.
		assertTrue(shadowOf(d).getResultIntent().getBooleanExtra("isModify", false));
	}

	@Test
	public void recordWithTwoPicturesAndAVoiceNoteShowsThemInTheDetailAndTheRecordDetail() throws Exception {
		login("101");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MediaStoreDevice.install(new File(context.getFilesDir(), "dcim"), 2);
		ProjectDetailActivity d = detail(seeded());
		// the record screen's entry (its dialog button is hidden)
		NewProjectRecordActivity.start2(d, "1", d.projectInfo);
		ShadowActivity.IntentForResult recording = shadowOf(d).getNextStartedActivityForResult();
		// 1003 is the request code that start2 uses, and the detail matches it when the result
		// comes back.
		assertEquals(1003, recording.requestCode);
		NewProjectRecordActivity r = start(NewProjectRecordActivity.class, recording.intent);
		((TextView) r.findViewById(R.id.content_et)).setText("现场勘察");

		// two pictures from the album
		pickTwoPictures(r);
		// The picked pictures are added to picEntries asynchronously, so the test waits for both
		// before recording.
		waitUntil(() -> r.picEntries.size() == 2);

		// a voice note of a second and more
		speakForASecond(r);
		// The recorded note appears as a visible recording view on the record form before it is
		// submitted.
		assertEquals(View.VISIBLE, r.findViewById(R.id.recording_view).getVisibility());

		r.findViewById(R.id.right_image).performClick();
		waitUntil(r::isFinishing);
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		// The record screen's result is forwarded by hand, and the detail then reloads its records
		// from the server.
		shadowOf(d).receiveResult(recording.intent, shadowOf(r).getResultCode(), shadowOf(r).getResultIntent());
		waitUntil(() -> d.records.size() == 1);

		ProjectRecordBean record = d.records.get(0);
		assertEquals(2, record.getImgPaths().size());
		assertEquals("1", record.getAudio_time());
		View row = d.adapter.getView(0, null, (ViewGroup) d.findViewById(R.id.xListView));
		// Only VISIBLE children are counted, so leftover invisible or gone picture slots in the
		// row do not add to the count.
		assertEquals(2, visibleChildren((ViewGroup) row.findViewById(R.id.pic_container)));
		assertEquals(View.VISIBLE, row.findViewById(R.id.recording_layout).getVisibility());
		// The duration is shown as the number of seconds followed by a double-quote mark, so a
		// one-second note reads 1".
		assertEquals("1\"", text(row, R.id.recording_size));

		// the record detail, by its intent
		RecordItemDetailActivity item = start(RecordItemDetailActivity.class,
				new Intent(context, RecordItemDetailActivity.class).putExtra("data", record).putExtra("project_id", "501"));
		// host_name is filled from a server request, so the wait uses it as the sign that the
		// record detail has loaded.
		waitUntil(() -> "张三".equals(text(item.getWindow().getDecorView(), R.id.host_name)));
		assertEquals("现场勘察", text(item.getWindow().getDecorView(), R.id.record_type1));
		assertEquals(2, visibleChildren((ViewGroup) item.findViewById(R.id.pic_container)));
		VoiceView voice = (VoiceView) item.findViewById(R.id.recording_view);
		assertEquals(View.VISIBLE, voice.getVisibility());
		// the voice note is downloaded from the server
		File saved = new File(StoragePaths.VOICE_DIR, FileUtil.convertUrlToFileName(record.getAudio_url(), ".amr"));
		// The voice file is stored under VOICE_DIR with a name built from its URL and an .amr
		// suffix; its existence shows that the download finished.
		waitUntil(saved::exists);

		// a picture opens the server image preview at its place
		((ViewGroup) item.findViewById(R.id.pic_container)).getChildAt(1).performClick();
		// Tapping the second picture must open the preview at that picture, which the 2/2 label
		// below confirms.
		Intent preview = shadowOf(item).getNextStartedActivity();
		assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
		ImagePreviewActivity images = start(ImagePreviewActivity.class, preview);
		assertEquals("2/2", text(images.getWindow().getDecorView(), R.id.middle_name));
	}

	private static int visibleChildren(ViewGroup g) {
		// Returns 0 for a group with no children; INVISIBLE and GONE children are not counted.
		int n = 0;
		for (int i = 0; i < g.getChildCount(); i++) {
			n += g.getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0;
		}
		return n;
	}

	@Test
	public void commentShowsAndCounts() throws Exception {
		login("101");
		// The reply is written to server state through EventService without any screen, giving the
		// record detail a record to show.
		new EventService(server.state()).replyToEvent(Collections.singletonMap("arg0",
				"{\"member_intid\":\"102\",\"emergency_id\":\"501\",\"replycomments\":\"设备已到货\"}"));
		ProjectRecordBean record = (ProjectRecordBean) JsonUtil.parseJsonToBean(
				new JSONObject(server.state().list("event_records").get(0).toString()), ProjectRecordBean.class);
		RecordItemDetailActivity item = start(RecordItemDetailActivity.class,
				new Intent(context, RecordItemDetailActivity.class).putExtra("data", record).putExtra("project_id", "501"));
		View screen = item.getWindow().getDecorView();
		// The comment count is loaded from the server, so the test waits for 0 before posting a
		// comment.
		waitUntil(() -> "评论: 0".equals(text(screen, R.id.record_count)));

		item.commentInput.setText("收到");
		item.findViewById(R.id.img_send).performClick();
		waitUntil(() -> "评论: 1".equals(text(screen, R.id.record_count)));
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		ListView comments = (ListView) item.findViewById(R.id.comments_list);
		View row = comments.getAdapter().getView(0, null, comments);
		assertEquals("收到", text(row, R.id.comment_content));
		assertEquals("张三", text(row, R.id.reviewer_name));
		// The input is cleared only after a successful comment, so empty text here shows that the
		// send went through.
		assertEquals("", item.commentInput.getText().toString());
		ProjectRecordBean back = (ProjectRecordBean) shadowOf(item).getResultIntent().getSerializableExtra("data");
		// The result intent carries the record with its updated comment_num, so the calling list
		// can show the new count without reloading.
		assertEquals("1", back.getComment_num());
	}

	@Test
	public void emptyRecordTextIsRefused() throws Exception {
		login("101");
		NewProjectRecordActivity r = start(NewProjectRecordActivity.class,
				new Intent(context, NewProjectRecordActivity.class).putExtra("data", seeded()));
		r.findViewById(R.id.right_image).performClick();
		// The empty-text check runs before any request, so its toast can be asserted right after
		// the click without waiting.
		assertEquals("请输入你要记录的内容", ShadowToast.getTextOfLatestToast());
		// The always-true wait drains any request the click might have sent, so the record count
		// checked below is final.
		waitUntil(() -> true);
		assertFalse(r.isFinishing());
		assertEquals(0, server.state().list("event_records").size());

		// a record the server refuses keeps the screen and its text
		server.state().list("projects").remove(server.state().find("projects", "int_id", "501"));
		((TextView) r.findViewById(R.id.content_et)).setText("现场勘察");
		r.findViewById(R.id.right_image).performClick();
		// Removing project 501 makes the server refuse the record; the wait lasts until the
		// server's refusal message appears as the toast.
		waitUntil(() -> "项目不存在".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(r.isFinishing());
	}

	@Test
	public void detailOpenedWithoutDataCloses() {
		login("101");
		ProjectDetailActivity d = start(ProjectDetailActivity.class, new Intent(context, ProjectDetailActivity.class));
		// With no data extra the detail toasts an error and finishes during setup, before any
		// request is made.
		assertEquals("数据不正确", ShadowToast.getTextOfLatestToast());
		assertTrue(d.isFinishing());
	}
}
