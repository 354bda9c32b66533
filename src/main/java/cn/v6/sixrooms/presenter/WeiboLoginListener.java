package cn.v6.sixrooms.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.sina.weibo.sdk.auth.WeiboAuthListener;

/** 新浪微博授权监听，授权成功后用微博的uid和token登录 */
final class WeiboLoginListener implements WeiboAuthListener {

	final ThirdPartyLoginPresenter presenter;

	WeiboLoginListener(ThirdPartyLoginPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public final void onComplete(Bundle values) {
		if (values == null) {
			return;
		}
		String uid = values.getString("uid");
		String token = values.getString("access_token");
		String expires = values.getString("expires_in");
		// 没有token视为授权未完成，不发登录请求
		if (TextUtils.isEmpty(token)) {
			return;
		}
		presenter.doThirdPartyLogin("sina", uid, token, expires == null ? "" : expires);
	}

	@Override
	public final void onCancel() {
		presenter.view.hideLoading();
	}
}
