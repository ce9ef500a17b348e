/*
 * Click listener that closes the join detail screen by calling finish on the activity given to its
 * constructor.
 */
package com.caldanor.wxgs.activity.todo;

import android.view.View;

class BulletinJoinBackListener implements View.OnClickListener {

         final BulletinJoinDeatilActivity activity;

         BulletinJoinBackListener(BulletinJoinDeatilActivity bulletinJoinDeatilActivity) {
	        this.activity = bulletinJoinDeatilActivity;
          }

	public void onClick(View v) {
		activity.finish();
	}
}
