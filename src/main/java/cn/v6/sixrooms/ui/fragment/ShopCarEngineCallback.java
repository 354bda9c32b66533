/*
 * Receives the car list from the commodity engine, stores it in the shop activity's carBean and
 * shows it in the car tab. The engine shares this callback type with the VIP list, so vipResult is
 * empty here.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.bean.ShopItemBean;
import cn.v6.sixrooms.bean.ShopItemCarBean;
import cn.v6.sixrooms.engine.CommodityInfoEngine;

/**
 * 座驾列表的回调：结果存进商城页的carBean后显示
 */
final class ShopCarEngineCallback implements CommodityInfoEngine.CallBack {
	final ShopCarFragment fragment;

	ShopCarEngineCallback(ShopCarFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void vipResult(ShopItemBean bean) {
	}

	@Override
	public final void carResult(ShopItemCarBean bean) {
		// The loading screen is hidden first on every path, whether the call succeeded or failed.
		fragment.activity.hideLoadingScreen();
		if (bean == null) {
			// A null answer keeps whatever carBean held before.
			return;
		}
		// Stored on the activity, so other shop fragments and later visits see the same data.
		fragment.activity.carBean = bean;
		// A tab left before the answer came keeps the list for its next visit.
		if (fragment.getActivity() != null) {
			fragment.showCarList();
		}
	}

	@Override
	public final void handleErrorInfo(String flag, String content) {
		// Errors use the activity's shared handlers once the loading screen is hidden.
		fragment.activity.hideLoadingScreen();
		fragment.activity.handleErrorResult(flag, content, fragment.activity);
	}

	@Override
	public final void error(int errorCode) {
		fragment.activity.hideLoadingScreen();
		fragment.activity.showErrorToast(errorCode);
	}
}
