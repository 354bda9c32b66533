/*
 * Shows the sing vote button and stores the vote token when the engine returns info whose flag is
 * "001". Any other flag, a null result or an error leaves both unchanged. The exception argument
 * is never read.
 */
package cn.v6.sixrooms.ui.fragment;

import android.view.View;

import cn.v6.sixrooms.engine.ShowSingVoteEngine;

final class ShowSingVoteCallback implements ShowSingVoteEngine.CallBack {
    final CommonRoomFragment fragment;

    ShowSingVoteCallback(CommonRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void result(Exception e, Object result) {
        ShowSingVoteEngine.ShowSingInfo info = (ShowSingVoteEngine.ShowSingInfo) result;
        if (info != null && "001".equals(info.flag)) {
            // The button may not exist yet, but the token is stored either way.
            if (this.fragment.showSingButton != null) {
                this.fragment.showSingButton.setVisibility(View.VISIBLE);
            }
            this.fragment.showSingVoteToken = info.cpid;
        }
    }

    @Override
    public final void error(int errorType) {
    }
}
