/*
 * Handles a tap on the recipient suggestion list: the chosen contact joins receivers, the typed
 * text is cleared, and the recipient grid is shown and redrawn with the new entry.
 */
package com.caldanor.wxgs.activity.mail;

import android.view.View;
import android.widget.AdapterView;

import com.caldanor.wxgs.bean.DeptOrMemberBean;

class AddresseeItemClickListener implements AdapterView.OnItemClickListener {

    final DraftMailDetailActivity activity;

    AddresseeItemClickListener(DraftMailDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.receiverListView.setVisibility(View.GONE);
        // position indexes receiverItems, so that list must match the rows the suggestion view
        // shows; its element is cast to DeptOrMemberBean.
        DeptOrMemberBean deptOrMember = (DeptOrMemberBean) activity.receiverItems.get(position);
        activity.receivers.add(deptOrMember);
        activity.receiverInput.setText("");
        activity.receiverGrid.setVisibility(View.VISIBLE);
        activity.receiverGridAdapter.notifyDataSetChanged();
    }
}
