/*
 * Opens an already downloaded attachment by rebuilding the path that isFileDownloaded checks,
 * attachmentDir plus int_id and file_name. It then hands that path to the adapter's openFile.
 */
package com.caldanor.wxgs.adapter;

import android.view.View;

import com.caldanor.wxgs.bean.JianxunFuJianBean;

import java.io.File;

class OpenClickListener implements View.OnClickListener {
	final AttachmentAdapter adapter;

	private final JianxunFuJianBean bean;

	OpenClickListener(AttachmentAdapter attachmentAdapter,JianxunFuJianBean bean) {
		super();
		this.adapter = attachmentAdapter;
		this.bean=bean;
	}

	@Override
	public void onClick(View v) {
		File pathFile=new File(AttachmentAdapter.attachmentDir+bean.getInt_id()+"/"+bean.getFile_name());
		adapter.openFile(pathFile);
	}

}
