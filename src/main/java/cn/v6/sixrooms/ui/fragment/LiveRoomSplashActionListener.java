/*
 * Handles the start-live splash buttons for the full-screen live fragment: share-and-start,
 * orientation, camera switch, back, the more popup and beauty settings. For shares to WeChat,
 * Weibo, QQ and Qzone, the code first checks that the target app is installed. If it is not,
 * publishing starts directly and a notice is toasted; otherwise the fragment is marked and the
 * share manager takes over.
 */
package cn.v6.sixrooms.ui.fragment;

import android.view.View;

import cn.v6.sixrooms.ui.view.LiveRoomStartSplashView.BtnActionListener;
import cn.v6.sixrooms.utils.DensityUtil;
import cn.v6.sixrooms.utils.PackageInfoUtils;
import cn.v6.sixrooms.utils.ToastUtils;

import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

final class LiveRoomSplashActionListener implements BtnActionListener {
	final LiveRoomOfFullScreenFragment fragment;
	LiveRoomSplashActionListener(LiveRoomOfFullScreenFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void btnPlay(View view, int type) {
		// Until the share manager exists, every play button does nothing, including type -1, which
		// starts publishing without sharing.
		if(fragment.shareManager == null) {
			return;
		}
		switch (type) {
			// Type -1 starts without sharing, types 1 to 6 each pick a share target, and any other
			// value does nothing.
			case -1:
				fragment.publish.startPublish();
				break;
			case 1:
				// When WeChat is missing, publishing starts at once so the user still goes live,
				// and the share step is skipped.
				if(!WXAPIFactory.createWXAPI(fragment.activity, "YOUR_WECHAT_APP_ID", false).isWXAppInstalled()) {
					fragment.publish.startPublish();
					ToastUtils.showToast("您未安装微信");
					break;
				}
				// markRestartPublish runs before each share call; Weibo uses markWeiboShare instead.
				LiveRoomOfFullScreenFragment.markRestartPublish(fragment);
				fragment.shareManager.shareWeixin(0);
				break;
			case 2:
				if(!WXAPIFactory.createWXAPI(fragment.activity, "YOUR_WECHAT_APP_ID", false).isWXAppInstalled()) {
					fragment.publish.startPublish();
					ToastUtils.showToast("您未安装微信");
					break;
				}
				LiveRoomOfFullScreenFragment.markRestartPublish(fragment);
				fragment.shareManager.shareWeixin(1);
				break;
			case 3://微博
				if(!WeiboShareSDK.createWeiboAPI(fragment.activity, "YOUR_WEIBO_APP_KEY").isWeiboAppInstalled()) {
					fragment.publish.startPublish();
					ToastUtils.showToast("您未安装微博");
					break;
				}
				LiveRoomOfFullScreenFragment.markWeiboShare(fragment);
				fragment.shareManager.shareWeibo();
				break;
			case 4://QQ
				if(!PackageInfoUtils.isAppInstalled(fragment.activity, "com.tencent.mobileqq")) {
					fragment.publish.startPublish();
					ToastUtils.showToast("您未安装QQ");
					break;
				}
				LiveRoomOfFullScreenFragment.markRestartPublish(fragment);
				fragment.shareManager.shareQQ();
				break;
			case 5://qq空间
				if(!PackageInfoUtils.isAppInstalled(fragment.activity, "com.tencent.mobileqq")) {
					fragment.publish.startPublish();
					ToastUtils.showToast("您未安装QQ");
					break;
				}
				LiveRoomOfFullScreenFragment.markRestartPublish(fragment);
				fragment.shareManager.shareToQzone();
				break;

			// Type 6 skips both the install check and the fragment mark before sharing.
			case 6:
				fragment.shareManager.shareSixRooms();				
				break;
		}
	}

	@Override
	public void btnOrientation(View view) {
		// Fragment type 4 requests activity type 3; any other fragment type requests 4.
		if(fragment.fragmentType == 4) {
			fragment.activity.requestType(3);
		} else {
			fragment.activity.requestType(4);
		}
	}

	@Override
	public void btnCamera(View view) {
		fragment.publish.changeCamera();
	}

	@Override
	public void btnBack(View view) {
		// While connected, stopping goes through the confirmation dialog; otherwise the live
		// session stops and activity type 0 is requested straight away.
		if(fragment.connected) {
			fragment.showStopLiveDialog();			
		} else {
			fragment.stopLive();
			fragment.activity.requestType(0);
		}
	}

	@Override
	public void btnMore(View view) {
		// The popup height is 119 dp converted to pixels; the second argument is true only when
		// muteMode is 0.
		fragment.morePop.setHeight(DensityUtil.dip2px(119.0F));
		fragment.morePop.hidePosterItem();
		fragment.morePop.showAsDropDown(view, fragment.muteMode == 0, fragment.publish.getdefinitionLevel());
	}

	@Override
	public void btnBeauty(View view) {
		LiveRoomOfFullScreenFragment.showBeautyDialog(fragment);
	}
}
