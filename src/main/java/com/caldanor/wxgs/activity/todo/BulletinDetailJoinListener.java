/*
 * Click listener that opens the join detail screen for the detail activity's bulletin, passing
 * whatever bulletinInfo holds at the moment of the click.
 */
package com.caldanor.wxgs.activity.todo;

import android.app.Activity;
import android.view.View;

class BulletinDetailJoinListener implements View.OnClickListener {

         final BulletinDetailActivity activity;

         BulletinDetailJoinListener(BulletinDetailActivity bulletinDetailActivity) {
	        this.activity = bulletinDetailActivity;
          }

	@Override
	public void onClick(View v) {
		BulletinJoinDeatilActivity.start((Activity) activity.context, activity.bulletinInfo);
	}
}
