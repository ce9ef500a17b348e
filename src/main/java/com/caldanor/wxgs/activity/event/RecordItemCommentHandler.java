/*
 * Handles the reply to posting a comment on RecordItemDetailActivity. The marker "-2" shows a
 * toast saying only text comments are supported for now. Any other reply is parsed as JSON, and
 * its description is shown in a toast. On returnCode "0" the input is emptied and loses focus, the
 * keyboard is hidden and loadRecordDetail is called. Any parse failure shows a format-error toast.
 */
package com.caldanor.wxgs.activity.event;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;

import com.caldanor.wxgs.utils.LogX;
import com.caldanor.wxgs.utils.ShowUtils;

import org.json.JSONException;
import org.json.JSONObject;

class RecordItemCommentHandler extends Handler {
    final RecordItemDetailActivity activity;
    RecordItemCommentHandler(RecordItemDetailActivity activity) {
        this.activity = activity;
    }


    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.hideWaitingDialog();
        LogX.getInstance().e("test", (String) msg.obj);
        try{
            String messageStr = (String) msg.obj;
            // The "-2" check comes before parsing because that marker is not a JSON object and
            // would raise JSONException.
            if(messageStr.equals("-2")){
                ShowUtils.showToast("暂时只支持文字格式的评论");
            }else{
                JSONObject jsonObject = new JSONObject(messageStr);
                String returnCodeStr = jsonObject.getString("returnCode");
                String description = jsonObject.getString("description");
                if(returnCodeStr.equals("0")){
                    ShowUtils.showToast(description);
                    activity.commentInput.setText("");
                    activity.commentInput.clearFocus();
                    // The keyboard is closed through the comment field's window token, after the
                    // field has been emptied and lost focus.
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(activity.commentInput.getWindowToken(), 0);
                    activity.loadRecordDetail();
                }else{
                    ShowUtils.showToast(description);
                }
            }

        }catch (NumberFormatException e) {
            e.printStackTrace();
            ShowUtils.showToast("返回数据格式有错！");
        } catch (JSONException e) {
            e.printStackTrace();
            ShowUtils.showToast("返回数据格式有错！");
        } catch (Exception e) {
            e.printStackTrace();
            ShowUtils.showToast("返回数据格式有错！");
        }
    }
}
