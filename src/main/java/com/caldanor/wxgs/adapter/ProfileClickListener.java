/*
 * Handles a tap on an avatar in a ProjectRecordAdapter row. It passes the adapter's activity and
 * the record's member_int_id to PersonInfoActivity.start.
 */
package com.caldanor.wxgs.adapter;

import android.view.View;

import com.caldanor.wxgs.activity.PersonInfoActivity;
import com.caldanor.wxgs.bean.event.ProjectRecordBean;

class ProfileClickListener implements View.OnClickListener {

	private final ProjectRecordBean bean;
	final ProjectRecordAdapter adapter;

	ProfileClickListener(ProjectRecordAdapter adapter,
			ProjectRecordBean projectRecordBean) {
		this.adapter=adapter;
		this.bean=projectRecordBean;
	}

	@Override
	public void onClick(View v) {
		PersonInfoActivity.start(adapter.activity, bean.getMember_int_id());
	}

}
