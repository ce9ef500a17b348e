/*
 * Runs a task on AsyncTask's thread pool and hands its outcome to a view callback on the main
 * thread. doAsyncTask wraps the task in an AsyncTask whose background step returns either the
 * task's result or the IException it threw, both carried in one Object. The post-execute step then
 * picks onException or onPostExecute by the runtime type of that Object.
 */
package com.raltafen.frame.controller;

import android.os.AsyncTask;

import com.raltafen.frame.exception.IException;

/**
 * 在后台线程执行任务，在主线程把结果或异常交给界面回调。
 */
public class BaseController {

	/** 界面回调：成功时收到结果，失败时收到异常。 */
	public interface DoUpdateViewCallback<T> {
		void onPostExecute(T result);

		void onException(IException e);
	}

	/** 后台执行的任务。 */
	public interface DoAsyncTaskCallback<P, R> {
		R doAsyncTask(P... params) throws IException;
	}

	/** 界面回调的基类，供调用处直接写匿名类。 */
	public static abstract class UpdateViewAsyncCallback<T> implements DoUpdateViewCallback<T> {
	}

	/** tag 标记任务来源（日志用）。 */
	@SuppressWarnings("unchecked")
	public <P, R> void doAsyncTask(final String tag, final DoUpdateViewCallback<R> view, final DoAsyncTaskCallback<P, R> task,
			P... params) {
		// THREAD_POOL_EXECUTOR lets several of these tasks run side by side instead of queuing on
		// AsyncTask's serial executor.
		new AsyncTask<P, Void, Object>() {
			@Override
			protected Object doInBackground(P... args) {
				try {
					return task.doAsyncTask(args);
				} catch (IException e) {
					return e;
				}
			}

			@Override
			protected void onPostExecute(Object result) {
				// A task that returns an IException as its normal result also lands in
				// onException, because the two cases share the Object slot.
				if (result instanceof IException) {
					view.onException((IException) result);
				} else {
					view.onPostExecute((R) result);
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
	}
}
