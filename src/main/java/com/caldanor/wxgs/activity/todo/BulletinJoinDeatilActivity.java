/*
 * Lists the read receipts of one bulletin. The bulletin id comes from a "data" bean extra or from
 * a string "id" extra, and the "id" extra takes priority. initViews reads the id and binds the
 * title bar, and initData attaches the click listeners. initImageFetcher builds the image loader
 * and the adapter, then requests the receipts for that id.
 */
package com.caldanor.wxgs.activity.todo;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.caldanor.wxgs.R;
import com.caldanor.wxgs.activity.BaseActivity;
import com.caldanor.wxgs.adapter.MeetingJoinAdapter;
import com.caldanor.wxgs.bean.BulletinInfoBean;
import com.caldanor.wxgs.bean.BulletinYueBean;
import com.caldanor.wxgs.push.MessageReceiver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BulletinJoinDeatilActivity extends BaseActivity
{

	private ImageView backButton;
	private TextView titleText;
	private TextView statsText;
	private ListView receiptList;

	MeetingJoinAdapter receiptAdapter;
	private BulletinInfoBean bulletinInfo;
	List<BulletinYueBean> readers = new ArrayList<BulletinYueBean>();

	private String bulletinId = "";

	@Override
	public void initViews(Context context, View root)
	{
		bulletinInfo = (BulletinInfoBean) getIntent().getSerializableExtra("data");
		if(bulletinInfo != null){
			bulletinId = bulletinInfo.getInt_id();
		}
		
		// Only the id path logs the push, so a bean-only launch, as from start, does not.
		if(getIntent().getStringExtra("id") != null){
			bulletinId = getIntent().getStringExtra("id");
			MessageReceiver.logPush(bulletinId);
	    }

		backButton = (ImageView) findViewById(R.id.left_image);
		titleText = (TextView) findViewById(R.id.middle_name);
		titleText.setTextSize(20);
		titleText.setText("详情");
		statsText = (TextView) findViewById(R.id.right_txt);
		statsText.setText("统计");
		// INVISIBLE keeps the statistics label's space in the title bar while hiding it.
		statsText.setVisibility(View.INVISIBLE);

		receiptList = (ListView) findViewById(R.id.listview);

	}

	@Override
	public void initData()
	{
		// backButton and statsText are assigned only in initViews, so this must run after it.
		backButton.setOnClickListener(new BulletinJoinBackListener(this));
		statsText.setOnClickListener(new BulletinJoinNoOpListener(this));
	}

	@Override
	public void initImageFetcher()
	{
		imageLoader = new com.android.bitmapfun.m(this);
		imageLoader.a(this);

		// The adapter is built over the readers list before the request goes out.
		receiptAdapter = new MeetingJoinAdapter((BaseActivity) context, readers);
		receiptList.setAdapter(receiptAdapter);
		loadJoinDetail();
	}

	@Override
	public int getLayoutResId()
	{
		return R.layout.activity_meeting_join_detail;
	}

	private void loadJoinDetail()
	{
		showWaitingDialog();
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		JsonObject json = new JsonObject();
        // The request carries only the bulletin id, as JSON under arg0; an empty id is sent as it
        // is.
        json.addProperty("bulletin_id", bulletinId);
		map.put("arg0",json.toString());
		
		callWebService(0, new BulletinJoinResponseHandler(this), map,
				// EndPoint
				"/wxgsoa/webservice/BulletinWSService?wsdl",
				// 方法名
				"getReceiptById",
				// 命名空间
				"http://impl.ws.sbq.com/");

	}
	public static void start(Context context, BulletinInfoBean bulletinInfo)
	{
		Intent starter = new Intent(context, BulletinJoinDeatilActivity.class);
		starter.putExtra("data", bulletinInfo);
		context.startActivity(starter);
	}
}
