/*
 * Handles the anchor's sing-show information: for an answer with flag "001" it shows the vote
 * button and keeps the cpid. The exception argument and error codes are ignored.
 */
package cn.v6.sixrooms.ui.fragment;

import android.view.View;

import cn.v6.sixrooms.engine.ShowSingVoteEngine;

/**
 * 主播的约秀信息：有约秀时显示投票按钮并保存投票用的cpid
 */
final class ShowSingInfoCallback implements ShowSingVoteEngine.CallBack<ShowSingVoteEngine.ShowSingInfo> {
	final CommonRoomFragment fragment;

	ShowSingInfoCallback(CommonRoomFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void result(Exception e, ShowSingVoteEngine.ShowSingInfo info) {
		// Any other flag, or a null info, leaves both the button and the token unchanged.
		if (info != null && "001".equals(info.flag)) {
			if (fragment.showSingButton != null) {
				fragment.showSingButton.setVisibility(View.VISIBLE);
			}
			// The token is saved even when the button view does not exist yet.
			fragment.showSingVoteToken = info.cpid;
		}
	}

	@Override
	public final void error(int errCode) {
	}
}
