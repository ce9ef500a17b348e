/*
 * Runs the adapter's postForm off the UI thread using the bean's file_path, int_id folder and
 * file_name. It stores the returned string on the bean, then sends an empty message with what 11
 * to the adapter's handler.
 */
package com.caldanor.wxgs.adapter;

import com.caldanor.wxgs.bean.JianxunFuJianBean;

class DownloadThread extends Thread {
	private final JianxunFuJianBean bean;
	final DownloadClickListener parent;
	DownloadThread(DownloadClickListener downloadClickListener,JianxunFuJianBean bean) {
		parent = downloadClickListener;
		this.bean=bean;
	}

	@Override
	public void run() {
		
		String result = parent.adapter.postForm(bean.getFile_path(),
				bean.getInt_id(), bean.getFile_name());
		bean.setDown_result(result);
		parent.adapter.handler.sendEmptyMessage(11);

	}

}
