/*
 * Returns the tapped department's dept_id to whichever screen opened SelectDeptmentActivity,
 * chosen by the activity's from tag, and closes the picker.
 */
package com.caldanor.wxgs.activity.ordercar;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.caldanor.wxgs.bean.car.DeptmentInfoBean;

class SelectDeptmentItemClickListener implements AdapterView.OnItemClickListener {
    final SelectDeptmentActivity activity;

    SelectDeptmentItemClickListener(SelectDeptmentActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DeptmentInfoBean bean = (DeptmentInfoBean) this.activity.depts.get(position);
        Intent intent1 = new Intent(this.activity.context, SelectDriverCarActivity.class);
        // from must not be null here; "select_driver" and "select_car" each set RESULT_OK with the
        // dept_id, and any other tag finishes with no result set by this listener.
        if (this.activity.from.equals("select_driver")) {
            Intent intent = new Intent(this.activity.context, SelectDriverCarActivity.class);
            intent.putExtra("dept_id", bean.getDept_id());
            this.activity.setResult(Activity.RESULT_OK, intent);
        } else if (this.activity.from.equals("select_car")) {
            Intent intent2 = new Intent(this.activity.context, SelectCarActivity.class);
            intent2.putExtra("dept_id", bean.getDept_id());
            this.activity.setResult(Activity.RESULT_OK, intent2);
        }
        this.activity.finish();
    }
}
