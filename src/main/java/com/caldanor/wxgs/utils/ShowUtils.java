/*
 * Shows toasts through one shared Toast built on the application context, and hides the soft
 * keyboard for an activity or a dialog. The toast overloads that take a Context ignore it. Because
 * one Toast is reused, a new message replaces the text of the toast already showing instead of
 * queueing another.
 */
package com.caldanor.wxgs.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.caldanor.wxgs.DingDingApplication;

public class ShowUtils {
    private static Toast mToast = null;
    /**
     * Set once when the class loads; every toast is created from this context, never from the
     * caller's.
     */
    private static final Context mContext = DingDingApplication.getInstance();

    public static void showToast(Context context, int resId) {
        showToast(resId);
    }

    public static void showToast(int resId) {
        showToast(mContext.getString(resId));
    }

    public static void showToast(Context context, String message) {
        showToast(message);
    }

    public static void showToast(String message) {
        // Empty, null or the literal text "null" returns without showing anything.
        if (TextUtils.isEmpty(message) || "null".equals(message)) {
            return;
        }
        if (null == mToast) {
            mToast = Toast.makeText(mContext, "", Toast.LENGTH_LONG);
        }

        mToast.setText(message);
        // The duration is reset to long on each call, so every message gets the same display time.
        mToast.setDuration(Toast.LENGTH_LONG);
        mToast.show();
    }

    /**
     * 隐藏软键盘
     *
     * @param activity
     */
    public static void hideSoftInput(Activity activity) {
        InputMethodManager sInputManager = (InputMethodManager) activity.getApplicationContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        // With no focused view there is no window token to pass, so nothing is hidden.
        if (view != null) {
            // HIDE_NOT_ALWAYS leaves the keyboard open if it was shown with SHOW_FORCED.
            sInputManager.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /*
     * 隐藏软键盘
      */
    public static void hideSoftInput(FragmentActivity activity) {
        InputMethodManager sInputManager = (InputMethodManager) activity.getApplicationContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view != null) {
            sInputManager.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static void hideSoftInput(Dialog dialog) {
        if (dialog != null) {
            InputMethodManager sInputManager = (InputMethodManager) dialog.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            View view = dialog.getCurrentFocus();
            if (view != null) {
                // Flag 0 hides the keyboard unconditionally, unlike the activity overloads.
                sInputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }
}
