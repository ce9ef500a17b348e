/*
 * Runs one SOAP request on whatever thread executes it and turns the two failure results of
 * NetworkRequestManager.request into exceptions. The reply goes to onPreSuccess on that same
 * thread. Results and failures are posted to a main-looper Handler, so exactly one of onSuccess
 * and onFailure runs, always on the main thread. An exception thrown by onPreSuccess also ends in
 * onFailure.
 */
package com.caldanor.wxgs.util.net.soap;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.caldanor.wxgs.R;
import com.caldanor.wxgs.network.NetworkRequestManager;

import java.util.Map;

/**
 * One SOAP call run in the background: the reply is parsed on that thread by onPreSuccess, and the
 * callback answers on the main thread.
 */
public class AsyncLoader implements Runnable {

	public interface AsyncCallback {
		/** Parses the reply, off the main thread; its result goes to onSuccess. */
		Object onPreSuccess(String result) throws Exception;

		void onSuccess(Object result);

		void onFailure(Exception e);
	}

	private final Context context;
	private final Map<String, ?> params;
	private final String url;
	private final String namespace;
	private final String methodName;
	private final AsyncCallback callback;

	AsyncLoader(Context context, Map<String, ?> params, String url, String namespace, String methodName, AsyncCallback callback) {
		this.context = context;
		this.params = params;
		this.url = url;
		this.namespace = namespace;
		this.methodName = methodName;
		this.callback = callback;
	}

	@Override
	public void run() {
		Handler main = new Handler(Looper.getMainLooper());
		String result = NetworkRequestManager.getInstance().request(params, url, methodName, namespace);
		try {
			// "-1" (HTTP error or fault) fails without a message, so the callers show their own text
			boolean fault = "-1".equals(result);
			// For "-1" the exception has a null message. For the network_err text, compared using
			// this loader's context, the message is that text.
			if (fault || result.equals(context.getString(R.string.network_err))) {
				throw new Exception(fault ? null : result);
			}
			// Runs on the background thread, so heavy parsing belongs in onPreSuccess rather than
			// onSuccess.
			final Object parsed = callback.onPreSuccess(result);
			main.post(() -> callback.onSuccess(parsed));
		} catch (final Exception e) {
			main.post(() -> callback.onFailure(e));
		}
	}
}
