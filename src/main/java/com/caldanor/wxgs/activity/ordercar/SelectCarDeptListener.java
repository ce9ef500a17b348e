/*
 * Opens the department picker from SelectCarActivity, passing its department, time range and type
 * code.
 */
package com.caldanor.wxgs.activity.ordercar;

import android.content.Intent;
import android.view.View;

class SelectCarDeptListener implements View.OnClickListener {
    final SelectCarActivity activity;

    SelectCarDeptListener(SelectCarActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Intent intent = new Intent(this.activity.context, SelectDeptmentActivity.class);
        intent.putExtra("dept_id", this.activity.deptId);
        intent.putExtra("start_time", this.activity.startTime);
        intent.putExtra("end_time", this.activity.endTime);
        intent.putExtra("type_code", this.activity.typeCode);
        // The "select_car" tag makes SelectDeptmentItemClickListener return the chosen dept_id;
        // the result comes back under request code 119.
        intent.putExtra("from", "select_car");
        this.activity.startActivityForResult(intent, 119);
    }
}
