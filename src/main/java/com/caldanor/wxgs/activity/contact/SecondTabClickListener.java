/*
 * Selects the member tab: hides all three tab containers and search layouts and whitens every
 * indicator. Then it reveals the member container and search layout and marks the member indicator
 * blue2.
 */
package com.caldanor.wxgs.activity.contact;

import android.view.View;

import com.caldanor.wxgs.R;

class SecondTabClickListener implements View.OnClickListener {
	final ContactsFragment outer;
	SecondTabClickListener(ContactsFragment outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(View v) {
		outer.tabDeptContainer.setVisibility(View.GONE);
		outer.tabMemberContainer.setVisibility(View.GONE);
		outer.tabGroupContainer.setVisibility(View.GONE);
		outer.tabMemberContainer.setVisibility(View.VISIBLE);
		outer.tabDeptSelectIcon.setBackgroundColor((outer.getActivity().getResources()
				.getColor(R.color.white)));
		outer.tabMemberSelectIcon.setBackgroundColor((outer.getActivity().getResources()
				.getColor(R.color.white)));
		outer.tabGroupSelectIcon.setBackgroundColor((outer.getActivity().getResources()
				.getColor(R.color.white)));
		// Painted after the reset to white, so this order leaves only the member indicator
		// highlighted.
		outer.tabMemberSelectIcon.setBackgroundColor((outer.getActivity()
						.getResources().getColor(R.color.blue2)));
		outer.deptSearchLayout.setVisibility(View.GONE);
		outer.memberSearchLayout.setVisibility(View.GONE);
		outer.groupSearchLayout.setVisibility(View.GONE);
		outer.memberSearchLayout.setVisibility(View.VISIBLE);
	}
}
