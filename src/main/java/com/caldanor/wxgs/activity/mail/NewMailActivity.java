/*
 * Builds a new mail from several inputs and then sends it, or offers to save it as a draft when
 * the user backs out. The inputs are members picked for the recipient and CC grids, addresses
 * typed by hand, the subject, the rich-text body and local files. The grids are filled from picker
 * results in onActivityResult, and the typed text is kept in receiverInput and ccInput.
 * validateAndSend joins the member ids with the typed addresses, resolved through
 * DingDingApplication.getDeptId, and copies the attachments into pendingAttachments. It hands each
 * file without a web URL to CloudFileUploader and calls submitMail directly only when no file
 * needed uploading. initImageFetcher sets an adapter on attachmentListView, so initViews must run
 * before it.
 */
package com.caldanor.wxgs.activity.mail;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.bitmapfun.ImageFetcher;
import com.android.bitmapfun.UriUtils;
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
 * 
 * Description:新建邮件界面
 * 
 */
public class NewMailActivity extends BaseActivity implements View.OnClickListener, CloudFileUploader.UploadListener {

	public static int REQUEST_SELECT_RECEIVER = 0x102;
	public static int REQUEST_SELECT_CC = 0x103;
	// 布局文件中对应控件
	private LinearLayout titleLayout;
	private ImageView backButton;
	private TextView titleText;
	private TextView sendButtonText;
	EditText addReceiverEdit;
	MyGridView receiverGridView;
	RelativeLayout addReceiverLayout;
	ListView receiverListView;
	ListView ccListView;
	EditText addCcEdit;
	MyGridView ccGridView;
	RelativeLayout addCcLayout;
	private EditText subjectEdit;
	private RichEditText contentEdit;
	private ImageView attachmentButton;
	CloudFujianAdapter attachmentAdapter;
	/**
	 * Backs the selected-list view under the recipient field; the ids that get sent are built from
	 * receiverGridItems, not from this list.
	 */
	List<DeptOrMemberBean> receiverList = new ArrayList<DeptOrMemberBean>();
	List<DeptOrMemberBean> ccList = new ArrayList<DeptOrMemberBean>();
	SelectedListAdapter receiverListAdapter;
	SelectedListAdapter ccListAdapter;
	ReceiverAdapter receiverGridAdapter;
	ReceiverAdapter ccGridAdapter;
	/**
	 * Members returned by the recipient picker; confirmDiscard and validateAndSend join their ids
	 * into addresseeIds, in list order.
	 */
	ArrayList<DeptOrMemberBean> receiverGridItems = new ArrayList<DeptOrMemberBean>();
	ArrayList<DeptOrMemberBean> ccGridItems = new ArrayList<DeptOrMemberBean>();

	// 邮件主要信息
	private String draftId = "";
	/**
	 * Rebuilt from "" every time confirmDiscard or validateAndSend runs, so ids from an earlier
	 * attempt never carry over.
	 */
	private String addresseeIds = "";// 收件人id
	private String ccIds = "";// 抄送人id
	String receiverAddressText = "";
	String ccAddressText = "";
	private String subject = "";// 主题
	private String content = "";// 正文
	private String fileIds = "";// 附件id拼接
	/**
	 * Sent unchanged as status1 by submitMail; validateAndSend refuses to send with empty
	 * recipient ids when it is "1". Package visibility lets other classes in this package set it.
	 */
	String status1 = "0";
	private String status2 = "0";
	private String uploadToken = "uiausdu";
	/**
	 * Text typed straight into the recipient field. When sending it is resolved through getDeptId;
	 * when preparing a draft it is appended raw.
	 */
	String receiverInput = "";// 直接输入的地址
	String ccInput = "";// 同receiverInput
	/**
	 * Shared with attachmentAdapter, so adding a file here and calling notifyDataSetChanged shows
	 * it in the attachment list.
	 */
	ArrayList<CloudFujianBean> attachments = new ArrayList<CloudFujianBean>();// 当前附件列表
	private CloudFileUploader mailUploader;// 附件上传的工具类
	private MyListView attachmentListView = null;
	private DeptOrMemberBean selectedMember;
	/**
	 * Copy of attachments taken at send time; submitMail reads the file int ids from this list,
	 * not from attachments.
	 */
	ArrayList<CloudFujianBean> pendingAttachments = new ArrayList<CloudFujianBean>();// 待上传的附件列表
	SharedPreferencesManager userPrefs = null;
	private RelativeLayout rootLayout;
	ArrayList<SharePicEntry> sharePics;
	ArrayList<ContactsContract.CommonDataKinds.Photo> photos = new ArrayList<ContactsContract.CommonDataKinds.Photo>();

