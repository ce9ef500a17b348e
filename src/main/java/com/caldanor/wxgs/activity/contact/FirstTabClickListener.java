/*
 * Selects the department tab: hides all three tab containers and search layouts and resets the
 * three tab indicators to white. Then it shows the department container and search layout and
 * paints its indicator blue2.
 */
package com.caldanor.wxgs.activity.contact;

import android.view.View;

import com.caldanor.wxgs.R;

class FirstTabClickListener implements View.OnClickListener {
	final ContactsFragment outer;
	FirstTabClickListener(ContactsFragment outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(View v) {
		// Hiding every container first means the previously active tab need not be known; the
		// indicators and search layouts below follow the same pattern.
		outer.tabDeptContainer.setVisibility(View.GONE);
		outer.tabMemberContainer.setVisibility(View.GONE);
		outer.tabGroupContainer.setVisibility(View.GONE);
		outer.tabDeptContainer.setVisibility(View.VISIBLE);
		outer.tabDeptSelectIcon.setBackgroundColor((outer.getActivity().getResources().getColor(
				R.color.white)));
		outer.tabMemberSelectIcon.setBackgroundColor((outer.getActivity()
				.getResources().getColor(R.color.white)));
		outer.tabGroupSelectIcon.setBackgroundColor(outer.getActivity().getResources()
				.getColor(R.color.white));
		outer.tabDeptSelectIcon.setBackgroundColor((outer.getActivity().getResources()
				.getColor(R.color.blue2)));
		outer.deptSearchLayout.setVisibility(View.GONE);
		outer.memberSearchLayout
				.setVisibility(View.GONE);
		outer.groupSearchLayout
				.setVisibility(View.GONE);
		outer.deptSearchLayout.setVisibility(View.VISIBLE);
	}
}
