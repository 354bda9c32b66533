/*
 * Forwards a gallery tap from the avatar panel to the dialog's click listener, then hides the
 * panel.
 */
package cn.v6.sixrooms.dialog;

import android.view.View;

import cn.v6.sixrooms.utils.FastDoubleClickUtil;

/**
 * 头像面板点击相册事件
 */
final class AvatarGalleryClickListener implements View.OnClickListener {
    final DialogChoiceAvatar avatarDialog;

    AvatarGalleryClickListener(DialogChoiceAvatar avatarDialog) {
        this.avatarDialog = avatarDialog;
    }

    @Override
    public final void onClick(View src) {
        if ((!FastDoubleClickUtil.isFastDoubleClick())
                && this.avatarDialog.clickListener != null) {
            this.avatarDialog.clickListener.clickGalleryView();
        }
        // This sits outside the guard, so a fast double tap or a missing listener still starts the
        // hide animation.
        DialogChoiceAvatar.startHideAnimation(this.avatarDialog);
    }
}