	private MemberRowMapper cacheStore = null;
	MemberDao cacheManager = null;
	private SharedPreferencesManager prefsManager = null;
	boolean isInitialized = true;
	private List<DeptOrMemberBean> memberList = null;

	@Override
	public void initViews(Context context, View currentView) {
		initTitleBar();
		prefsManager = new SharedPreferencesManager(context);
		cacheStore = new MemberRowMapper();
		// The table name comes from prefsManager.getTableNameByVersin(), so prefsManager has to
		// exist before cacheManager is built.
		cacheManager = new MemberDao(context, prefsManager.getTableNameByVersin(), cacheStore);
		// Built on the application context; validateAndSend reads the user id from it for the
		// upload metadata.
		userPrefs = new SharedPreferencesManager(DingDingApplication.appContext);
		rootLayout = (RelativeLayout) findViewById(R.id.new_mail_lay);
		addReceiverEdit = (EditText) findViewById(R.id.add_receiver_tv);
		receiverGridView = (MyGridView) findViewById(R.id.add_receiver_view);
		receiverGridAdapter = new ReceiverAdapter(context, receiverGridItems);
		receiverGridView.setAdapter(receiverGridAdapter);
		receiverListView = (ListView) findViewById(R.id.selected_receiver_List);
		receiverListAdapter = new SelectedListAdapter(context, receiverList);
		receiverListView.setAdapter(receiverListAdapter);
		receiverListView.setOnItemClickListener(new ReceiverItemClickListener(this));
		ccListView = (ListView) findViewById(R.id.selected_cc_List);
		ccListAdapter = new SelectedListAdapter(context, ccList);
		ccListView.setAdapter(ccListAdapter);
		ccListView.setOnItemClickListener(new CcItemClickListener(this));
		addCcEdit = (EditText) findViewById(R.id.add_cc_tv);
		ccGridView = (MyGridView) findViewById(R.id.add_cc_view);
		ccGridAdapter = new ReceiverAdapter(context, ccGridItems);
		ccGridView.setAdapter(ccGridAdapter);
		subjectEdit = (EditText) findViewById(R.id.subject_tv);
		attachmentListView = (MyListView) findViewById(R.id.list_view_fujian);
		contentEdit = (RichEditText) findViewById(R.id.content_tv);// 正文
		attachmentButton = (ImageView) findViewById(R.id.attachment_img);
		// A View keeps only one click listener, so AttachmentClickListener, set at the end of this
		// method, replaces this one and handles the tap instead of onClick.
		attachmentButton.setOnClickListener(this);
		addReceiverLayout = (RelativeLayout) findViewById(R.id.add_receiver);
		addReceiverLayout.setOnClickListener(new AddReceiverClickListener(this));
		// 收件人输入焦点变化监听
		addReceiverEdit.setOnFocusChangeListener(new ReceiverFocusListener(this));
		// 按键与输入的变化监听
		addReceiverEdit.setOnKeyListener(new NewMailRecipientKeyListener(this));
		addReceiverEdit.addTextChangedListener(new NewMailRecipientTextWatcher(this));
		// 添加抄送人
		addCcLayout = (RelativeLayout) findViewById(R.id.add_cc);
		addCcLayout.setOnClickListener(new ContactPickerClickListener(this));
		// 抄送人输入焦点变化监听
		addCcEdit.setOnFocusChangeListener(new CcFocusListener(this));
		// 按键与输入的变化监听
		addCcEdit.setOnKeyListener(new CcKeyListener(this));
		addCcEdit.addTextChangedListener(new CcTextWatcher(this));
		// 正文输入焦点
		contentEdit.setOnFocusChangeListener(new ContentFocusListener(this));
		// 选择附件的添加
		attachmentButton.setOnClickListener(new AttachmentClickListener(this));
	}

