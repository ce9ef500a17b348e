/*
 * Holds a CarOrderManagerActivity reference, but its onClick has an empty body, so clicks on its
 * view change nothing.
 */
package com.caldanor.wxgs.activity.ordercar;

import android.view.View;
import android.view.View.OnClickListener;

class CarOrderManagerSecondClickListener implements OnClickListener {

	final CarOrderManagerActivity owner;

	CarOrderManagerSecondClickListener(
			CarOrderManagerActivity carOrderManagerActivity) {
		owner = carOrderManagerActivity;
	}

	@Override
	public void onClick(View v) {
	}

}
