package com.caldanor.wxgs.adapter;

import android.view.View;

/**
 * Stays on the button until getView rebinds the row.
 */
class EmptyClickListener implements View.OnClickListener {
	final DownloadClickListener parent;

	EmptyClickListener(DownloadClickListener downloadClickListener) {
		parent = downloadClickListener;
	}

	// 下载进行中，忽略点击
	@Override
	public void onClick(View v) {
	}

}
