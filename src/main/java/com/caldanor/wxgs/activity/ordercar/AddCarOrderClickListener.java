/*
 * Opens the add-car-order screen on click, building the Intent from the owning
 * CarManagerActivity's context4 and starting it through that activity.
 */
package com.caldanor.wxgs.activity.ordercar;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class AddCarOrderClickListener implements OnClickListener {

	final CarManagerActivity owner;

	AddCarOrderClickListener(CarManagerActivity carManagerActivity) {
		owner = carManagerActivity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner.context4, AddCarOrderActivity.class);
		owner.startActivity(intent);
	}

}
