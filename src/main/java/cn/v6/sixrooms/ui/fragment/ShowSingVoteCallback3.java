/*
 * Shows the outcome of a sing vote from ShowSingVoteEngine as a toast on the activity.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.engine.ShowSingVoteEngine;
import cn.v6.sixrooms.engine.ShowSingVoteEngine.ShowSingVoteInfo;

final class ShowSingVoteCallback3 implements ShowSingVoteEngine.CallBack {
    final LiveRoomOfCommonFragment outer;

    ShowSingVoteCallback3(LiveRoomOfCommonFragment fragment) {
        outer = fragment;
    }

    @Override
    public void result(Exception e, Object object) {
        // The object is cast to ShowSingVoteInfo. A null result shows nothing, and the exception
        // argument is never read.
        ShowSingVoteInfo showSingVoteInfo = (ShowSingVoteInfo) object;
        if (showSingVoteInfo != null) {
            // Flag "001" shows a fixed success toast, and any other flag shows the content text
            // from the response.
            if ("001".equals(showSingVoteInfo.flag)) {
                outer.activity.showToast("投票成功");
            } else {
                outer.activity.showToast(showSingVoteInfo.content);
            }
        }
    }

    @Override
    public void error(int eventType) {
        // Errors reported by event type are passed to the activity's error toast.
        outer.activity.showErrorToast(eventType);
    }
}
