package cn.v6.sixrooms;

import android.graphics.Bitmap;
import android.view.View;

import cn.v6.sixrooms.engine.MBlogSendPicEngine;
import cn.v6.sixrooms.engine.UserSendMBlog;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;
import cn.v6.sixrooms.utils.ToastUtils;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 
 * 分享动态的图片加载回调接口
 *
 */
final class ShareImageLoadingListener implements ImageLoadingListener {
	final ShareManager shareManager;

	ShareImageLoadingListener(ShareManager shareManager) {
		this.shareManager = shareManager;
	}

	@Override
	public final void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public final void onLoadingFailed(String imageUri, View view,
			FailReason failReason) {
		ToastUtils.showToast(ShareManager.SHARE_FAILED);
		if(shareManager.shareDynamicListener !=null){
			shareManager.shareDynamicListener.onStartLive();
		}
	}

	@Override
	public final void onLoadingComplete(String imageUri, View view,
			Bitmap loadedImage) {
		// The sender and the upload engine are made once and kept on ShareManager, so later feed
		// shares reuse them.
		if(shareManager.mblogSender == null){
			shareManager.mblogSender = new UserSendMBlog(new MBlogSendCallback(this));
		}
		if(shareManager.picEngine == null){
			shareManager.picEngine = new MBlogSendPicEngine(new PicUploadCallback(this));
		}
		
		// Uploads the picture first. PicUploadCallback then posts through mblogSender, which is
		// why the sender must exist before this call. A cancelled load does nothing.
		shareManager.picEngine.sendMBlogPic(ShareManager.bitmapToBytes(loadedImage),null, SaveUserInfoUtils.getEncpass(shareManager.context));
	}

	@Override
	public final void onLoadingCancelled(String imageUri, View view) {

	}
}
