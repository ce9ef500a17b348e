/*
 * Composes a reply to an existing mail and submits it to the mail web service, either as a sent
 * mail or as a draft. initViews reads the original mail and the reply type from the intent.
 * fillMailFields then prefills the receivers from the original sender, the cc members only for
 * replyAll, the subject, and a quoted copy of the original shown in a WebView. Receivers and cc
 * members are held both as picked member lists and as one typed address each; prepareAndSend and
 * handleBackPressed join them into the comma lists sent to the server. Attachments with no web URL
 * go to CloudFileUploader first, and only when none needs uploading does prepareAndSend call
 * submitEmail itself; otherwise the work continues through onUploadFinished.
 */
package com.caldanor.wxgs.activity.mail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnKeyListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.caldanor.wxgs.DingDingApplication;
import com.caldanor.wxgs.R;
import com.caldanor.wxgs.activity.BaseActivity;
import com.caldanor.wxgs.activity.MainActivity;
import com.caldanor.wxgs.activity.workgroup.SharePicEntry;
import com.caldanor.wxgs.adapter.CloudFujianAdapter;
import com.caldanor.wxgs.adapter.ReceiverAdapter;
import com.caldanor.wxgs.config.ApiConfig;
import com.caldanor.wxgs.bean.DeptOrMemberBean;
import com.caldanor.wxgs.bean.mail.CloudFujianBean;
import com.caldanor.wxgs.bean.mail.MailDetailBean;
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

/**
 * Implements UploadListener so the uploader reports each attachment back through onUploadCancelled
 * and onUploadFinished on this activity.
 */
public class ReplyMailActivity extends BaseActivity implements View.OnClickListener, CloudFileUploader.UploadListener{
	
	/**
	 * Original mail being replied to; it stays null when the intent carries no mailDetailBean, and
	 * then fillMailFields prefills nothing and quotedHtml stays empty.
	 */
	private MailDetailBean mailDetailBean;
	private LinearLayout titleBarLayout;
	private ImageView backButton;
	private TextView titleText;
	private TextView rightText;
	CloudFujianAdapter attachmentAdapter;
	ArrayList<SharePicEntry> picEntries;
	private WebView contentWebView;
	private CloudFileUploader fileUploader;
	private DeptOrMemberBean singleMember;
	/**
	 * Scratch holder used while prefilling receivers and cc members; each loop pass assigns a
	 * fresh bean before adding it, so list entries are never shared.
	 */
	private DeptOrMemberBean tempMember;
	
	private EditText subjectEdit;
	private RichEditText replyContentEdit;
	private ImageView attachmentImage;
	private TextView contentText;
	
	RelativeLayout addReceiverLayout;
	EditText receiverEdit;		// 收信人
	MyGridView receiverGrid;
	ReceiverAdapter receiverAdapter;
	/**
	 * Picked receivers shown in receiverGrid; every change here is followed by
	 * notifyDataSetChanged on receiverAdapter so the grid matches the list.
	 */
	ArrayList<DeptOrMemberBean> receivers = new ArrayList<DeptOrMemberBean>();
	
	RelativeLayout addCcLayout;
	EditText ccEdit;			//抄送人
	MyGridView ccGrid;
	ReceiverAdapter ccAdapter;
	ArrayList<DeptOrMemberBean> ccMembers = new ArrayList<DeptOrMemberBean>();
	
	/**
	 * Address typed by hand into receiverEdit, minus one trailing separator; each commit
	 * overwrites it, so only one typed address is held at a time, and prepareAndSend adds it after
	 * the picked receiver ids.
	 */
	String receiverInput = "";		//收信人输入
	String ccInput = "";			// 抄送人输入
	private String senderText = "";
	private String addresseeList = "";
	private String ccList = "";
	String attachmentIds = "";
	String pendingIds = "";
	private String subject = "";	//邮件主题
	private String content = "";
	/**
	 * Comma list of the int_id values of pendingAttachments, rebuilt from empty by submitEmail on
	 * each submit.
	 */
	private String fileIds = "";
	/**
	 * Set to "1" by the send button and to "0" by the save-as-draft dialog button just before
	 * prepareAndSend reads it.
	 */
	String status1 = "0";
	/**
	 * Reset to "0" by prepareAndSend on every call before it is sent as status2.
	 */
	private String status2 = "0";
	private String draftText = "";
	private String draftSubject = "";
	
