/*
 * Shows a saved draft mail so it can be edited, then sent or saved again through the mail web
 * service. When started with an id extra, the activity fetches the draft, and showContent pushes
 * its body into a bundled HTML page inside a WebView; the page hands the edited HTML back through
 * returnContent. Recipients picked from the contact screens fill the grids, and addresses typed by
 * hand are appended after the chosen ids. sendEmail checks the addresses and uploads any
 * attachment that has no web URL yet; saveEmail posts every field, with the attachment ids, to
 * editEmail.
 */
package com.caldanor.wxgs.activity.mail;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.caldanor.db.MemberDao;
import com.caldanor.db.MemberRowMapper;
import com.caldanor.wxgs.DingDingApplication;
import com.caldanor.wxgs.R;
import com.caldanor.wxgs.activity.BaseActivity;
import com.caldanor.wxgs.activity.workgroup.SharePicEntry;
import com.caldanor.wxgs.adapter.CloudFujianAdapter;
import com.caldanor.wxgs.adapter.ReceiverAdapter;
import com.caldanor.wxgs.adapter.SelectedListAdapter;
import com.caldanor.wxgs.bean.DeptOrMemberBean;
import com.caldanor.wxgs.bean.mail.CloudFujianBean;
import com.caldanor.wxgs.bean.mail.MailDetailBean;
import com.caldanor.wxgs.config.ApiConfig.ServerConfig;
import com.caldanor.wxgs.utils.DateUtil;
import com.caldanor.wxgs.utils.LogX;
import com.caldanor.wxgs.utils.SharedPreferencesManager;
import com.caldanor.wxgs.utils.ShowUtils;
import com.caldanor.wxgs.utils.Utils;
import com.caldanor.wxgs.widget.MyGridView;
import com.caldanor.wxgs.widget.MyListView;
import com.caldanor.wxgs.widget.richedit.RichEditText;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DraftMailDetailActivity extends BaseActivity implements View.OnClickListener, CloudFileUploader.UploadListener {

	/**
	 * Request code for the file picker opened by openFileChooser; onActivityResult matches it to
	 * turn the picked file into a pending attachment.
	 */
	private static final int CHOOSE_FILE = 0x105;
	
	public static int receiverRequestCode = 0x102; 
	public static int ccRequestCode = 0x103; 	
	
	/**
	 * Backing lists for the draft receiver and cc list views, which are separate from the
	 * receivers and ccReceivers lists shown in the grids.
	 */
	List<DeptOrMemberBean> receiverItems = new ArrayList<DeptOrMemberBean>();
	List<DeptOrMemberBean> ccItems = new ArrayList<DeptOrMemberBean>();
	
	SelectedListAdapter receiverListAdapter;
	SelectedListAdapter ccListAdapter;
	ReceiverAdapter receiverGridAdapter;
	ReceiverAdapter ccGridAdapter;	
	
	ArrayList<DeptOrMemberBean> receivers = new ArrayList<DeptOrMemberBean>(); // 已经选择的接收对象
	ArrayList<DeptOrMemberBean> ccReceivers = new ArrayList<DeptOrMemberBean>(); // 已经选择的抄送对象
	
	MailDetailBean mailDetail;
	
	/**
	 * Free text still typed into the address fields. It is joined after the chosen member ids when
	 * the address strings are built.
	 */
	String receiverAddress = ""; // 邮件接收人地址
	String ccAddress = ""; // 邮件抄送人地址
	String subjectCache = "";
	String content = "";
	/**
	 * Sent as status1 by saveEmail; when it is "1", sendEmail also refuses an empty receiver list.
	 */
	String sendFlag = "0"; // 邮件发送或者保存草稿标识位
	/**
	 * Sent as status2 by saveEmail; sendEmail resets it to "0" before every save.
	 */
	private String statusFlag = "0"; 
	/**
	 * Both stay empty unless the starting intent carries the extras, and an empty mailId means no
	 * draft is loaded.
	 */
	private String mailId = "";
	private String mailUuid = "";
	String addressCache = "";
	private String receiverAddresses = "";
	private String ccAddresses = "";
	private String subject = "";
	/**
	 * Filled only by confirmExit (from the rich editor) and by returnContent (from the page), so
	 * saveEmail sends whichever of the two ran last.
	 */
	private String body = "";
	private String fileIds = "";

	ArrayList<SharePicEntry> sharePics ;
	private CloudFileUploader uploader;
	ArrayList<CloudFujianBean> attachments = new ArrayList<CloudFujianBean>();
	private MyListView attachmentListView = null;  
	/**
	 * saveEmail joins the ids of both lists into file_ids: pending first, then uploaded.
	 */
	ArrayList<CloudFujianBean> uploadedAttachments = new ArrayList<CloudFujianBean>(); // 已上传的附件
	ArrayList<CloudFujianBean> pendingAttachments = new ArrayList<CloudFujianBean>(); // 待上传的附件
	SharedPreferencesManager preferences = null;
	
	ArrayList<ContactsContract.CommonDataKinds.Photo> photos = new ArrayList<ContactsContract.CommonDataKinds.Photo>(); 
	Spanned spannedContent;
	
	private String contentHtml = "";
	/**
	 * Must be true, together with a loaded mailDetail, before showContent calls into the page,
	 * because the displayContent function exists only after email.html has loaded.
	 */
	boolean contentLoaded = false;
	String pendingContent = "";
	
	private MemberRowMapper dbHelper = null; // 数据库助手类
	MemberDao dbManager = null; // 数据库管理类	
	private SharedPreferencesManager prefs = null;
	
	boolean isActive = true;
	
	/**
	 * Page and upload callbacks post message codes here (12 for JavaScript to run, 13 after
	 * returnContent) so that the follow-up work runs on the handler's thread.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new DraftMailDetailMessageHandler(this);

	@Override
	public int getLayoutResId() {
		return R.layout.activity_draft_mail_detail;
	}

	private LinearLayout titleBar;
	private ImageView backButton;
	private TextView middleTextView;
	private TextView rightTextView;
	private RelativeLayout newMailLayout;
	RelativeLayout addReceiverLayout;
	RelativeLayout addCcLayout;
	EditText receiverInput;
	WebView contentWebView;
	MyGridView receiverGrid;
	EditText ccInput;
	MyGridView ccGrid;
	EditText subjectInput;
	RichEditText contentEditor;
	
	@SuppressLint("JavascriptInterface")
	@Override
	public void initViews(Context context, View baseView) {
		
		// The title bar is set up first so that its back and send listeners exist before any draft
		// loads.
		initTitleBar();

		prefs = new SharedPreferencesManager(context);

		dbHelper = new MemberRowMapper();
		// The member table name comes from shared preferences, so the DAO reads the table for the
		// version stored there.
		dbManager = new MemberDao(context, prefs.getTableNameByVersin(), dbHelper);		

		if(getIntent().getStringExtra("id") != null){
			mailId = getIntent().getStringExtra("id");
		}
		if(getIntent().getStringExtra("uuid") != null){
			mailUuid = getIntent().getStringExtra("uuid");
		}

		newMailLayout = (RelativeLayout) findViewById(R.id.new_mail_lay);	
		receiverInput = (EditText) findViewById(R.id.add_receiver_tv); 
		receiverGrid = (MyGridView) findViewById(R.id.add_receiver_view); 
		receiverGridAdapter = new ReceiverAdapter(context, receivers);
		receiverGrid.setAdapter(receiverGridAdapter);
		
		contentWebView = (WebView) findViewById(R.id.content_webview);	
		
		ccInput = (EditText) findViewById(R.id.add_cc_tv); 
		ccGrid = (MyGridView) findViewById(R.id.add_cc_view); 
		ccGridAdapter = new ReceiverAdapter(context, ccReceivers);
		ccGrid.setAdapter(ccGridAdapter);

		receiverListView = (MyListView) findViewById(R.id.draft_receiver_List);
		receiverListAdapter = new SelectedListAdapter(context, receiverItems);
		receiverListView.setAdapter(receiverListAdapter);
		receiverListView.setOnItemClickListener(new AddresseeItemClickListener(this));

		ccListView = (MyListView) findViewById(R.id.draft_cc_List);
		ccListAdapter = new SelectedListAdapter(context, ccItems);
		ccListView.setAdapter(ccListAdapter);
		ccListView.setOnItemClickListener(new RecipientItemClickListener(this));		
		
		subjectInput = (EditText) findViewById(R.id.subject_tv);
		listDivider = (View) findViewById(R.id.list_divider);
		contentEditor = (RichEditText) findViewById(R.id.content_tv); 	
		
		// The page is loaded before JavaScript is enabled and the bridge is added. Both settings
		// are in place before the load finishes, because loading is asynchronous.
		contentWebView.loadUrl("file:///android_asset/email.html");	
		contentWebView.getSettings().setJavaScriptEnabled(true);
		contentWebView.getSettings().setSupportZoom(true);
		contentWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		contentWebView.getSettings().setLoadWithOverviewMode(true);
		contentWebView.getSettings().setBuiltInZoomControls(true); 
		contentWebView.getSettings().setDisplayZoomControls(true);	
		contentWebView.getSettings().setAllowFileAccess(true);
		contentWebView.setWebChromeClient(new WebChromeClient());								
		// Exposes this activity to the page under the name javatojs. Only methods marked
		// @JavascriptInterface, such as returnContent, can be called from the script.
		contentWebView.addJavascriptInterface(this, "javatojs");		
		contentWebView.setWebViewClient(new DraftMailWebViewClient(this));	
				
		attachmentButton = (ImageView) findViewById(R.id.attachment_img);
		attachmentButton.setOnClickListener(this);
		
		addReceiverLayout = (RelativeLayout) findViewById(R.id.add_receiver);
		addReceiverLayout.setOnClickListener(new ToContactsClickListener(this));
		addCcLayout = (RelativeLayout) findViewById(R.id.add_cc);
		addCcLayout.setOnClickListener(new CcContactsClickListener(this));
		
		receiverInput.setOnFocusChangeListener(new RecipientFocusListener(this));	
		receiverInput.setOnKeyListener(new RecipientKeyListener(this));
		receiverInput.addTextChangedListener(new RecipientTextWatcher(this));
		
		ccInput.setOnFocusChangeListener(new DraftCcFocusListener(this));	
		ccInput.setOnKeyListener(new DraftCcKeyListener(this));
		ccInput.addTextChangedListener(new DraftCcTextWatcher(this));
				
		contentEditor.setOnFocusChangeListener(new AddresseeFocusListener(this));	
		
		//attachment
		uploadedListView = (MyListView) findViewById(R.id.list_uploaded_fujian);
		uploadedAdapter = new CloudFujianAdapter(this, uploadedAttachments);
		uploadedListView.setAdapter(uploadedAdapter);		
		
		attachmentListView = (MyListView) findViewById(R.id.list_view_fujian); 
		attachmentAdapter = new CloudFujianAdapter(this, attachments);
		attachmentListView.setAdapter(attachmentAdapter);
		
		// A new draft with no id skips the network fetch and keeps all fields empty.
		if (!mailId.equals("")) {
			loadEmailDetail(); 
		}	
	}
	
	MyListView receiverListView;
	MyListView ccListView;
	
	CloudFujianAdapter attachmentAdapter;
	CloudFujianAdapter uploadedAdapter;
	
	/* 图片按钮 */
	private ImageView attachmentButton;
	
	View listDivider;	
	
    // 获取邮件详情
	private void loadEmailDetail() {
		// Sends the draft id and the current member id with an empty uuid. DraftMailDetailHandler
		// receives the result for request 0.
		showWaitingDialog();
		
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		JsonObject data = new JsonObject();
		data.addProperty("int_id", mailId);
		data.addProperty("uuid", "");
		data.addProperty("member_int_id", new SharedPreferencesManager(context).readUserId());
		params.put("arg0", data.toString());
		runBackgroundTask(0, new DraftMailDetailHandler(this), params, "/wxgsoa/webservice/EmailWSService?wsdl", "getEmailDetail",
				"http://impl.ws.mailservice.example/");

	}
	
	// 将邮件正文展示在webview中
	void showContent() {
		
		// Both flags are needed because the detail response and the page load arrive in either
		// order; whichever comes second should trigger this method again.
		if(mailDetail != null && contentLoaded) {
			showWaitingDialog();
			contentWebView.setVisibility(View.GONE);
			contentEditor.setVisibility(View.GONE);
			contentWebView.setVisibility(View.VISIBLE); 
			String c = mailDetail.getContent();
			String imgHost = "src=\"" + ServerConfig.SERVER_URL + "/wxgsoa";
			if(c.contains("src=\"/wxgsoa")) {
				c = c.replaceAll("src=\"/wxgsoa", imgHost);
			}
			// 转义反斜杠、单引号和换行，避免正文破坏JS字符串
			c = c.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
			// 调用JS方法，展示消息内容
			Message message = new Message();
			// The script URL is handed to the handler instead of being loaded here, so the WebView
			// call runs on the handler's thread.
			message.what = 12;
			message.obj = "javascript:displayContent('" + c + "');";
			handler.sendMessage(message);
		}
	
	}	
	
	/** 初始化标题栏 **/
	private void initTitleBar() {

		titleBar = (LinearLayout) findViewById(R.id.draft_mail_mume);
		backButton = (ImageView) titleBar.findViewById(R.id.back);
		middleTextView = (TextView) titleBar.findViewById(R.id.middle_txt);		
		rightTextView = (TextView) titleBar.findViewById(R.id.right_txt);

		backButton.setVisibility(View.VISIBLE);		
		middleTextView.setVisibility(View.VISIBLE);
		middleTextView.setText("草稿箱");		
		rightTextView.setVisibility(View.VISIBLE);
		rightTextView.setText("发送");

		// The back icon and the hardware back key take separate listeners; "发送" (send) is wired to
		// ContentReturnYesListener.
		backButton.setOnClickListener(new DraftMailDetailActionListener(this));
		rightTextView.setOnClickListener(new ContentReturnYesListener(this));
	}
	
	@Override
	public void onBackPressed() {

		// Back never closes the screen directly; confirmExit decides whether to ask about saving.
		confirmExit();

	}

	// 退出时确认是否保存草稿
	final void confirmExit() {
		
		receiverAddresses = ""; 
		
		ccAddresses = ""; 

		// Joins the ids with commas and no trailing comma; for ids 7 and 9 the result is "7,9".
		for (int i = 0; i < receivers.size(); i++) {
			if (i < receivers.size() - 1) {
				receiverAddresses = receiverAddresses + receivers.get(i).getId()
						+ ",";
			} else {
				receiverAddresses += receivers.get(i).getId();
			}
		}

		for (int i = 0; i < ccReceivers.size(); i++) {
			if (i < ccReceivers.size() - 1) {
				ccAddresses = ccAddresses + ccReceivers.get(i).getId()
						+ ",";
			} else {
				ccAddresses += ccReceivers.get(i).getId();
			}
		}
		
		// Typed text is added after the ids with ", " as the separator. For example, "7,9" plus
		// "a@x" gives "7,9, a@x", and with no ids the result is just "a@x".
		if (TextUtils.isEmpty(receiverAddresses)) {
			receiverAddresses += receiverAddress;
		} else {
			if (!TextUtils.isEmpty(receiverAddress)) {
				receiverAddresses = receiverAddresses + ", " + receiverAddress;
			}
		}
		
		if (TextUtils.isEmpty(ccAddresses)) {
			ccAddresses += ccAddress;
		} else {
			if (!TextUtils.isEmpty(ccAddress)) {
				ccAddresses = ccAddresses + ", " + ccAddress;
			}
		}
		
		subject = subjectInput.getText().toString().trim();
		body = contentEditor.getText().toString().trim();
		
		// Only a screen with no recipients, no subject, no body and no attachment closes without a
		// prompt; any content at all brings up the dialog.
		if (TextUtils.isEmpty(receiverAddresses) && TextUtils.isEmpty(ccAddresses) && TextUtils.isEmpty(subject) && TextUtils.isEmpty(body) && attachments.size() <= 0) {
			finish();
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle("放弃邮件");
			builder.setMessage("放弃邮件并保存至草稿箱？");

			// The positive button only closes the dialog, "保存为草稿" (save as draft) goes to
			// ContentReturnNoListener, and "放弃" (discard) goes to FinishDialogListener.
			builder.setPositiveButton("取消", new NoOpDialogListener(this));

			builder.setNeutralButton("保存为草稿", new ContentReturnNoListener(this));

			builder.setNegativeButton("放弃", new FinishDialogListener(this));

			AlertDialog dialog = builder.create();
			dialog.show();
		}
	}
	
	// 校验具体的数据
	public void sendEmail() {

		receiverAddresses = "";
		ccAddresses = "";

		for (int i = 0; i < receivers.size(); i++) {
			if (i < receivers.size() - 1) {
				receiverAddresses = receiverAddresses + receivers.get(i).getId()
						+ ",";
			} else {
				receiverAddresses += receivers.get(i).getId();
			}
		}

		for (int i = 0; i < ccReceivers.size(); i++) {
			if (i < ccReceivers.size() - 1) {
				ccAddresses = ccAddresses + ccReceivers.get(i).getId()
						+ ",";
			} else {
				ccAddresses += ccReceivers.get(i).getId();
			}
		}
		
		// Typed text is resolved to an id before use. An empty result means the address is
		// unknown, so the send stops with a toast instead of saving a bad address.
		String receiver = DingDingApplication.getDeptId(receiverAddress);
		
		if (TextUtils.isEmpty(receiverAddresses)) {
			if(receiverAddress.equals("")) {
				ShowUtils.showToast("请输入收件人地址");
				return;
			} else {
				// With no chosen receivers, the typed address must resolve, because an empty
				// receiver list is rejected.
				if(receiver.equals("")) {
					ShowUtils.showToast("收件人地址 "+ "\"" + receiverAddress + "\"" + "不存在");
					return;
				} else {
					receiverAddresses += receiver;
				}
			}					
		} else {
			if (!TextUtils.isEmpty(receiverAddress)) {
				if(receiver.equals("")) {
					ShowUtils.showToast("收件人地址 "+ "\"" + receiverAddress + "\"" + "不存在");
					return;					
				} else {
					receiverAddresses = receiverAddresses + ", " + receiver;					
				}
			}
		}
		String cc = DingDingApplication.getDeptId(ccAddress);
		
		// A cc is optional: an empty cc field passes, but a typed cc that does not resolve still
		// stops the send.
		if (TextUtils.isEmpty(ccAddresses)) {
			if (!ccAddress.equals("")) {
				if(cc.equals("")) {
					ShowUtils.showToast("抄送人地址 "+ "\"" + ccAddress + "\"" + "不存在");
					return;
				} else {
					ccAddresses += cc;
				}				
			}
		} else {
			if (!TextUtils.isEmpty(ccAddress)) {
				if(cc.equals("")) {
					ShowUtils.showToast("抄送人地址 "+ "\"" + ccAddress + "\"" + "不存在");
					return;					
				} else {
					ccAddresses = ccAddresses + ", " + cc;
				}				
			}
		}
		subject = subjectInput.getText().toString().trim();

		// Unlike confirmExit, this method does not read the body, so body keeps whatever value
		// returnContent or confirmExit last gave it.
		statusFlag = "0";

		pendingAttachments.clear();
		// The pending list is a copy of attachments taken at send time, so files picked during an
		// upload are not in this save.
		pendingAttachments.addAll(attachments);

		if (sendFlag.equals("1") && TextUtils.isEmpty(receiverAddresses)) {
			ShowUtils.showToast("请输入收件人地址");
		} else {		

			ShowUtils.hideSoftInput(DraftMailDetailActivity.this);
			showWaitingDialog();
			
			boolean hasUpload = false;
			for (int i = 0, len = pendingAttachments.size(); i < len; i++) {
				CloudFujianBean file = pendingAttachments.get(i);
				// Only files without a web URL are uploaded. Each one calls uploader.upload, whose
				// result comes back through onUploadFinished.
				if (file != null && TextUtils.isEmpty(file.getWebUrl())) {
					Map<String, String> textMaps = new HashMap<String, String>();
					try {
						textMaps.put("member_id",
								prefs.readUserId());
						textMaps.put("msec", file.getTimeLength() + "");
						textMaps.put("local_file_path",
								file.getLocal_file_path());
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					// uploader is created in initImageFetcher, which must run before this method.
					uploader.upload(file, textMaps);
					hasUpload = true;
				}
			}

			// saveEmail runs here only when nothing had to be uploaded; when any upload started,
			// this method does not call it.
			if (!hasUpload) {
				saveEmail(); // 保存邮件
			}

		}
	}	
	
	/** 保存邮件 */
	final void saveEmail() {
		showWaitingDialog();

		fileIds = "";
		// For pending ids 3 and 4 and an uploaded id 8, the first loop gives "3,4" and the second
		// gives "3,4,8"; the length check stops a leading comma when there are no pending ids.
		for (int i = 0; i < pendingAttachments.size(); i++) {
			if (i != pendingAttachments.size() - 1) {
				fileIds += pendingAttachments.get(i).getInt_id() + ",";
			} else {
				fileIds += pendingAttachments.get(i).getInt_id();
			}
		}
		for (int i = 0; i < uploadedAttachments.size(); i++) {
			if (fileIds.length() > 0) {
				fileIds += "," + uploadedAttachments.get(i).getInt_id();
			} else {
				fileIds +=
						uploadedAttachments.get(i).getInt_id();
			}
		}
		
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		JsonObject data = new JsonObject();
		
		// Sending the existing int_id and uuid makes editEmail update this draft rather than
		// create another; the result goes to DraftMailDeleteHandler.
		data.addProperty("int_id", mailId);
		data.addProperty("sender", new SharedPreferencesManager(context)
				.readUserId()); // 发件人id
		data.addProperty("addressee", receiverAddresses); // 收件人地址
		data.addProperty("cc_addressee", ccAddresses); // 抄送人地址	
		data.addProperty("theme", subject); // 邮件主题		
		data.addProperty("content", body); // 邮件正文		
		data.addProperty("file_ids", fileIds); // 邮件附件id列表
		data.addProperty("status1", sendFlag); // 邮件发送或保存草稿的标志位		
		data.addProperty("status2", statusFlag);
		data.addProperty("uuid", mailUuid);
		
		params.put("arg0", data.toString());			
		
		runBackgroundTask(0, new DraftMailDeleteHandler(this), params, "/wxgsoa/webservice/EmailWSService?wsdl", "editEmail",
				"http://impl.ws.mailservice.example/");
	}	
	
	@Override
	public void initData() {

		// Replaces the click listener that initViews set on the same button. A view keeps one
		// listener, so the listener set last takes effect.
		attachmentButton.setOnClickListener(new DraftMailSubmitListener(this));

	}
	
	// 打开文件的弹出框
	final void openFileChooser() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		// Any MIME type is accepted, and CATEGORY_OPENABLE limits the choice to content that can
		// be opened as a stream.
		intent.setType("*/*");
		intent.addCategory(Intent.CATEGORY_OPENABLE);

		try {
			startActivityForResult(
					Intent.createChooser(intent, "Select a File to Upload"),
					CHOOSE_FILE);
		} catch (android.content.ActivityNotFoundException ex) {
			// 没有可处理的应用时忽略
		}

	}	
	
	@Override
	public void onUploadFinished(CloudFujianBean pendingFile, CloudFujianBean resultFile,
			boolean hasUpload) {
		// Upload callbacks may arrive off the main thread, so the result is handed to the UI
		// thread, where the lists and adapters are changed.
		runOnUiThread(new CloudFileUploadRunnable(this, resultFile, pendingFile,hasUpload));

	}

	// 接收传过来的选择收件人的值
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		switch (requestCode) {
		
		// 选择收件人
		case 115:
			// A null intent, such as when the picker is backed out of, leaves the current
			// receivers as they are.
			if(data != null){
				
				memberList = (ArrayList<DeptOrMemberBean>) data.getSerializableExtra("memberBeanList");
				
				// A result replaces the whole receiver set instead of adding to it. The grid is
				// shown when the set is non-empty but is not hidden when it is empty.
				receivers.clear();
				
				if (memberList != null) {
					for (int i = 0; i < memberList.size(); i++) {
						receivers.add(memberList.get(i));						
					}
					if (receivers.size() >0) {
						receiverGrid.setVisibility(View.VISIBLE); 
					}
				}
				
				receiverGridAdapter.notifyDataSetChanged();		
			}
			break;
			
		// 选择抄送人
		case 116:
			if(data != null){
				
				// The single member is kept along with the list; only the list changes
				// ccReceivers.
				selectedCcMember = (DeptOrMemberBean) data
						.getSerializableExtra("memberBean");
				
				memberList = (ArrayList<DeptOrMemberBean>) data.getSerializableExtra("memberBeanList");
				
				ccReceivers.clear();
				
				if (memberList != null) {
					for (int i = 0; i < memberList.size(); i++) {
						ccReceivers.add(memberList.get(i));						
					}
					if (ccReceivers.size() >0) {
						ccGrid.setVisibility(View.VISIBLE); 
					}
				}
				
				ccGridAdapter.notifyDataSetChanged();				
				
			}			
			break;
			
		case CHOOSE_FILE:
			if (data != null) {

				Uri file_Uri = data.getData();

				String path = com.android.bitmapfun.v.a(context, file_Uri);

				File file = new File(path);
				String name = file.getName();
				String mSize = Utils.getFileSize(file.length());

				// The new bean has no web URL, so the next sendEmail uploads it. The same path is
				// stored as both file_path and local_file_path.
				CloudFujianBean cb = new CloudFujianBean();
				cb.setFile_path(path);
				cb.setLocal_file_path(path);
				cb.setFile_name(name);
				cb.setFile_size(mSize);
				attachments.add(cb);

				attachmentAdapter.notifyDataSetChanged();
				
				LogX.getInstance().e("test",
						"开始时间" + DateUtil.getCurrentDateLong());
				// The returned value is only written to the log between two timestamps and is not
				// stored on the bean.
				long msec = com.android.bitmapfun.v.b(
						context, file_Uri);
				LogX.getInstance().e("test",
						msec + "结束时间" + DateUtil.getCurrentDateLong());
				
				
			}
			break;
			
		default:
			break;
		}

		// The base class still receives every result after this switch, including the ones handled
		// above.
		super.onActivityResult(requestCode, resultCode, data);

	}

	private MyListView uploadedListView = null;
	
	private List<DeptOrMemberBean> memberList = null;
	
	DeptOrMemberBean selectedMember;
	private DeptOrMemberBean selectedCcMember;

	@Override
	public void initImageFetcher() {

		imageLoader = new com.android.bitmapfun.m(this);
		imageLoader.a(this);
		
		sharePics = new ArrayList<SharePicEntry>();

		// The activity registers as the upload listener, so upload results come back through
		// onUploadFinished and onUploadCancelled.
		uploader = new CloudFileUploader();

		uploader.setListener(this);

		// New adapters replace the ones built in initViews but wrap the same two lists, so the
		// items are kept.
		uploadedAdapter = new CloudFujianAdapter(context,
				uploadedAttachments); // 已上传的附件
		uploadedListView.setAdapter(uploadedAdapter);

		attachmentAdapter = new CloudFujianAdapter(context, attachments); //未上传的附件
		attachmentListView.setAdapter(attachmentAdapter);	
	}

	@Override
	public void onUploadCancelled(CloudFujianBean pendingFile,
			Boolean isCancelled) {

	}


	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		default:
			break;
		}
	}

	/** email.html 的 returnContent() 交回编辑后的正文，再由 handler 发送或存草稿 */
	@JavascriptInterface
	public void returnContent(String html) {
		// This runs on the WebView's JavaScript thread, so the body is stored and message 13 is
		// posted instead of touching views here.
		body = html;
		handler.sendEmptyMessage(13);
	}

}
