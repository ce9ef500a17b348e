/*
 * When the draft mail page finishes loading, this client passes the page's body HTML to the
 * JavaScript handler object. It then marks the owning DraftMailDetailActivity's content as loaded
 * and asks that activity to show it.
 */
package com.caldanor.wxgs.activity.mail;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class DraftMailWebViewClient extends WebViewClient {
    final DraftMailDetailActivity detailActivity;

    DraftMailWebViewClient(DraftMailDetailActivity activity){
        super();
        this.detailActivity = activity;
    }


    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        // 将页面正文 HTML 交给 JS 接口 handler 处理
        detailActivity.contentWebView.loadUrl("javascript:window.handler.show(document.body.innerHTML);");
        detailActivity.contentLoaded = true;
        detailActivity.showContent();
    }

}
