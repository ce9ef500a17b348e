/*
 * Activity that only supplies the knowledge detail layout; its view, data and image hooks are
 * empty, so it shows that layout with no content or behaviour.
 */
package com.caldanor.wxgs.activity.todo;

import android.content.Context;
import android.view.View;

import com.caldanor.wxgs.R;
import com.caldanor.wxgs.activity.BaseActivity;

public class UrlIntentActivity extends BaseActivity {
	@Override
	public int getLayoutResId() {
		return R.layout.activity_knowledge_detail_layout;
	}

	@Override
	public void initViews(Context context, View rootView) {
		
	}

	@Override
	public void initData() {
		
	}

	@Override
	public void initImageFetcher() {
		
	}

}
