/*
 * Prompt-dialog listener for the feedback screen. Confirming finishes the feedback activity; the
 * cancel button and the back key do nothing in this listener.
 */
package com.caldanor.wxgs.activity.mine;

import android.content.DialogInterface;
import android.view.View;

import com.caldanor.wxgs.views.MyPromptDialog;

class FeedBackExitListener implements MyPromptDialog.ClickListener {

	final FeedBackActivity activity;
	
	FeedBackExitListener(FeedBackActivity feedBackActivity) {
		this.activity = feedBackActivity;
	}
	
	@Override
	public void confirmButtonClick(View v) {
		activity.finish();
	}

	@Override
	public void cancelButtonClick(View v) {
	}

	@Override
	public void backKeyClick(DialogInterface dialog) {
	}

}
