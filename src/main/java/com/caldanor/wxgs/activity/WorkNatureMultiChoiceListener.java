/*
 * Records each tick or untick in the work-nature multi-choice dialog into natureChecked at the
 * clicked position, which WorkNatureConfirmListener reads on confirm. A position outside the array
 * throws, and the exception is caught and printed, leaving the array unchanged.
 */
package com.caldanor.wxgs.activity;

import android.content.DialogInterface;

class WorkNatureMultiChoiceListener implements
									DialogInterface.OnMultiChoiceClickListener {

	final RegisterInformationActivity activity;
	
	WorkNatureMultiChoiceListener(RegisterInformationActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int position, boolean ischecked) {
		try {
			activity.natureChecked[position] = ischecked;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
