/*
 * Error callback bound to one BaseFragmentActivity: when a request fails it hides that activity's
 * waiting dialog, then reports the error through Utils.showError using the activity's context
 * field.
 */
package com.caldanor.wxgs;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.u;
import com.caldanor.wxgs.utils.Utils;

class ActivityErrorListener
    implements u.a_2
{

    final BaseFragmentActivity activity;

    @Override
    public void a(Request<?> request, VolleyError error)
    {
        activity.dismissWaitingDialog();
        Utils.showError(activity.context, error);
    }

    ActivityErrorListener(BaseFragmentActivity basefragmentactivity)
    {
        super();
        activity = basefragmentactivity;
    }
}
