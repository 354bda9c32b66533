/*
 * Merges the commodity engine's VIP answer into the shop activity's shared vipBean, then picks the
 * item for this fragment's type and shows it. The category decides which parts of vipBean are
 * overwritten, and the type decides which part is displayed.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.bean.ShopItemBean;
import cn.v6.sixrooms.bean.ShopItemCarBean;
import cn.v6.sixrooms.engine.CommodityInfoEngine;

/**
 * 会员列表的回调："vip"带回紫色(Z)和黄金(H)会员，"gcard"带回绿卡(G)，分别存进商城页的vipBean
 */
final class VipEngineCallback implements CommodityInfoEngine.CallBack {
	final ShopVipFragment fragment;

	VipEngineCallback(ShopVipFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void vipResult(ShopItemBean bean) {
		fragment.activity.hideLoadingScreen();
		if (bean == null) {
			return;
		}
		// The shared bean is changed in place, so other VIP tabs see the new parts; it has to
		// exist before any answer arrives.
		ShopItemBean vipBean = fragment.activity.vipBean;
		// Only the requested parts are replaced: "gcard" updates G alone, and any other category
		// updates both Z and H.
		if ("gcard".equals(fragment.category)) {
			vipBean.setG(bean.getG());
		} else {
			vipBean.setZ(bean.getZ());
			vipBean.setH(bean.getH());
		}
		// For example, type "gvip" with category "vip" shows the freshly updated H. A type other
		// than the three listed here leaves vipItem as it was.
		if ("pvip".equals(fragment.type)) {
			fragment.vipItem = vipBean.getZ();
		} else if ("gvip".equals(fragment.type)) {
			fragment.vipItem = vipBean.getH();
		} else if ("gcard".equals(fragment.type)) {
			fragment.vipItem = vipBean.getG();
		}
		// The item is shown only when it has a list, so an empty answer leaves the view as it was.
		if (fragment.vipItem != null && fragment.vipItem.getList() != null) {
			fragment.showVipInfo();
		}
	}

	@Override
	public final void carResult(ShopItemCarBean bean) {
	}

	@Override
	public final void handleErrorInfo(String flag, String content) {
		fragment.activity.hideLoadingScreen();
		fragment.activity.handleErrorResult(flag, content, fragment.activity);
	}

	@Override
	public final void error(int errorCode) {
		fragment.activity.hideLoadingScreen();
		fragment.activity.showErrorToast(errorCode);
	}
}
