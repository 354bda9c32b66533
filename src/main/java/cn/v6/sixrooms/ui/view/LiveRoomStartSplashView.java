/*
 * Inflates the controls shown before a broadcast starts and routes their taps. Share buttons are
 * handled here as a single choice. Every other button goes to BtnActionListener, and the start
 * button carries the chosen share type. setLoading swaps the controls for the loading layout, and
 * making the view visible again restores them. The SharePromptPop is created on the first share
 * tap and shown above the tapped button.
 */
package cn.v6.sixrooms.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import cn.v6.sixrooms.widgets.phone.SharePromptPop;
import cn.v6.zpxcbvn.R;

/**
 * 主播开播前的界面：返回、更多、切换摄像头、美颜、切换横竖屏，选择开播时分享到哪里，开始直播。
 * 按钮的动作交给BtnActionListener。
 */
public class LiveRoomStartSplashView extends RelativeLayout implements View.OnClickListener {

	/**
	 * 开播界面按钮的回调
	 */
	public interface BtnActionListener {
		/**
		 * 开始直播
		 * 
		 * @param type 开播时的分享：1微信好友 2朋友圈 3微博 4QQ 5QQ空间 6动态，-1不分享
		 */
		void btnPlay(View view, int type);

		void btnOrientation(View view);

		void btnCamera(View view);

		void btnBack(View view);

		void btnMore(View view);

		void btnBeauty(View view);
	}

	/** 分享按钮的id，下标+1即分享类型 */
	private static final int[] SHARE_IDS = new int[] { R.id.tv_splash_share_weixin, R.id.tv_splash_share_friends,
			R.id.tv_splash_share_weibo, R.id.tv_splash_share_qq, R.id.tv_splash_share_qzone,
			R.id.tv_splash_share_dynamic };

	private BtnActionListener btnActionListener;
	private SharePromptPop mSharePromptPop;
	/**
	 * Parallel to SHARE_IDS, so shareViews[i] has share type i + 1.
	 */
	private final View[] shareViews = new View[SHARE_IDS.length];
	private View controlsLayout;
	private View loadingLayout;
	private View orientationView;
	/** 选中的分享类型，-1为不分享 */
	private int shareType = -1;

	public LiveRoomStartSplashView(Context context) {
		super(context);
		init(context);
	}

	public LiveRoomStartSplashView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		inflate(context, R.layout.live_room_start_splash_layout, this);
		controlsLayout = findViewById(R.id.rl_splash_controls);
		loadingLayout = findViewById(R.id.ll_splash_loading);
		orientationView = findViewById(R.id.iv_splash_orientation);
		findViewById(R.id.iv_splash_back).setOnClickListener(this);
		findViewById(R.id.iv_splash_more).setOnClickListener(this);
		findViewById(R.id.iv_splash_camera).setOnClickListener(this);
		findViewById(R.id.iv_splash_beauty).setOnClickListener(this);
		findViewById(R.id.tv_splash_start).setOnClickListener(this);
		orientationView.setOnClickListener(this);
		for (int i = 0; i < SHARE_IDS.length; i++) {
			shareViews[i] = findViewById(SHARE_IDS[i]);
			shareViews[i].setOnClickListener(this);
		}
	}

	public void setBtnActionListener(BtnActionListener listener) {
		this.btnActionListener = listener;
	}

	/**
	 * 分享提示气泡，未选过分享时为null
	 */
	public SharePromptPop getmSharePromptPop() {
		// Stays null until the first share tap.
		return mSharePromptPop;
	}

	/** 显示切换横竖屏按钮 */
	public void showChangeOrientation() {
		orientationView.setVisibility(View.VISIBLE);
	}

	/** 隐藏切换横竖屏按钮 */
	public void dismissChangeOrientation() {
		orientationView.setVisibility(View.GONE);
	}

	/**
	 * 正在连接：收起按钮，显示连接中
	 */
	public void setLoading() {
		// Closes the prompt so it does not float over the loading layout.
		if (mSharePromptPop != null && mSharePromptPop.isShowing()) {
			mSharePromptPop.dismiss();
		}
		controlsLayout.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * 重新显示时回到开播前的按钮（连接失败或停播后）
	 */
	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		// The null check covers calls made before init has found the views.
		if (visibility == View.VISIBLE && controlsLayout != null) {
			controlsLayout.setVisibility(View.VISIBLE);
			loadingLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Share buttons are checked first, so they work even without a listener.
		for (int i = 0; i < SHARE_IDS.length; i++) {
			if (id == SHARE_IDS[i]) {
				selectShare(i + 1, v);
				return;
			}
		}
		// Without a listener, the remaining buttons do nothing.
		if (btnActionListener == null) {
			return;
		}
		if (id == R.id.tv_splash_start) {
			btnActionListener.btnPlay(v, shareType);
		} else if (id == R.id.iv_splash_back) {
			btnActionListener.btnBack(v);
		} else if (id == R.id.iv_splash_more) {
			btnActionListener.btnMore(v);
		} else if (id == R.id.iv_splash_camera) {
			btnActionListener.btnCamera(v);
		} else if (id == R.id.iv_splash_beauty) {
			btnActionListener.btnBeauty(v);
		} else if (id == R.id.iv_splash_orientation) {
			btnActionListener.btnOrientation(v);
		}
	}

	/**
	 * 同时只选一种分享；再点已选的取消。选中时在按钮上方提示
	 */
	private void selectShare(int type, View view) {
		// Example: with 3 selected, tapping 3 again sets -1, and tapping 4 selects 4.
		shareType = shareType == type ? -1 : type;
		for (int i = 0; i < shareViews.length; i++) {
			shareViews[i].setSelected(i + 1 == shareType);
		}
		if (mSharePromptPop == null) {
			mSharePromptPop = new SharePromptPop(getContext());
		}
		if (mSharePromptPop.isShowing()) {
			// Dismissed each time, so the prompt reappears at the new button or stays hidden after
			// deselecting.
			mSharePromptPop.dismiss();
		}
		if (shareType != -1) {
			mSharePromptPop.setText(shareType);
			int[] location = new int[2];
			view.getLocationOnScreen(location);
			// Anchored at the button's horizontal centre and its top edge, in screen coordinates.
			mSharePromptPop.showAtLocation(view, Gravity.NO_GRAVITY, location[0] + view.getWidth() / 2, location[1]);
		}
	}
}
