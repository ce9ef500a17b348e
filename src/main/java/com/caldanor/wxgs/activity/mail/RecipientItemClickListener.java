/*
 * Handles a tap on the cc suggestion list: the chosen contact is added to ccReceivers, the cc
 * input is emptied, and the cc grid is shown and redrawn.
 */
package com.caldanor.wxgs.activity.mail;

import android.view.View;
import android.widget.AdapterView;

import com.caldanor.wxgs.bean.DeptOrMemberBean;

class RecipientItemClickListener implements AdapterView.OnItemClickListener {

    final DraftMailDetailActivity activity;

    RecipientItemClickListener(DraftMailDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.ccListView.setVisibility(View.GONE);
        // position indexes ccItems, so that list must match the rows the cc suggestion view shows;
        // its element is cast to DeptOrMemberBean.
        DeptOrMemberBean deptOrMember = (DeptOrMemberBean) activity.ccItems.get(position);
        activity.ccReceivers.add(deptOrMember);
        activity.ccInput.setText("");
        activity.ccGrid.setVisibility(View.VISIBLE);
        activity.ccGridAdapter.notifyDataSetChanged();
    }
}
