/*
 * Runs HTTP requests on a shared pool of four worker threads and reports each outcome through the
 * caller's Android Handler. The public methods only build a GET or POST request. execute queues
 * send on the pool, and deliver posts a Message whose Bundle holds "result" and, when one is
 * given, "requestCode". A request that cannot even be built is reported as FAIL at once, from the
 * calling thread, without using the pool. Each send makes its own client with 15-second connect
 * and read timeouts and shuts it down afterwards.
 */
package cn.v6.sixrooms.net;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.v6.sixrooms.utils.LogUtils;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * Sends requests on a background thread and hands the answer to the caller's handler as the
 * "result" string of the message data; any failure is delivered as "fail".
 */
public class NetworkService {
	private static final String TAG = NetworkService.class.getSimpleName();
	public static final String FAIL = "fail";
	/**
	 * In milliseconds; send uses it for both the connect timeout and the socket read timeout.
	 */
	private static final int TIMEOUT = 15000;
	/**
	 * Shared by every instance, so at most four requests run at once across the app and further
	 * ones wait in the pool's queue.
	 */
	private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(4);

	/**
	 * An empty params string sends a GET; otherwise params is posted as a form body.
	 */
	public void sendAsyncRequest(Handler handler, String url, String params) {
		HttpUriRequest request;
		try {
			// Null and "" both count as empty, so either gives a GET with no body.
			if (TextUtils.isEmpty(params)) {
				request = new HttpGet(url);
			} else {
				HttpPost post = new HttpPost(url);
				// params goes into the body unchanged as UTF-8 bytes, with no encoding applied
				// here, so a value like "a=1&b=2" has to arrive already form-encoded.
				StringEntity entity = new StringEntity(params, "UTF-8");
				entity.setContentType("application/x-www-form-urlencoded");
				post.setEntity(entity);
				request = post;
			}
		} catch (Exception e) {
			// A URL or entity that cannot be built fails here, before any worker thread is
			// involved, so the handler gets FAIL synchronously.
			deliver(handler, FAIL, null);
			return;
		}
		execute(handler, request, null);
	}

	public void sendAsyncRequest(Handler handler, String url, List<? extends NameValuePair> params) {
		sendAsyncRequest(handler, url, params, null);
	}

	/**
	 * requestCode comes back in the message data under "requestCode", so a caller can tell
	 * overlapping requests apart.
	 */
	public void sendAsyncRequest(Handler handler, String url, List<? extends NameValuePair> params,
			String requestCode) {
		HttpPost post;
		try {
			post = new HttpPost(url);
			// A null list posts with no body at all rather than failing.
			if (params != null) {
				post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			}
		} catch (Exception e) {
			// The requestCode still travels with the FAIL, so the caller can match it to its
			// request.
			deliver(handler, FAIL, requestCode);
			return;
		}
		execute(handler, post, requestCode);
	}

	/**
	 * Posts a multipart entity (a file or picture with its fields).
	 */
	public void uploadFileOrPic(Handler handler, String url, HttpEntity entity) {
		HttpPost post;
		try {
			post = new HttpPost(url);
			post.setEntity(entity);
		} catch (Exception e) {
			deliver(handler, FAIL, null);
			return;
		}
		execute(handler, post, null);
	}

	private void execute(final Handler handler, final HttpUriRequest request, final String requestCode) {
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				// Runs on a pool thread; send turns request errors into FAIL, so a failed request
				// still reaches the handler.
				deliver(handler, send(request), requestCode);
			}
		});
	}

	/**
	 * Package-private and synchronous: it blocks the calling thread until the response is read, a
	 * timeout fires or the call fails, then returns the body text or FAIL.
	 */
	String send(HttpUriRequest request) {
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, TIMEOUT);
		HttpConnectionParams.setSoTimeout(params, TIMEOUT);
		// A new client for each request, so no connection is reused between calls; the finally
		// block shuts its connection manager down.
		DefaultHttpClient client = new DefaultHttpClient(params);
		try {
			HttpResponse response = client.execute(request);
			int status = response.getStatusLine().getStatusCode();
			HttpEntity entity = response.getEntity();
			// The body is read before the status is checked, and a response with no entity yields
			// an empty string.
			String body = entity == null ? "" : EntityUtils.toString(entity, "UTF-8");
			// Any status other than 200, including other 2xx codes such as 204, is reported as
			// FAIL and its body is dropped.
			if (status != 200) {
				LogUtils.e(TAG, "status " + status + " for " + request.getURI());
				return FAIL;
			}
			return body;
		} catch (Exception e) {
			LogUtils.e(TAG, "request failed: " + request.getURI() + " " + e);
			return FAIL;
		} finally {
			client.getConnectionManager().shutdown();
		}
	}

	private void deliver(Handler handler, String result, String requestCode) {
		// With a null handler the result is discarded, but the request itself has still run.
		if (handler == null) {
			return;
		}
		// obtainMessage ties the message to this handler, so handleMessage runs on the handler's
		// own thread, not the pool thread.
		Message msg = handler.obtainMessage();
		Bundle data = new Bundle();
		data.putString("result", result);
		// Only the four-argument sendAsyncRequest can supply a code; every other path passes null,
		// so their data carries just "result".
		if (requestCode != null) {
			data.putString("requestCode", requestCode);
		}
		msg.setData(data);
		handler.sendMessage(msg);
	}
}
