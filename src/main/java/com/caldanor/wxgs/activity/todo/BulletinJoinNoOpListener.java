/*
 * Click listener for the join detail screen that consumes clicks and does nothing with them.
 */
package com.caldanor.wxgs.activity.todo;

import android.view.View;

class BulletinJoinNoOpListener implements View.OnClickListener {

         final BulletinJoinDeatilActivity activity;

         BulletinJoinNoOpListener(BulletinJoinDeatilActivity bulletinJoinDeatilActivity) {
	        this.activity = bulletinJoinDeatilActivity;
          }

	public void onClick(View v) {
		return;
	}
}
