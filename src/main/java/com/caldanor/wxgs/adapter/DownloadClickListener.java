/*
 * Starts one background download for a bean when its row button is tapped. The label changes at
 * once, and the listener is swapped to EmptyClickListener, so further taps do nothing until
 * getView rebinds the row.
 */
package com.caldanor.wxgs.adapter;

import android.view.View;
import android.widget.TextView;

import com.caldanor.wxgs.bean.JianxunFuJianBean;

class DownloadClickListener implements View.OnClickListener {
	final AttachmentAdapter adapter;
	private final JianxunFuJianBean bean;

	DownloadClickListener(final AttachmentAdapter attachmentAdapter,final JianxunFuJianBean bean) {
		super();
		adapter = attachmentAdapter;
		this.bean=bean;
	}

	@Override
	public void onClick(View v) {
		TextView tv = (TextView) v;
		tv.setText("下载中");
		tv.setOnClickListener(new EmptyClickListener(this));
		DownloadThread th = new DownloadThread(this,bean);
		th.start();
	}
	
}
