package cn.v6.sixrooms;

import cn.v6.sixrooms.utils.ToastUtils;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * QQ空间分享回调接口
 *
 */
final class QzoneShareListener implements IUiListener {
	private final ShareManager shareManager;

	QzoneShareListener(ShareManager shareManager) {
		this.shareManager = shareManager;
	}

	/**
	 * Errors show no toast here; the user only sees a message when sharing succeeds or is
	 * cancelled.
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
