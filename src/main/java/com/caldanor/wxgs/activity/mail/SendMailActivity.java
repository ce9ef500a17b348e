/*
 * Shows the sent mails of the member whose id is stored in preferences, as a paged pull-to-refresh
 * list, and lets the user open or remove one. loadMailList asks the getEmailList service for type
 * "2" one page at a time, using currentPage and pageSize, and SendMailListHandler receives the
 * reply. onResume, onRefresh and onLoadMore reset or advance currentPage and set the isRefreshing
 * and isLoadingMore flags before a load, and finishRefresh stops the list's spinners. deleteMail
 * sends status1 "2" for one mail through setEmailStatus.
 */
package com.caldanor.wxgs.activity.mail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.google.gson.JsonElement;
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

/**
 * 
 * 已经发送功能
 * 
 */
public class SendMailActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener{
	
	private RelativeLayout titleLayout;
	private ImageView leftImage;
	private TextView titleText;
	private RelativeLayout rightLayout;
	
	XListView mailListView;
	MailListAdapter mailAdapter;
	LinearLayout emptyLayout;
	List<MailInfoBean> mailList = new ArrayList<MailInfoBean>();
	/**
	 * Page requested next; onResume and onRefresh reset it to 1 and onLoadMore adds one.
	 */
	int currentPage = 1;
	private int pageSize = 10;
	String returnCode;
	String description;
	/**
	 * Guards against overlapping loads: onRefresh and onLoadMore do nothing while it is true. In
	 * this class it is cleared only by onLoadMore's no-more branch.
	 */
	boolean isRefreshing = false;
	boolean isLoadingMore = false;
	/**
	 * Compared with "true" in onLoadMore; once it holds that value, load more shows a toast
	 * instead of sending a request.
	 */
	String noMoreFlag = "";
	private String boxType = ""; //收件箱，发件箱，草稿箱
	int loadedCount;
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
	
	@Override
	public void initViews(Context mContext, View mView) {
		// Despite its name, this sets up the title bar. Back closes the screen, and the right
		// button opens NewMailActivity.
		initTitleBar();
		
		// Passed to MailListAdapter and matching the type "2" sent in each list request.
		boxType = "2";
		
		mailListView = (XListView)findViewById(R.id.sendListView);
		mailListView.setXListViewListener(this);
		mailListView.setPullLoadEnable(true);
		mailListView.setPullRefreshEnable(true);
		registerForContextMenu(mailListView);
		mailAdapter = new MailListAdapter(context, mailList, boxType);
		mailListView.setAdapter(mailAdapter);
				
		mailListView.setOnItemClickListener(new SendMailItemClickListener(this));
		mailListView.setOnItemLongClickListener(new SendMailItemLongClickListener(this));
		
		emptyLayout = (LinearLayout)findViewById(R.id.emptyview_layout);
		loadMailList();
	}
	
	/**
	 * 设置邮件状态
	 * @param mb
	 */
	void deleteMail(MailInfoBean mb) {
		// Sends status1 "2" with an empty status2 for this mail's int_id and uuid;
		// SendMailDeleteHandler handles the reply.
		showWaitingDialog();
		Map<String, Object> hash = new LinkedHashMap<String, Object>();
		JsonObject params = new JsonObject();
		params.addProperty("int_id", mb.getInt_id());
		params.addProperty("uuid", mb.getUuid());
		params.addProperty("status1", "2");
		params.addProperty("status2", "");
		hash.put("arg0", params.toString());
		
		runBackgroundTask(0, new SendMailDeleteHandler(this),
				hash, "/wxgsoa/webservice/EmailWSService?wsdl",
				"setEmailStatus",
				"http://impl.ws.sbq.com/");
	}
	
	// 请求获得邮件列表
	private void loadMailList() {
		showWaitingDialog();
		Map<String, Object> hash = new LinkedHashMap<String, Object>();
		JsonObject params = new JsonObject();
		SharedPreferencesManager prefs = new SharedPreferencesManager(context);
		params.addProperty("member_int_id", prefs.readUserId());
		// 邮箱种类
		params.addProperty("type", "2");
		// 文件夹id
		params.addProperty("BOX_uuid", "");
		// Page size and page number are sent as strings inside the JSON under arg0.
		params.addProperty("pageSize", pageSize + "");
		params.addProperty("currentPage", currentPage + "");
		hash.put("arg0", params.toString());
		
		runBackgroundTask(0, new SendMailListHandler(this),
				hash, "/wxgsoa/webservice/EmailWSService?wsdl",
				"getEmailList",
				"http://impl.ws.sbq.com/");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Every return to the screen reloads page 1, so the list reflects sends or status changes
		// made elsewhere.
		isRefreshing = true;
		isLoadingMore = false;
		currentPage = 1;
		loadMailList();
	}
	
	// 初始化标题栏
	private void initTitleBar(){
		titleLayout = (RelativeLayout)findViewById(R.id.send_mail_mume);
		// 返回键
		leftImage = (ImageView)titleLayout.findViewById(R.id.left_image);
		// 标题
		titleText = (TextView)titleLayout.findViewById(R.id.middle_name);
		titleText.setText("已发送");
		// 加号
		rightLayout = (RelativeLayout)titleLayout.findViewById(R.id.right_title);
		
		leftImage.setOnClickListener(new SendMailCloseListener(this));
		rightLayout.setOnClickListener(new SendMailNewMailListener(this));
	}
	
	@Override
	public int getLayoutResId() {
		return R.layout.activity_send_mail;
	}
	
	/**
	 * Stops both the refresh and load-more indicators and stamps the list with the current time as
	 * HH:mm.
	 */
	final void finishRefresh() {
		mailListView.stopRefresh();
		mailListView.stopLoadMore();
		Date currentDate = new Date();
		mailListView.setRefreshTime(timeFormat.format(currentDate));
	}

	@Override
	public void onRefresh() {
		if (!isRefreshing) {
			isRefreshing = true;
			isLoadingMore = false;
			currentPage = 1;
			loadMailList();
		}
	}

	@Override
	public void onLoadMore() { 
		if (!isRefreshing) {
			isRefreshing = true;
			isLoadingMore = true;
			currentPage++;
			// No request is sent here, so the flag is cleared and the spinner stopped at once;
			// otherwise nothing would reset them.
			if ("true".equals(noMoreFlag)) {
				isRefreshing = false;
				mailListView.stopLoadMore();
				Toast.makeText(context, "已没有更多邮件",
						Toast.LENGTH_SHORT).show();
			} else {
				loadMailList();
			}
		}
	}

	@Override
	public void initData() {
		
	}
	
	@Override
	public void onClick(View v) {
		
	}

	@Override
	public void initImageFetcher() {
		
	}
}
