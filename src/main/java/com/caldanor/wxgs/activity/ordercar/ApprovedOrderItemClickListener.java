/*
 * Turns a tap on a row of ApprovedOrderListFragment's list into the start of the detail screen,
 * reading the row's bean straight from the adapter view.
 */
package com.caldanor.wxgs.activity.ordercar;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.caldanor.wxgs.bean.CarOrderInfoBean;

/**
 * Opens CheckedDetailActivity for the tapped order.
 */
class ApprovedOrderItemClickListener implements OnItemClickListener {

	final ApprovedOrderListFragment owner;

	ApprovedOrderItemClickListener(ApprovedOrderListFragment carOrderListFragment2) {
		owner = carOrderListFragment2;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The cast assumes every tapped row is backed by a CarOrderInfoBean from CarOrderAdapter.
		CarOrderInfoBean haveInfo = (CarOrderInfoBean) parent
				.getItemAtPosition(position);
		Intent intent = new Intent(owner.getActivity(), CheckedDetailActivity.class);
		// The detail screen gets the order id as "int_id" and the fixed source tag "mySubmit".
		intent.putExtra("int_id", haveInfo.getInt_id());
		intent.putExtra("from", "mySubmit");
		// The activity is started through the fragment, so the fragment must still be attached
		// when the tap arrives.
		owner.startActivity(intent);
	}

}
