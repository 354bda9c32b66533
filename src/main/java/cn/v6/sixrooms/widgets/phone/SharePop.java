/*
 * A popup with five share buttons (Weibo, QQ friend, Qzone, WeChat chat and WeChat Moments) that
 * hands sharing of the current room to ShareManager. initData builds the ShareManager from the
 * room activity and the room info. createContentView inflates the buttons and makes this popup
 * their click listener. onClick refuses to share until ShareManager has a target URL. Once it has
 * one, the popup closes, the matching client is checked as installed, and then either a toast
 * appears or the ShareManager call runs.
 */
package cn.v6.sixrooms.widgets.phone;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.v6.sixrooms.ShareManager;
import cn.v6.sixrooms.bean.WrapRoomInfo;
import cn.v6.sixrooms.ui.phone.BaseRoomActivity;
import cn.v6.sixrooms.utils.PackageInfoUtils;
import cn.v6.sixrooms.utils.ToastUtils;
import cn.v6.zpxcbvn.R;

import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class SharePop extends BaseFullScreenPop implements View.OnClickListener{

	private static final String TAG = SharePop.class.getSimpleName();
	private TextView weiboTv;
	private TextView qqFriendTv;
	private TextView qqZoneTv;
	private TextView wechatTv;
	private TextView wechatFriendsTv;
	private View popView;

	private ShareManager shareManager;

	/**
	 * Every argument passes straight to BaseFullScreenPop, and no extra state is set here.
	 */
	public SharePop(BaseRoomActivity baseRoomActivity,
					int width, int height, int bg, float alpha,
					WrapRoomInfo wrapRoomInfo, PopupWindow.OnDismissListener l, boolean isFulleScreen) {
			super(baseRoomActivity, width, height, bg, alpha, wrapRoomInfo, l, isFulleScreen);
	}

	@Override
	public void showAsDropDown(View anchor, int offsets) {
		super.showAsDropDown(anchor, offsets);
	}

	/**
	 * The remaining show variants are marked deprecated and only delegate, which leaves
	 * showAsDropDown(anchor, offsets) as the undeprecated way to open the popup.
	 */
	@Deprecated
	@Override
	public void showAsDropDown(View anchor) {
		super.showAsDropDown(anchor);
	}

	@Deprecated
	@Override
	public void showAsDropDown(View anchor, int xoff, int yoff) {
		super.showAsDropDown(anchor, xoff, yoff);
	}

	@Deprecated
	@SuppressLint("NewApi")
	@Override
	public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
		super.showAsDropDown(anchor, xoff, yoff, gravity);
	}

	@Deprecated
	@Override
	public void showAtLocation(View anchor, int gravity, int x, int y) {
		super.showAtLocation(anchor, gravity, x, y);
	}
	/**
	 * Left empty because the click listeners are attached in createContentView.
	 */
	@Override
	final void initListeners() {

	}

	@Override
	final View createContentView() {
		popView = View.inflate(mBaseRoomActivity, R.layout.pop_share, null);
		weiboTv = (TextView) popView.findViewById(R.id.tv_weibo);
		qqFriendTv = (TextView) popView.findViewById(R.id.tv_qq_friend);
		qqZoneTv = (TextView) popView.findViewById(R.id.tv_qq_zone);
		wechatTv = (TextView) popView.findViewById(R.id.tv_wechat);
		wechatFriendsTv = (TextView) popView.findViewById(R.id.tv_wechat_friends);
		weiboTv.setOnClickListener(this);
		qqFriendTv.setOnClickListener(this);
		qqZoneTv.setOnClickListener(this);
		wechatTv.setOnClickListener(this);
		wechatFriendsTv.setOnClickListener(this);
		return popView;
	}

	/**
	 * This is the only place shareManager is assigned. onClick reads it, so initData must have run
	 * before any button is tapped.
	 */
	@Override
	protected void initData() {
		super.initData();
		shareManager = new ShareManager();
		shareManager.init(mBaseRoomActivity, mWrapRoomInfo);
	}

	@Override
	public void onClick(View v) {
		// A null or empty target URL means the room info has not arrived yet. The toast asks the
		// user to wait, and the popup stays open so they can try again.
		if(TextUtils.isEmpty(shareManager.getTargetUrl())) {
			Toast.makeText(mBaseRoomActivity, "还未获取到房间信息, 请稍候...", Toast.LENGTH_SHORT).show();
		} else {
			// The popup closes before the install check, so when the client is missing only the
			// toast stays on screen.
			dismiss();
			switch (v.getId()) {
			case R.id.tv_wechat_friends://分享到微信朋友圈
				// This WeChat API instance only checks whether WeChat is installed. ShareManager
				// does the sending, with 1 for Moments here and 0 for a chat in the next case.
				IWXAPI wxApi = WXAPIFactory.createWXAPI(mBaseRoomActivity, "YOUR_WECHAT_APP_ID", false);
				boolean isWXAppInstalled = wxApi.isWXAppInstalled();
				if (!isWXAppInstalled) {
					ToastUtils.showToast("您未安装微信");
				} else {
				    shareManager.shareWeixin(1);
				}
				break;
			case R.id.tv_wechat:// 分享到微信
				IWXAPI wxApi2 = WXAPIFactory.createWXAPI(mBaseRoomActivity, "YOUR_WECHAT_APP_ID", false);
				boolean isWXAppInstalled2 = wxApi2.isWXAppInstalled();
				if (!isWXAppInstalled2) {
					ToastUtils.showToast("您未安装微信");
				} else {
				    shareManager.shareWeixin(0);
				}
				break;
			case R.id.tv_weibo:// 分享到微博
				// Like the WeChat cases, the Weibo API object only answers whether the Weibo
				// client is installed before ShareManager shares.
				IWeiboShareAPI weiboShareAPI = WeiboShareSDK.createWeiboAPI(mBaseRoomActivity, "YOUR_WEIBO_APP_KEY");
				boolean isWeiboAppInstalled = weiboShareAPI.isWeiboAppInstalled();
				if (!isWeiboAppInstalled) {
					ToastUtils.showToast("您未安装微博");
				} else {
				    shareManager.shareWeibo();
				}
				break;
			case R.id.tv_qq_friend:// 分享到qq好友
				// Both the QQ friend share and the Qzone share depend on the QQ client's package
				// being installed.
				boolean isQQInstalled = PackageInfoUtils.isAppInstalled(mBaseRoomActivity, "com.tencent.mobileqq");
				if (!isQQInstalled) {
					ToastUtils.showToast("您未安装QQ");
				} else {
				    shareManager.shareQQ();
				}
				break;
			case R.id.tv_qq_zone:// 分享到QQ空间
				boolean isQQInstalled1 = PackageInfoUtils.isAppInstalled(mBaseRoomActivity, "com.tencent.mobileqq");
				if (!isQQInstalled1) {
					ToastUtils.showToast("您未安装QQ");
				} else {
				    shareManager.shareToQzone();
				}
				break;
			default:
				break;
			}
		}

	}
}
