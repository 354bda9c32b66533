/*
 * Maps the left menu's grid positions 0 to 5 to activities and starts the chosen one; any other
 * position does nothing. Events, the shop and recharge need a network, and the shop and recharge
 * also need a logged-in user. A failed check shows its own prompt and stops the click.
 */
package cn.v6.sixrooms.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.v6.sixrooms.net.NetworkState;
import cn.v6.sixrooms.ui.phone.EventListActivity;
import cn.v6.sixrooms.ui.phone.GameCenterActivity;
import cn.v6.sixrooms.ui.phone.HallActivity;
import cn.v6.sixrooms.ui.phone.HistoryActivity;
import cn.v6.sixrooms.ui.phone.RechargeActivity;
import cn.v6.sixrooms.ui.phone.SettingActivity;
import cn.v6.sixrooms.ui.phone.ShopActivity;
import cn.v6.sixrooms.utils.FastDoubleClickUtil;
import cn.v6.sixrooms.utils.LoginUtils;
import cn.v6.zpxcbvn.R;

/**
 * 左侧菜单表格的点击：历史观看、热门活动、游戏中心、商城、充值、设置(与菜单项的顺序一致)
 */
final class MenuItemClickListener implements AdapterView.OnItemClickListener {
	final HallMenuFragmentLeft fragment;

	MenuItemClickListener(HallMenuFragmentLeft fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Repeated taps are dropped, as are taps after the fragment has lost its activity.
		if (FastDoubleClickUtil.isFastDoubleClick() || fragment.getActivity() == null) {
			return;
		}
		Class<?> target = null;
		switch (position) {
		case 0:
			target = HistoryActivity.class;
			break;
		case 1:
			if (!checkNetwork()) {
				return;
			}
			target = EventListActivity.class;
			break;
		case 2:
			target = GameCenterActivity.class;
			break;
		case 3:
			// The network is checked before login, so an offline tap shows only the network
			// dialog.
			if (!checkNetwork() || !checkLogin()) {
				return;
			}
			target = ShopActivity.class;
			break;
		case 4:
			if (!checkNetwork() || !checkLogin()) {
				return;
			}
			target = RechargeActivity.class;
			break;
		case 5:
			target = SettingActivity.class;
			break;
		default:
			return;
		}
		fragment.getActivity().startActivity(new Intent(fragment.getActivity(), target));
	}

	private boolean checkNetwork() {
		if (!NetworkState.checkNet(fragment.getActivity())) {
			fragment.dialogUtils.createDiaglog(fragment.getString(R.string.tip_no_network)).show();
			return false;
		}
		return true;
	}

	private boolean checkLogin() {
		if (!LoginUtils.isLogin()) {
			// A HallActivity host uses its own tipLogin; any other host gets the LoginUtils
			// dialog.
			if (fragment.getActivity() instanceof HallActivity) {
				((HallActivity) fragment.getActivity()).tipLogin();
			} else {
				LoginUtils.showLoginDialog(fragment);
			}
			return false;
		}
		return true;
	}
}
