/*
 * Closes the avatar panel when cancel is tapped, starting its hide animation only if the tap is
 * not a fast repeat of the previous one.
 */
package cn.v6.sixrooms.dialog;

import android.view.View;

import cn.v6.sixrooms.utils.FastDoubleClickUtil;

/**
 * 头像面板点击取消事件
 */
final class AvatarCancelClickListener implements View.OnClickListener {
	final DialogChoiceAvatar avatarDialog;

	AvatarCancelClickListener(DialogChoiceAvatar avatarDialog) {
		this.avatarDialog = avatarDialog;
	}

	@Override
	public final void onClick(View src) {
		if (!FastDoubleClickUtil.isFastDoubleClick()) {
			DialogChoiceAvatar.startHideAnimation(this.avatarDialog);
		}

	}
}
