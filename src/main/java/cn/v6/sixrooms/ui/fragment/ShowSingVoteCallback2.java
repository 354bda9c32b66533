/*
 * Handles the show-sing vote lookup. A non-null info with flag "001" makes the show-sing icon
 * visible when it exists and stores cpid in singVoteParam. Other results, the exception argument
 * and error callbacks change nothing.
 */
package cn.v6.sixrooms.ui.fragment;

import android.view.View;

import cn.v6.sixrooms.engine.ShowSingVoteEngine;

final class ShowSingVoteCallback2 implements ShowSingVoteEngine.CallBack {
    final LiveRoomOfCommonFragment fragment;

    ShowSingVoteCallback2(LiveRoomOfCommonFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void result(Exception e, Object data) {
        ShowSingVoteEngine.ShowSingInfo info = (ShowSingVoteEngine.ShowSingInfo) data;
        if (info != null) {
            if ("001".equals(info.flag)) {
                if (fragment.showSingIcon != null) {
                    fragment.showSingIcon.setVisibility(View.VISIBLE);
                }
                fragment.singVoteParam = info.cpid;
            }
        }
    }

    @Override
    public void error(int type) {

    }


}
