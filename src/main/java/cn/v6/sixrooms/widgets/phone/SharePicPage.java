/*
 * A slide-up sharing panel that sends one picture to a WeChat chat, WeChat Moments, QQ or Qzone.
 * The host hands the picture over through a DataForShare callback at the moment a share button is
 * tapped. WeChat gets the local file plus a 150x150 thumbnail, QQ gets the local path, and Qzone
 * gets the picture URL. Visibility and the shown state are routed to the inner background layout,
 * while show() and hide() animate the content panel in and out. setTitle builds the caption that
 * every share target uses.
 */
package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.sixrooms.ui.phone.BaseFragmentActivity;
import cn.v6.sixrooms.utils.LogUtils;
import cn.v6.sixrooms.wxapi.Util;
import cn.v6.zpxcbvn.R;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.io.File;
import java.util.ArrayList;

public class SharePicPage extends RelativeLayout implements View.OnClickListener{
	
	public static final String SHARE_SUSSEED = "分享成功!";
	public static final String SHARE_CANCELED = "您取消了分享";
	public LinearLayout share_content_rl;
	public RelativeLayout shareBgRl;
	private TextView friendTv;
	private TextView friendCircleTv;
	private TextView qqTv;
	private TextView qqQzoneTv;
	private IWXAPI wxApi;
	private Tencent tencent;
	BaseFragmentActivity activity;
	/**
	 * Until setTitle is called, the caption is the bare suffix with no name in front of it.
	 */
	private String shareTitle = "的图片，速来围观！";
	private static final String SHARE_TITLE_SUFFIX = "的图片，速来围观！";
	
	DataForShare dataForShare;
	
	/**
	 * The host implements this callback. It is read at click time: the file feeds the WeChat and
	 * QQ shares, and the URL feeds the Qzone share.
	 */
	public interface DataForShare{
		public File giveMeThePicFile();
		public String giveMeThePicUrl();
	}
	
	public void setDataForShare(DataForShare dataForShare) {
		this.dataForShare = dataForShare;
	}
	private TranslateAnimation showAnimation;
	private TranslateAnimation hideAnimation;
	String appName;
	int previewSize = 0;
	
	/**
	 * hide() checks this flag. While it is true, the hide animation is not started.
	 */
	boolean hideLocked = false;
	
	public SharePicPage(Context context) {
		super(context);
		initView(context);
	}
	
	public SharePicPage(Context context, AttributeSet attrs){
		super(context, attrs);
		initView(context);
	}
	
