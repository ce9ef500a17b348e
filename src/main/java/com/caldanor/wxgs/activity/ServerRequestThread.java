/*
 * A thread that performs one blocking server request and posts the returned string to a Handler as
 * a Message whose what is messageWhat.
 */
package com.caldanor.wxgs.activity;

import android.os.Handler;
import android.os.Message;

import com.caldanor.wxgs.network.NetworkRequestManager;

import java.util.Map;

class ServerRequestThread extends Thread {

  private final String token;

  private final String action;

  private final Map params;

  private final String url;

  private final int messageWhat;

  private final Handler handler;

  ServerRequestThread(Map params, String url, String token, String action, int messageWhat, Handler handler) {
    this.params = params;
    this.url = url;
    this.token = token;
    this.action = action;
    this.messageWhat = messageWhat;
    this.handler = handler;
  }

  @Override
  public void run() {
    // Whatever string the manager returns, including error text, is posted unchanged. The handler
    // decides how to read it, on its own looper's thread.
    String result = NetworkRequestManager.getInstance().request(params, url, token, action);
    Message msg = new Message();
    msg.what = messageWhat;
    msg.obj = result;
    handler.sendMessage(msg);
  }

}
