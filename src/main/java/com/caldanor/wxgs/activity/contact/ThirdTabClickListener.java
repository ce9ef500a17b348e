/*
 * Selects the group tab by showing tabGroupContainer and groupSearchLayout and hiding the other
 * two of each. It paints the group indicator blue2 while the other two indicators turn white.
 */
package com.caldanor.wxgs.activity.contact;

import android.view.View;

import com.caldanor.wxgs.R;

class ThirdTabClickListener implements View.OnClickListener {
	final ContactsFragment outer;
	ThirdTabClickListener(ContactsFragment outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(View v) {
		outer.tabDeptContainer.setVisibility(View.GONE);
		outer.tabMemberContainer.setVisibility(View.GONE);
		// Set directly rather than hidden and then shown as in the other tab listeners; the end
		// state is the same.
		outer.tabGroupContainer.setVisibility(View.VISIBLE);
		outer.tabDeptSelectIcon.setBackgroundColor(outer.getActivity().getResources()
				.getColor(R.color.white));
		outer.tabMemberSelectIcon.setBackgroundColor((outer.getActivity()
				.getResources().getColor(R.color.white)));
		outer.tabGroupSelectIcon.setBackgroundColor((outer.getActivity().getResources()
				.getColor(R.color.blue2)));
		outer.deptSearchLayout.setVisibility(View.GONE);
		outer.memberSearchLayout.setVisibility(View.GONE);
		outer.groupSearchLayout.setVisibility(View.VISIBLE);
	}
}
