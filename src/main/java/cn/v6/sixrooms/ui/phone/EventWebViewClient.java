/*
 * Adds the event activity's loading and error views on top of the shared web view client
 * behaviour. The progress bar shows when a page starts and hides when it finishes. The error view
 * appears when loading fails. Each override still calls the EventBaseWebViewClient method, so its
 * handling is kept.
 */
package cn.v6.sixrooms.ui.phone;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;

/**
 * web 视图监听
 */
final class EventWebViewClient extends EventBaseWebViewClient {
	/**
	 * {@link EventActivity}
	 */
	final EventActivity eventActivity;

	EventWebViewClient(EventActivity eventActivity) {
		super(eventActivity);
		this.eventActivity = eventActivity;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		eventActivity.progressBar.setVisibility(View.GONE);
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		eventActivity.progressBar.setVisibility(View.VISIBLE);
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		eventActivity.errorView.setVisibility(View.VISIBLE);
		super.onReceivedError(view, errorCode, description, failingUrl);
	}
}
