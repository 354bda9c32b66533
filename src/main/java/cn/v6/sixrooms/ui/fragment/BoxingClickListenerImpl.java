/*
 * Handles taps on the boxing overlay. A vote tap asks a guest to log in, or else creates the vote
 * engine if needed and sends the vote. Prompt and refresh requests go straight to the room. The
 * engine is wired to BoxingVoteCallback, which reaches the fragment back through this listener.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.engine.BoxingVoteEngine;
import cn.v6.sixrooms.utils.GlobleValue;
import cn.v6.sixrooms.widgets.phone.BoxingFloatingLayer.BoxingClickListener;

/** 拳击选手点击 */
final class BoxingClickListenerImpl implements BoxingClickListener {
    /** CommonRoomFragment */
    final CommonRoomFragment fragment;

    /**
     * BoxingClickListenerImpl
     * @param commonRoomFragment CommonRoomFragment
     */
    BoxingClickListenerImpl(CommonRoomFragment commonRoomFragment) {
        this.fragment = commonRoomFragment;
    }

    @Override
    public final void onBoxingVoteClick(int lid, String joinid) {
        // With no logged-in user the vote cannot be sent, so the login dialog is shown and the
        // vote button is enabled again for a later try.
        if (GlobleValue.getUserBean() == null) {
            fragment.roomActivity.showLoginDialog();
            fragment.boxingLayer.setVoteClickEnabled(true);
        } else {
            // The engine is created on the first vote and kept on the fragment, so later votes
            // reuse it.
            if (fragment.boxingVoteEngine == null) {
                fragment.boxingVoteEngine = new BoxingVoteEngine(new BoxingVoteCallback(this));
            }
            fragment.boxingVoteForPlayers(lid, joinid);
        }
    }

    @Override
    public final void notVotePrompt(String message) {
        fragment.roomActivity.handleErrorResult("", message, fragment.roomActivity);
    }

    @Override
    public final void flushBoxingSocket() {
        fragment.flushBoxingSocket();
    }
}
