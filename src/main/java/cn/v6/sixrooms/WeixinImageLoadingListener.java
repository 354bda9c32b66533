/*
 * Sends a WeChat webpage share once the share image has loaded. The url, title and content come
 * from the ShareManager, and the image becomes the thumbnail. Only a completed load sends
 * anything; start, failure and cancel do nothing.
 */
package cn.v6.sixrooms;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

/**
 * 微信分享的图片加载回调：图片作缩略图，分享房间网页；state为1时发到朋友圈，否则发给好友
 */
final class WeixinImageLoadingListener implements ImageLoadingListener {
	final ShareManager shareManager;
	final int state;

	WeixinImageLoadingListener(ShareManager shareManager, int state) {
		this.shareManager = shareManager;
		this.state = state;
	}

	@Override
	public final void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	}

	@Override
	public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = shareManager.targetUrl;
		WXMediaMessage message = new WXMediaMessage();
		message.mediaObject = webpage;
		message.title = shareManager.title;
		message.description = shareManager.content;
		// The loaded image is scaled to 100 by 100 pixels, with filtering, before it is turned
		// into thumbnail bytes.
		message.thumbData = ShareManager.bitmapToBytes(Bitmap.createScaledBitmap(loadedImage, 100, 100, true));
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The current time in milliseconds, as text, labels this request.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = message;
		// Any state but 1, such as 0, sends to a chat session.
		req.scene = state == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
		shareManager.wxApi.sendReq(req);
	}

	@Override
	public final void onLoadingCancelled(String imageUri, View view) {
	}
}
