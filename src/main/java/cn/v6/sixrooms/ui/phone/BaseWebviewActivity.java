/*
 * Gives web-page activities a shared WebView, a page address and one settings routine; subclasses
 * assign mWebView after inflating their layout, call setWebViewAttribute before loading, and
 * onDestroy stops and destroys the view.
 */
package cn.v6.sixrooms.ui.phone;

import android.annotation.SuppressLint;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * 网页Activity的基类：WebView、页面地址与WebView的通用设置
 */
public class BaseWebviewActivity extends BaseFragmentActivity {

	/** 显示页面的WebView，子类在setContentView后赋值 */
	protected WebView mWebView;

	/** 要打开的页面地址 */
	protected String eventUrl;

	/** 页面加载进度的回调 */
	protected WebChromeClient webChromeClient = new WebChromeClient();

	/**
	 * WebView的通用设置：开启JavaScript与本地存储，页面适应屏幕宽度
	 */
	@SuppressLint("SetJavaScriptEnabled")
	protected void setWebViewAttribute() {
		// Returns quietly if a subclass calls this before assigning the view.
		if (mWebView == null) {
			return;
		}
		WebSettings settings = mWebView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setSupportZoom(false);
		settings.setCacheMode(WebSettings.LOAD_DEFAULT);
		mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
	}

	/**
	 * 重新加载当前页面
	 */
	protected void reload() {
		if (mWebView != null) {
			mWebView.reload();
		}
	}

	@Override
	protected void onDestroy() {
		if (mWebView != null) {
			mWebView.stopLoading();
			mWebView.destroy();
			// Cleared so later reload or back-key calls see null and do nothing.
			mWebView = null;
		}
		super.onDestroy();
	}
}
