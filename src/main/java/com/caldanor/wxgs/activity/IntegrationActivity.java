/*
 * Shows a single text view whose typeface is loaded from a bundled asset and applied in italic
 * style. The title bar is removed in getLayoutResId before the layout is returned.
 */
package com.caldanor.wxgs.activity;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.caldanor.wxgs.R;

public class IntegrationActivity extends BaseActivity {

	private TextView integrationText;

	@Override
	public void initViews(Context context, View view) {
		integrationText=(TextView) findViewById(R.id.integration);
		Typeface tf = Typeface.createFromAsset(getAssets(),  
				"fonts/shaonv.jpg");  
		integrationText.setTypeface(tf ,Typeface.ITALIC);
	}

	@Override
	public void initData() {
		
	}

	@Override
	public void initImageFetcher() {
		
	}

	@Override
	public int getLayoutResId() {
		// requestWindowFeature only takes effect before the content view is set, which is why it
		// is called here before the layout id is returned.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		return R.layout.activity_integration;
	}

}
