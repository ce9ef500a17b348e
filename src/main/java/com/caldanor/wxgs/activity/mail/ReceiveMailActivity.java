/*
 * Shows the inbox as a paged list in an XListView and keeps it in step with the mail web service.
 * loadMailList asks getEmailList for one page of type "1" mail for the current user and passes the
 * reply to ReceiveMailListHandler. Pull-to-refresh and onResume restart at page 1, and pull-up
 * asks for the next page unless noMoreData is "true". isLoading keeps refresh and load-more from
 * starting a second request while one is flagged as running. setMailStatus sends a status change
 * for one mail to setEmailStatus, and its static overload lets other classes reach it.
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

/**
 * 
 * Description:收件箱
 * 
 */
public class ReceiveMailActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {

	private RelativeLayout titleLayout;
	private ImageView leftImage;
	private TextView titleName;
	private RelativeLayout rightTitle;
	XListView receiveListView;
	MailListAdapter mailAdapter;
	List<MailInfoBean> mailList = new ArrayList<MailInfoBean>();

	/**
	 * Page number sent to the service; it starts at 1 and goes back to 1 on refresh and on resume.
	 */
	int currentPage = 1;
	private int pageSize = 10;
	/**
	 * onRefresh and onLoadMore start a request only while this is false, and both set it to true
	 * first.
	 */
	boolean isLoading = false;
	/**
	 * Set true only by onLoadMore; refresh and resume set it false.
	 */
	boolean isLoadingMore = false;
	/**
	 * onLoadMore compares it with "true" to stop asking for further pages.
	 */
	String noMoreData="";
	private String boxType = "";
	
	String returnCode;
	String description;
	int selectedPosition;
	LinearLayout emptyLayout;
	String searchKey = "";
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

	@Override
	public void initViews(Context context, View currentView) {
		initTitleBar();
		// Passed to MailListAdapter as the box type of the listed mail.
		boxType = "1";//收件箱
		receiveListView = (XListView) findViewById(R.id.receiveListView);
		receiveListView.setXListViewListener(this);
		receiveListView.setPullLoadEnable(true);
		receiveListView.setPullRefreshEnable(true);
		// 注册上下文菜单
		registerForContextMenu(receiveListView);
		mailAdapter = new MailListAdapter(this.context, mailList, boxType);
		receiveListView.setAdapter(mailAdapter);
		// 监听列表项的点击事件
		receiveListView.setOnItemClickListener(new MailItemClickListener(this));
		// 监听列表项的长按事件
		receiveListView.setOnItemLongClickListener(new MailItemLongClickListener(this));
		emptyLayout = (LinearLayout) findViewById(R.id.emptyview_layout);
		loadMailList();
	}

	/**
	 * Forwards to the private instance method, so other classes can trigger a status change.
	 */
	static void setMailStatus(ReceiveMailActivity activity, MailInfoBean item, String flags) {
		activity.setMailStatus(item, flags);
	}

	/**
	 * 设置邮件状态
	 * 
	 * @param item
	 * @param flags
	 */
	private void setMailStatus(MailInfoBean item, String flags) {
		showWaitingDialog();
		Map<String, Object> rpc = new LinkedHashMap<String, Object>();
		JsonObject param = new JsonObject();
		param.addProperty("int_id", item.getInt_id());
		param.addProperty("uuid", item.getUuid());
		// status1 goes out empty and only status2 carries the flags; DeleteMailHandler also
		// receives the flags.
		param.addProperty("status1", "");
		param.addProperty("status2", flags);
		rpc.put("arg0", param.toString());
		this.runBackgroundTask(0, new DeleteMailHandler(this, flags),
				rpc, "/wxgsoa/webservice/EmailWSService?wsdl", "setEmailStatus",
				"http://impl.ws.sbq.com/");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Unlike onRefresh, this reloads page 1 without checking isLoading first.
		isLoading=true;
		isLoadingMore=false;
		currentPage=1;
		loadMailList();
	}

	@Override
	public void initData() {
	}

	@Override
	public void initImageFetcher() {
	}

	@Override
	public int getLayoutResId() {
		return R.layout.activity_receive_mail;
	}

	@Override
	public void onClick(View view) {

	}

	private void initTitleBar() {
		titleLayout = (RelativeLayout) findViewById(R.id.receive_mail_mume);
		leftImage = (ImageView) titleLayout.findViewById(R.id.left_image);
		titleName = (TextView) titleLayout.findViewById(R.id.middle_name);
		titleName.setText("收件箱");
		rightTitle = (RelativeLayout) titleLayout
				.findViewById(R.id.right_title);
		leftImage.setOnClickListener(new CloseClickListener(this));
		rightTitle.setOnClickListener(new ComposeClickListener(this));
	}

	 private void loadMailList() {
		 showWaitingDialog();
		 Map<String, Object> rpc = new LinkedHashMap<String, Object>();
		 JsonObject param = new JsonObject();
		 // 获取用户id
		 SharedPreferencesManager userPrefs = new
		 SharedPreferencesManager(context);
		 param.addProperty("member_int_id",userPrefs.readUserId());
		 // 1为收件箱
		 param.addProperty("type", "1");
		 // No box uuid is given; the mail is selected by type "1" and the member id.
		 param.addProperty("BOX_uuid", "");
		 // 每页数据数量
		 param.addProperty("pageSize", pageSize + "");
		 // 当前页
		 param.addProperty("currentPage", currentPage + "");
		 rpc.put("arg0", param.toString());
		 this.runBackgroundTask(0, new ReceiveMailListHandler(this), rpc,
		 "/wxgsoa/webservice/EmailWSService?wsdl", "getEmailList",
		 "http://impl.ws.sbq.com/");
	}

	final void onLoadComplete() {
		receiveListView.stopRefresh();
		// Both indicators are stopped because either gesture may have started the load.
		receiveListView.stopLoadMore();
		receiveListView.setRefreshTime(timeFormat.format(new Date()));
	}
	
	@Override
	public void onRefresh() {
		// 发送刷新请求
		if (!isLoading) {
			isLoading = true;
			isLoadingMore = false;
			currentPage = 1;
			loadMailList();
		}
	}

	@Override
	public void onLoadMore() {
		// 发送加载更多请求
		if (!isLoading) {
			isLoading = true;
			isLoadingMore = true;
			// The page is advanced before the noMoreData check. When no more data exists, a user
			// on page 3 is left at 4 with no request sent, until a refresh resets it to 1.
			currentPage = currentPage + 1;
			if("true".equals(noMoreData)){
				isLoading = false;
				receiveListView.stopLoadMore();
				Toast.makeText(context,"已没有更多邮件",Toast.LENGTH_SHORT).show();
			}else{
				loadMailList();
			}
		}
	}

}
