/*
 * On a long press in the draft list, offers to delete that mail. The selected MailInfoBean goes to
 * DraftMailDeleteListener, and the cancel button goes to DraftDialogDismissListener.
 */
package com.caldanor.wxgs.activity.mail;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.caldanor.wxgs.bean.mail.MailInfoBean;

class DraftMailItemLongClickListener
  implements AdapterView.OnItemLongClickListener
{
  final DraftMailActivity activity;

  DraftMailItemLongClickListener(DraftMailActivity activity)
  {
    this.activity = activity;
  }

  public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
  {
    final MailInfoBean selectedMail = (MailInfoBean)parent.getItemAtPosition(position);
    // pendingCount gets position minus one, e.g. 0 for the item at position 1. Returning true
    // marks the long press as handled, so no normal item click follows.
    this.activity.pendingCount = (position - 1);
    new AlertDialog.Builder(this.activity).setMessage("删除此邮件？").setPositiveButton("删除邮件", 
new DraftMailDeleteListener(this, selectedMail)).setNegativeButton("取消", new DraftDialogDismissListener(this)).show();

    return true;
  }
}
