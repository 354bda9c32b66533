/*
 * Handles BoxingVoteEngine callbacks by updating the boxing floating layer of the fragment held by
 * the click listener.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.engine.BoxingVoteEngine;

final class VoteEngineCallback implements BoxingVoteEngine.BoxingVoteCallBack {
    final BoxingVoteClickListener outer;

    VoteEngineCallback(BoxingVoteClickListener listener) {
        outer = listener;
    }

    @Override
    public final void result(String result, int isVote) {
        // On success, the returned vote state is stored and message 43 is sent to the fragment's
        // handler.
        outer.fragment.boxingFloatingLayer.setIsVote(isVote);
        outer.fragment.handler.sendEmptyMessage(43);

    }

    @Override
    public final void error(int eventType) {
        // On error, the vote button is re-enabled so the user can try again, and an error toast is
        // shown.
        outer.fragment.boxingFloatingLayer.setVoteClickEnabled(true);
        outer.fragment.activity.showErrorToast(eventType);
    }

    @Override
    public final void handleErrorInfo(String code, String msg, boolean vote) {
        // When vote is true, the layer gets state 3 and message 43 is sent, as on success.
        // Otherwise only the button is re-enabled. In both cases the activity then handles the
        // code and message.
        if (vote) {
            outer.fragment.boxingFloatingLayer.setIsVote(3);
            outer.fragment.handler.sendEmptyMessage(43);

        } else {
            outer.fragment.boxingFloatingLayer.setVoteClickEnabled(true);
        }
        outer.fragment.activity.handleErrorResult(code, msg, outer.fragment.activity);
    }
}
