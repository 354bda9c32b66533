/*
 * Receives the outcome of a boxing vote and updates the overlay. Success marks the voted player
 * and posts message 43, which CommonRoomHandler turns into a vote UI refresh. Failures re-enable
 * the vote button and report through the room activity. The fragment is reached through the
 * listener that created this callback.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.engine.BoxingVoteEngine.BoxingVoteCallBack;

/** 拳击投票CallBack */
final class BoxingVoteCallback implements BoxingVoteCallBack {
    /** BoxingClickListenerImpl */
    final BoxingClickListenerImpl listener;

    /**
     * BoxingVoteCallback
     * @param boxingClickListenerImpl BoxingClickListenerImpl
     */
    BoxingVoteCallback(BoxingClickListenerImpl boxingClickListenerImpl) {
        this.listener = boxingClickListenerImpl;
    }

    @Override
    public final void result(String message, int lid) {
        // setIsVote gets the lid of the player just voted for.
        listener.fragment.boxingLayer.setIsVote(lid);
        listener.fragment.uiHandler.sendEmptyMessage(43);
    }

    @Override
    public final void error(int resultId) {
        listener.fragment.boxingLayer.setVoteClickEnabled(true);
        listener.fragment.roomActivity.showErrorToast(resultId);
    }

    @Override
    public final void handleErrorInfo(String errorCode, String msg, boolean isClear) {
        if (isClear) {
            // When the error asks for a clear, setIsVote gets 3 instead of a player lid and the UI
            // is refreshed as on success; otherwise the button is re-enabled so the user can vote
            // again.
            listener.fragment.boxingLayer.setIsVote(3);
            listener.fragment.uiHandler.sendEmptyMessage(43);
        } else {
            listener.fragment.boxingLayer.setVoteClickEnabled(true);
        }
        // Whichever branch ran, the error is passed to the room activity as well.
        listener.fragment.roomActivity.handleErrorResult(errorCode, msg, listener.fragment.roomActivity);
    }
}
