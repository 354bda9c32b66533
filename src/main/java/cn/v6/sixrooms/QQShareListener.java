package cn.v6.sixrooms;

import cn.v6.sixrooms.utils.ToastUtils;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * QQ分享回调接口
 *
 */
final class QQShareListener implements IUiListener {
	private final ShareManager shareManager;

	QQShareListener(ShareManager shareManager) {
		this.shareManager = shareManager;
	}

	/**
	 * Errors show no toast; the user only sees a message on success or cancel.
	 */
	@Override
	public final void onError(UiError e) {
	}

	@Override
	public final void onComplete(Object o) {
		ToastUtils.showToast(ShareManager.SHARE_SUSSEED);
	}

	@Override
	public final void onCancel() {
		ToastUtils.showToast(ShareManager.SHARE_CANCELED);
	}
}
