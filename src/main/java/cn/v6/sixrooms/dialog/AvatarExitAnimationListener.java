package cn.v6.sixrooms.dialog;

import android.view.View;
import android.view.animation.Animation;

/**
 * 退出动画结束后隐藏面板并关闭窗口。关闭放到下一帧执行，避免在动画回调中移除正在绘制的视图
 */
final class AvatarExitAnimationListener implements Animation.AnimationListener {
	final DialogChoiceAvatar avatarDialog;

	AvatarExitAnimationListener(DialogChoiceAvatar avatarDialog) {
		this.avatarDialog = avatarDialog;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		avatarDialog.animationPart.post(new Runnable() {
			@Override
			public void run() {
				avatarDialog.animationPart.setVisibility(View.GONE);
				avatarDialog.background.setVisibility(View.GONE);
				// The host may already have saved its state when the animation ends.
				if (avatarDialog.getFragmentManager() != null) {
					avatarDialog.dismissAllowingStateLoss();
				}
			}
		});
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}
}
