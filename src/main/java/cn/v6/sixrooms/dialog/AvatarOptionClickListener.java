/*
 * Starts the avatar panel's hide animation when a view is clicked, unless the click comes too soon
 * after the previous one.
 */
package cn.v6.sixrooms.dialog;

import android.view.View;

import cn.v6.sixrooms.utils.FastDoubleClickUtil;

/**
 * 头像面板点击后执行隐藏动画
 */
final class AvatarOptionClickListener implements View.OnClickListener {
    final DialogChoiceAvatar avatarDialog;

    AvatarOptionClickListener(DialogChoiceAvatar avatarDialog) {
        this.avatarDialog = avatarDialog;
    }

    @Override
    public final void onClick(View v) {
        if (!FastDoubleClickUtil.isFastDoubleClick()) {
        	DialogChoiceAvatar.startHideAnimation(this.avatarDialog);
        }
    }
}