	public SharePicPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	/**
	 * The context is cast directly to BaseFragmentActivity, so any other kind of context throws
	 * ClassCastException here.
	 */
	private void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.phone_room_share_page, this, true);
		activity = (BaseFragmentActivity) context;

		share_content_rl = (LinearLayout) this.findViewById(R.id.share_content_rl);
		shareBgRl = (RelativeLayout) this.findViewById(R.id.share_bg_rl);
		friendTv = (TextView) this.findViewById(R.id.share_friend_tv);
		friendCircleTv = (TextView) this.findViewById(R.id.share_friend_circle_tv);
		qqTv = (TextView) this.findViewById(R.id.share_qq_tv);
		qqQzoneTv = (TextView) this.findViewById(R.id.share_qq_qzone_tv);
		
		appName = activity.getString(R.string.app_name);
		// Converts 180 dp to pixels for the current screen, e.g. 360 px at a density of 2.0.
		previewSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 180,
				activity.getResources().getDisplayMetrics());
		
		shareBgRl.setOnClickListener(this);
		friendTv.setOnClickListener(this);
		friendCircleTv.setOnClickListener(this);
		qqTv.setOnClickListener(this);
		qqQzoneTv.setOnClickListener(this);

		// The same id goes to createWXAPI and registerApp. sendImageToWx later sends every WeChat
		// request through this instance.
		wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", false);
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
		tencent = Tencent.createInstance(activity.getString(R.string.tencent_app_id), activity);
		
		// Slides the panel from one full own height below its resting place up to that place over
		// 400 ms, slowing toward the end.
		showAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		showAnimation.setDuration(400);
		showAnimation.setInterpolator(new DecelerateInterpolator());
		
		// The reverse move, from the resting place down by the panel's own height.
		// HideAnimationListener is attached to be told about its progress.
		hideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
		hideAnimation.setDuration(400);
		hideAnimation.setInterpolator(new DecelerateInterpolator());
		hideAnimation.setAnimationListener(new HideAnimationListener(this));
		
	}
	
	/**
	 * Only the background layout's visibility changes. super.setVisibility is not called, so this
	 * view's own visibility stays as it was.
	 */
	@Override
	public void setVisibility(int visibility) {
		shareBgRl.setVisibility(visibility);
	}

	@Override
	public void onClick(View v) {
		// A tap on the background closes the panel. Each share button reads the picture from
		// dataForShare at that moment, so it must be set before any share tap, or a
		// NullPointerException follows.
		switch (v.getId()) {
		case R.id.share_bg_rl:
			hide();
			break;
		case R.id.share_friend_tv:
			File imageFile =  dataForShare.giveMeThePicFile();
			dataForShare.giveMeThePicUrl();
			sendImageToWx(0, imageFile);
			break;
		case R.id.share_friend_circle_tv:
			File imageFile2 =  dataForShare.giveMeThePicFile();
			dataForShare.giveMeThePicUrl();
			sendImageToWx(1, imageFile2);	
			break;
		case R.id.share_qq_tv:
			String pic =  dataForShare.giveMeThePicFile().getAbsolutePath();
			Bundle params = new Bundle();
			// The absolute local path goes in imageLocalUrl, and title and summary both carry the
			// same caption.
			params.putInt("req_type", 5);
			params.putString("title", shareTitle);
			params.putString("summary", shareTitle);
			params.putString("imageLocalUrl", pic);
			params.putString("appName", appName);
			tencent.shareToQQ(activity, params, new QQShareListener(this));
			break;
		case R.id.share_qq_qzone_tv:
			// Qzone receives the URL rather than the file. The URL serves both as the link target
			// and as the single entry in the image list.
			String wxPic =  dataForShare.giveMeThePicUrl();
			LogUtils.d("SharePicPage", "wxPic: " + wxPic);
			ArrayList<String> imageUrls = new ArrayList<String>();
			imageUrls.add(wxPic);
			Bundle params2 = new Bundle();
			params2.putInt("req_type", 1);
			params2.putString("title", shareTitle);
			params2.putString("targetUrl", wxPic);
			params2.putStringArrayList("imageUrl", imageUrls);
			tencent.shareToQzone(activity, params2, new QzoneShareListener(this));
			break;
		}
	}
	
	/**
	 * A type of 0 sends to a WeChat chat, and any other value sends to Moments; both carry the
	 * same caption. If the file cannot be decoded, decodeFile returns null and createScaledBitmap
	 * throws. The catch only prints the trace, so nothing is sent.
	 */
	private void sendImageToWx(int type, File imgFile) {
		try {
			WXImageObject imgObj = new WXImageObject();
			imgObj.imagePath = imgFile.getAbsolutePath();
			
			WXMediaMessage wxMediaMessage = new WXMediaMessage();
			wxMediaMessage.mediaObject = imgObj;
			Bitmap bmp = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
			// The thumbnail is forced to 150x150 pixels whatever the source shape, so a 300x200
			// picture is squeezed into a square.
			Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
			// createScaledBitmap hands back the source itself when it already has the target size
			if (thumbBmp != bmp) {
				bmp.recycle();
			}
			wxMediaMessage.thumbData = Util.bmpToByteArray(thumbBmp, true);
			
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// The tag is "img" followed by the current milliseconds, so sends made in different
			// milliseconds carry different transaction tags.
			req.transaction = "img" + System.currentTimeMillis();
			req.message = wxMediaMessage;
			
			if(type == 0) {
				req.scene = SendMessageToWX.Req.WXSceneSession;
				wxMediaMessage.title = shareTitle;
				wxMediaMessage.description = shareTitle;
			} else {
				req.scene = SendMessageToWX.Req.WXSceneTimeline;
				wxMediaMessage.title = shareTitle;
				wxMediaMessage.description = shareTitle;
			}
			wxApi.sendReq(req);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The background is made visible before the slide-up starts, so the panel is on screen while
	 * it animates.
	 */
	public void show() {
		setVisibility(View.VISIBLE);
		share_content_rl.startAnimation(showAnimation);
	}
	
	public void hide() {
		if(!hideLocked) {
			share_content_rl.startAnimation(hideAnimation);
		}
	}
	
	/**
	 * Reports the background layout's state, which matches what the overridden setVisibility
	 * changes.
	 */
	@Override
	public boolean isShown() {
	    return shareBgRl.isShown();
    }

	/**
	 * A null title produces the text null inside the quotes, through string concatenation.
	 */
	public void setTitle(String title) {
		// Each call replaces the previous title. setTitle("A") gives "“A”的图片，速来围观！", and a
		// second setTitle("B") gives "“B”的图片，速来围观！".
		shareTitle = "“" + title + "”" + SHARE_TITLE_SUFFIX;
	}
}
