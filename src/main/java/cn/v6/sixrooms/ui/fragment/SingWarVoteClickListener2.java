package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.widgets.phone.SingWarBanner;

final class SingWarVoteClickListener2 implements SingWarBanner.SingWarBannerClickListener {
	final LiveRoomOfCommonFragment outer;

	SingWarVoteClickListener2(LiveRoomOfCommonFragment fragment) {
		outer = fragment;
	}

	@Override
	public void onVoteClick() {
		// Voting opens the gift page with the sing-war gift ("379") preselected.
		outer.showNetGift("", "");
		if (outer.netGiftPage != null) {
			outer.netGiftPage.setGiftPosition("379");
		}
	}
}
