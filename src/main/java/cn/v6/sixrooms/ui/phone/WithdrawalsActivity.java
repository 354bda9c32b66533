/*
 * Web screen for withdrawals. It loads the URL from the "eventurl" extra into a WebView, or shows
 * a network error view when there is no connection, and clicking that view goes to
 * WirelessSettingsClickListener. Back navigation steps through the page history before the
 * activity is left.
 */
package cn.v6.sixrooms.ui.phone;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.sixrooms.net.NetworkState;
import cn.v6.zpxcbvn.R;

public class WithdrawalsActivity extends BaseWebviewActivity {

	RelativeLayout progressLayout;
	View networkErrorView;
	TextView closeButton;

	@Override
	protected void reload() {
		if (mWebView != null) {
				mWebView.reload();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle b = getIntent().getExtras();
		if (b != null) {
			eventUrl = b.getString("eventurl");
		}

		setContentView(R.layout.phone_activity_withdrawals);
		closeButton = (TextView) findViewById(R.id.titlebar_close_withdrawals);
		mWebView = (WebView) findViewById(R.id.event_web);
		progressLayout = (RelativeLayout) findViewById(R.id.rl_progressBar);
		networkErrorView = findViewById(R.id.view_networkError);
		
		findViewById(R.id.titlebar_left_withdrawals).setOnClickListener(
				new WithdrawalsClickListener(this));
		closeButton.setOnClickListener(new WithdrawalsFinishClickListener(this));
		setWebViewAttribute();
		mWebView.setWebViewClient(new WithdrawalsWebViewClient(this));
		if (NetworkState.checkNet(this)) {
			mWebView.setWebChromeClient(webChromeClient);// 加载网页效果
			// The chrome client is set only when the network check passes.
			mWebView.loadUrl(eventUrl);
		}else {
			networkErrorView.setVisibility(View.VISIBLE);
		}
		networkErrorView.setOnClickListener(new WirelessSettingsClickListener(this));
	}

	/**
	 * Returns true only when the caller should run its own back handling. If the page can go back
	 * it does so and returns false. Otherwise, when isFinish is true, it finishes with the slide
	 * animation and returns false. A null WebView, or no history with isFinish false, returns
	 * true.
	 */
	final boolean goBackOrFinish(boolean isFinish) {
		if (mWebView != null) {
			if (mWebView.canGoBack()) {
				mWebView.goBack();
				return false;
			} else if (isFinish) {
				finish();
				overridePendingTransition(R.anim.msg_verify_fragment_in,
						R.anim.msg_verify_fragment_out);
				return false;
			}
		}

		return true;
	}

	@Override
	public void onBackPressed() {
		/** 如果未返回上一页面，则返回当前栈 */
		if (goBackOrFinish(false)) {
			super.onBackPressed();
			overridePendingTransition(R.anim.msg_verify_fragment_in,
					R.anim.msg_verify_fragment_out);
		}

	}

}
