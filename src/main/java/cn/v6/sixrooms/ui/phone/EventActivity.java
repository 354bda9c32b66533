/*
 * Hosts an event web page in the base web view, taken from the "eventurl" extra. When
 * "IS_NEED_SEND" is set and the user is logged in, UrlUtils.getUrl rebuilds it with the login id
 * and encpass. onCreate wires the title bar, the retry and network-setting buttons, the
 * swipe-to-close root and a keyboard listener to helper classes that receive this activity. With
 * no network or no URL, errorView shows instead of a page. reloadPage is the retry path, and the
 * overridden reload delegates to it. Back walks the page history before closing with a slide
 * animation.
 */
package cn.v6.sixrooms.ui.phone;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;

import cn.v6.sixrooms.net.NetworkState;
import cn.v6.sixrooms.utils.KeyboardListener;
import cn.v6.sixrooms.utils.LoginUtils;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;
import cn.v6.sixrooms.utils.UrlUtils;
import cn.v6.sixrooms.widgets.phone.UserManagerView;
import cn.v6.zpxcbvn.R;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 活动网页：打开"eventurl"指定的页面("IS_NEED_SEND"为true时带上登录用户)，页面中的游戏链接由
 * EventWebViewClient启动；右滑或返回关闭
 */
public class EventActivity extends BaseWebviewActivity {

	/** 可右滑关闭的根布局 */
	UserManagerView userManagerView;
	/** 页面加载中 */
	View progressBar;
	/** 页面加载失败 */
	View errorView;
	/** 游戏链接的点击状态，按包名记录 */
	Map<String, Integer> gameClickStates = new HashMap<String, Integer>();

	/** 页面来源，如"contract"、"singwar" */
	String eventUrlFrom;

	private KeyboardListener keyboardListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.phone_activity_event);

		Bundle extras = getIntent().getExtras();
		boolean needSend = false;
		// Without extras, needSend stays false and eventUrl keeps whatever value the base class
		// gives it.
		if (extras != null) {
			eventUrl = extras.getString("eventurl");
			eventUrlFrom = extras.getString("eventUrlFrom");
			needSend = extras.getBoolean("IS_NEED_SEND", false);
		}
		// Login parameters are added only when asked for, when logged in, and when a URL exists;
		// for example, a logged-out user gets the bare URL.
		if (needSend && LoginUtils.isLogin() && !TextUtils.isEmpty(eventUrl)) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("logiuid", LoginUtils.getLoginUID()));
			params.add(new BasicNameValuePair("encpass", SaveUserInfoUtils.getEncpass(this)));
			eventUrl = UrlUtils.getUrl(eventUrl, params);
		}

		initDefaultTitleBar(null, getResources().getDrawable(R.drawable.default_titlebar_back_selector), null, null,
				getString(R.string.event_title), new EventCloseClickListener(this), null);

		userManagerView = (UserManagerView) findViewById(R.id.um_event_root);
		mWebView = (WebView) findViewById(R.id.event_web);
		progressBar = findViewById(R.id.rl_progressBar);
		errorView = findViewById(R.id.rl_event_error);
		findViewById(R.id.btn_event_retry).setOnClickListener(new EventRetryClickListener(this));
		findViewById(R.id.btn_event_network_setting).setOnClickListener(new EventWirelessSettingsListener(this));

		userManagerView.setOnScrollStateListener(new EventScrollStateListener(this));
		// Built here but started only in onResume and stopped in onPause, so it listens only while
		// the page is in front.
		keyboardListener = new KeyboardListener(this, new EventKeyboardListener(this));

		setWebViewAttribute();
		mWebView.setWebViewClient(new EventWebViewClient(this));
		mWebView.setWebChromeClient(webChromeClient);
		// With no network or URL nothing loads, and the error view with its retry and
		// network-setting buttons shows instead.
		if (NetworkState.checkNet(this) && !TextUtils.isEmpty(eventUrl)) {
			mWebView.loadUrl(eventUrl);
		} else {
			errorView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		keyboardListener.start();
	}

	@Override
	protected void onPause() {
		keyboardListener.stop();
		super.onPause();
	}

	/**
	 * 重新加载页面：有网络时隐藏错误提示并加载，没有网络时继续提示
	 */
	void reloadPage() {
		// The error view stays up unless there is network, a web view and a non-empty URL.
		if (!NetworkState.checkNet(this) || mWebView == null || TextUtils.isEmpty(eventUrl)) {
			errorView.setVisibility(View.VISIBLE);
			return;
		}
		errorView.setVisibility(View.GONE);
		// An empty getUrl means nothing has loaded yet, for example when the first open was
		// offline. A reload would have nothing to repeat, so the URL is loaded instead.
		if (TextUtils.isEmpty(mWebView.getUrl())) {
			mWebView.loadUrl(eventUrl);
		} else {
			mWebView.reload();
		}
	}

	@Override
	protected void reload() {
		reloadPage();
	}

	@Override
	public void onBackPressed() {
		// Back first steps through the web history and closes only at the first page.
		if (mWebView != null && mWebView.canGoBack()) {
			mWebView.goBack();
			return;
		}
		finish();
		// Called right after finish, which is when overridePendingTransition takes effect for the
		// exit.
		overridePendingTransition(R.anim.msg_verify_fragment_in, R.anim.msg_verify_fragment_out);
	}
}
