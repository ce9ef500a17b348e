/*
 * Finishes a group-information refresh by stopping the refresh spinner. On success it posts
 * GroupRefreshRunnable to deptHandler with a one-second delay; on failure it shows a long toast
 * and hides contentView.
 */
package com.caldanor.wxgs.activity.contact;

import android.view.View;
import android.widget.Toast;

import com.caldanor.wxgs.R;

class GroupInfoLoadedRunnable implements Runnable {
	private final boolean success;
	final ContactsFragment.ContactUpdateListener host;
	GroupInfoLoadedRunnable(ContactsFragment.ContactUpdateListener host, boolean success) {
		this.host = host;
		this.success = success;
	}

	@Override
	public void run() {
		host.outer.refreshLayout.setRefreshing(false);
		if (success) {
			host.outer.deptHandler.postDelayed(new GroupRefreshRunnable(this),
					1000l);
		} else {
			// Skipped while the activity is finishing, so a closing screen gets no toast or view
			// change.
			if (!host.outer.getActivity().isFinishing()) {
				String st1 = host.outer
						.getResources()
						.getString(
								R.string.Failed_to_get_group_chat_information);
				Toast.makeText(host.outer.getActivity(), st1, Toast.LENGTH_LONG).show();
				host.outer.contentView.setVisibility(View.GONE);
			}
		}
	}
}
