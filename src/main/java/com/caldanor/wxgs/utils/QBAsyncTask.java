package com.caldanor.wxgs.utils;

import android.os.AsyncTask;

/**
 * 应用的异步任务基类。
 */
public abstract class QBAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}
