package cn.v6.sixrooms;

import cn.v6.sixrooms.engine.UserSendMBlog;
import cn.v6.sixrooms.pojo.MBlogResult;
import cn.v6.sixrooms.utils.ToastUtils;

/**
 * 
 * 用户动态分享回调接口
 * 
 */
final class MBlogSendCallback implements UserSendMBlog.CallBack {
	private final ShareImageLoadingListener parent;

	MBlogSendCallback(ShareImageLoadingListener parent) {
		this.parent = parent;
	}

	@Override
	public final void handleResult(MBlogResult result) {
		// onStartLive runs on success and on both failure paths, so the caller goes on whatever
		// the share outcome; only the toast differs.
		ToastUtils.showToast(ShareManager.SHARE_SUSSEED);
		if(parent.shareManager.shareDynamicListener !=null){
			parent.shareManager.shareDynamicListener.onStartLive();
		}
	}

	@Override
	public final void handleErrorInfo(String result, String info) {
		ToastUtils.showToast(ShareManager.SHARE_FAILED);
		if(parent.shareManager.shareDynamicListener !=null){
			parent.shareManager.shareDynamicListener.onStartLive();
		}
	}

	@Override
	public final void error(int status) {
		ToastUtils.showToast(ShareManager.SHARE_FAILED);
		if(parent.shareManager.shareDynamicListener !=null){
			parent.shareManager.shareDynamicListener.onStartLive();
		}
	}
}
