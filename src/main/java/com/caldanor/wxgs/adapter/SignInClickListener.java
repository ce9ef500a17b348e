/*
 * Opens the map screen for one sign-in record, passing its place name and, when present, its
 * coordinates.
 */
package com.caldanor.wxgs.adapter;

import android.content.Intent;
import android.view.View;

import com.caldanor.wxgs.activity.chat.BaiduMapActivity;
import com.caldanor.wxgs.bean.signIn.SignInfoBean;

class SignInClickListener implements View.OnClickListener {
	final SignInAdapter adapter;
	private final SignInfoBean signIn;

	SignInClickListener(SignInAdapter adapter, SignInfoBean signIn) {
		this.adapter = adapter;
		this.signIn = signIn;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(this.adapter.activity, BaiduMapActivity.class);
		// Coordinates are sent only when neither is the literal text "null"; other non-numeric
		// text makes parseDouble throw NumberFormatException.
		if(!"null".equals(this.signIn.getPlace_lat()) && !"null".equals(this.signIn.getPlace_lng())) {
			intent.putExtra("latitude", Double.parseDouble(this.signIn.getPlace_lat()));
			intent.putExtra("longitude", Double.parseDouble(this.signIn.getPlace_lng()));
		}

		intent.putExtra("address", this.signIn.getPlace_name());
		this.adapter.activity.startActivity(intent);
	}
}
