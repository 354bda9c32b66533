/*
 * Handles a tap on a sofa seat: the user must be logged in, and the kick request offers one sofa
 * more than the seat currently holds.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.bean.SofaBean;
import cn.v6.sixrooms.utils.GlobleValue;
import cn.v6.sixrooms.widgets.phone.SofaView;

/**
 * 点击沙发座位：登录后用比现有数量多一个的沙发抢这个座位
 */
final class SofaKickListener implements SofaView.OnKickSofaListener {
	final CommonRoomFragment fragment;

	SofaKickListener(CommonRoomFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onKickSofa(String site, SofaBean sofaBean) {
		// A user who is not logged in gets the login dialog, and no request is sent.
		if (GlobleValue.getUserBean() == null) {
			fragment.roomActivity.showLoginDialog();
			return;
		}
		// With no room info there is no room id to send, so the tap is dropped.
		if (fragment.roomInfo == null) {
			return;
		}
		// 要比座位上现有的沙发数多一个
		int num = 1;
		if (sofaBean != null && sofaBean.getNum() != null) {
			try {
				// The count is trimmed before parsing: " 5 " gives 6, "3" gives 4, and "abc" falls
				// back to 1.
				num = Integer.parseInt(sofaBean.getNum().trim()) + 1;
			} catch (NumberFormatException e) {
				num = 1;
			}
		}
		fragment.roomActivity.sendKickSofa(site, num, fragment.roomInfo.getRoominfoBean().getId());
	}
}
