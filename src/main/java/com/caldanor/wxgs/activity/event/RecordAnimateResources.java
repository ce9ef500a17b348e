/*
 * Loads the fourteen record_animate frames, 01 to 14, from resources into an array in that order.
 * Index 0 is record_animate_01 and index 13 is record_animate_14. If the array is kept as
 * NewProjectRecordActivity.drawables, RecordAnimationHandler looks it up by msg.what, so the valid
 * frame numbers are 0 to 13.
 */
package com.caldanor.wxgs.activity.event;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.caldanor.wxgs.R;

public class RecordAnimateResources {

    public static Drawable[] getRecordAnimateDrawables(Context context){
        Resources res = context.getResources();
        // Each call builds a new array, so callers do not share one array instance.
        Drawable[] drawables = new Drawable[] {
                res.getDrawable(R.drawable.record_animate_01),
                res.getDrawable(R.drawable.record_animate_02),
                res.getDrawable(R.drawable.record_animate_03),
                res.getDrawable(R.drawable.record_animate_04),
                res.getDrawable(R.drawable.record_animate_05),
                res.getDrawable(R.drawable.record_animate_06),
                res.getDrawable(R.drawable.record_animate_07),
                res.getDrawable(R.drawable.record_animate_08),
                res.getDrawable(R.drawable.record_animate_09),
                res.getDrawable(R.drawable.record_animate_10),
                res.getDrawable(R.drawable.record_animate_11),
                res.getDrawable(R.drawable.record_animate_12),
                res.getDrawable(R.drawable.record_animate_13),
                res.getDrawable(R.drawable.record_animate_14)
        };
        return drawables;
    }
}
