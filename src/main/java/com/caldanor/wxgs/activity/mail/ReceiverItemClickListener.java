/*
 * Moves a tapped suggestion from receiverList into the recipient grid. It clears the typed text,
 * hides the suggestion list and refreshes the grid adapter.
 */
package com.caldanor.wxgs.activity.mail;

import android.view.View;
import android.widget.AdapterView;

import com.caldanor.wxgs.bean.DeptOrMemberBean;

class ReceiverItemClickListener
  implements AdapterView.OnItemClickListener
{
  final NewMailActivity activity;

  ReceiverItemClickListener(NewMailActivity activity)
  {
    this.activity = activity;
  }

  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    this.activity.receiverListView.setVisibility(View.GONE);
    // position is used as an index into receiverList, so the list view must show receiverList in
    // the same order.
    DeptOrMemberBean item = (DeptOrMemberBean)this.activity.receiverList.get(position);
    this.activity.receiverGridItems.add(item);
    this.activity.addReceiverEdit.setText("");

    this.activity.receiverGridView.setVisibility(View.VISIBLE);
    this.activity.receiverGridAdapter.notifyDataSetChanged();
  }
}
