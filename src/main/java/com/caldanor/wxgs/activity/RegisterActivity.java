/*
 * First registration step: the user enters a mobile number, requests an SMS verification code,
 * then submits the number, the code and a password. Tapping get_code checks that the number is 1
 * followed by ten digits, starts a countdown on the button and calls sendCode. Tapping next_step
 * checks that all three fields are non-empty and calls checkCode. Both web-service calls run in
 * the background and report to VerifyCodeHandler and RegisterCodeHandler, each of which receives
 * this activity.
 */
package com.caldanor.wxgs.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.caldanor.wxgs.R;
import com.caldanor.wxgs.utils.TimeCountUtil;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterActivity extends BaseActivity implements View.OnClickListener{

	private RelativeLayout titleBar;
	private ImageView leftImage;
	private TextView middleName;
	private TextView rightTitle;
	
	private EditText phoneInput;
	private TextView getCodeButton;
	private EditText codeInput;
	private EditText passwordInput;
	private Button nextButton;
	
	/**
	 * Recreated on each valid get_code tap with getCodeButton, a 60000 ms total and a 1000 ms
	 * step, which gives 60 ticks.
	 */
	TimeCountUtil timeCounter;
	
	String phone;
	private String code;
	String password;
	
	String sendCodeReturnCode;
	String sendCodeDescription;
	String checkCodeReturnCode;
	
	String checkCodeDescription;
	
	@Override
	public void initViews(Context context, View rootView) {
		initTitleBar();
		
		phoneInput = (EditText)findViewById(R.id.phone_number);
		getCodeButton = (TextView)findViewById(R.id.get_code);
		getCodeButton.setOnClickListener(this);
		codeInput = (EditText)findViewById(R.id.identify_code);
		passwordInput = (EditText)findViewById(R.id.set_password);
		
		nextButton = (Button)findViewById(R.id.next_step);
		nextButton.setOnClickListener(this);
		
	}

	private void initTitleBar(){
		titleBar = (RelativeLayout)findViewById(R.id.register_mume);
		leftImage = (ImageView)titleBar.findViewById(R.id.left_image);
		middleName = (TextView)titleBar.findViewById(R.id.middle_name);
		rightTitle = (TextView)titleBar.findViewById(R.id.right_title);
		leftImage.setOnClickListener(this);
		middleName.setText(getResources().getString(R.string.register));
		rightTitle.setVisibility(View.GONE);
	}
	@Override
	public void initData() {
		
	}

	@Override
	public void initImageFetcher() {
		
	}

	@Override
	public int getLayoutResId() {
		// requestWindowFeature only takes effect before the content view is installed, so this
		// depends on the layout id being read before the layout is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		return R.layout.activity_register;
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.left_image:
			finish();
			break;
		case R.id.get_code://点击获取验证码
			phone = phoneInput.getText().toString().trim();
			if(TextUtils.isEmpty(phone)){
				Toast.makeText(this,"请输入11位电话号码", Toast.LENGTH_SHORT).show();
				
			}else {
				// 匹配电话有效性
				Pattern p = Pattern.compile("^1\\d{10}$");
				// Accepts exactly eleven digits beginning with 1. "12345678901" passes; a
				// ten-digit number or one starting with 2 fails, and focus goes back to the input.
				Matcher m = p.matcher(phone);
				if(m.matches()){//电话号码格式正确
					timeCounter = new TimeCountUtil(this, 60000, 1000, getCodeButton);
					timeCounter.start();
					sendCode(phone);
				}else {
					Toast.makeText(this, "电话号码格式不对，请检查后出重新输入", Toast.LENGTH_SHORT).show();
					phoneInput.requestFocus();
				}
				
			}
			
			break;
		case R.id.next_step://点击下一步
			// All three inputs are trimmed and checked in the order phone, code, password. The
			// first empty one shows its toast and returns, so checkCode runs only when all three
			// are present.
			phone = phoneInput.getText().toString().trim();
			code = codeInput.getText().toString().trim();
			password = passwordInput.getText().toString().trim();
			
			if(TextUtils.isEmpty(phone)){//判断电话是否输入
				Toast.makeText(this, "请输入11位电话号码", Toast.LENGTH_SHORT).show();
				return;
			}if(TextUtils.isEmpty(code)){//判断验证码输入
				Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
				return;
			}if(TextUtils.isEmpty(password)){//判断密码是否输入
				Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
				return;
			}else{
				checkCode(phone, code);//验证验证码
			}
			
			break;
		}
	}

	/**
	 * 验证验证码
	 * @param code
	 */
	private void checkCode(String phone,String code) {
		showLoading();
		HashMap<String, Object> params = new HashMap<String, Object>();
		// The phone goes as arg0 and the typed code as arg1 to the checkCode operation. The
		// password stays in its field and is not part of this request.
		params.put("arg0", phone);
		params.put("arg1", code);
		runBackgroundTask(0, new RegisterCodeHandler(this), params, "/wxgsoa/webservice/MemberWSService?wsdl", "checkCode", "http://ws.oa-server.example/");
	}
	
	/**
	 * 从服务器获取验证码
	 */
	@SuppressLint("HandlerLeak")
	protected void sendCode(String phone) {
		showLoading();
		HashMap<String, Object> params = new HashMap<String, Object>();
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("phone", phone);
		// arg0 carries the trimmed phone string itself.
		params.put("arg0", phone);
		runBackgroundTask(0, new VerifyCodeHandler(this), params, "/wxgsoa/webservice/MemberWSService?wsdl", "sendCode", "http://ws.oa-server.example/");
	}
}
