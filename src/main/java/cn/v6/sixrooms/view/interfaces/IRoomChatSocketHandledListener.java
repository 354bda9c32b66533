/*
 * Callbacks through which the room chat socket hands each decoded message kind to the fragment.
 * Each method receives one message type already parsed into its bean. The exception is
 * receiveChatList, which receives the raw xmppResult string. The list also includes gift stock and
 * coin updates, speak and chat permissions, notices, sofa and gift lists, and a reconnect request.
 */
package cn.v6.sixrooms.view.interfaces;

import cn.v6.sixrooms.bean.AuthKeyBean;
import cn.v6.sixrooms.bean.ChatPermissionBean;
import cn.v6.sixrooms.bean.ErrorBean;
import cn.v6.sixrooms.bean.GiftItemBean;
import cn.v6.sixrooms.bean.GiftListBean;
import cn.v6.sixrooms.bean.NoticeTmBean;
import cn.v6.sixrooms.bean.RepertoryBean;
import cn.v6.sixrooms.bean.RoommsgBean;
import cn.v6.sixrooms.bean.SofaBean;
import cn.v6.sixrooms.bean.SubLiveListBean;
import cn.v6.sixrooms.bean.UpdateCoinWealthBean;
import cn.v6.sixrooms.bean.WrapUserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 由fragment处理的聊天socket消息
 */
public interface IRoomChatSocketHandledListener {

	void updateRepertoryGiftNum(ArrayList<RepertoryBean> repertoryBeans);

	void updateCoinWealth(UpdateCoinWealthBean updateCoinWealthBean);

	void showSongMenuList(List<SubLiveListBean> songMenuList);

	void reconnectChatSocket();

	void receiveSpeakState(AuthKeyBean bean, boolean speakAble);

	void receiveGift(GiftItemBean bean);

	void receiveFansTm(String fansTm);

	void receiveError(ErrorBean error);

	void receiveChatPermission(ChatPermissionBean chatPermissionBean);

	/**
	 * Unlike receiveAllChatList, this receives the unparsed result string.
	 */
	void receiveChatList(String xmppResult);

	void receiveAllChatList(WrapUserInfo userInfoBeans);

	/**
	 * The flag tells the view whether a dialog should accompany this public message.
	 */
	void notifyPublicDataSetChanged(RoommsgBean item, boolean showDialog);

	void notifyPrivateDataSetChanged(RoommsgBean item);

	void receiveNoticeTm(NoticeTmBean noticeTmBean);

	void receiveSofaUpdated(SofaBean sofaBean);

	void receiveGiftList(GiftListBean giftListBean);
}
