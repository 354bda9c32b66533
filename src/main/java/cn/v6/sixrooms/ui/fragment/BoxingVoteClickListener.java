/*
 * Routes clicks from the boxing floating layer to the live-room fragment. A vote needs a logged-in
 * user, creates the shared BoxingVoteEngine if it is still missing, and then goes to
 * boxingVoteForPlayers. Socket refreshes and not-allowed prompts go straight to the fragment and
 * its activity.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.engine.BoxingVoteEngine;
import cn.v6.sixrooms.utils.GlobleValue;
import cn.v6.sixrooms.widgets.phone.BoxingFloatingLayer;

/**
 * 拳击投票点击回调
 *
 */
final class BoxingVoteClickListener implements BoxingFloatingLayer.BoxingClickListener {
    final LiveRoomOfCommonFragment fragment;

    BoxingVoteClickListener(LiveRoomOfCommonFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBoxingVoteClick(int number, String propId) {
        if (null == GlobleValue.getUserBean()) {
            fragment.activity.showLoginDialog();			//未登录，需要先登录
            // Turns vote clicks back on before returning, since no vote is sent for this click.
            fragment.boxingFloatingLayer.setVoteClickEnabled(true);
            return;
        }
        if (null == fragment.boxingVoteEngine) {
            // The engine is created once and kept on the fragment, so later votes reuse it and its
            // VoteEngineCallback.
            fragment.boxingVoteEngine = new BoxingVoteEngine(new VoteEngineCallback(this));
        }
        fragment.boxingVoteForPlayers(number, propId);
    }

    @Override
    public void flushBoxingSocket() {
        fragment.initBoxingSocket();
    }

    @Override
    public void notVotePrompt(String msg) {
        fragment.activity.handleErrorResult("", msg, fragment.activity);
    }

}
