/*
 * Adds spectator-click and call methods to SpectatorPage.CallBack. The spectator-count and
 * public-menu callbacks get empty defaults, so implementers need to write only the two methods
 * declared here.
 */
package cn.v6.sixrooms.ui.phone;

import cn.v6.sixrooms.bean.RoomSpectatorBean;
import cn.v6.sixrooms.bean.UserInfoBean;
import cn.v6.sixrooms.widgets.phone.SpectatorPage;

/**
 * 观众列表中点击观众或呼叫观众；观众人数与用户菜单默认不处理
 */
public interface OnSpectatorBeanClickListener extends SpectatorPage.CallBack {

	void getSpectatorBean(RoomSpectatorBean roomSpectatorBean);

	/**
	 * @param modality 呼叫方式
	 * @param spectatorUid 被呼叫的观众
	 */
	void getCall(String modality, String spectatorUid);

	@Override
	default void onSetSpectatorNum(String spectatorNum) {
	}

	@Override
	default void onShowPublicMenu(UserInfoBean userInfoBean) {
	}
}
