/*
 * A base fragment that inflates its layout once, keeps the view for reuse, and manages a loading
 * dialog that is created on first use. It also cancels Volley requests tagged with the fragment.
 * Subclasses supply the layout and setup through FragmentViewSetup. onCreateView calls initViews,
 * initData and initImageFetcher in that order, and only on the first creation. onDestroy hides the
 * dialog and cancels this fragment's requests. The static executeRequest runs background server
 * calls whose string result comes back to a Handler.
 */
package com.caldanor.wxgs.activity;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.caldanor.wxgs.BaseFragmentActivity;
import com.caldanor.wxgs.DingDingApplication;
import com.caldanor.wxgs.views.LoadingDialogHelper;
import com.caldanor.wxgs.widget.CustomProgressDialog;

import java.util.Map;

/**
 * 基类BaseFragment
 */
@SuppressLint("NewApi")
public abstract class BaseFragment extends Fragment implements FragmentViewSetup {

  /**
   * Image loader taken from the host activity. It is set in initImageFetcher, so it stays null
   * until the first onCreateView.
   */
  protected com.android.bitmapfun.m imageFetcher;
  private LoadingDialogHelper loadingDialogHelper = null;
  private View rootView = null;
  public Context context = null;
  public CustomProgressDialog progressDialog = null;

  /**
   * 网络请求异常的错误处理监听
   */
  protected com.android.volley.u.a_2 errorListener = new FragmentErrorListener(this);

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    context = getActivity();
    if (rootView == null) {
      rootView = inflater.inflate(getLayoutResId(), null);
      initViews(getActivity(), rootView);
      initData();
      initImageFetcher();
    } else {
      // The cached view may still be attached to the previous container, so it is detached first.
      // Adding a view that already has a parent throws IllegalStateException.
      ViewParent oldParent = rootView.getParent();
      if (oldParent instanceof ViewGroup) {
        ((ViewGroup) oldParent).removeView(rootView);
      }
    }
    return rootView;
  }

  @Override
  public void initData() {
  }

  @Override
  public void initImageFetcher() {
    // Assumes the host activity is a BaseFragmentActivity; any other host fails here with
    // ClassCastException.
    imageFetcher = ((BaseFragmentActivity) getActivity()).getImageWorker();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    hideLoading();
    cancelAllRequests();
  }

  @Override
  public void startActivityForResult(Intent intent, int requestCode) {
    // FLAG_ACTIVITY_NO_USER_ACTION stops the current activity from receiving onUserLeaveHint for
    // launches made from this fragment.
    intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
    super.startActivityForResult(intent, requestCode);
  }

  @Override
  public void startActivity(Intent intent) {
    intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
    super.startActivity(intent);
  }

  /* 显示等待框 */
  public void showLoading() {
    ensureLoadingDialog();
    loadingDialogHelper.showWaitingDialog();
  }

  /* 隐藏等待框 */
  public void hideLoading() {
    ensureLoadingDialog();
    loadingDialogHelper.hideWaitingDialog();
  }

  /**
   * Creates the helper on first use, so hideLoading in onDestroy still works when showLoading was
   * never called.
   */
  private void ensureLoadingDialog() {
    if (loadingDialogHelper == null) {
      loadingDialogHelper = new LoadingDialogHelper(getActivity());
    }
  }

  /**
   * 取消所有请求
   */
  protected void cancelAllRequests() {
    cancelRequests(this);
  }

  /**
   * 取消指定请求
   */
  protected void cancelRequests(Object tag) {
    // Cancels only requests whose tag equals the given object; cancelAllRequests passes this
    // fragment, so a request must be tagged with it to be cancelled.
    DingDingApplication.getInstance().getVolleyQueue().cancelAll(tag);
  }

  public static <T> void executeRequest(int messageWhat, Handler handler,
                                        Map<String, Object> param, String params_url,
                                        String requestUrl, String token) {
    // The worker runs on the application executor rather than as its own thread, and posts the
    // response string to handler with what set to messageWhat.
    DingDingApplication.getInstance().getExecutor().execute(new ServerRequestWorker(param, params_url, requestUrl,
        token, messageWhat, handler));
  }
}
