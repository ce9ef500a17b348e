/*
 * Callback receiving a clicked view, its parent and group and child positions.
 */
package com.caldanor.wxgs.activity.contact;

import android.view.View;

public interface ItemClickCallback {
	void onClick(View v, View parent, int groupPosition, int childPosition);
}
