/*
 * Map screen for choosing where a project record was made. start opens it carrying the project and
 * record type. When the user confirms, the last located position is written into this activity's
 * intent, NewProjectRecordActivity is opened via start2 with the same project and record type, and
 * this screen closes with a slide-out animation.
 */
package com.caldanor.wxgs.activity.event;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.caldanor.wxgs.R;
import com.caldanor.wxgs.activity.chat.BaiduMapActivity;
import com.caldanor.wxgs.bean.event.ProjectInfoBean;

public class ProjectSelectLocationActivity extends BaiduMapActivity {

	@Override
	public void sendLocation(View v) {
		// The latitude, longitude and address go into this activity's own intent. start2 receives
		// only the record type and project read back from that intent.
		Intent intent = getIntent();
		intent.putExtra("latitude", lastLocation.getLatitude());
		intent.putExtra("longitude", lastLocation.getLongitude());
		intent.putExtra("address", lastLocation.getAddrStr());
		NewProjectRecordActivity.start2(this, getIntent().getStringExtra("recordType"), (ProjectInfoBean) getIntent().getSerializableExtra("data"));
		this.finish();
		overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);

	}

	/**
	 * The extras "data" and "recordType" set here are the ones sendLocation reads back.
	 */
	public static void start(Context context, String recordType, ProjectInfoBean projectInfoBean) {
		Intent intent = new Intent(context, ProjectSelectLocationActivity.class);
		intent.putExtra("data", projectInfoBean);
		intent.putExtra("recordType", recordType);
		context.startActivity(intent);
	}

}
