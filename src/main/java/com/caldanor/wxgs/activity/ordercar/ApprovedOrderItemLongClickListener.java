/*
 * Registered by ApprovedOrderListFragment as the long-press listener of its order list, holding
 * the fragment as owner.
 */
package com.caldanor.wxgs.activity.ordercar;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;

import com.caldanor.wxgs.bean.CarOrderInfoBean;

/**
 * Long presses do nothing. Returning true marks them handled, so no item click follows.
 */
class ApprovedOrderItemLongClickListener implements OnItemLongClickListener {

	final ApprovedOrderListFragment owner;

	ApprovedOrderItemLongClickListener(ApprovedOrderListFragment carOrderListFragment2) {
		owner = carOrderListFragment2;
	}
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		CarOrderInfoBean haveInfo = (CarOrderInfoBean) parent
				.getItemAtPosition(position);
		// Returning true also stops the context menu registered in initViews from opening on a
		// long press of a row.
		return true;
	}

}
