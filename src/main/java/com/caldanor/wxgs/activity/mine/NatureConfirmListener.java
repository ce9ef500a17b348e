package com.caldanor.wxgs.activity.mine;

import android.content.DialogInterface;

import com.caldanor.wxgs.utils.StaticDataManager;

class NatureConfirmListener implements DialogInterface.OnClickListener {
    final ModifyMineInfoActivity activity;

    NatureConfirmListener(ModifyMineInfoActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String name="";
        String id="";
        int i = 0;
        // Joins the checked entries in list order with commas. With items 0 and 2 checked, name
        // becomes "n0,n2" and id holds the two matching int_ids. myConditions, natures and
        // natureNames must line up by index.
        for (int j = 0; j < activity.myConditions.length; j++) {
            if (activity.myConditions[j]) {
                String tempId = ((StaticDataManager.NatureItem) activity.natures.get(j)).int_id;
                if (i == 0) {
                    name = activity.natureNames[j];
                    id = tempId;
                    i += 1;
                } else {
                    name += "," + activity.natureNames[j];
                    id += "," + tempId;
                    i += 1;
                }
            }
        }
    }
}
