/*
 * Handles a long press on a row of the fragment's order list.
 */
package com.caldanor.wxgs.activity.ordercar;

import android.view.View;
import android.widget.AdapterView;

import com.caldanor.wxgs.bean.CarOrderInfoBean;

class CarOrderItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final CarOrderListFragment fragment;

    CarOrderItemLongClickListener(CarOrderListFragment fragment) {
        this.fragment = fragment;
    }

    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        CarOrderInfoBean mBean = (CarOrderInfoBean) parent.getItemAtPosition(position);
        // Returning true marks the long press consumed, so the list does not also treat it as a
        // tap.
        return true;
    }
}
