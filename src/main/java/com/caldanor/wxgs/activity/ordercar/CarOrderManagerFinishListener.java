/*
 * Closes the owning CarOrderManagerActivity by calling its finish() when the view it is attached
 * to is clicked.
 */
package com.caldanor.wxgs.activity.ordercar;

import android.view.View;
import android.view.View.OnClickListener;

class CarOrderManagerFinishListener implements OnClickListener {

	final CarOrderManagerActivity owner;

	CarOrderManagerFinishListener(
			CarOrderManagerActivity carOrderManagerActivity) {
		owner = carOrderManagerActivity;
	}

	@Override
	public void onClick(View v) {
		owner.finish();
	}

}
