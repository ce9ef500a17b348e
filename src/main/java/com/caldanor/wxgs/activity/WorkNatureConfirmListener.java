/*
 * Runs when the work-nature dialog is confirmed. It walks natureChecked in order and builds two
 * comma-joined strings from the checked positions: names for natureInput and ids for
 * selectedNature. For example, checks at positions 0 and 2 give "name0,name2" and "id0,id2". With
 * nothing checked the input is cleared, but selectedNature keeps its earlier value.
 */
package com.caldanor.wxgs.activity;

import android.content.DialogInterface;

class WorkNatureConfirmListener implements DialogInterface.OnClickListener {

	final RegisterInformationActivity activity;

	WorkNatureConfirmListener(RegisterInformationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		String list = "";
		int k = 0;
		// joins the checked names for display and their ids for submission
		for (int i = 0; i < activity.natureChecked.length; i++) {
			if (activity.natureChecked[i]) {
				// k counts the checked items seen so far. The first checked item starts both
				// strings fresh, which discards any earlier selection.
				if (k == 0) {
					list = activity.natureNames[i];
					activity.selectedNature = activity.natureIds[i];
					k++;
				} else {
					list = list + "," + activity.natureNames[i];
					activity.selectedNature = activity.selectedNature + "," + activity.natureIds[i];
					k++;
				}
			}
		}
		activity.natureInput.setText(list);
	}
}
