/*
 * Error callback that hides the activity's waiting dialog and passes the request error to
 * Utils.showError with the activity's context.
 */
package com.caldanor.wxgs.activity;

import com.caldanor.wxgs.utils.Utils;

class VolleyErrorCallback implements com.android.volley.u.a_2 {

	final BaseActivity activity;

	VolleyErrorCallback(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(com.android.volley.Request<?> request, com.android.volley.VolleyError error) {
		activity.hideWaitingDialog();

		Utils.showError(activity.context, error);
	}

}
