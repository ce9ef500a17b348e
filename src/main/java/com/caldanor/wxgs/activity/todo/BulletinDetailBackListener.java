/*
 * Click listener that closes the bulletin detail screen by calling finish on the activity given to
 * its constructor.
 */
package com.caldanor.wxgs.activity.todo;

import android.view.View;

class BulletinDetailBackListener implements View.OnClickListener {

         final BulletinDetailActivity activity;

         BulletinDetailBackListener(BulletinDetailActivity bulletinDetailActivity) {
	        this.activity = bulletinDetailActivity;
          }

	@Override
	public void onClick(View v) {
		activity.finish();
	}
	
}
