package cn.v6.sixrooms;

import cn.v6.sixrooms.bean.ShareContentsBean;
import cn.v6.sixrooms.engine.ShareContentsEngine;

/**
 * 
 *getShareContents回调 
 *
 */
final class ShareContentsCallback implements ShareContentsEngine.CallBack {
	private final ShareManager shareManager;

	ShareContentsCallback(ShareManager shareManager) {
		this.shareManager = shareManager;
	}

	@Override
	public final void handleErrorInfo(String result, String info) {
		
	}

	@Override
	public final void error(int status) {
		
	}

	@Override
	public final void result(ShareContentsBean shareContentsBean) {
		// Uses the room stored by init. Errors above are ignored, so shareMsg stays null until a
		// later request succeeds.
		shareManager.setShareUserBean(shareManager.roomInfo,shareContentsBean);
		
	}

}
