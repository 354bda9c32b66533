/*
 * Shows the logged-in user's bill page, posting the user id and stored password as a URL-encoded
 * form body. onCreate wires the views and page callbacks, builds the address and calls loadBill;
 * tapping the error view leads back to loadBill through reload, and loadBill checks the network
 * first. The back key steps back through web history before leaving.
 */
package cn.v6.sixrooms.ui.phone;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.v6.sixrooms.constants.UrlStrs;
import cn.v6.sixrooms.net.NetworkState;
import cn.v6.sixrooms.utils.GlobleValue;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;
import cn.v6.sixrooms.utils.UrlUtils;
import cn.v6.zpxcbvn.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 账单：充值与消费记录的网页，以登录账号打开。返回键先在网页中后退
 */
public class BillManagerActivity extends BaseWebviewActivity implements View.OnClickListener {

	private View progressLayout;
	private View networkErrorView;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.phone_activity_bill);
		initDefaultTitleBar(null, getResources().getDrawable(R.drawable.default_titlebar_back_selector), null, null,
				getString(R.string.mysetting_bill), this, null);
		mWebView = (WebView) findViewById(R.id.wv_bill);
		progressLayout = findViewById(R.id.rl_progressBar);
		networkErrorView = findViewById(R.id.view_networkError);
		networkErrorView.setOnClickListener(this);
		// Must run after mWebView is found, because the base method does nothing while the field
		// is null.
		setWebViewAttribute();
		mWebView.setWebChromeClient(webChromeClient);
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				progressLayout.setVisibility(View.VISIBLE);
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				progressLayout.setVisibility(View.GONE);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				// Once shown, only the next loadBill that finds a network hides it again.
				networkErrorView.setVisibility(View.VISIBLE);
				super.onReceivedError(view, errorCode, description, failingUrl);
			}
		});
		eventUrl = UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO, "coop-mobile-bill.php");
		loadBill();
	}

	/**
	 * 以登录账号请求账单页面；无网络时显示网络错误，点击后重试
	 */
	private void loadBill() {
		if (!NetworkState.checkNet(this)) {
			networkErrorView.setVisibility(View.VISIBLE);
			return;
		}
		networkErrorView.setVisibility(View.GONE);
		// With no logged-in user the id is sent as an empty value instead of failing.
		String uid = GlobleValue.getUserBean() == null ? "" : GlobleValue.getUserBean().getId();
		String body = "logiuid=" + encode(uid) + "&encpass=" + encode(SaveUserInfoUtils.getEncpass(this));
		// The body is already URL-encoded ASCII, so the platform's default charset gives the same
		// bytes.
		mWebView.postUrl(eventUrl, body.getBytes());
	}

	private static String encode(String value) {
		try {
			// A null value is encoded as empty, so its key is still sent with nothing after it.
			return URLEncoder.encode(value == null ? "" : value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return "";
		}
	}

	@Override
	protected void reload() {
		// Overridden so a retry posts the login body again instead of reloading whatever the
		// WebView last showed.
		loadBill();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_titlebar_left:
			finish();
			break;
		case R.id.view_networkError:
			reload();
			break;
		}
	}

	@Override
	public void onBackPressed() {
		if (mWebView != null && mWebView.canGoBack()) {
			mWebView.goBack();
		} else {
			super.onBackPressed();
		}
	}
}
