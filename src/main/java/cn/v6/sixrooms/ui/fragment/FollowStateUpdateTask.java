/*
 * Posted task that runs after a follow change. It re-enables and blinks the follow layout,
 * requests a status refresh, and then deals with notifications.
 */
package cn.v6.sixrooms.ui.fragment;

import android.content.res.Resources;

import cn.v6.zpxcbvn.R;

final class FollowStateUpdateTask implements Runnable {
    final CommonRoomFragment fragment;

    FollowStateUpdateTask(CommonRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        String title;
        String content;
        String cancel;
        String sure;
        this.fragment.followLayout.setEnabled(true);
        this.fragment.followLayout.startAnimation(this.fragment.blinkAnimation);
        this.fragment.postRefreshStatus();
        // When the user is now followed but not yet subscribed, the subscription dialog is offered
        // with its last argument set to true. When the user is already subscribed, nothing more
        // happens.
        if (this.fragment.followed) {
            if (!this.fragment.launchNotificationPresenter.currentIsSubscription()) {
                Resources res = this.fragment.roomActivity.getResources();
                title = res.getString(R.string.notification_title);
                content = res.getString(R.string.notification_conent);
                cancel = res.getString(R.string.cancel);
                sure = res.getString(R.string.notification_subscription);
                this.fragment.roomActivity.shownNotificationDialog(title, content, cancel, sure, true);
                return;
            }
            return;
        }
        // When the user is not followed, only the notification status for anchorUid is fetched
        // again.
        this.fragment.launchNotificationPresenter.getNotificationStatus(this.fragment.anchorUid);
    }
}
