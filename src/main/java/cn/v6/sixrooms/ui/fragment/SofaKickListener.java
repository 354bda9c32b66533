package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.bean.SofaBean;
import cn.v6.sixrooms.utils.GlobleValue;
import cn.v6.sixrooms.widgets.phone.SofaView;

/**
 * 点击沙发座位：登录后抢这个座位
 */
final class SofaKickListener implements SofaView.OnKickSofaListener {
	final CommonRoomFragment fragment;

	SofaKickListener(CommonRoomFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onKickSofa(String site, SofaBean sofaBean) {
		if (GlobleValue.getUserBean() == null) {
			fragment.roomActivity.showLoginDialog();
			return;
		}
		if (fragment.roomInfo == null) {
			return;
		}
		fragment.roomActivity.sendKickSofa(site, fragment.roomInfo.getRoominfoBean().getId());
	}
}
