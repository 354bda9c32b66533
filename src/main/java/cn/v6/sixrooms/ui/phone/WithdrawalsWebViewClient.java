/*
 * Ties the withdrawals WebView's page events to the activity's views. The progress layout is shown
 * when a page starts and hidden when it finishes, a load error reveals the network-error view, and
 * any in-page navigation reveals the close button.
 */
package cn.v6.sixrooms.ui.phone;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WithdrawalsWebViewClient extends WebViewClient {
	final WithdrawalsActivity activity;
	
	WithdrawalsWebViewClient(WithdrawalsActivity activity){
		this.activity = activity;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {

		if (activity.closeButton.getVisibility() ==  View.GONE) {
			activity.closeButton.setVisibility(View.VISIBLE);
		}

		// Returning false lets the WebView load the link itself instead of handing it to another
		// app.
		return false;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {

		super.onPageFinished(view, url);

		activity.progressLayout.setVisibility(View.GONE);
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {

		activity.progressLayout.setVisibility(View.VISIBLE);

		super.onPageStarted(view, url, favicon);
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

		activity.networkErrorView.setVisibility(View.VISIBLE);

		super.onReceivedError(view, errorCode, description, failingUrl);
	}

}
