/*
 * Forwards a camera tap from the avatar panel to the dialog's click listener, then hides the
 * panel.
 */
package cn.v6.sixrooms.dialog;

import android.view.View;

import cn.v6.sixrooms.utils.FastDoubleClickUtil;

/**
 * 头像面板点击拍照事件
 */
final class AvatarCameraClickListener implements View.OnClickListener {
	final DialogChoiceAvatar avatarDialog;

	AvatarCameraClickListener(DialogChoiceAvatar avatarDialog) {
		this.avatarDialog = avatarDialog;
	}

	@Override
	public final void onClick(View src) {
		if ((!FastDoubleClickUtil.isFastDoubleClick())
				&& this.avatarDialog.clickListener != null) {
			this.avatarDialog.clickListener.clickCameraView();// 拍照
		}
		// This runs even when a fast double tap was rejected or there is no listener, so the panel
		// always starts hiding.
		DialogChoiceAvatar.startHideAnimation(this.avatarDialog);
	}
}
