package cn.v6.sixrooms;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import cn.v6.res.R;
import cn.v6.sixrooms.bean.ShareContentsBean;
import cn.v6.sixrooms.bean.ShareMsgBean;
import cn.v6.sixrooms.bean.WrapRoomInfo;
import cn.v6.sixrooms.engine.MBlogSendPicEngine;
import cn.v6.sixrooms.engine.ShareContentsEngine;
import cn.v6.sixrooms.engine.UserSendMBlog;
import cn.v6.sixrooms.ui.phone.WeiboShareActivity;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;
import cn.v6.sixrooms.utils.ShareTextUtil;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Holds the share text for one room and sends it to QQ, Qzone, WeChat, Weibo or the user's own
 * feed. Call init before any share method.
 */
public class ShareManager {
	
	public static final String SHARE_SUSSEED = "分享成功!";
	public static final String SHARE_FAILED = "分享失败!";
	public static final String SHARE_CANCELED = "您取消了分享";
	
	String title;
	String content;
	private String appName;
	private String picUrl;
	String targetUrl;

	private ShareMsgBean shareMsg;
	
	private Tencent tencent;
	private Activity activity;
	IWXAPI wxApi;
	Context context;
	ShareDynamicListener shareDynamicListener;
	UserSendMBlog mblogSender;
	MBlogSendPicEngine picEngine;
	byte[] imageData;

	WrapRoomInfo roomInfo;
	private ShareContentsEngine contentsEngine;

	/**
	 * 初始化分享所需的SDK并获取分享内容
	 * @param activity
	 */
	public void init(Activity activity,WrapRoomInfo roomInfo) {
		context = activity.getApplicationContext();
		this.activity = activity;
		this.roomInfo = roomInfo;
		wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WEIXIN_APP_ID",false);
		wxApi.registerApp("YOUR_WEIXIN_APP_ID");
		tencent = Tencent.createInstance(activity
				.getApplicationContext().getResources().getString(R.string.tencent_app_id),
				activity.getApplicationContext());
		// The contents arrive asynchronously through ShareContentsCallback, which fills the share
		// fields via setShareUserBean.
		requestShareContents();
		
	}
	
	/**
	 * 获取分享内容
	 */
	private void requestShareContents(){
		// The engine is created once and reused for every later re-request.
		if(contentsEngine == null){
			contentsEngine = new ShareContentsEngine(new ShareContentsCallback(this));
		}
		contentsEngine.getShareContents(SaveUserInfoUtils.getEncpass(context));
	}
	
	public void setShareDynamicListener(ShareDynamicListener shareDynamicListener){
		this.shareDynamicListener = shareDynamicListener;
	}
	
	
	/**
	 * 根据房间信息设置分享内容
	 */
	public void setShareUserBean(WrapRoomInfo roomInfo,ShareContentsBean bean) {
		// A null room leaves everything unchanged, so shareMsg stays null and every share call
		// keeps re-requesting.
		if(roomInfo != null ){
			this.shareMsg = ShareTextUtil.setShareText(roomInfo,bean);
			title = shareMsg.getTitle();
			content = shareMsg.getContent();
			picUrl = shareMsg.getPicUrl();
			targetUrl = shareMsg.getTargetUrl();
			appName = shareMsg.getAppName();
		}
	}
	
	/**
	 * QQ分享
	 */
	public void shareQQ() {
		// Until the contents have arrived, each share method only asks for them again and drops
		// this tap, so the user has to tap again.
		if(shareMsg == null){
			requestShareContents();
			return;
		}
		Bundle bundle = new Bundle();
		// req_type goes in as an int here, while shareToQzone below takes it as a string.
		bundle.putInt("req_type", 1);
		bundle.putString("title", title);
		bundle.putString("summary",content);
		bundle.putString("targetUrl",targetUrl);
		bundle.putString("imageUrl",picUrl);
		bundle.putString("appName",appName);
		QQShareListener qqShareListener = new QQShareListener(this);
		tencent.shareToQQ(activity, bundle, qqShareListener);
	}
	
	/**
	 * QQ空间分享
	 */
	public void shareToQzone() {
		if(shareMsg == null){
			requestShareContents();
			return;
		}
		final ArrayList<String> imageUrls = new ArrayList<String>();
		// Qzone takes a list of image URLs, and only the single share picture is put in it.
		imageUrls.add(picUrl);
		Bundle bundle = new Bundle();
		bundle.putString("req_type", "1");
		bundle.putString("title", title);
		bundle.putString("summary",content);
		bundle.putString("targetUrl",targetUrl);
		bundle.putStringArrayList("imageUrl", imageUrls);
		QzoneShareListener qzoneShareListener = new QzoneShareListener(this);
		tencent.shareToQzone(activity, bundle, qzoneShareListener);
	}
	
	/**
	 * 微信分享
	 */
	public void shareWeixin(final int state) {
		if(shareMsg == null){
			requestShareContents();
			return;
		}
		// The picture is fetched first. state is handed to the listener, which runs once the
		// picture has loaded.
		ImageLoader.getInstance().loadImage(picUrl, new WeixinImageLoadingListener(this, state));
	}
	
	
	/**
	 * 微博分享
	 */
	public void shareWeibo() {
		if(shareMsg == null){
			requestShareContents();
			return;
		}
		Intent intent = new Intent();
		intent.setClass(context, WeiboShareActivity.class);
		Bundle bundle = new Bundle();
		// The whole ShareMsgBean is passed under "shareMsgBean", so it must stay Serializable.
		bundle.putSerializable("shareMsgBean", shareMsg);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}
	
	/**
	 * 分享到动态
	 */
	public void shareSixRooms(){
		if(shareMsg == null){
			requestShareContents();
			return;
		}
		
		// Feed sharing goes in three steps: load the picture, upload it, then post the text with
		// the uploaded URL.
		ImageLoader.getInstance().loadImage(picUrl, new ShareImageLoadingListener(this));
	}
	
	public ShareDynamicListener getmShareResultListener() {
		return shareDynamicListener;
	}

	public String getTargetUrl() {
		return targetUrl;
	}
	
	/**
	 * 图片转换成字节流
	 * @param bitmap
	 * @return byte[]
	 */
	static byte[] bitmapToBytes(Bitmap bitmap) {
		ByteArrayOutputStream output = null;
		try {
			output = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
			byte[] pngByte = output.toByteArray();
			output.close();
			return pngByte;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/** 分享到动态完成后开始直播 */
	public interface ShareDynamicListener {
		void onStartLive();
	}
}
