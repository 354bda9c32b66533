/*
 * Shares a title, text, link and picture to Weibo and reports the outcome. On a fresh start it
 * reads a ShareMsgBean from the intent and loads its picture through ImageLoader with a
 * WeiboShareImageLoadingListener. shareMultimessagePage builds the message from the stored fields
 * and thumbBitmap and sends it. The Weibo client's reply arrives through onNewIntent, or through
 * the launching intent after recreation, and onResponse shows a toast and finishes.
 */
package cn.v6.sixrooms.ui.phone;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.WindowManager;

import cn.v6.sixrooms.bean.ShareMsgBean;
import cn.v6.sixrooms.utils.LogUtils;
import cn.v6.sixrooms.utils.ToastUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.utils.Utility;

public class WeiboShareActivity extends Activity implements IWeiboHandler.Response {
	public static final String TAG = WeiboShareActivity.class.getSimpleName();

	/** 微博分享接口实例 */
	private IWeiboShareAPI weiboApi = null;

	/**
	 * These default to empty strings, so without a ShareMsgBean the text, title and link stay
	 * empty.
	 */
	private String shareTitle = "", shareContent = "", shareUrl = "", picUrl = "";
	/**
	 * Used both as the shared image and as the webpage thumbnail in shareMultimessagePage.
	 */
	Bitmap thumbBitmap = null;

	/**
	 * Cleared on the first onPause, so the next onResume finishes the activity. Returning from the
	 * Weibo client without a response therefore still closes this screen.
	 */
	private boolean isInForeground = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// 创建微博分享接口实例
		weiboApi = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
		// 注册第三方应用到微博客户端中
		weiboApi.registerApp();

		// 当 Activity 被重新初始化时，需要调用 {@link
		// IWeiboShareAPI#handleWeiboResponse} 来接收微博客户端返回的数据。
		LogUtils.e(TAG, "---savedInstanceState");
		// A non-null saved state means the activity was recreated, so the launching intent is
		// checked for a Weibo response instead of starting a new share.
		if (savedInstanceState != null) {
			weiboApi.handleWeiboResponse(getIntent(), this);
			LogUtils.e(TAG, "savedInstanceState");
		} else {
			LogUtils.e(TAG, "savedInstanceState---");
			ShareMsgBean shareMsgBean = (ShareMsgBean) getIntent().getSerializableExtra("shareMsgBean");
			if (shareMsgBean != null) {
				picUrl = shareMsgBean.getPicUrl();
				shareTitle = shareMsgBean.getTitle();
				shareContent = shareMsgBean.getContent();
				shareUrl = shareMsgBean.getTargetUrl();

				ImageLoader.getInstance().loadImage(picUrl, new WeiboShareImageLoadingListener(this));
			}
		}
	}

	@Override
	protected void onResume() {
		LogUtils.e(TAG, "onResume");

		super.onResume();

		if (!isInForeground)
			finish();
	}

	@Override
	protected void onPause() {
		LogUtils.e(TAG, "onPause");

		super.onPause();

		isInForeground = false;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		LogUtils.e(TAG, "onNewIntent");
		// 接收微博客户端返回的数据。
		weiboApi.handleWeiboResponse(intent, this);
	}

	/**
	 * @see {@link IWeiboHandler.Response}
	 */
	@Override
	public void onResponse(BaseResponse baseResp) {
		if (baseResp != null) {
			LogUtils.e(TAG, "onResponse");
			// Codes 0, 1 and 2 show success, cancel and failure toasts. Any other code, or a null
			// response, shows nothing, and the activity finishes in every case.
			switch (baseResp.errCode) {
			case 0: // 成功
				ToastUtils.showToast("分享成功!");
				break;
			case 1: // 取消
				ToastUtils.showToast("您取消了分享");
				break;
			case 2: // 失败
				ToastUtils.showToast("分享失败!");
				break;
			default:
				break;
			}
		}
		finish();
	}

	/**
	 * 第三方应用发送请求消息到微博，唤起微博分享界面。
	 */
	public void shareMultimessagePage() {
		// 1. 初始化微博的分享消息：文本、图片、网页
		WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
		TextObject textObject = new TextObject();
		textObject.text = shareContent;
		weiboMessage.textObject = textObject;

		ImageObject imageObject = new ImageObject();
		imageObject.setImageObject(thumbBitmap);
		weiboMessage.imageObject = imageObject;

		WebpageObject webObject = new WebpageObject();
		// Each webpage object gets a fresh GUID, and each request's transaction is the current
		// time in milliseconds.
		webObject.identify = Utility.generateGUID();
		webObject.title = shareTitle;
		webObject.description = shareContent;
		webObject.setThumbImage(thumbBitmap);
		webObject.actionUrl = shareUrl;
		webObject.defaultText = shareContent;
		weiboMessage.mediaObject = webObject;

		// 2. 初始化从第三方到微博的消息请求
		SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
		// 用transaction唯一标识一个请求
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.multiMessage = weiboMessage;

		// 3. 发送请求消息到微博，唤起微博分享界面
		weiboApi.sendRequest(request);
	}
}
