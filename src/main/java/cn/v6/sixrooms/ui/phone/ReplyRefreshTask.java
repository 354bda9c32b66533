/*
 * Runnable that reloads the reply list by calling ReplyActivity.getReplyList when run.
 */
package cn.v6.sixrooms.ui.phone;

final class ReplyRefreshTask implements Runnable {
    ReplyRefreshTask(ReplyActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        activity.getReplyList();
    }

    final ReplyActivity activity;
}
