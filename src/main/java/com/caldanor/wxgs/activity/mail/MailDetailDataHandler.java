/*
 * Fills MailDetailActivity from the JSON reply in message.obj. After the returnCode check, the
 * result object is parsed into a MailDetailBean that becomes mailDetail, and its fields fill the
 * To, Cc, subject, sender and time views. The same result is kept as text in sendStatus, which the
 * reply and forward listeners pass on. The fileList array becomes JianxunFuJianBean entries added
 * to attachments. Only after all of this do the UnreadMsgBroadcast and DingDingService calls run.
 */
package com.caldanor.wxgs.activity.mail;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.caldanor.wxgs.DingDingApplication;
import com.caldanor.wxgs.bean.JianxunFuJianBean;
import com.caldanor.wxgs.bean.mail.MailDetailBean;
import com.caldanor.wxgs.receiver.UnreadMsgBroadcast;
import com.caldanor.wxgs.service.DingDingService;
import com.caldanor.wxgs.utils.JsonUtil;
import com.caldanor.wxgs.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MailDetailDataHandler extends Handler
{
  final MailDetailActivity activity;

  MailDetailDataHandler(MailDetailActivity activity)
  {
    this.activity = activity;
  }

  @SuppressLint({"NewApi"})
  public void handleMessage(Message message)
  {
    super.handleMessage(message);
    try
    {
      // Hiding the dialog first means an empty reply, which returns at once, still closes it.
      this.activity.hideWaitingDialog();
      String response = (String)message.obj;
      if (TextUtils.isEmpty(response))
        return;

      JSONObject jo1 = new JSONObject(response);
      String returnCode = jo1.getString("returnCode");
      String description = jo1.getString("description");
      // Only codes ending in 0 go on, e.g. "0". Any other code toasts the description and leaves
      // the views unfilled.
      if (!returnCode.endsWith("0")) {
        Toast.makeText(this.activity, description, Toast.LENGTH_SHORT).show();
        return;
      }
      JSONObject result = jo1.optJSONObject("result");
      this.activity.mailDetail = ((MailDetailBean)JsonUtil.parseJsonToBean(result, MailDetailBean.class));      this.activity.mailDetail.getAddressee();
      String receiverStrs = this.activity.mailDetail.getAddressee_name();
      this.activity.receiverText.setText(receiverStrs);
      this.activity.mailDetail.getCc_addressee();

      String ccName = this.activity.mailDetail.getCc_name();
      // attachmentLayout visibility follows whether a Cc name exists; ToggleDetailClickListener
      // applies a similar rule to the trimmed ccReceiverText when details are expanded.
      if (!TextUtils.isEmpty(ccName)) {
        this.activity.attachmentLayout.setVisibility(View.VISIBLE);
        this.activity.ccReceiverText.setText(ccName);
      } else {
        this.activity.attachmentLayout.setVisibility(View.GONE);
      }
      if (this.activity.mailDetail != null)
      {
        this.activity.titleMailText.setText(this.activity.mailDetail.getTheme());
        // Sender display prefers sender_name, then getDeptName(sender), then the raw
        // sender. With neither field set, the row is hidden.
        if (!TextUtils.isEmpty(this.activity.mailDetail.getSender_name()))
        {
          this.activity.senderText.setVisibility(View.VISIBLE);          this.activity.senderNameText.setText(this.activity.mailDetail.getSender_name());          this.activity.senderText.setText(this.activity.mailDetail.getSender_name());
        }
        else if (!TextUtils.isEmpty(this.activity.mailDetail.getSender()))
        {
          String sender = this.activity.mailDetail.getSender();
          String senderName = DingDingApplication.getDeptName(sender);
          this.activity.senderText.setVisibility(View.VISIBLE);
          if (!TextUtils.isEmpty(senderName)) {
            this.activity.senderText.setText(senderName);
            this.activity.senderNameText.setText(senderName);
          } else {
            this.activity.senderText.setText(sender);
            this.activity.senderNameText.setText(sender);
          }
        } else {
          this.activity.senderText.setVisibility(View.GONE);
        }

        String createTime = Utils.formatTime(this.activity.mailDetail.getCreate_time());
        this.activity.mailTimeText.setText(createTime);

        this.activity.showContent();
      }
      // sendStatus keeps the whole result object as text, which is the form the reply and forward
      // listeners send as the "result" extra.
      this.activity.sendStatus = jo1.getString("result");
      JSONObject jo = new JSONObject(this.activity.sendStatus);
      // getJSONArray throws when fileList is absent. That lands in the JSONException catch with
      // its fixed toast, although the header views are already filled by then.
      JSONArray ja = jo.getJSONArray("fileList");
      List fileList = new ArrayList();
      for (int i = 0; i < ja.length(); ++i) {
        JSONObject joFile = ja.getJSONObject(i);
        JianxunFuJianBean  bean = new JianxunFuJianBean();
        bean = (JianxunFuJianBean)JsonUtil.parseJsonToBean(joFile, JianxunFuJianBean.class);

        fileList.add(bean);
      }
      // With attachments, entries are appended to attachments rather than replacing them, and
      // attachmentContainer is added to sendLayout. With none, the container stays visible but the
      // divider is hidden.
      if (fileList.size() > 0) {
        this.activity.attachments.addAll(fileList);
        this.activity.attachmentAdapter.notifyDataSetChanged();
        this.activity.attachmentContainer.setVisibility(View.VISIBLE);
        this.activity.divider.setVisibility(View.VISIBLE);
        this.activity.noAttachmentLayout.setVisibility(View.GONE);
        this.activity.sendLayout.addView(this.activity.attachmentContainer);
      } else {
        this.activity.attachmentContainer.setVisibility(View.VISIBLE);
        this.activity.divider.setVisibility(View.GONE);
        this.activity.noAttachmentLayout.setVisibility(View.GONE);
      }

      // These run only after the reply has been fully handled; any earlier exception skips them.
      UnreadMsgBroadcast.sendUnreadChanged(this.activity.context, 10, -1);
      DingDingService.startUnreadCountRequest();
    } catch (JSONException e) {
      // A JSONException covers missing keys as well as malformed text and gets a fixed toast,
      // while other exceptions show their own text.
      this.activity.hideWaitingDialog();
      Toast.makeText(this.activity, "网络不可用", Toast.LENGTH_SHORT).show();
      e.printStackTrace();
    } catch (Exception e) {
      this.activity.hideWaitingDialog();
      Toast.makeText(this.activity, e.toString(), Toast.LENGTH_SHORT).show();
      e.printStackTrace();
    }
  }
}
