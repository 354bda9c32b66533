/*
 * Passes FreeVoteEngine results to the room fragment: the vote count goes to showFreeVotes, the
 * server flag and content go to its error handler, and network error codes go to the room
 * activity's toast.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.engine.FreeVoteEngine;

/**
 * 登录用户的免费票数
 */
final class FreeVoteEngineCallback implements FreeVoteEngine.CallBack {
	final CommonRoomFragment fragment;

	FreeVoteEngineCallback(CommonRoomFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void result(String vote) {
		fragment.showFreeVotes(vote);
	}

	@Override
	public final void handleErrorInfo(String flag, String content) {
		fragment.handleErrorResult(flag, content);
	}

	@Override
	public final void error(int errorCode) {
		fragment.roomActivity.showErrorToast(errorCode);
	}
}
