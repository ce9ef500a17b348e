/*
 * Shows a paged, pull-to-refresh list of mails fetched from a SOAP web service, and can send a
 * status change for one mail. initViews wires the title bar, the list view and its listeners, then
 * requests the first page. onResume, onRefresh and onLoadMore set currentPage and the isLoading
 * and isLoadingMore flags before calling loadMailList. Each request packs a JSON string under
 * "arg0" and runs through runBackgroundTask, with the reply going to a handler object built around
 * this activity.
 */
package com.caldanor.wxgs.activity.mail;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.caldanor.wxgs.R;
import com.caldanor.wxgs.activity.BaseActivity;
import com.caldanor.wxgs.adapter.MailListAdapter;
import com.caldanor.wxgs.bean.mail.MailInfoBean;
import com.caldanor.wxgs.utils.SharedPreferencesManager;
import com.caldanor.wxgs.widget.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DraftMailActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {
  private RelativeLayout titleLayout;
  private ImageView leftImage;
  private TextView titleText;
  private RelativeLayout rightTitle;
  XListView listView;
  MailListAdapter adapter;
  LinearLayout emptyLayout;
  String returnCode;
  String description;
  int pendingCount;
  /**
   * The adapter is constructed over this same list object, so the list the adapter reads is
   * whatever this field holds.
   */
  List<MailInfoBean> mailList = new ArrayList();
  private int currentPage = 1;
  private int pageSize = 10;
  /**
   * Guards onRefresh and onLoadMore so that a second request cannot start while one is in flight;
   * in the code shown, it is only cleared in onLoadMore's no-more branch.
   */
  boolean isLoading = false;
  boolean isLoadingMore = false;
  /**
   * Only the exact string "true" stops onLoadMore from sending a request; any other value,
   * including the initial empty string, lets paging continue.
   */
  String noMoreFlag = "";
  private String boxType = "";
  SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
  SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

  @Override
  public void initViews(Context paramContext, View paramView)
  {
    this.initTitleBar();
    boxType = "3";
    this.listView = ((XListView)findViewById(R.id.sendListView));
    listView.setXListViewListener(this);
    listView.setPullLoadEnable(true);
    listView.setPullRefreshEnable(true);
    registerForContextMenu(listView);
    // boxType is assigned just above, so the adapter receives "3" rather than the field's empty
    // initial value.
    adapter = new MailListAdapter(context, mailList, boxType);
    listView.setAdapter(adapter);
    listView.setOnItemClickListener(new DraftMailItemClickListener(this));
    listView.setOnItemLongClickListener(new DraftMailItemLongClickListener(this));
    emptyLayout = ((LinearLayout)findViewById(R.id.emptyview_layout));
    loadMailList();
  }

  /**
   * Builds a setEmailStatus request from the bean's int_id and uuid with status1 "2" and an empty
   * status2; the outcome goes to DraftMailResultHandler.
   */
  void deleteMail(MailInfoBean mailbean) {
    showWaitingDialog();
    Map <String, Object> map = new LinkedHashMap <> ();
    JsonObject json = new JsonObject();
    json.addProperty("int_id", mailbean.getInt_id());
    json.addProperty("uuid", mailbean.getUuid());
    json.addProperty("status1", "2");
    json.addProperty("status2", "");
    map.put("arg0", json.toString());
    runBackgroundTask(0, new DraftMailResultHandler(this), map, "/wxgsoa/webservice/EmailWSService?wsdl", "setEmailStatus", "http://impl.ws.sbq.com/");
  }
  @Override
  protected void onResume() {
    super.onResume();
    // Resets to the first page and marks a load as running, so a pull gesture during this reload
    // is ignored by onRefresh and onLoadMore.
    isLoading = true;
    isLoadingMore = false;
    currentPage = 1;
    loadMailList();
  }

  @Override
  public void initData() {
  }

  @Override
  public void initImageFetcher() {
  }

  private void initTitleBar() {
    this.titleLayout = ((RelativeLayout)findViewById(R.id.send_mail_mume));
    this.leftImage = ((ImageView)titleLayout.findViewById(R.id.left_image));
    this.titleText = ((TextView)titleLayout.findViewById(R.id.middle_name));
    this.titleText.setText("\u8349\u7A3F\u7BB1");
    this.rightTitle = ((RelativeLayout)titleLayout.findViewById(R.id.right_title));

    this.leftImage.setOnClickListener(new DraftMailCloseListener(this));
    this.rightTitle.setOnClickListener(new DraftMailComposeListener(this));
  }

  @Override
  public void onClick(View view0) {
  }

  @Override
  public int getLayoutResId() {
    return R.layout.activity_send_mail;
  }

  /**
   * Asks getEmailList for one page of type "3" for the user id stored in shared preferences, with
   * BOX_uuid empty.
   */
  private void loadMailList() {
    showWaitingDialog();
    Map <String, Object> map = new LinkedHashMap <> ();
    JsonObject json = new JsonObject();
    json.addProperty("member_int_id", new SharedPreferencesManager(context).readUserId());
    json.addProperty("type", "3");
    json.addProperty("BOX_uuid", "");
    // Both paging values are sent as strings; for example, after one load-more from page 1 the
    // request carries pageSize "10" and currentPage "2".
    json.addProperty("pageSize", pageSize + "");
    json.addProperty("currentPage", currentPage + "");
    map.put("arg0", json.toString());
    runBackgroundTask(0, new DraftMailListHandler(this), map, "/wxgsoa/webservice/EmailWSService?wsdl", "getEmailList", "http://impl.ws.sbq.com/");
  }
  /**
   * Ends both the pull-down and pull-up indicators together and stamps the header with the current
   * time as HH:mm, for example "14:05".
   */
  final void stopListRefreshing() {
    this.listView.stopRefresh();
    this.listView.stopLoadMore();
    this.listView.setRefreshTime(this.timeFormat.format(new Date()));
  }
  @Override
  public void onRefresh() {
    if (!this.isLoading) {
      this.isLoading = true;
      this.isLoadingMore = false;
      this.currentPage = 1;
      loadMailList();
    }
  }

  @Override
  public void onLoadMore() {
    if (!this.isLoading) {
      this.isLoading = true;
      this.isLoadingMore = true;
      // The page is advanced before noMoreFlag is checked, so it moves up by one even when no
      // request is sent.
      this.currentPage = (1 + this.currentPage);
      if ("true".equals(this.noMoreFlag)) {
        this.isLoading = false;
        this.listView.stopLoadMore();
        Toast.makeText(this.context, "\u5DF2\u6CA1\u6709\u66F4\u591A\u90AE\u4EF6", Toast.LENGTH_SHORT).show();
      } else {
        loadMailList();
      }
    }
  }

}
