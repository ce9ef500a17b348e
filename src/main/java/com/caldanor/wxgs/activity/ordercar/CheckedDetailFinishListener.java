/*
 * Closes the owning CheckedDetailActivity by calling its finish() when the view it is bound to is
 * clicked.
 */
package com.caldanor.wxgs.activity.ordercar;

import android.view.View;
import android.view.View.OnClickListener;

class CheckedDetailFinishListener implements OnClickListener {

	final CheckedDetailActivity owner;

	CheckedDetailFinishListener(CheckedDetailActivity checkedDetailActivity) {
		owner = checkedDetailActivity;
	}

	@Override
	public void onClick(View v) {
		owner.finish();
	}

}
