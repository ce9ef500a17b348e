/*
 * Handles spinner selection for CarOrderManagerActivity. On each selection it restyles the chosen
 * row as 16sp black text and stores the matching entry of the activity's carTypes list in its
 * carType field, where the activity reads the current choice.
 */
package com.caldanor.wxgs.activity.ordercar;

import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.TextView;

import com.caldanor.wxgs.R;
import com.caldanor.wxgs.bean.CarTypeBean;

class CarTypeSelectedListener implements OnItemSelectedListener {

	final CarOrderManagerActivity owner;

	CarTypeSelectedListener(CarOrderManagerActivity carOrderManagerActivity) {
		owner = carOrderManagerActivity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// The cast requires each spinner row view to be a TextView.
		TextView tv = (TextView) view;
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
		tv.setTextColor(owner.getResources().getColor(R.color.black));
		// The position indexes carTypes directly, so that list must follow the same order as the
		// spinner's items.
		owner.carType = (CarTypeBean) owner.carTypes.get(position);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

}
