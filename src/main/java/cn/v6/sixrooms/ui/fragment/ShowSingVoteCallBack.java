/*
 * Reports the result of a ShowSingVoteEngine vote as a toast. Flag "001" shows a fixed success
 * message, any other flag shows the server's content, and a numeric error shows the activity's
 * error toast.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.engine.ShowSingVoteEngine;

final class ShowSingVoteCallBack implements ShowSingVoteEngine.CallBack {
    final CommonRoomFragment fragment;

    ShowSingVoteCallBack(CommonRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void result(Exception exception, Object result) {
        // A null result shows nothing, and the exception argument is never read.
        ShowSingVoteEngine.ShowSingVoteInfo bean = (ShowSingVoteEngine.ShowSingVoteInfo) result;
        if (bean != null) {
            if ("001".equals(bean.flag)) {
                this.fragment.roomActivity.showToast("投票成功");
            } else {
                this.fragment.roomActivity.showToast(bean.content);
            }
        }
    }

    @Override
    public final void error(int errCode) {
        this.fragment.roomActivity.showErrorToast(errCode);
    }
}
