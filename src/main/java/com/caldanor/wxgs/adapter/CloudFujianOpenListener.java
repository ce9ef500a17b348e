/*
 * Click handler for an open button. It passes the bound attachment's path to the adapter's
 * openFile.
 */
package com.caldanor.wxgs.adapter;

import android.view.View;

import com.caldanor.wxgs.bean.mail.CloudFujianBean;

class CloudFujianOpenListener implements View.OnClickListener{
private final CloudFujianBean bean;
final CloudFujianAdapter adapter;
	CloudFujianOpenListener(CloudFujianAdapter adapter,CloudFujianBean bean){
		this.adapter=adapter;
		this.bean=bean;
	}
	@Override
	public void onClick(View view) {
		adapter.openFile(bean.getFile_path());
	}

}