	private RelativeLayout newMailLayout;
	
	public static int REQUEST_CODE_ADD_RECEIVER = 0x102;		// 添加收信人
	public static int REQUEST_CODE_ADD_CC = 0x103;				//添加抄送人
	
	/**
	 * Files picked through the chooser, shown by attachmentAdapter; prepareAndSend copies them
	 * into pendingAttachments at send time.
	 */
	ArrayList<CloudFujianBean> attachments = new ArrayList<CloudFujianBean>();
	private MyListView secondaryListView = null;
	private MyListView attachmentListView = null;
	/**
	 * Snapshot of attachments taken by prepareAndSend; submitEmail builds file_ids from this list
	 * rather than from attachments.
	 */
	ArrayList<CloudFujianBean> pendingAttachments = new ArrayList<CloudFujianBean>();
	SharedPreferencesManager prefs = null;
	ArrayList<ContactsContract.CommonDataKinds.Photo> photos = new ArrayList<ContactsContract.CommonDataKinds.Photo>();
	
	private String resultExtra = "";
	private String typeExtra = "";
	/**
	 * Header table plus original body built by fillMailFields; prepareAndSend and
	 * handleBackPressed append it after a <br/> to the typed reply so the sent body quotes the
	 * original.
	 */
	private String quotedHtml = "";
	
	/**
	 * what 0 shows the failed-send toast and only hides the waiting dialog, so the user can try
	 * again; what 1 shows success, broadcasts ACTION_NEW_MAIL_MSG and closes the screen. Any other
	 * value is ignored.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case 0:
					Toast.makeText(ReplyMailActivity.this, "发送邮件失败", Toast.LENGTH_SHORT).show();
					hideWaitingDialog();
					break;
				case 1:
					Toast.makeText(ReplyMailActivity.this, "发送邮件成功", Toast.LENGTH_SHORT).show();
					sendBroadcast(new Intent(MainActivity.ACTION_NEW_MAIL_MSG));
					hideWaitingDialog();
					finish();
					break;
				default:
					break;
			}
		};
	};
	
	/**
	 * Last member list returned by a picker result; it replaces receivers or ccMembers as a whole
	 * rather than being merged into them.
	 */
	private List<DeptOrMemberBean> selectedMembers = null;
	
