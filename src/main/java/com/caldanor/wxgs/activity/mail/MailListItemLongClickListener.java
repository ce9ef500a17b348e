/*
 * Long pressing a row asks whether to delete that mail. The row's bean goes to the confirm
 * listener, and selectedPosition is set so the delete handler can remove the row later.
 */
package com.caldanor.wxgs.activity.mail;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.caldanor.wxgs.bean.mail.MailInfoBean;

class MailListItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final MailActivity activity;

	MailListItemLongClickListener(MailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		final MailInfoBean nInfoBean = (MailInfoBean) parent.getItemAtPosition(position);
		activity.selectedPosition = position - 1;
		new AlertDialog.Builder(activity).setMessage("删除此邮件？").setPositiveButton(
				"删除邮件", new MailDeleteConfirmListener(this, nInfoBean)).setNegativeButton("取消",
				new MailDeleteCancelListener(this)).show();
		// Returning true consumes the long press, so the normal item click does not also fire.
		return true;
	}

}
