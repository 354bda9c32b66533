/*
 * Declares one callback for each kind of chat-room socket message, each taking the bean built for
 * that message. Its methods have no defaults, so every implementer must supply all of them.
 * Several callbacks belong to room activities that share a prefix: onMicro* for microphone
 * requests, onBoxing* and onChangzhan* for in-room contests. Those related callbacks are grouped
 * next to each other.
 */
package cn.v6.sixrooms.socket.chat;

import cn.v6.sixrooms.bean.AuthKeyBean;
import cn.v6.sixrooms.bean.BoxingBean;
import cn.v6.sixrooms.bean.BoxingBoxerVotes;
import cn.v6.sixrooms.bean.BoxingCloseBean;
import cn.v6.sixrooms.bean.BoxingVoteBean;
import cn.v6.sixrooms.bean.BoxingWinVictoryBean;
import cn.v6.sixrooms.bean.BoxingWinningBean;
import cn.v6.sixrooms.bean.BroadcastBean;
import cn.v6.sixrooms.bean.ChangzhanBeginBean;
import cn.v6.sixrooms.bean.ChangzhanFinalUsersBean;
import cn.v6.sixrooms.bean.ChangzhanFinishBean;
import cn.v6.sixrooms.bean.ChangzhanStatusBean;
import cn.v6.sixrooms.bean.ChangzhanTimeBean;
import cn.v6.sixrooms.bean.ChatPermissionBean;
import cn.v6.sixrooms.bean.CustomExceptionBean;
import cn.v6.sixrooms.bean.ErrorBean;
import cn.v6.sixrooms.bean.FansListTmBean;
import cn.v6.sixrooms.bean.FlyTextBean;
import cn.v6.sixrooms.bean.FreeVoteMsgBean;
import cn.v6.sixrooms.bean.GiftBean;
import cn.v6.sixrooms.bean.GiftListBean;
import cn.v6.sixrooms.bean.GuardStausBean;
import cn.v6.sixrooms.bean.LiveBroadcastBean;
import cn.v6.sixrooms.bean.LiveMessage;
import cn.v6.sixrooms.bean.LiveStateBean;
import cn.v6.sixrooms.bean.MicroClosedBean;
import cn.v6.sixrooms.bean.MicroEmceeAcceptedBean;
import cn.v6.sixrooms.bean.MicroOpenBean;
import cn.v6.sixrooms.bean.MicroRefusedBean;
import cn.v6.sixrooms.bean.MicroWaitorListBean;
import cn.v6.sixrooms.bean.NoticeTmBean;
import cn.v6.sixrooms.bean.OnHeadlineBeans;
import cn.v6.sixrooms.bean.PigPkYellowDuckBean;
import cn.v6.sixrooms.bean.PrivateChatBean;
import cn.v6.sixrooms.bean.PublicChatBean;
import cn.v6.sixrooms.bean.RoomUpgradeMsg;
import cn.v6.sixrooms.bean.SocketRoomMessageSofaBean;
import cn.v6.sixrooms.bean.SongLiveListBean;
import cn.v6.sixrooms.bean.SubRedBean;
import cn.v6.sixrooms.bean.UpdateCoinWealthBean;
import cn.v6.sixrooms.bean.UpdateGiftNumBean;
import cn.v6.sixrooms.bean.UserListTmBean;
import cn.v6.sixrooms.bean.VoteBean;
import cn.v6.sixrooms.bean.WelcomeBean;
import cn.v6.sixrooms.bean.WrapUserInfo;

/**
 * 聊天室socket消息监听，每种消息一个回调
 */
public interface ChatListener {
	void onUpgradeMessage(RoomUpgradeMsg roomUpgradeMsg);

	void onLiveWarningMessage(LiveMessage liveMessage);

	void onHeadLineMessage(OnHeadlineBeans onHeadlineBeans);

	void onPublicChatReceive(PublicChatBean publicChatBean);

	void onPrivateChatReceive(PrivateChatBean privateChatBean);

	void onWelcomeReceive(WelcomeBean welcomeBean);

	void onRedEnvelopeReceive(SubRedBean subRedBean);

	void onGiftReceive(GiftBean giftBean);

	void onBroadcastReceive(BroadcastBean broadcastBean);

	/**
	 * Receives the bean carrying the auth key. SocketUtil.sendPublicChat takes that key and sends
	 * "" in its place when it is null.
	 */
	void onAuthKeyReceive(AuthKeyBean authKeyBean);

	void onErrorReceive(ErrorBean errorBean);

	void onLiveStateReceive(LiveStateBean liveStateBean);

	/**
	 * Unlike the *Tm list callbacks, this one receives the full user list wrapped in WrapUserInfo.
	 */
	void onAllUserListReceive(WrapUserInfo wrapUserInfo);

	void onUserListTmReceive(UserListTmBean userListTmBean);

	void onFansListTmReceive(FansListTmBean fansListTmBean);

	void onNoticeTmReceive(NoticeTmBean noticeTmBean);

	void onChatPermissionReceive(ChatPermissionBean chatPermissionBean);

	void onSongLiveListReceive(SongLiveListBean songLiveListBean);

	/**
	 * Takes no payload, unlike every other callback here. The implementer only learns that a
	 * reconnect is wanted.
	 */
	void onReconnectSocket();

	void onUpdateCoinAndWealth(UpdateCoinWealthBean updateCoinWealthBean);

	void onUpdateGiftNum(UpdateGiftNumBean updateGiftNumBean);

	void onVoteReceive(VoteBean voteBean);

	void onFreeVoteMsgReceive(FreeVoteMsgBean freeVoteMsgBean);

	void onMicroEmceeAccept(MicroEmceeAcceptedBean microEmceeAcceptedBean);

	void onMicroOpen(MicroOpenBean microOpenBean);

	void onMicroClosed(MicroClosedBean microClosedBean);

	void onMicroRefused(MicroRefusedBean microRefusedBean);

	void onMicroWaitorListRefresh(MicroWaitorListBean microWaitorListBean);

	void onSofaUpdated(SocketRoomMessageSofaBean socketRoomMessageSofaBean);

	void onReceiveFlyText(FlyTextBean flyTextBean);

	void onShowMainLive(LiveBroadcastBean liveBroadcastBean);

	void onBoxingStart(BoxingBean boxingBean);

	void onBoxingVote(BoxingVoteBean boxingVoteBean);

	void onBoxingWinning(BoxingWinningBean boxingWinningBean);

	void onBoxingFlushVotes(BoxingBoxerVotes boxingBoxerVotes);

	void onBoxingWinVictory(BoxingWinVictoryBean boxingWinVictoryBean);

	void onBoxingClose(BoxingCloseBean boxingCloseBean);

	void onChangzhanStatusUpdate(ChangzhanStatusBean changzhanStatusBean);

	void onChangzhanBegin(ChangzhanBeginBean changzhanBeginBean);

	void onChangzhanFinish(ChangzhanFinishBean changzhanFinishBean);

	void onChangzhanTimeChange(ChangzhanTimeBean changzhanTimeBean);

	void onChangzhanFinalUsersChange(ChangzhanFinalUsersBean changzhanFinalUsersBean);

	void onPigPkYellowDuckChange(PigPkYellowDuckBean pigPkYellowDuckBean);

	void onGiftList(GiftListBean giftListBean);

	/**
	 * Reports a socket-level failure wrapped in CustomExceptionBean rather than a server message.
	 */
	void handlerSocketException(CustomExceptionBean customExceptionBean);

	void onRececiveGuardShow(GuardStausBean guardStausBean);
}
