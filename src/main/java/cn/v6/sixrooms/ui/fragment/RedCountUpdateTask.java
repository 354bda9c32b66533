/*
 * Posted task that shows the current red count from a RedBean on the fragment's badge.
 */
package cn.v6.sixrooms.ui.fragment;

import android.text.TextUtils;
import android.view.View;

import cn.v6.sixrooms.bean.RedBean;

final class RedCountUpdateTask implements Runnable {
    final CommonRoomFragment fragment;
    final RedBean redBean;

    RedCountUpdateTask(CommonRoomFragment fragment, RedBean redBean) {
        this.fragment = fragment;
        this.redBean = redBean;
    }

    @Override
    public final void run() {
        String redNum = this.redBean.getCurrentRed();
        // Empty or non-digit values become "0", so parseInt below sees only digits. For example,
        // "12" is shown and makes the badge visible, while "abc" shows "0" with the badge
        // invisible (4).
        if (TextUtils.isEmpty(redNum) || !redNum.matches("[0-9]*")) {
            redNum = "0";
        }
        this.fragment.redBadgeText.setText(redNum);
        if (Integer.parseInt(redNum) > 0) {
            this.fragment.redBadgeText.setVisibility(View.VISIBLE);
        } else {
            this.fragment.redBadgeText.setVisibility(4);
        }
    }
}
