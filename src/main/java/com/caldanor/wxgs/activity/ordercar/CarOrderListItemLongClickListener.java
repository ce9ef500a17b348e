/*
 * Handles a long press on a row of CarOrderListActivity's list.
 */
package com.caldanor.wxgs.activity.ordercar;

import android.view.View;
import android.widget.AdapterView;

import com.caldanor.wxgs.bean.CarOrderInfoBean;

class CarOrderListItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final CarOrderListActivity fragment;

    CarOrderListItemLongClickListener(CarOrderListActivity fragment) {
        this.fragment = fragment;
    }

    public boolean onItemLongClick(AdapterView<?> parent, View convertView, int position, long id) {
        CarOrderInfoBean mBean = (CarOrderInfoBean) parent.getItemAtPosition(position);
        // Returning true consumes the long press, so no tap or context menu follows it on that
        // row.
        return true;
    }
}
