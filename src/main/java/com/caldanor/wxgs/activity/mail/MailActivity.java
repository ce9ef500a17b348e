/*
 * Shows the signed-in user's mail list, fetched from the server's getEmailList web service one
 * page at a time. Pull-to-refresh, onResume and box switching set pageIndex back to 1 before
 * calling loadMails. Pull-up instead advances pageIndex. Each request goes to runBackgroundTask
 * with a handler object built from this activity, and package-visible fields such as mailList,
 * refreshing and lastPageFlag are within reach of those handlers. The title bar opens a box-type
 * popup whose listener can call back through accessSwitchBox, and the compose area starts
 * NewMailActivity. A result with the delete request code removes one row from mailList.
 */
package com.caldanor.wxgs.activity.mail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.caldanor.wxgs.R;
import com.caldanor.wxgs.activity.BaseActivity;
import com.caldanor.wxgs.adapter.MailListAdapter;
import com.caldanor.wxgs.bean.mail.MailInfoBean;
import com.caldanor.wxgs.utils.SharedPreferencesManager;
import com.caldanor.wxgs.widget.SelectTypePopupWindow;
import com.caldanor.wxgs.widget.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MailActivity extends BaseActivity implements
        View.OnClickListener, XListView.IXListViewListener {
    XListView mailListView;
    MailListAdapter mailAdapter;
    /**
     * Backing list handed to mailAdapter. It is cleared or trimmed in place, so the adapter keeps
     * the same instance.
     */
    List<MailInfoBean> mailList = new ArrayList<MailInfoBean>();

    /**
     * 1-based page number sent as currentPage. It is reset to 1 on refresh, resume and box switch,
     * and incremented on pull-up.
     */
    int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Guards against overlapping list requests: onRefresh and onLoadMore do nothing while it is
     * true.
     */
    boolean refreshing = false;
    boolean loadingMore = false;
    /**
     * Compared with the literal "true" in onLoadMore; any other value, including the empty start
     * value, lets another page load.
     */
    String lastPageFlag = "";

    private SharedPreferencesManager prefManager;

    private SelectTypePopupWindow typePopup;

    LinearLayout emptyLayout;

    String returnCode;

    String description;

    int selectedPosition;

    /**
     * Sent as the type field of getEmailList. initViews maps "1", "2" and "3" to the inbox, sent
     * and drafts titles.
     */
    String boxType = "1";

    private RelativeLayout titleLayout; //标题信息布局
    private ImageView boxSelector; //切换邮箱类型按钮
    private TextView titleText; //标题文字
    private RelativeLayout rightTitle; //标题右侧控件
    String boxName = "收件箱";

    boolean popupShowing = false; //邮箱类型切换框当前状态；true表示正在显示，false表示没显示

    /**
     * Both start empty and are sent unchanged as status1 and status2 by setMailStatus.
     */
    String status1 = "";
    String status2 = "";

    /**
     * Request code matched in onActivityResult to remove a deleted row.
     */
    private final int REQUEST_DELETE = 11;

    /**
     * Both listener objects are built once with this activity and reused for every popup created
     * in onClick.
     */
    private PopupWindow.OnDismissListener dismissListener= new MailPopupDismissListener(this);
    private View.OnClickListener typeClickListener = new MailBoxClickListener(this);


    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

    @Override
    public void initImageFetcher() {

    }

    @Override
    public void initData() {


    }

    /**
     * Package-visible static bridge so other classes in this package can reach the private
     * switchBox.
     */
    static void accessSwitchBox(MailActivity activity, String type) {
        activity.switchBox(type);
    }

    /**
     * An empty or null type only closes the popup. Otherwise the type text becomes the title, the
     * list is emptied, pageIndex returns to 1 and the adapter is set again before page 1 is
     * requested with the current boxType.
     */
    private void switchBox(String type) {
        if(!TextUtils.isEmpty(type)) {
            titleText.setText(type);
            loadingMore = false;
            mailList.clear();
            pageIndex = 1;
            mailListView.setAdapter(mailAdapter);
            loadMails();
        }
        // popupShowing is reset here because the onClick toggle relies on it to choose between
        // showing and dismissing.
        if(typePopup!=null&&typePopup.isShowing()) {
            typePopup.dismiss();
            popupShowing = false;
        }
    }

    static void accessSetMailStatus(MailActivity activity, MailInfoBean mail) {
        activity.setMailStatus(mail);
    }

    /**
     * 设置邮件的状态
     */
    private void setMailStatus(MailInfoBean mail) {
        showWaitingDialog();
        Map<String, Object> values = new LinkedHashMap<String, Object>();
        JsonObject jsonObj = new JsonObject();
        // The service takes a single argument, arg0, holding this JSON text; the mail is
        // identified by its uuid and the user id stored in preferences.
        jsonObj.addProperty("user_int_id", prefManager.readUserId());
        jsonObj.addProperty("uuid", mail.getUuid());
        jsonObj.addProperty("status1", status1);
        jsonObj.addProperty("status2", status2);
        values.put("arg0", jsonObj.toString());
        runBackgroundTask(0, new MailDeleteHandler(this), values, "/wxgsoa/webservice/EmailWSService?wsdl", "setEmailStatus", "http://impl.ws.example/");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1, like the other mail lists. Until its reply clears refreshing, pull
        // gestures are ignored.
        refreshing = true;
        loadingMore = false;
        pageIndex = 1;
        loadMails();
    }

    /**
     * Asks getEmailList for page pageIndex of boxType, pageSize rows per page, with BOX_uuid left
     * empty. Numbers are sent as strings, e.g. pageIndex 2 gives currentPage "2". The reply goes
     * to MailListHandler.
     */
    private void loadMails() {
        showWaitingDialog();

        Map<String, Object> values = new LinkedHashMap<String, Object>();
        SharedPreferencesManager sharedManager = new SharedPreferencesManager(
                context);
        JsonObject jsonObj = new JsonObject();
        jsonObj.addProperty("member_int_id", sharedManager.readUserId());
        jsonObj.addProperty("type", boxType);
        jsonObj.addProperty("BOX_uuid", "");
        jsonObj.addProperty("pageSize", pageSize + "");

        jsonObj.addProperty("currentPage", pageIndex + "");
        values.put("arg0", jsonObj.toString());
        runBackgroundTask(0, new MailListHandler(this), values, "/wxgsoa/webservice/EmailWSService?wsdl", "getEmailList", "http://impl.ws.example/");

    }

    /**
     * Stops both XListView indicators, since either gesture may have started the request, and
     * stamps the header with the current HH:mm time.
     */
    final void onRefreshComplete() {
        mailListView.stopRefresh();
        mailListView.stopLoadMore();
        mailListView.setRefreshTime(timeFormat.format(new Date()));
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        if (!refreshing) {
            refreshing = true;
            loadingMore = false;
            pageIndex = 1;
            loadMails();
        }
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadMore() {
        if (!refreshing) {
            refreshing = true;
            loadingMore = true;
            // pageIndex advances before the last-page check. When lastPageFlag is "true", no
            // request is sent, refreshing is cleared at once and a toast says there are no more
            // mails.
            pageIndex++;
            if (("true").equals(lastPageFlag)) {
                refreshing = false;
                mailListView.stopLoadMore();
                Toast.makeText(this, "已没有更多邮件", Toast.LENGTH_SHORT).show();
            } else {
                loadMails();
            }
        }
    }

    @Override
    public void initViews(Context context, View rootView) {
        prefManager = new SharedPreferencesManager(context);

        titleLayout = (RelativeLayout) findViewById(R.id.title_lay);
        titleText = (TextView) findViewById(R.id.middle_txt_mail);
        boxSelector = (ImageView) findViewById(R.id.box_selector);
        // boxType starts as "1", so a new screen titles itself as the inbox. A value outside "1"
        // to "3" leaves the layout's own title text.
        if(boxType.equals("1")) {
            titleText.setText("收件箱");
        } else if(boxType.equals("2")) {
            titleText.setText("已发送");
        } else if(boxType.equals("3")) {
            titleText.setText("草稿箱");
        }


        rightTitle = (RelativeLayout) findViewById(R.id.right_title);
        // 写信
        rightTitle.setOnClickListener(this);
        // 切换
        boxSelector.setOnClickListener(this);

        mailListView = (XListView) findViewById(R.id.mail_list);
        mailListView.setXListViewListener(this);
        mailListView.setPullLoadEnable(true);
        mailListView.setPullRefreshEnable(true);

        registerForContextMenu(mailListView);

        // The adapter wraps mailList itself, so clear, remove and paging changes to that list
        // appear after notifyDataSetChanged or setAdapter.
        mailAdapter = new MailListAdapter(MailActivity.this, mailList, boxType);
        mailListView.setAdapter(mailAdapter);

        mailListView.setOnItemClickListener(new MailListItemClickListener(this));
        mailListView.setOnItemLongClickListener(new MailListItemLongClickListener(this));

        emptyLayout = (LinearLayout) findViewById(R.id.emptyview_layout);

        loadMails();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_mail;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_DELETE:
                    if (data != null) {
                        Bundle bundle = data.getExtras();
                        // The returned position is one more than the mailList index, e.g. position
                        // 3 removes mailList index 2.
                        int position = bundle.getInt("position");
                        mailList.remove(position - 1);
                        mailAdapter.notifyDataSetChanged();
                    }
                    break;
                default:
                    break;

            }
        }

        // super still runs for every result, including other request codes and non-OK results.
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.right_title:
                startActivity(new Intent(this, NewMailActivity.class));
                break;
            case R.id.box_selector:
                // One tap on the selector opens the popup and the next closes it. A new
                // SelectTypePopupWindow is created on every open, anchored below titleLayout, and
                // gets the shared dismissListener.
                if(popupShowing){

                    if(typePopup!=null&&typePopup.isShowing()){
                        typePopup.dismiss();
                    }
                    popupShowing = false;
                }else {
                    int[] location = new int[2];
                    titleLayout.getLocationOnScreen(location);
                    typePopup = new SelectTypePopupWindow(this, typeClickListener);
                    typePopup.showAsDropDown(titleLayout);
                    typePopup.setOnDismissListener(dismissListener);

                    popupShowing = true;
                }
                break;
        }

    }

}