	/**
	 * Asks for any openable file of any MIME type; the choice returns to onActivityResult under
	 * request code 261. If no app can handle the intent, the exception is swallowed and nothing
	 * happens.
	 */
	final void openFilePicker() {
		Intent intent3 = new Intent(Intent.ACTION_GET_CONTENT);
		intent3.setType("*/*");
		intent3.addCategory(Intent.CATEGORY_OPENABLE);
		try {
			startActivityForResult(intent3, 261);
		} catch (android.content.ActivityNotFoundException ex) {
		}
	}

	@Override
	public void onUploadCancelled(CloudFujianBean fileBean, Boolean cancelled) {
	}

	@Override
	public void onUploadFinished(CloudFujianBean fileBean, CloudFujianBean resultBean, boolean success) {
		// Hands the result to the UI thread so that FileUploadRunnable can update views no matter
		// which thread the uploader reports from.
		runOnUiThread(new FileUploadRunnable(this, resultBean, fileBean, success));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only successful results are handled; a cancelled picker changes nothing, but super still
		// receives the result.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 261:
				if (data != null) {
					try {
						Uri mImageCaptureUri = data.getData();
						// If the Uri cannot be turned into a path, new File(null) throws and the
						// catch below shows the toast instead of adding the file.
						String filePath = UriUtils.getPath(context, mImageCaptureUri);
						File targetFile = new File(filePath);
						String fileName = targetFile.getName();
						String fileSize = Utils.getFileSize(targetFile.length());
						CloudFujianBean fujianBean = new CloudFujianBean();
						fujianBean.setFile_path(filePath);
						fujianBean.setLocal_file_path(filePath);
						fujianBean.setFile_name(fileName);
						fujianBean.setFile_size(fileSize);
						// The file is only listed here; it is uploaded later, when validateAndSend
						// finds that it has no web URL.
						attachments.add(fujianBean);
						attachmentAdapter.notifyDataSetChanged();
						LogX.getInstance().e("test", "开始时间" + DateUtil.getCurrentDateLong());
						// The time length is only logged between two timestamps and is not stored
						// on fujianBean.
						long timeLength = UriUtils.getTimeLength(context, mImageCaptureUri);
						LogX.getInstance().e("test", timeLength + "结束时间" + DateUtil.getCurrentDateLong());
					} catch (Exception e) {
						ShowUtils.showToast("文件上传失败，请重新选择文件");
					}
				}
				break;
			case 115: {// 收件人
				if (data != null) {
					// The picker's list replaces the grid completely: picking 3 members after an
					// earlier 2 leaves 3, not 5. The grid is made visible when non-empty but is
					// never hidden here.
					memberList = (ArrayList<DeptOrMemberBean>) data.getSerializableExtra("memberBeanList");
					receiverGridItems.clear();
					if (memberList != null) {
						for (int i = 0; i < memberList.size(); i++) {
							receiverGridItems.add(memberList.get(i));
						}
						if (receiverGridItems.size() > 0) {
							receiverGridView.setVisibility(View.VISIBLE);
						}
					}
					receiverGridAdapter.notifyDataSetChanged();
				}
			}
				break;
			case 116: {// 抄送人
				if (data != null) {
					// selectedMember is stored, but the CC grid is filled from memberBeanList,
					// just as the recipient grid is.
					selectedMember = (DeptOrMemberBean) data.getSerializableExtra("memberBean");
					memberList = (ArrayList<DeptOrMemberBean>) data.getSerializableExtra("memberBeanList");
					ccGridItems.clear();
					if (memberList != null) {
						for (int i = 0; i < memberList.size(); i++) {
							ccGridItems.add(memberList.get(i));
						}
						if (ccGridItems.size() > 0) {
							ccGridView.setVisibility(View.VISIBLE);
						}
					}
					ccGridAdapter.notifyDataSetChanged();
				}
			}
				break;
			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void initTitleBar() {
		titleLayout = (LinearLayout) findViewById(R.id.new_mail_mume);
		backButton = (ImageView) titleLayout.findViewById(R.id.back);
		titleText = (TextView) titleLayout.findViewById(R.id.middle_txt);
		sendButtonText = (TextView) titleLayout.findViewById(R.id.right_txt);
		backButton.setVisibility(View.VISIBLE);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText("新建邮件");
		sendButtonText.setVisibility(View.VISIBLE);
		sendButtonText.setText("发送");
		backButton.setOnClickListener(new BackClickListener(this));
		sendButtonText.setOnClickListener(new SendClickListener(this));
	}

	@Override
	public void onBackPressed() {
		// Back never closes directly: confirmDiscard either finishes at once when nothing was
		// entered, or asks first.
		confirmDiscard();
	}

	@Override
	public void initData() {
	}

	@Override
	public void initImageFetcher() {
		// Besides the image loader, this also creates the uploader, with this activity as
		// listener, and the attachment adapter. It relies on attachmentListView having been found
		// in initViews.
		imageLoader = new ImageFetcher(this);
		imageLoader.init(this);
		sharePics = new ArrayList<SharePicEntry>();
		mailUploader = new CloudFileUploader();
		mailUploader.setListener(this);
		attachmentAdapter = new CloudFujianAdapter(context, attachments);
		attachmentListView.setAdapter(attachmentAdapter);
	}

	@Override
	public int getLayoutResId() {
		return R.layout.activity_new_mail;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		}
	}

