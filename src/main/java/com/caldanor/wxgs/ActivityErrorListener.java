package com.caldanor.wxgs;

import com.android.volley.aa;
import com.android.volley.q;
import com.android.volley.u;
import com.caldanor.wxgs.utils.Utils;

class ActivityErrorListener
    implements u.a_2
{

    final BaseFragmentActivity activity;

    /**
     * Hides the waiting dialog before reporting the error, so the dialog does not stay up over the
     * error message.
     */
    @Override
    public void a(q<?> q, aa aa1)
    {
        activity.dismissWaitingDialog();
        Utils.showError(activity.context, aa1);
    }

    ActivityErrorListener(BaseFragmentActivity basefragmentactivity)
    {
        super();
        activity = basefragmentactivity;
    }
}
