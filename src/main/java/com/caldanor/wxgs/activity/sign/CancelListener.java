/*
 * Cancelling the locating progress dialog dismisses it if it is still showing and then finishes
 * the map sign-in activity. Touching outside the dialog is disabled, so this runs only on an
 * explicit cancel such as the back key.
 */
package com.caldanor.wxgs.activity.sign;

import android.content.DialogInterface;
import android.util.Log;

class CancelListener implements DialogInterface.OnCancelListener {
	final SigninMapActivity activity;

	CancelListener(SigninMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialogInterface) {
		if (activity.progressDialog5.isShowing()) {
			activity.progressDialog5.dismiss();
		}
		Log.d("map", "cancel retrieve location");
		activity.finish();
	}
}
