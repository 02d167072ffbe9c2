/*
 * Runs one HttpClient request on an AsyncTask worker and reports the outcome to a StatusCallback
 * on the main thread. request and start store the callback, URL, params and method in fields and
 * then call execute, so an instance serves only one call, once; AsyncTask refuses a second
 * execute. doInBackground reads those fields and turns any exception into a null result.
 * onPostExecute maps null to onComplete and a body to onCompleteWithMessage.
 */
package com.billing.sdkplus.util;

import android.os.AsyncTask;

import com.billing.sdkplus.callback.StatusCallback;

import java.util.Map;

/**
 * One HTTP request off the main thread. request posts a form, start sends a GET. The callback
 * gets onCompleteWithMessage(body) on the main thread when a body came back, and onComplete()
 * when the request failed. A task cancelled with cancel(true) calls neither, because its owner
 * has already moved on to a new task.
 */
public class HttpTask extends AsyncTask<Void, Void, String> {
	private static final String TAG = HttpTask.class.getName();

	private StatusCallback callback;
	private Map<String, Object> params;
	private String url;
	private boolean isPost;

	/**
	 * POSTs the parameters as a form to the url.
	 *
	 * @param callback receives the response body, or onComplete() on failure
	 * @param params form fields
	 * @param url the endpoint
	 */
	public void request(StatusCallback callback, Map<String, Object> params, String url) {
		this.callback = callback;
		this.params = params;
		this.url = url;
		this.isPost = true;
		execute();
	}

	/**
	 * GETs the url.
	 *
	 * @param callback receives the response body, or onComplete() on failure
	 * @param url the endpoint, query included
	 */
	public void start(StatusCallback callback, String url) {
		this.callback = callback;
		this.params = null;
		this.url = url;
		this.isPost = false;
		execute();
	}

	@Override
	protected String doInBackground(Void... unused) {
		// A task cancelled before its worker started skips the network entirely.
		if (isCancelled()) {
			return null;
		}
		try {
			if (isPost) {
				return HttpClient.post(url, params, null);
			}
			return HttpClient.get(url);
		} catch (Exception e) {
			Logger.debug(TAG, "请求失败:" + e.getMessage());
			return null;
		}
	}

	@Override
	protected void onPostExecute(String result) {
		// With no callback the result is dropped without notice.
		if (callback == null) {
			return;
		}
		if (result == null) {
			callback.onComplete();
		} else {
			callback.onCompleteWithMessage(result);
		}
	}
}
