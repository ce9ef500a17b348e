/*
 * Closes the owning CarManagerActivity by calling its finish() when the bound view is clicked.
 */
package com.caldanor.wxgs.activity.ordercar;

import android.view.View;
import android.view.View.OnClickListener;

class CarManagerFinishListener implements OnClickListener {

	final CarManagerActivity owner;

	CarManagerFinishListener(CarManagerActivity carManagerActivity) {
		owner = carManagerActivity;
	}

	@Override
	public void onClick(View v) {
		owner.finish();
	}

}
