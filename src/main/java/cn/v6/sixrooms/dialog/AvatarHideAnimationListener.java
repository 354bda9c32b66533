/*
 * Finishes closing the avatar dialog when its hide animation ends: the animated part and the
 * background are set to GONE and the dialog is dismissed, while start and repeat events are
 * ignored.
 */
package cn.v6.sixrooms.dialog;

import android.view.View;
import android.view.animation.Animation;

final class AvatarHideAnimationListener implements Animation.AnimationListener {
    final DialogChoiceAvatar avatarDialog;

    AvatarHideAnimationListener(DialogChoiceAvatar avatarDialog) {
        this.avatarDialog = avatarDialog;
    }

    @Override
    public final void onAnimationStart(Animation animation) {

    }

    @Override
    public final void onAnimationEnd(Animation animation) {        
        this.avatarDialog.animationPart.setVisibility(View.GONE);
        this.avatarDialog.background.setVisibility(View.GONE);
        this.avatarDialog.dismiss();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