	/**
	 * Intent extras are read before the views are built, so fillMailFields, called further down,
	 * sees mailDetailBean and typeExtra; typeExtra and resultExtra keep their empty defaults when
	 * the extra is absent.
	 */
	@Override
	public void initViews(Context mContext, View mView) {
		// 初始化标题栏
		initTitleBar();
		
		prefs = new SharedPreferencesManager(DingDingApplication.appContext);
		
		if (getIntent().getSerializableExtra("mailDetailBean") != null) {
			mailDetailBean = (MailDetailBean) getIntent().getSerializableExtra("mailDetailBean");
		}
		if (getIntent().getStringExtra("result") != null){
			resultExtra = getIntent().getStringExtra("result");
		}
		if (getIntent().getStringExtra("type") != null){
			typeExtra = getIntent().getStringExtra("type");
		}
		
		contentWebView = (WebView)findViewById(R.id.content_webview);
		// JavaScript and local file access stay off; the view only renders the quoted original
		// mail with zoom enabled.
		contentWebView.getSettings().setJavaScriptEnabled(false);
		contentWebView.getSettings().setSupportZoom(true);
		contentWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		contentWebView.setWebChromeClient(new WebChromeClient()); 
		contentWebView.getSettings().setLoadWithOverviewMode(true);
		contentWebView.getSettings().setBuiltInZoomControls(true);
		contentWebView.getSettings().setDisplayZoomControls(true);
		contentWebView.getSettings().setAllowFileAccess(false);
		
		newMailLayout = (RelativeLayout)findViewById(R.id.new_mail_lay);
		
		//addressee
		receiverEdit = (EditText)findViewById(R.id.add_receiver_tv);
		receiverGrid = (MyGridView)findViewById(R.id.add_receiver_view);
		receiverAdapter = new ReceiverAdapter(mContext, receivers);
		receiverGrid.setAdapter(receiverAdapter);
		
		//ccaddressee
		ccEdit = (EditText)findViewById(R.id.add_cc_tv);
		ccGrid = (MyGridView)findViewById(R.id.add_cc_view);
		ccAdapter = new ReceiverAdapter(mContext, ccMembers);
		ccGrid.setAdapter(ccAdapter);
		
		subjectEdit = (EditText)findViewById(R.id.subject_tv);
		replyContentEdit = (RichEditText)findViewById(R.id.reply_content_tv);
		contentText = (TextView)findViewById(R.id.content_mail);
		attachmentImage = (ImageView)findViewById(R.id.attachment_img);
		attachmentImage.setOnClickListener(this);
		
		addReceiverLayout = (RelativeLayout)findViewById(R.id.add_receiver);
		
		// Must run after the receiver and cc grids, their adapters, subjectEdit, contentText and
		// contentWebView are looked up, because it writes to all of them.
		fillMailFields();
		
		addReceiverLayout.setOnClickListener(new ReplyMailSelectToListener(this));
		
		addCcLayout = (RelativeLayout)findViewById(R.id.add_cc);
		
		addCcLayout.setOnClickListener(new ReplyMailSelectCcListener(this));
		
		receiverEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				EditText et = (EditText) v;
				boolean hasEmptyText = android.text.TextUtils.isEmpty(et.getText().toString().trim());
				if(hasFocus){
					if(hasEmptyText){
						et.setHint("");
					}
				}else{
					if(hasEmptyText){
						et.setHint("请输入收件人邮箱地址");
					}else{
						et.setHint("");
						String receiverTxt = receiverEdit.getText().toString().trim();
						
						if(!TextUtils.isEmpty(receiverTxt)){
							if(receiverTxt.endsWith(";") || receiverTxt.endsWith("；") || receiverTxt.endsWith(",")){
								String receiver = receiverTxt.substring(0, receiverTxt.length() - 1);
								receiverInput = receiver;
							} else {
								receiverInput = receiverTxt;
							}
						}
					}
				}
			}
		});
		
		// Backspace with the cursor at position 0 removes the last picked receiver instead of
		// editing text; returning false still lets the key reach the EditText.
		receiverEdit.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				int selectionStart = receiverEdit.getSelectionStart();
				// Any other cursor position leaves the key to normal text editing.
				if (selectionStart != 0) {
					return false;
				}

				switch (keyCode) {
				// 是否点击了删除键
				case KeyEvent.KEYCODE_DEL:
					if (event.getAction() == KeyEvent.ACTION_DOWN) {
						if (receivers.size() > 0) {
							receivers.remove(receivers.size() - 1);
							receiverAdapter.notifyDataSetChanged();
						}
					}
					break;
				default:
					break;
				}
				return false;
			}
		});
		
		// A newline or any separator commits the typed text to receiverInput and clears the box.
		// Clearing fires this watcher again with empty text, which matches neither branch, so
		// receiverInput is left as just set.
		receiverEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String receiverTxt = receiverEdit.getText().toString().trim();
				
				if (s.toString().contains("\n")) {
					if (!TextUtils.isEmpty(receiverTxt)) {
						if (receiverTxt.endsWith(";") || receiverTxt.endsWith("；") || receiverTxt.endsWith(",")) {
							receiverEdit.setText("");
							String receiver = receiverTxt.substring(0,receiverTxt.length() - 1);
							receiverInput = receiver;
						} else if(!TextUtils.isEmpty(receiverTxt)){
							receiverEdit.setText("");
							receiverInput = receiverTxt;
						}
					}
				} else if (receiverTxt.contains(";") || receiverTxt.contains("；") || receiverTxt.contains(",")) {
					receiverEdit.setText("");
					String receiver = "";
					if (!TextUtils.isEmpty(receiverTxt)) {
						receiver = receiverTxt.substring(0,
								receiverTxt.length() - 1);
					}
					receiverInput = receiver;
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		// Same focus rules as the receiver box, storing the committed text into ccInput.
		ccEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				EditText et = (EditText) v;
				boolean hasEmptyText = android.text.TextUtils.isEmpty(et.getText().toString().trim());
				if(hasFocus){
					if(hasEmptyText){
						et.setHint("");
					}
				}else{
					if(hasEmptyText){
						et.setHint("请输入收件人邮箱地址");
					}else{
						et.setHint("");
						String ccTxt = ccEdit.getText().toString().trim();
						
						if (!TextUtils.isEmpty(ccTxt)) {
							if (ccTxt.endsWith(";") || ccTxt.endsWith("；") || ccTxt.endsWith(",")) {
								String cc = ccTxt.substring(0, ccTxt.length() - 1);
								ccInput = cc;
							} else {
								ccInput = ccTxt;
							}
						}
					}
				}
			}
		});
		
		// Same backspace-at-start rule as the receiver box, removing the last cc member instead.
		ccEdit.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				int selectionStart = ccEdit.getSelectionStart();
				if (selectionStart != 0) {
					return false;
				}

				switch (keyCode) {
				// 是否点击了删除键
				case KeyEvent.KEYCODE_DEL:
					if (event.getAction() == KeyEvent.ACTION_DOWN) {
						if (ccMembers.size() > 0) {
							ccMembers.remove(ccMembers.size() - 1);
							ccAdapter.notifyDataSetChanged();
						}
					}
					break;
				default:
					break;
				}
				return false;
			}
		});
		
		// Same commit rules as the receiver watcher, writing into ccInput; clearing the box
		// re-enters this watcher harmlessly with empty text.
		ccEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String ccTxt = ccEdit.getText().toString().trim();

				if (s.toString().contains("\n")) {
					if (!TextUtils.isEmpty(ccTxt)) {
						if (ccTxt.endsWith(";") || ccTxt.endsWith("；") || ccTxt.endsWith(",")) {
							ccEdit.setText("");
							// 判断地址不能为空
							if (!TextUtils.isEmpty(ccTxt)) {
								String cc = ccTxt.substring(0,ccTxt.length() - 1);
								ccInput = cc;
							}
						} else if (!TextUtils.isEmpty(ccTxt)) {
							ccEdit.setText("");
							ccInput = ccTxt;
						}
					}
				} else if (ccTxt.contains(";") || ccTxt.contains("；") || ccTxt.contains(",")) {
					ccEdit.setText("");
					String cc = "";
					if (!TextUtils.isEmpty(ccTxt)) {
						cc = ccTxt.substring(0, ccTxt.length() - 1);
					}
					// 判断地址不能为空
					if (!TextUtils.isEmpty(ccTxt)) {
						ccInput = cc;
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		
		// Only toggles the 回复邮件 hint; the reply text itself is read later by prepareAndSend and
		// handleBackPressed.
		replyContentEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				EditText et = (EditText) v;
				boolean hasEmptyText = android.text.TextUtils.isEmpty(et.getText().toString().trim());
				if(hasFocus){
					if(hasEmptyText){
						et.setHint("");
					}
				}else{
					if(hasEmptyText){
						et.setHint("回复邮件");
					}else{
						et.setHint("");
					}
				}
			}
		});
		
		// initImageFetcher sets a new CloudFujianAdapter over the same attachments list on this
		// view, so it relies on this lookup having run first.
		attachmentListView = (MyListView)findViewById(R.id.list_view_fujian);
		attachmentAdapter = new CloudFujianAdapter(ReplyMailActivity.this, attachments);
		attachmentListView.setAdapter(attachmentAdapter);
	}
	
	// 填充邮箱信息
	private void fillMailFields(){
		// Prefills only when an original mail was passed in: its senders become receivers, its cc
		// list becomes cc members for replyAll only, the subject gets the 回复： prefix, and the
		// original body is shown under a quoted header.
		if(mailDetailBean != null){
			showWaitingDialog();
			// 发件人信息
			String sender = mailDetailBean.getSender();
			String sender_name = mailDetailBean.getSender_name();
			
			if(!TextUtils.isEmpty(sender) && !TextUtils.isEmpty(sender_name)){
				// Ids and names are split on commas and paired by index, so both lists must hold
				// the same number of entries; sender "7,9" with names "A,B" gives receivers 7/A
				// and 9/B.
				String[] idSpl = sender.split(",");
				String[] nameSpl = sender_name.split(",");
				
				for (int i = 0; i < idSpl.length; i++) {
					tempMember = new DeptOrMemberBean();
					tempMember.setId(idSpl[i]);
					tempMember.setName(nameSpl[i]);
					tempMember.setSelect(true);
					receivers.add(tempMember);
				}
				
				if (receivers.size() > 0) {
					receiverGrid.setVisibility(View.VISIBLE);
				}
				receiverAdapter.notifyDataSetChanged();
			}
			
			// typeExtra defaults to an empty string, so a missing type extra just skips the cc
			// prefill.
			if(typeExtra.equals("replyAll")){
				String cc_addressee = mailDetailBean.getCc_addressee();
				String cc_name = mailDetailBean.getCc_name();
			
				if(!TextUtils.isEmpty(cc_addressee) && !TextUtils.isEmpty(cc_name)){
					String[] idSpl = cc_addressee.split(",");
					String[] nameSpl = cc_name.split(",");
					
					for (int i = 0; i < idSpl.length; i++) {
						tempMember = new DeptOrMemberBean();
						tempMember.setId(idSpl[i]);
						tempMember.setName(nameSpl[i]);
						tempMember.setSelect(true);
						ccMembers.add(tempMember);
					}
					
					if (ccMembers.size() > 0) {
						ccGrid.setVisibility(View.VISIBLE);
					}
					ccAdapter.notifyDataSetChanged();
				}
			}
			
			subjectEdit.setText("回复：" + mailDetailBean.getTheme());
			// create_time is parsed and formatted back with the same pattern for the header's send
			// time.
			String dateText = DateUtil.getDateString(DateUtil.getDate(mailDetailBean.getCreate_time(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd HH:mm:ss");
			String contentString = mailDetailBean.getContent();
			// Image sources beginning src="/wxgsoa are made absolute with the server URL, because
			// the HTML is loaded with a null base URL and relative paths would not resolve.
			String pp = "src=\""+ ApiConfig.ServerConfig.serverUrl + "/wxgsoa";
			
			if (contentString.contains("src=\"/wxgsoa")) {
				contentString = contentString.replaceAll("src=\"/wxgsoa", pp);
			}
			
			// Editable regions in the original are switched to contenteditable="false" so the
			// quoted part stays read-only.
			if(contentString.contains("contenteditable=\"true\"")){
				contentString = contentString.replaceAll("contenteditable=\"true\"", "contenteditable=\"false\"");
			}
			
			// Sender name, date, addressee names and subject pass through htmlText, so they show
			// as text instead of being read as markup.
			String head = "<table class=\"borderFixWidth\" width=\"100%\" backgroundcolor=\"#efefef\"cellspacing=\"0\" style=\"color:#efefef\"><tbody><tr>"
					+ "<div><div style=\"font-size: 12px;font-family: Arial Narrow;padding:2px 0 2px 0;"
					+ "\">------------------&nbsp;原始邮件&nbsp;------------------</div><div style=\"font-size: 12px;"
					+ "background:#efefef;padding:2px;\"><div><div><b>发件人:</b>&nbsp;" 
					+ htmlText(mailDetailBean.getSender_name()) + "</div><div><b>发送时间:</b>&nbsp;" 
					+ htmlText(dateText) + "</div><div><b>收件人:</b>&nbsp;" 
					+ htmlText(mailDetailBean.getAddressee_name()) + "<wbr /></div><div><b>主题:</b>&nbsp;" 
					+ htmlText(mailDetailBean.getTheme())+ "</div></tr></tbody></table>";
			
			contentText.setVisibility(View.GONE);
			contentWebView.setVisibility(View.VISIBLE);
			// Stored so that sending and the back check append exactly the HTML shown here.
			quotedHtml = head + contentString;
			contentWebView.loadDataWithBaseURL(null, head + contentString, "text/html", "utf-8", null); 
			hideWaitingDialog();
		}
	}
	
	/**
	 * String.valueOf turns null into the text "null" before encoding, so a missing field shows as
	 * that word instead of throwing.
	 */
	private static String htmlText(String text) {
		return TextUtils.htmlEncode(String.valueOf(text));
	}
	
	// 初始化标题
	private void initTitleBar(){
		// The back arrow goes through handleBackPressed like the hardware back key; the send text
		// sets status1 to "1" so prepareAndSend runs the receiver and subject checks.
		titleBarLayout = (LinearLayout)findViewById(R.id.draft_mail_mume);
		backButton = (ImageView)titleBarLayout.findViewById(R.id.back);
		titleText = (TextView)titleBarLayout.findViewById(R.id.middle_txt);
		rightText = (TextView)titleBarLayout.findViewById(R.id.right_txt);
		
		backButton.setVisibility(View.VISIBLE);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText("回复邮件");
		rightText.setVisibility(View.VISIBLE);
		rightText.setText("发送");
		
		backButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				handleBackPressed();
			}
		});
		
		rightText.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				status1 = "1";
				prepareAndSend();
			}
		});
	}
	
	@Override
	public void initData() {
		// Replaces the listener set on attachmentImage in initViews, whose target onClick is
		// empty; tapping the image now opens the file chooser.
		attachmentImage.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				openFileChooser();
			}
		});
	}
	
	// 请求添加邮件
	final void submitEmail(){
		// Sends the addEmail request from the fields prepareAndSend filled, so it must not run
		// before them. Ids are joined without a trailing comma: attachments 3 and 5 give "3,5"; no
		// attachments give "".
		showWaitingDialog();
		fileIds = "";
		for(int i=0;i<pendingAttachments.size();i++){
			if(i!=pendingAttachments.size()-1){
				fileIds += pendingAttachments.get(i).getInt_id()+",";
			}else{
				fileIds += pendingAttachments.get(i).getInt_id();
			}
		}
		Map<String, Object> hash = new LinkedHashMap<String, Object>();
		JsonObject params = new JsonObject();
		// The sender is the user id stored in preferences, read anew on each submit.
		params.addProperty("sender", new SharedPreferencesManager(context).readUserId());			
		params.addProperty("addressee", addresseeList);			
		params.addProperty("cc_addressee", ccList);			
		params.addProperty("theme", subject);			
		params.addProperty("content", content);			
		params.addProperty("file_ids", fileIds);			
		params.addProperty("status1", status1);		
		params.addProperty("status2", status2);
		// The whole request goes as one JSON string under arg0 to the web service, and
		// ReplyMailSendHandler handles the reply.
		hash.put("arg0", params.toString());

		runBackgroundTask(0, new ReplyMailSendHandler(this),
				hash, "/wxgsoa/webservice/EmailWSService?wsdl",
				"addEmail",
				"http://impl.ws.sbq.com/");
	}
	
	// 打开系统文件选择器
	final void openFileChooser() {
			// Accepts any openable file; the pick comes back to onActivityResult with request code
			// 261. If no app can pick files, the exception is swallowed and nothing happens.
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("*/*");
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			try {
				startActivityForResult(Intent.createChooser(intent, "Select a File to Upload"), 261);
			} catch (ActivityNotFoundException ex) {
			}
	}
	@Override
	public void initImageFetcher() {
		imageLoader = new com.android.bitmapfun.m(this);
		imageLoader.a(this);
		picEntries = new ArrayList<SharePicEntry>();

		// 增加附件
		fileUploader = new CloudFileUploader();
		// This activity receives upload results, so onUploadFinished drives the rest of a send
		// that needed uploads.
		fileUploader.setListener(this);
		attachmentAdapter = new CloudFujianAdapter(context,
				attachments);
		attachmentListView.setAdapter(attachmentAdapter);
	}

	@Override
	public int getLayoutResId() {
		return R.layout.activity_reply_mail;
	}

	@Override
	public void onClick(View v) {
		
	}

	// 请求添加邮件
	protected void prepareAndSend() {
		addresseeList="";
		ccList="";
		for(int i = 0; i < receivers.size(); i++){
			if(i < receivers.size() - 1){
				addresseeList = addresseeList + receivers.get(i).getId() + ",";
			} else {
				addresseeList += receivers.get(i).getId();
			}
		}
		
		for(int i = 0; i < ccMembers.size(); i++){
			if(i < ccMembers.size() - 1){
				ccList += ccMembers.get(i).getId() + ",";
			} else {
				ccList += ccMembers.get(i).getId();
			}
		}
		
		if(TextUtils.isEmpty(addresseeList)){
			addresseeList += receiverInput;
		} else {
			if(!TextUtils.isEmpty(receiverInput)){
				addresseeList += ", ";
				addresseeList += receiverInput;
			}
		}
		
		if(TextUtils.isEmpty(ccList)){
			ccList += ccInput;
		} else {
			if(!TextUtils.isEmpty(ccInput)){
				ccList += ", ";
				ccList += ccInput;
			}
		}
		
		subject = subjectEdit.getText().toString().trim();
		content = replyContentEdit.getText().toString().trim();
		// The body sent is the typed reply, a <br/>, then the quoted original.
		content += "<br/>" + quotedHtml;
		status2 = "0";
		// The snapshot is taken before the checks, so a rejected send still leaves
		// pendingAttachments refreshed but sends nothing.
		pendingAttachments.clear();
		pendingAttachments.addAll(attachments);
		// The receiver and subject checks run only when status1 is "1" (send); a draft ("0") goes
		// out without them.
		if (status1.equals("1")) {
			if (TextUtils.isEmpty(addresseeList)) {
				ShowUtils.showToast("请输入收件人地址");
				return;
			}
			if (TextUtils.isEmpty(subject)) {
				ShowUtils.showToast("请输入邮件主题");
				return;
			}
		}
		// Reached only when the checks pass or for a draft; the keyboard is hidden and the waiting
		// dialog stays up until the send result arrives.
		ShowUtils.hideSoftInput(this);
		showWaitingDialog();
		int cnt = pendingAttachments.size();
		boolean fileUploadStarted = false;
		for (int i = 0; i < cnt; i++) {
			CloudFujianBean bean = pendingAttachments.get(i);
			// Only attachments with an empty web URL are uploaded, each with member id, time
			// length and local path; the others are submitted as they are.
			if (bean != null
					&& TextUtils.isEmpty(bean.getWebUrl())) {
				Map<String, String> hash = new HashMap<String, String>();
				try {
					hash.put("member_id", prefs.readUserId());
					hash.put("msec", bean.getTimeLength()+"");
					hash.put("local_file_path", bean.getLocal_file_path());
				} catch (Exception e) {
					e.printStackTrace();
				}
				fileUploader.upload(bean, hash);
				fileUploadStarted = true;
			}
		}
		// 没有需要上传的附件时直接提交邮件
		if (!fileUploadStarted) {
			submitEmail();
		}
	}

	@Override
	public void onUploadCancelled(CloudFujianBean uploadFuJian,
								  Boolean ifCancelAll) {

	}

	/**
	 * runOnUiThread runs the follow-up at once on the UI thread or posts it there otherwise, so
	 * the updater can touch views and lists whichever thread the uploader reports from.
	 */
	@Override
	public void onUploadFinished(CloudFujianBean resultFuJian,
								 CloudFujianBean uploadFuJian, boolean success) {
		runOnUiThread(new ReplyMailAttachmentUpdater(this, uploadFuJian,
				resultFuJian, success));
	}

	/**
	 * Results are dispatched on requestCode alone: 115 replaces receivers, 116 replaces cc
	 * members, 261 adds a picked file. A null data intent skips its branch.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 115) {
			if(data != null){
				// 对返回的数据进行处理
				selectedMembers = (ArrayList<DeptOrMemberBean>)data.getSerializableExtra("memberBeanList");
				// The returned list replaces the current receivers, so members dropped in the
				// picker disappear here; the grid is made visible when any remain.
				receivers.clear();
				if (selectedMembers != null) {
					for (int i = 0; i < selectedMembers.size(); i++) {
						receivers.add(selectedMembers.get(i));
					}

					if (receivers.size() > 0) {
						receiverGrid.setVisibility(View.VISIBLE);
					}
				}
				receiverAdapter.notifyDataSetChanged();
			}
		} else if (requestCode == 116) {
			if(data != null){
				// 对返回的数据进行处理
				singleMember = (DeptOrMemberBean)data.getSerializableExtra("memberBean");
				selectedMembers = (ArrayList<DeptOrMemberBean>)data.getSerializableExtra("memberBeanList");
				// As with receivers, the picker's list replaces the cc members outright.
				ccMembers.clear();
				if (selectedMembers != null) {
					for (int i = 0; i < selectedMembers.size(); i++) {
						ccMembers.add(selectedMembers.get(i));
					}

					if (ccMembers.size() > 0) {
						ccGrid.setVisibility(View.VISIBLE);
					}
				}
				ccAdapter.notifyDataSetChanged();
			}
		} else if (requestCode == 261) {
			if (data != null) {
				Uri uri = data.getData();
				// get the real path.
				String absPath = com.android.bitmapfun.v.a(context, uri);

				File f = new File(absPath);

				String fileName = f.getName();

				// The size label comes from the file's length on disk at the resolved path.
				String sizeStr = Utils.getFileSize(f.length());

				CloudFujianBean fuJianBean = new CloudFujianBean();
				fuJianBean.setFile_path(absPath);
				fuJianBean.setLocal_file_path(absPath);
				fuJianBean.setFile_name(fileName);
				fuJianBean.setFile_size(sizeStr);

				// Only paths, name and size are set on the new bean; prepareAndSend uploads any
				// attachment whose web URL is empty.
				attachments.add(fuJianBean);
				attachmentAdapter.notifyDataSetChanged();

				LogX.getInstance().e("test", "开始时间" + DateUtil.getCurrentDateLong());
				long sizes = com.android.bitmapfun.v.b(context, uri);
				LogX.getInstance().e("test", sizes + "结束时间" + DateUtil.getCurrentDateLong());
			}
		}

		// The base class also gets every result after the branches above.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		handleBackPressed();
	}
	
	/**
	 * Builds the same address lists, subject and body as prepareAndSend to decide whether to ask.
	 * The dialog offers cancel, save as draft, which sets status1 to "0" so prepareAndSend skips
	 * the checks, or discard, which closes without sending or uploading.
	 */
	final void handleBackPressed(){
		addresseeList="";
		ccList="";
		for(int i = 0; i < receivers.size(); i++){
			if(i < receivers.size() - 1){
				addresseeList = addresseeList + receivers.get(i).getId() + ",";
			} else {
				addresseeList += receivers.get(i).getId();
			}
		}

		for(int i = 0; i < ccMembers.size(); i++){
			if(i < ccMembers.size() - 1){
				ccList += ccMembers.get(i).getId() + ",";
			} else {
				ccList += ccMembers.get(i).getId();
			}
		}
		
		if(TextUtils.isEmpty(addresseeList)){
			addresseeList += receiverInput;
		} else {
			if(!TextUtils.isEmpty(receiverInput)){
				addresseeList += ", ";
				addresseeList += receiverInput;
			}
		}

		if(TextUtils.isEmpty(ccList)){
			ccList += ccInput;
		} else {
			if(!TextUtils.isEmpty(ccInput)){
				ccList += ", ";
				ccList += ccInput;
			}
		}

		subject = subjectEdit.getText().toString().trim();
		content = replyContentEdit.getText().toString().trim();
		content += "<br/>" + quotedHtml;
		// 判断当前界面是否有内容
		if(TextUtils.isEmpty(addresseeList) && TextUtils.isEmpty(ccList) &&
				TextUtils.isEmpty(subject) && TextUtils.isEmpty(content) && attachments.size() <= 0){
			finish();
		} else {
			// 创建对话框给用户选择
			AlertDialog.Builder ad1 = new AlertDialog.Builder(context);  
			ad1.setTitle("放弃邮件");
			ad1.setMessage("放弃邮件并保存至草稿箱？");
			// 设置取消按钮
			ad1.setPositiveButton("取消", new DialogInterface.OnClickListener() {  
				public void onClick(DialogInterface dialog, int i) { 
					dialog.dismiss();
				}  
			});
			// 设置保存到草稿箱按钮
			ad1.setNeutralButton("保存为草稿", new DialogInterface.OnClickListener() {  
				public void onClick(DialogInterface dialog, int i) {
					// Goes through the full send path, including attachment uploads, with the
					// draft status.
					status1 = "0";
					prepareAndSend();
				}  
			}); 
			// 设置放弃按钮
			ad1.setNegativeButton("放弃", new DialogInterface.OnClickListener() {  
				public void onClick(DialogInterface dialog, int i) { 
					// 不进行上传附件
					dialog.dismiss();
					finish();
				}  
			});
			ad1.create().show();// 显示对话框  
		}
	}
}
