/*
 * A RelativeLayout whose setVisibility is redirected to the dimmed background, so callers show and
 * hide the sheet like a plain view. Showing slides the content panel up from its own height. A tap
 * on the background slides it down, and the background is hidden only when that animation ends.
 * Share buttons check first that ShareManager has a target URL, then close the sheet, then check
 * that the target app is installed before calling ShareManager.
 */
package cn.v6.sixrooms.widgets.phone;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.v6.sixrooms.ShareManager;
import cn.v6.sixrooms.bean.WrapRoomInfo;
import cn.v6.sixrooms.utils.PackageInfoUtils;
import cn.v6.sixrooms.utils.ToastUtils;
import cn.v6.zpxcbvn.R;

import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * The room's share sheet: WeChat friends, WeChat moments, QQ, Qzone, Weibo and the user's own
 * feed. Its visibility is that of the dimmed background; the panel slides up when shown and down
 * when a tap on the background hides it. The sharing itself is done by ShareManager.
 */
public class SharePage extends RelativeLayout implements View.OnClickListener {

	private Activity activity;
	public RelativeLayout shareBgRl;
	private LinearLayout contentLayout;
	private ShareManager shareManager;
	private TranslateAnimation showAnimation;
	private TranslateAnimation hideAnimation;
	private boolean hiding;

	public SharePage(Activity activity, WrapRoomInfo roomInfo) {
		super(activity);
		this.activity = activity;
		LayoutInflater.from(activity).inflate(R.layout.phone_room_share_page, this, true);
		shareBgRl = (RelativeLayout) findViewById(R.id.share_bg_rl);
		contentLayout = (LinearLayout) findViewById(R.id.share_content_rl);
		findViewById(R.id.share_more_ll).setVisibility(View.VISIBLE);
		shareBgRl.setOnClickListener(this);
		// All six share buttons go through the one onClick, which tells them apart by id.
		int[] buttons = { R.id.share_friend_tv, R.id.share_friend_circle_tv, R.id.share_qq_tv,
				R.id.share_qq_qzone_tv, R.id.share_weibo_tv, R.id.share_sixrooms_tv };
		for (int id : buttons) {
			findViewById(id).setOnClickListener(this);
		}

		shareManager = new ShareManager();
		shareManager.init(activity, roomInfo);

		// Y runs from one panel height below its place (1f) to its place (0f) over 300 ms.
		showAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
		showAnimation.setDuration(300);
		showAnimation.setInterpolator(new DecelerateInterpolator());
		// The mirror of the show slide: from its place down by its own height.
		hideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
		hideAnimation.setDuration(300);
		hideAnimation.setInterpolator(new DecelerateInterpolator());
		hideAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The background stays visible during the slide and goes only at the end; clearing
				// hiding lets the next hide start.
				hiding = false;
				shareBgRl.setVisibility(View.GONE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
	}

	/**
	 * Shows or hides the sheet; VISIBLE slides the panel in. This view itself stays visible.
	 */
	@Override
	public void setVisibility(int visibility) {
		// setVisibility can run before the constructor has found shareBgRl; it then acts on this
		// view itself.
		if (shareBgRl == null) {
			super.setVisibility(visibility);
			return;
		}
		// The slide plays only on a change from hidden to VISIBLE, so repeated VISIBLE calls do
		// not restart it. GONE or INVISIBLE hides at once, with no animation.
		boolean wasShown = shareBgRl.getVisibility() == View.VISIBLE;
		shareBgRl.setVisibility(visibility);
		if (visibility == View.VISIBLE && !wasShown) {
			hiding = false;
			contentLayout.startAnimation(showAnimation);
		}
	}

	private void hide() {
		// The flag keeps a second tap during the 300 ms slide from restarting it, and a hidden
		// sheet is not slid down.
		if (!hiding && shareBgRl.getVisibility() == View.VISIBLE) {
			hiding = true;
			contentLayout.startAnimation(hideAnimation);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.share_bg_rl) {
			hide();
			return;
		}
		// No target url yet means the share text has not arrived; the sheet stays open.
		if (TextUtils.isEmpty(shareManager.getTargetUrl())) {
			ToastUtils.showToast("还未获取到房间信息, 请稍候...");
			return;
		}
		// The sheet closes before the install checks, so it slides away even when only a "not
		// installed" toast follows.
		hide();
		if (id == R.id.share_friend_tv || id == R.id.share_friend_circle_tv) {
			if (!WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", false).isWXAppInstalled()) {
				ToastUtils.showToast("您未安装微信");
			} else {
				// 0 shares to a chat, 1 to the moments.
				shareManager.shareWeixin(id == R.id.share_friend_tv ? 0 : 1);
			}
		} else if (id == R.id.share_qq_tv || id == R.id.share_qq_qzone_tv) {
			// Both QQ targets need the QQ app; only the button id picks a chat share or a Qzone
			// share.
			if (!PackageInfoUtils.isAppInstalled(activity, "com.tencent.mobileqq")) {
				ToastUtils.showToast("您未安装QQ");
			} else if (id == R.id.share_qq_tv) {
				shareManager.shareQQ();
			} else {
				shareManager.shareToQzone();
			}
		} else if (id == R.id.share_weibo_tv) {
			if (!WeiboShareSDK.createWeiboAPI(activity, "YOUR_WEIBO_APP_KEY").isWeiboAppInstalled()) {
				ToastUtils.showToast("您未安装微博");
			} else {
				shareManager.shareWeibo();
			}
		} else if (id == R.id.share_sixrooms_tv) {
			shareManager.shareSixRooms();
		}
	}
}
