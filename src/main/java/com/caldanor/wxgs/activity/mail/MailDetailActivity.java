/*
 * Shows one mail in detail, fetched from the getEmailDetail web service by the id and uuid passed
 * in the launching intent, and offers reply, reply-all, forward and delete. initViews reads the
 * extras, configures the WebView and attachment views, and then starts the request. initData then
 * attaches click listener objects that each hold this activity. The reply goes to
 * MailDetailDataHandler, and showContent renders mailDetail's HTML into the WebView once that
 * field is set. Status changes go through accessSetMailStatus, which picks the status slot from
 * where the mail was opened and sends setEmailStatus.
 */
package com.caldanor.wxgs.activity.mail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.caldanor.wxgs.R;
import com.caldanor.wxgs.activity.BaseActivity;
import com.caldanor.wxgs.adapter.AttachmentAdapter;
import com.caldanor.wxgs.bean.DeptOrMemberBean;
import com.caldanor.wxgs.bean.JianxunFuJianBean;
import com.caldanor.wxgs.bean.mail.MailDetailBean;
import com.caldanor.wxgs.config.ApiConfig;
import com.caldanor.wxgs.push.MessageReceiver;
import com.caldanor.wxgs.utils.SharedPreferencesManager;
import com.caldanor.wxgs.widget.MyListView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MailDetailActivity extends BaseActivity {

    /**
     * showContent does nothing while this is null.
     */
    MailDetailBean mailDetail;

    private WebView contentWebView;
    TextView receiverText; // 收件人列表
    private ScrollView contentScroll; // 正文内容

    TextView ccReceiverText; // 抄送人列表
    TextView titleMailText; // 邮件标题
    private ArrayList<DeptOrMemberBean> receivers = new ArrayList<DeptOrMemberBean>();
    private ArrayList<DeptOrMemberBean> ccReceivers = new ArrayList<DeptOrMemberBean>();

    /**
     * initViews requests the detail only if this or mailUuid is non-empty; they are sent as int_id
     * and uuid.
     */
    private String mailId = "";

    private String mailUuid = "";
    private String mailType = "";
    List<JianxunFuJianBean> attachments = new ArrayList<JianxunFuJianBean>();
    boolean loaded = false;
    TextView contentText; // 正文内容

    TextView senderNameText; // 邮件发送人
    TextView senderText; // 邮件发送人的邮箱
    TextView mailTimeText; // 邮件的时间
    ImageView divider; // 横向的分隔符

    TextView hideText; // 隐藏正文

    private SharedPreferencesManager prefManager;

    LinearLayout sendLayout; // 发件人布局文件
    LinearLayout receiveLayout; // 收件人布局文件
    LinearLayout ccLayout; // 抄送人布局文件
    LinearLayout attachmentLayout; // 附件布局文件

    String sendStatus = ""; // 邮件在发件箱的状态
    String receiveStatus = ""; // 邮件在收件箱的状态

    Spanned spannedContent;

    AttachmentAdapter attachmentAdapter; // 附件适配器listview

    private TextView replyText; // 回复
    private TextView replyAllText; // 回复全部
    private TextView forwardText; // 转发
    private TextView deleteText; // 删除
    private View backButton;
    LinearLayout noAttachmentLayout; // 附件为空时

    /**
     * Chooses the status slot in setMailStatus: "send" fills status1, "receive" fills status2, and
     * anything else sends both empty.
     */
    private String fromSource = ""; // 从哪里来的：receive：收件箱,send：发件箱

    /**
     * Stays -1 unless the intent carries a position extra other than -1.
     */
    int position = -1;

    private MyListView attachmentList; // 附件列表
    LinearLayout attachmentContainer; // 附件父控件
    private LinearLayout progressLayout; // 附件的加载框

    /**
     * Created with this activity and handed to AttachmentAdapter in initViews.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new MailDetailHandler(this);


    /**
     * Puts only the uuid extra, so initViews leaves id, mailType, from and position at their
     * defaults.
     */
    static public Intent newIntent(Context context ,String uuid){
        Intent intent = new Intent(context,MailDetailActivity.class);
        intent.putExtra("uuid", uuid);

        return intent;
    }

    private void loadMailDetail() {

        showWaitingDialog();
        Map<String, Object> values = new LinkedHashMap<String, Object>();
        // Sends int_id, uuid and the stored member id as one JSON string in arg0. An absent id or
        // uuid is sent as an empty string.
        JsonObject jsonObj = new JsonObject();
        jsonObj.addProperty("int_id", mailId);
        jsonObj.addProperty("uuid", mailUuid);
        jsonObj.addProperty("member_int_id", new SharedPreferencesManager(
                context).readUserId());

        values.put("arg0", jsonObj.toString());

        runBackgroundTask(0, new MailDetailDataHandler(this), values, "/wxgsoa/webservice/EmailWSService?wsdl",
                "getEmailDetail", "http://impl.ws.example/");

    }

    @Override
    public void initViews(Context context, View rootView) {
        prefManager = new SharedPreferencesManager(context);
        // Each extra is read only when present; otherwise the field keeps its empty-string
        // default. A uuid is also passed to MessageReceiver.logPush.
        if (getIntent().getStringExtra("id") != null) {
            mailId = getIntent().getStringExtra("id");
        }
        if (getIntent().getStringExtra("uuid") != null) {
            mailUuid = getIntent().getStringExtra("uuid");
            MessageReceiver.logPush(mailUuid);
        }
        if (getIntent().getStringExtra("mailType") != null) {
            mailType = getIntent().getStringExtra("mailType");
        }

        if (getIntent().getStringExtra("from") != null) {
            fromSource = getIntent().getStringExtra("from");
        }

        if (getIntent().getIntExtra("position", -1) != -1) {
            position = getIntent().getIntExtra("position", -1);
        }

        contentWebView = (WebView) findViewById(R.id.content_webview);
        // JavaScript and file access are off for the mail HTML. SINGLE_COLUMN with overview mode
        // fits wide content to the screen, and pinch zoom with visible controls is allowed.
        contentWebView.getSettings().setJavaScriptEnabled(false);
        contentWebView.getSettings().setSupportZoom(true);// 支持缩放
        contentWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        contentWebView.setWebChromeClient(new WebChromeClient());
        contentWebView.getSettings().setLoadWithOverviewMode(true);// 自适应屏幕
        contentWebView.getSettings().setBuiltInZoomControls(true);// 显示缩放控件
        contentWebView.getSettings().setDisplayZoomControls(true);// 显示缩放按钮
        contentWebView.getSettings().setAllowFileAccess(false);

        receiverText = (TextView) findViewById(R.id.receiver_view);
        ccReceiverText = (TextView) findViewById(R.id.cc_receiver_view);
        titleMailText = (TextView) findViewById(R.id.title_mail);

        senderNameText = (TextView) findViewById(R.id.sender_name_txt);
        senderText = (TextView) findViewById(R.id.sender_txt);
        mailTimeText = (TextView) findViewById(R.id.mail_time);

        hideText = (TextView) findViewById(R.id.hide_txt);
        sendLayout = (LinearLayout) findViewById(R.id.send_lay);
        receiveLayout = (LinearLayout) findViewById(R.id.receive_lay);
        ccLayout = (LinearLayout) findViewById(R.id.cc_receive_lay);
        attachmentLayout = (LinearLayout) findViewById(R.id.fujian_content_lay);
        backButton = findViewById(R.id.back);
        divider = (ImageView) findViewById(R.id.divider);

        contentScroll = (ScrollView) findViewById(R.id.content_mail_view); // 正文
        contentText = (TextView) findViewById(R.id.content_mail); // 正文内容

        // The attachment container is inflated without a parent. It starts hidden, along with its
        // empty and progress rows.
        attachmentContainer = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.fujian, null);
        attachmentList = (MyListView) attachmentContainer.findViewById(R.id.list_view_fujian);
        attachmentAdapter = new AttachmentAdapter(MailDetailActivity.this, attachments, handler);
        attachmentList.setAdapter(attachmentAdapter);

        noAttachmentLayout = (LinearLayout) attachmentContainer.findViewById(R.id.progress_fujian_no);
        noAttachmentLayout.setVisibility(View.GONE);
        attachmentContainer.setVisibility(View.GONE);
        noAttachmentLayout.setVisibility(View.GONE);
        progressLayout = (LinearLayout) attachmentContainer.findViewById(R.id.progress_fujian);
        progressLayout.setVisibility(View.GONE);

        replyText = (TextView) findViewById(R.id.reply_txt); // 回复布局

        replyAllText = (TextView) findViewById(R.id.all_reply_txt); // 回复全部布局

        forwardText = (TextView) findViewById(R.id.forward_txt); // 转发布局

        deleteText = (TextView) findViewById(R.id.delete_txt); // 删除布局

        // When both id and uuid are empty, no request is made and the detail fields stay unfilled.
        if (!mailId.equals("") || !mailUuid.equals("")) {
            loadMailDetail();
        }
    }

    /**
     * 邮件内容
     */
    final void showContent() {

        if (mailDetail != null) {
            showWaitingDialog();
            // The plain TextView is hidden and the WebView shown, since the HTML body is rendered
            // only in the WebView.
            contentText.setVisibility(View.GONE);
            contentWebView.setVisibility(View.VISIBLE);
            String content = mailDetail.getContent();
            // Relative image sources become absolute, e.g. src="/wxgsoa/a.png" becomes src=" +
            // SERVER_URL + "/wxgsoa/a.png". This is needed because the page is loaded with a null
            // base URL. The pattern has no regex metacharacters, so replaceAll matches it
            // literally.
            String headpart = "src=\"" + ApiConfig.ServerConfig.SERVER_URL + "/wxgsoa";
            if (content.contains("src=\"/wxgsoa")) {
                content = content.replaceAll("src=\"/wxgsoa", headpart);
            }
            if (content.contains("contenteditable=\"true\"")) {
                // Editable regions in the HTML are switched to read-only so the body can't be
                // edited in the viewer.
                content = content.replaceAll("contenteditable=\"true\"", "contenteditable=\"false\"");
            }
            contentWebView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
            hideWaitingDialog();

        }
    }

    @Override
    public void initData() {

        // All these views are looked up in initViews, so this method must run after it.
        backButton.setOnClickListener(new MailDetailBackListener(this));

        hideText.setOnClickListener(new ToggleDetailClickListener(this));

        forwardText.setOnClickListener(new ForwardClickListener(this));

        deleteText.setOnClickListener(new DeleteClickListener(this));

        replyText.setOnClickListener(new ReplyClickListener(this));

        replyAllText.setOnClickListener(new ReplyAllClickListener(this));

    }

    @Override
    public void initImageFetcher() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_mail_detail;
    }

    static void accessSetMailStatus(MailDetailActivity activity, MailDetailBean mail, String status) {
        activity.setMailStatus(mail, status);
    }

    /**
     * 设置邮件在不同邮箱类型下的状态
     */
    private void setMailStatus(MailDetailBean mail, String status) {
        showWaitingDialog();
        String status1;
        String status2;
        // Example: opened from "receive" with status s sends status1 "" and status2 s; opened from
        // "send", it sends status1 s and status2 "".
        if (fromSource.equals("send")) {
            status1 = status;
            status2 = "";

        } else if (fromSource.equals("receive")) {
            status1 = "";
            status2 = status;
        } else {
            status1 = "";
            status2 = "";
        }

        Map<String, Object> values = new LinkedHashMap<String, Object>();
        JsonObject jsonObj = new JsonObject();
        jsonObj.addProperty("user_int_id", prefManager.readUserId());
        jsonObj.addProperty("uuid", mail.getUuid());
        jsonObj.addProperty("status1", status1);
        jsonObj.addProperty("status2", status2);
        values.put("arg0", jsonObj.toString());
        // The reply is handled by DeleteResultHandler.
        runBackgroundTask(0, new DeleteResultHandler(this), values, "/wxgsoa/webservice/EmailWSService?wsdl",
                "setEmailStatus", "http://impl.ws.example/");
    }

}
