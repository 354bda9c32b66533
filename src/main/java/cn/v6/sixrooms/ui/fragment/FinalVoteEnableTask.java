/*
 * Runnable that decides whether voting on the sing-war final banner can be enabled for the
 * currently selected user.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.widgets.phone.SingWarFinalBanner;

final class FinalVoteEnableTask implements Runnable {
    final LiveRoomOfCommonFragment outer;

    FinalVoteEnableTask(LiveRoomOfCommonFragment fragment) {
        outer = fragment;
    }

    @Override
    public void run() {
        if (outer.singWarFinalBanner != null) {
            // The user at index retryCount is checked. An out value of "0" enables the vote
            // button. Any other value sets the banner's static noEnabledOfOut flag and leaves the
            // button unchanged.
            if ("0".equals(outer.changzhanFinalUsers.get(outer.retryCount).getOut())) {
                outer.singWarFinalBanner.setVoteEnabled(true);
            } else {
                SingWarFinalBanner.noEnabledOfOut = true;
            }
        }
    }
}