	/**
	 * 返回时若已填写内容，提示是否保存为草稿
	 */
	final void confirmDiscard() {
		// Prepare draft
		addresseeIds = "";
		// Picked ids are joined with "," and no space, so ids 7 and 9 give "7,9".
		ccIds = "";
		for (int i = 0; i < receiverGridItems.size(); i++) {
			if (i < receiverGridItems.size() - 1)
				addresseeIds += receiverGridItems.get(i).getId() + ",";
			else
				addresseeIds += receiverGridItems.get(i).getId();

		}
		for (int i = 0; i < ccGridItems.size(); i++) {
			if (i < ccGridItems.size() - 1)
				ccIds += ccGridItems.get(i).getId() + ",";
			else
				ccIds += ccGridItems.get(i).getId();
		}
		// Typed text is appended without resolving it: "7,9" plus typed "abc" gives "7,9, abc".
		// With no picks the draft holds just "abc".
		if (TextUtils.isEmpty(addresseeIds)) {
			addresseeIds += receiverInput;
		} else if (!TextUtils.isEmpty(receiverInput)) {
			addresseeIds += ", " + receiverInput;
		}
		if (TextUtils.isEmpty(ccIds)) {
			ccIds += ccInput;
		} else if (!TextUtils.isEmpty(ccInput)) {
			ccIds += ", " + ccInput;
		}
		subject = subjectEdit.getText().toString().trim();
		content = contentEdit.getText().toString().trim();
		// When all five parts are empty there is nothing to keep, so the screen closes without a
		// dialog.
		if (TextUtils.isEmpty(addresseeIds) && TextUtils.isEmpty(ccIds) && TextUtils.isEmpty(subject) && TextUtils.isEmpty(content) && attachments.size() <= 0) {

			// Nothing to save.
			finish();
			return;
		}
		/**
		 * 显示提示框
		 */
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setTitle("放弃邮件");
		dialog.setMessage("放弃邮件并保存至草稿箱？");
		// The button roles do not follow their labels: the positive button reads cancel, the
		// neutral one saves a draft and the negative one discards. What each does rests on its
		// listener.
		dialog.setPositiveButton("取消", new DiscardCancelListener(this));
		dialog.setNeutralButton("保存为草稿", new SaveDraftListener(this));
		dialog.setNegativeButton("放弃", new DiscardListener(this));
		dialog.create().show();
	}

