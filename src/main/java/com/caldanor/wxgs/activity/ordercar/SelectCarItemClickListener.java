/*
 * Returns the tapped car to the caller of SelectCarActivity as the carInfoBean extra with
 * RESULT_OK, then closes the activity.
 */
package com.caldanor.wxgs.activity.ordercar;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.caldanor.wxgs.bean.car.CarInfoBean;

class SelectCarItemClickListener implements AdapterView.OnItemClickListener {
    final SelectCarActivity activity;

    SelectCarItemClickListener(SelectCarActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes cars directly, so the list must show cars in the same order with no
        // header rows before them.
        CarInfoBean bean = (CarInfoBean) this.activity.cars.get(position);
        Intent intent = new Intent();
        intent.putExtra("carInfoBean", bean);
        this.activity.setResult(Activity.RESULT_OK, intent);
        this.activity.finish();
    }
}
