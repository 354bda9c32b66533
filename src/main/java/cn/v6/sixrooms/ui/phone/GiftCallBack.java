/*
 * Abstract base that adds gift-page event hooks on top of GiftPageAdapter. A subclass implements
 * the count, seat-info, send, send-number and spectate hooks, and inherits a null repertory list.
 */
package cn.v6.sixrooms.ui.phone;

import cn.v6.sixrooms.adapter.GiftPageAdapter;
import cn.v6.sixrooms.bean.GiftBean;
import cn.v6.sixrooms.bean.RepertoryBean;
import cn.v6.sixrooms.bean.SpectateItemBean;
import cn.v6.sixrooms.bean.SpectatorBean;
import cn.v6.sixrooms.bean.SpectatorInfoBean;
import cn.v6.sixrooms.bean.UserInfoBean;

import java.util.ArrayList;

/**
 * 礼物页的回调。库存礼物用礼物页创建时给它的列表，所以getRepertoryData返回null
 */
public abstract class GiftCallBack extends GiftPageAdapter {

	public abstract void getGiftCount(int num, GiftBean giftBean);

	public abstract void getClickZuoJiInfo(SpectatorInfoBean currentSpectatorInfoBean, SpectatorBean spectatorBean);

	public abstract void clickSendGift(String cid);

	/**
	 * @return 显示在发送按钮上的文字，null为不变
	 */
	public abstract String clickSendNumber(String cid, int clickNum);

	public abstract void getSpectate(SpectateItemBean spectateItemBean, UserInfoBean currentUserInfoBean);

	@Override
	public ArrayList<RepertoryBean> getRepertoryData() {
		return null;
	}
}