	protected void validateAndSend() {
		addresseeIds = "";
		ccIds = "";
		for (int i = 0; i < receiverGridItems.size(); i++) {
			if (i < receiverGridItems.size() - 1)
				addresseeIds += receiverGridItems.get(i).getId() + ",";
			else
				addresseeIds += receiverGridItems.get(i).getId();

		}
		for (int i = 0; i < ccGridItems.size(); i++) {
			if (i < ccGridItems.size() - 1)
				ccIds += ccGridItems.get(i).getId() + ",";
			else
				ccIds += ccGridItems.get(i).getId();
		}
		// Resolved even when receiverInput is empty; an empty result means the typed address was
		// not found.
		String receiverId = DingDingApplication.getDeptId(receiverInput);
		// With no picked members, an empty input and an unknown address each stop with a toast,
		// and a known address becomes the only id. With picks, a typed address is added as ", id".
		if (TextUtils.isEmpty(addresseeIds)) {
			if (receiverInput.equals("")) {
				ShowUtils.showToast("请输入收件人地址");
				return;
			} else if (receiverId.equals("")) {
				ShowUtils.showToast("收件人地址 \"" + receiverInput + "\"不存在");
				return;
			} else
				addresseeIds += receiverId;
		} else if (!TextUtils.isEmpty(receiverInput)) {
			if (receiverId.equals("")) {
				ShowUtils.showToast("收件人地址 \"" + receiverInput + "\"不存在");
				return;
			} else
				addresseeIds += ", " + receiverId;
		}
		// CC is optional: with no picks and nothing typed, ccIds stays empty and sending goes on.
		String ccId = DingDingApplication.getDeptId(ccInput);
		if (TextUtils.isEmpty(ccIds)) {
			if (!ccInput.equals("")) {
				if (ccId.equals("")) {
					ShowUtils.showToast("抄送人地址 \"" + ccInput + "\"不存在");
					return;
				} else
					ccIds += ccId;
			}
		} else if (!TextUtils.isEmpty(ccInput)) {
			if (ccId.equals("")) {
				ShowUtils.showToast("抄送人地址 \"" + ccInput + "\"不存在");
				return;
			} else
				ccIds += ", " + ccId;
		}
		subject = subjectEdit.getText().toString().trim();
		content = contentEdit.getText().toString().trim();
		// Reset on every attempt so that a retry starts from the same values.
		status2 = "0";
		uploadToken = "uiausdu";
		// The snapshot fixes which files this send covers, even if attachments changes while
		// uploads run.
		pendingAttachments.clear();
		pendingAttachments.addAll(attachments);
		if (status1.equals("1") && TextUtils.isEmpty(addresseeIds)) {
			ShowUtils.showToast("请输入收件人地址");
			return;
		}
		ShowUtils.hideSoftInput(NewMailActivity.this);
		// The waiting dialog is shown before any upload starts; submitMail shows it again.
		showWaitingDialog();
		boolean haveToUpload = false;
		// Only non-null items with an empty web URL are uploaded. Items that already have one are
		// skipped and sent by their int id alone.
		for (int i = 0, count = pendingAttachments.size(); i < count; i++) {
			CloudFujianBean item = pendingAttachments.get(i);
			if (item != null && TextUtils.isEmpty(item.getWebUrl())) {
				Map<String, String> extraData = new HashMap<String, String>();
				try {
					// A failure while building the metadata is only printed, and the upload still
					// starts with whatever entries were put.
					extraData.put("member_id", userPrefs.readUserId());
					extraData.put("msec", String.valueOf(item.getTimeLength()));
					extraData.put("local_file_path", item.getFile_path());
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				haveToUpload = true;
				mailUploader.upload(item, extraData);
			}
		}
		// Only when no file needed uploading does this method send at once; otherwise nothing here
		// calls submitMail.
		if (!haveToUpload) {
			submitMail();
		}
	}

	final void submitMail() {
		showWaitingDialog();
		// Ids are joined with ",": files 12 and 15 give "12,15", and no attachments give "".
		fileIds = "";
		for (int i = 0; i < pendingAttachments.size(); i++) {
			if (i != pendingAttachments.size() - 1) {
				fileIds += pendingAttachments.get(i).getInt_id() + ",";
			} else {
				fileIds += pendingAttachments.get(i).getInt_id();
			}
		}
		Map<String, Object> rpc = new LinkedHashMap<String, Object>();
		JsonObject param = new JsonObject();
		// This local userPrefs, built on the activity context, hides the field of the same name.
		SharedPreferencesManager userPrefs = new SharedPreferencesManager(context);
		param.addProperty("sender", userPrefs.readUserId());
		param.addProperty("addressee", addresseeIds);
		param.addProperty("cc_addressee", ccIds);
		param.addProperty("theme", subject);
		param.addProperty("content", content);
		param.addProperty("file_ids", fileIds);
		param.addProperty("status1", status1);
		param.addProperty("status2", status2);
		// The whole JSON object goes as one string argument, arg0, to the addEmail operation;
		// SendCallback receives the response.
		rpc.put("arg0", param.toString());
		this.runBackgroundTask(0, new SendCallback(this), rpc, "/wxgsoa/webservice/EmailWSService?wsdl", "addEmail", "http://impl.ws.sbq.com/");
	}

}
