/*
 * Runnable that shows the red count from a RedBean in the fragment's counter text.
 */
package cn.v6.sixrooms.ui.fragment;

import android.text.TextUtils;
import android.view.View;

import cn.v6.sixrooms.bean.RedBean;

final class RedCountUpdateTask2 implements Runnable {
    final LiveRoomOfCommonFragment outer;
    final RedBean redBean;

    RedCountUpdateTask2(LiveRoomOfCommonFragment fragment, RedBean redCountBean) {
        outer = fragment;
        redBean = redCountBean;
    }

    @Override
    public void run() {
        String currentRed = redBean.getCurrentRed();

        // Empty or non-digit values become "0" before parsing. For example, "12a" displays 0 and
        // hides the counter.
        if (TextUtils.isEmpty(currentRed) || !currentRed.matches("[0-9]*")) {
            currentRed = "0";
        }
        outer.redCountText.setText(currentRed);
        // A count of zero makes the view INVISIBLE rather than GONE, so it keeps its layout space.
        if (Integer.parseInt(currentRed) > 0) {
            outer.redCountText.setVisibility(View.VISIBLE);
        } else {
            outer.redCountText.setVisibility(View.INVISIBLE);
        }
    }
}
