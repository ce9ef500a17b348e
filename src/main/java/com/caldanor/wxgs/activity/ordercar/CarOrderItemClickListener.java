/*
 * Opens the order detail screen for a tapped row of the fragment's list, passing the row's bean
 * and its int_id as extras.
 */
package com.caldanor.wxgs.activity.ordercar;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.caldanor.wxgs.bean.CarOrderInfoBean;

class CarOrderItemClickListener implements AdapterView.OnItemClickListener {
    final CarOrderListFragment fragment;

    CarOrderItemClickListener(CarOrderListFragment fragment) {
        this.fragment = fragment;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The bean comes from the parent's own adapter by position, so it is the object that row
        // shows.
        CarOrderInfoBean mBean = (CarOrderInfoBean) parent.getItemAtPosition(position);
        Intent intent = new Intent(this.fragment.getActivity(), CheckedDetailActivity.class);
        intent.putExtra("mBean", mBean);
        intent.putExtra("int_id", mBean.getInt_id());
        this.fragment.startActivity(intent);
    }
}
