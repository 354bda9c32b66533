/*
 * Posted task that re-enables voting on the final banner only if the user at pendingCount has an
 * out value of "0". Otherwise it sets the static noEnabledOfOut flag on SingWarFinalBanner.
 * Without a banner it does nothing.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.bean.ChangzhanFinalUserBean;
import cn.v6.sixrooms.widgets.phone.SingWarFinalBanner;

final class VoteEnableTask implements Runnable {
    final CommonRoomFragment fragment;

    VoteEnableTask(CommonRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (this.fragment.singWarFinalBanner == null) {
            return;
        }
        if ("0".equals(((ChangzhanFinalUserBean) this.fragment.finalUserList.get(this.fragment.pendingCount)).getOut())) {
            this.fragment.singWarFinalBanner.setVoteEnabled(true);
            return;
        }
        SingWarFinalBanner.noEnabledOfOut = true;
    }
}
