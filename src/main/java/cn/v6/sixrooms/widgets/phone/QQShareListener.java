/*
 * Relays the QQ SDK's result for a picture share to its SharePicPage: completion shows
 * SHARE_SUSSEED and hides the page.
 */
package cn.v6.sixrooms.widgets.phone;

import cn.v6.sixrooms.utils.ToastUtils;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * 图片分享到QQ的回调: success closes the share sheet; errors show nothing.
 */
final class QQShareListener implements IUiListener {
	final SharePicPage page;

	QQShareListener(SharePicPage page) {
		this.page = page;
	}

	@Override
	public void onComplete(Object response) {
		ToastUtils.showToast(SharePicPage.SHARE_SUSSEED);
		page.hide();
	}

	@Override
	public void onError(UiError error) {
	}

	@Override
	public void onCancel() {
		// A cancel only shows the toast and leaves the page open.
		ToastUtils.showToast(SharePicPage.SHARE_CANCELED);
	}
}
