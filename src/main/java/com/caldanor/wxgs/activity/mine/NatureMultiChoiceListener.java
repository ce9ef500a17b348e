package com.caldanor.wxgs.activity.mine;

import android.content.DialogInterface;

class NatureMultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
    final ModifyMineInfoActivity activity;

    NatureMultiChoiceListener(ModifyMineInfoActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which,
                        boolean isChecked) {
        try {
            // which must be a valid index into myConditions. An out-of-range index is caught and
            // logged, and the flags stay unchanged.
            activity.myConditions[which] = isChecked;

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
