/*
 * Handles poster upload results. Success flags the poster page as uploaded and toasts a
 * confirmation, a failure code and message go to the fragment's error handler, and errors toast a
 * string resource id.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.engine.LiveRoomEngine.UploadListener;
import cn.v6.sixrooms.utils.ToastUtils;

final class LiveRoomUploadListener implements UploadListener {
	final LiveRoomOfFullScreenFragment fragment;
	LiveRoomUploadListener(LiveRoomOfFullScreenFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void uploadSuccess() {
		fragment.livePosterPage.isUpload = true;
		ToastUtils.showToast("海报上传成功");
	}

	@Override
	public void uploadFail(String code, String msg) {
		fragment.handleErrorResult(code, msg);
	}

	@Override
	public void error(int msgRid) {
		fragment.activity.showErrorToast(msgRid);
	}
}
