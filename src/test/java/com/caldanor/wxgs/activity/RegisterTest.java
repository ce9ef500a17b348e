/*
 * Covers signing up from the login screen and the review of a signup. The signup test goes through
 * the phone check, SMS code, password, details, department and job nature, then reads the new
 * member from server state and logs in with it. The review tests skip those screens:
 * registration() posts a signup straight to AccountMemberService over the same state, and review()
 * opens VerifyRegisterActivity as a reviewer. Agreeing or disagreeing is then checked through the
 * registers row's issh and the member row.
 */
package com.caldanor.wxgs.activity;

import static com.caldanor.wxgs.activity.Ui.open;
import static com.caldanor.wxgs.activity.Ui.started;
import static com.caldanor.wxgs.activity.Ui.text;
import static com.caldanor.wxgs.activity.Ui.type;
import static com.caldanor.wxgs.activity.Ui.waitToast;
import static com.caldanor.wxgs.activity.Ui.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.caldanor.wxgs.R;
import com.caldanor.wxgs.ServerRule;
import com.caldanor.wxgs.server.AccountMemberService;
import com.caldanor.wxgs.server.ServerState;
import com.caldanor.wxgs.utils.SharedPreferencesManager;
import com.google.gson.JsonObject;

import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** Registering from the login screen, and reviewing a registration. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
	@Rule
	public ServerRule server = new ServerRule();

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Waits until the server has recorded an SMS code for phone, then returns the code stored
	 * there.
	 */
	private String code(String phone) throws InterruptedException {
		waitUntil(() -> server.state().find("sms_codes", "phone", phone) != null);
		return server.state().find("sms_codes", "phone", phone).get("code").getAsString();
	}

	@Test
	public void registerThenLogInWithTheNewAccount() throws Exception {
		IMLoginActivity login = Robolectric.buildActivity(IMLoginActivity.class).setup().get();
		Ui.withText(login.getWindow().getDecorView(), "新用户注册").performClick();
		RegisterActivity register = open(RegisterActivity.class, started(login, RegisterActivity.class));

		// 12345 fails the phone-format check. 19912345678 also gets a code, but the test moves on
		// to 13912345678, and that number's code is the one entered.
		type(register, R.id.phone_number, "12345");
		register.findViewById(R.id.get_code).performClick();
		waitToast("电话号码格式不对，请检查后出重新输入");
		type(register, R.id.phone_number, "19912345678");
		register.findViewById(R.id.get_code).performClick();
		code("19912345678");
		type(register, R.id.phone_number, "13912345678");
		register.findViewById(R.id.get_code).performClick();
		String code = code("13912345678");
		type(register, R.id.set_password, "abc123");
		// Picks a wrong code that cannot match the real one: 000000, or 111111 when the real code
		// is 000000.
		type(register, R.id.identify_code, code.equals("000000") ? "111111" : "000000");
		register.findViewById(R.id.next_step).performClick();
		waitToast("验证码错误");
		type(register, R.id.identify_code, code);
		register.findViewById(R.id.next_step).performClick();
		RegisterInformationActivity info = open(RegisterInformationActivity.class, started(register, RegisterInformationActivity.class));

		type(info, R.id.name, "钱九");
		info.findViewById(R.id.dept).performClick();
		ShadowActivity.IntentForResult pick = Ui.forResult(info);
		DeptInformationActivity depts = open(DeptInformationActivity.class, pick.intent);
		ListView list = (ListView) depts.findViewById(R.id.dept_list);
		// Department picking drills down: the root list has one item, and tapping it shows three.
		// Tapping position 2 finishes with RESULT_OK and 技术部, which is stored later as dept_id 4.
		waitUntil(() -> list.getAdapter().getCount() == 1);
		list.performItemClick(null, 0, 0);
		waitUntil(() -> list.getAdapter().getCount() == 3);
		list.performItemClick(null, 2, 2);
		assertEquals(Activity.RESULT_OK, shadowOf(depts).getResultCode());
		shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(depts).getResultIntent());
		assertEquals("技术部", text(info, R.id.dept));

		// natureNames is filled by a background load, so the job-nature dialog is opened only once
		// it is there.
		waitUntil(() -> info.natureNames != null);
		info.findViewById(R.id.employment_type).performClick();
		AlertDialog natures = ShadowAlertDialog.getLatestAlertDialog();
		// Positions 0 and 2 are checked and confirmed. They show as 行政,技术 and are sent as nature
		// 1,3, so the values sent are not the list positions.
		natures.getListView().performItemClick(natures.getListView().getChildAt(0), 0, 0);
		natures.getListView().performItemClick(natures.getListView().getChildAt(2), 2, 2);
		natures.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("行政,技术", text(info, R.id.employment_type));
		type(info, R.id.email_adress, "qianjiu@example.com");
		info.findViewById(R.id.commit_audit).performClick();
		started(info, IMLoginActivity.class);
		// The member is looked up by account, which is the phone number; its stored password is
		// the MD5 of abc123.
		JsonObject member = server.state().find("members", "account", "13912345678");
		assertEquals("4", member.get("dept_id").getAsString());
		assertEquals("1,3", member.get("nature").getAsString());
		assertEquals(ServerState.md5("abc123"), member.get("password").getAsString());

		// A fresh login with the new phone and password reaches MainActivity, so the account works
		// right after signing up.
		IMLoginActivity again = Robolectric.buildActivity(IMLoginActivity.class).setup().get();
		type(again, R.id.username, "13912345678");
		type(again, R.id.password, "abc123");
		again.findViewById(R.id.login_button).performClick();
		started(again, MainActivity.class);
	}

	/** A registration as the register screen sends it; returns its id. */
	private String registration(String mobile) {
		// The fields match what the details screen sends, so the review shows 技术部 and 行政,技术.
		JsonObject in = new JsonObject();
		in.addProperty("name", "钱九");
		in.addProperty("password", ServerState.md5("abc123"));
		in.addProperty("mobile", mobile);
		in.addProperty("dept_id", "4");
		in.addProperty("nature", "1,3");
		in.addProperty("email", "qianjiu@example.com");
		// The JSON string goes in as the arg0 entry of the parameter map.
		new AccountMemberService(server.state()).register(Collections.singletonMap("arg0", in.toString()));
		// get(0) takes the first registers row, so it assumes this rule's state holds no earlier
		// registration.
		return server.state().list("registers").get(0).getAsJsonObject().get("int_id").getAsString();
	}

	private VerifyRegisterActivity review(String id) throws InterruptedException {
		// The reviewer is 张三 (101), written into preferences before the review screen opens.
		new SharedPreferencesManager(app).writeUserNameAndUserId("张三", "101", "zhangsan");
		// as the push receiver starts it
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		VerifyRegisterActivity.start(host, id);
		Intent intent = shadowOf(host).getNextStartedActivity();
		VerifyRegisterActivity verify = open(VerifyRegisterActivity.class, intent);
		// The wait on the name ensures the registration has loaded before callers check other
		// fields.
		waitUntil(() -> "钱九".equals(text(verify, R.id.username)));
		return verify;
	}

	@Test
	public void reviewerAgrees() throws Exception {
		String id = registration("13912345678");
		VerifyRegisterActivity verify = review(id);
		assertEquals("技术部", text(verify, R.id.depart_tv));
		assertEquals("行政,技术", text(verify, R.id.job_nature_tv));
		verify.findViewById(R.id.agree_view).performClick();
		waitUntil(verify::isFinishing);
		// After agreeing, issh is 2 and the member with that mobile has stateflag 0.
		assertEquals("2", server.state().find("registers", "int_id", id).get("issh").getAsString());
		assertEquals("0", server.state().find("members", "mobile", "13912345678").get("stateflag").getAsString());
	}

	@Test
	public void rejectedAccountIsGone() throws Exception {
		String id = registration("13912345679");
		review(id).findViewById(R.id.disagree_view).performClick();
		// Disagreeing sets issh to 3 and removes the member row for that mobile.
		waitUntil(() -> "3".equals(server.state().find("registers", "int_id", id).get("issh").getAsString()));
		assertNull(server.state().find("members", "mobile", "13912345679"));
	}
}
