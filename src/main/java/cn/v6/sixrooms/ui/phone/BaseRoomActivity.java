/*
 * Base for room screens. createChatMsgSocket opens a ChatMsgSocket for a room and registers this
 * activity plus any stored game and red-packet listeners. Each ChatListener callback then turns a
 * socket bean into one of three things: a RoommsgBean for the public or private chat list, a call
 * to an abstract receive method, or an onRoomSocketMessage(obj, what) event with a fixed number.
 * User actions go the other way through the send methods, which mostly check login and socket
 * first and then send a command with uid and authKey added. Errors pass through preReceiveError
 * and onto the UI thread before handleSocketError acts. The socket is replaced on each create and
 * stopped in onDestroy.
 */
package cn.v6.sixrooms.ui.phone;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.v6.sixrooms.bean.AuthKeyBean;
import cn.v6.sixrooms.bean.BadgeBean;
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
import cn.v6.sixrooms.bean.GiftItemBean;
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
import cn.v6.sixrooms.bean.RoommsgBean;
import cn.v6.sixrooms.bean.SocketRoomMessageSofaBean;
import cn.v6.sixrooms.bean.SofaBean;
import cn.v6.sixrooms.bean.SongLiveListBean;
import cn.v6.sixrooms.bean.SubLiveListBean;
import cn.v6.sixrooms.bean.SubRedBean;
import cn.v6.sixrooms.bean.UpdateCoinWealthBean;
import cn.v6.sixrooms.bean.UpdateGiftNumBean;
import cn.v6.sixrooms.bean.UserBean;
import cn.v6.sixrooms.bean.UserInfoBean;
import cn.v6.sixrooms.bean.UserListTmBean;
import cn.v6.sixrooms.bean.VoteBean;
import cn.v6.sixrooms.bean.WelcomeBean;
import cn.v6.sixrooms.bean.WrapRoomInfo;
import cn.v6.sixrooms.bean.WrapUserInfo;
import cn.v6.sixrooms.constants.CommonStrs;
import cn.v6.sixrooms.engine.ReadNetGiftEngine;
import cn.v6.sixrooms.engine.RefreshChatListEngine;
import cn.v6.sixrooms.listener.RedPackgeLisener;
import cn.v6.sixrooms.presenter.InroomPresenter;
import cn.v6.sixrooms.socket.TcpFactory;
import cn.v6.sixrooms.socket.chat.ChatListener;
import cn.v6.sixrooms.socket.chat.ChatSocketService;
import cn.v6.sixrooms.socket.chat.GameLuckIndianaListener;
import cn.v6.sixrooms.socket.chat.GamePlaneListener;
import cn.v6.sixrooms.socket.chat.WhereIsEggSocketListener;
import cn.v6.sixrooms.socket.chat.XiyouGameListener;
import cn.v6.sixrooms.socket.common.SocketUtil;
import cn.v6.sixrooms.utils.DialogUtils;
import cn.v6.sixrooms.utils.GlobleValue;
import cn.v6.sixrooms.utils.LogUtils;
import cn.v6.sixrooms.utils.LoginUtils;
import cn.v6.sixrooms.view.interfaces.OnRoomTypeChangeListener;
import cn.v6.sixrooms.view.interfaces.RoomInputDialogListener;
import cn.v6.sixrooms.widgets.phone.PublishRoomUserInfoDialog;
import cn.v6.zpxcbvn.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 房间Activity的基类：持有房间的聊天socket，把socket消息整理成房间界面的回调（在socket线程上调用），
 * 并提供发言、送礼、管理、点歌等socket请求
 */
public abstract class BaseRoomActivity extends BaseFragmentActivity implements ChatListener,
		RoomInputDialogListener {

	static final String TAG = "BaseRoomActivity";

	/**
	 * 窗口背景
	 */
	public enum WindowColor {
		WHITE, TRANSPARENT
	}

	/** 公聊的接收者为所有人时使用的uid */
	static final String ALL_UID = "-1";

	/** 房间类型：0 普通，1 家族，2 横屏全屏，3 直播全屏横屏，4 直播竖屏，0以外的值见子类 */
	public int mRoomType;

	public DialogUtils mDialogUtils;

	/** 房间公聊设置 */
	public String pubchat;

	/** 说话对象列表（由聊天界面整理） */
	public ArrayList<UserInfoBean> allChatList;
	/** “所有人”这一项 */
	public UserInfoBean tempUserInfoBean;
	/** 当前选定的说话对象 */
	public UserInfoBean currentUserInfoBean;
	/** true 为私聊（悄悄话）模式 */
	public boolean isChatQuietly;
	/** 进房后延迟一段时间才能发言 */
	public boolean isCanSpeak;
	/** 发言状态，0 可以发言，其他为被禁言 */
	public int mSpeakState;

	/**
	 * Null before createChatMsgSocket and after stopChatMsgSocket; every send method checks it,
	 * either directly or through checkSocket.
	 */
	protected ChatMsgSocket chatMsgSocket;

	/** 进房时服务器给出的公聊、私聊记录 */
	protected List<RoommsgBean> mBasePublicChatItem;
	protected List<RoommsgBean> mBasePrivateChatItem;

	/** 房间类型变化的监听 */
	protected List<OnRoomTypeChangeListener> typeChangeListeners = new CopyOnWriteArrayList<OnRoomTypeChangeListener>();

	protected Dialog loginDialog;

	/** 最近一次要求绑定手机的提示 */
	protected String messge;

	/**
	 * Only stored here; subclasses extend setWindow to apply the colour.
	 */
	protected WindowColor mWindowColor;

	/** 用户资料卡（可在卡上禁言、踢人、设管理） */
	public PublishRoomUserInfoDialog mUserInfoDialog;
	/** 当前用户在房间的身份（权限的第一项） */
	public int currentIdentity;

	/**
	 * False until the first red envelope after each createChatMsgSocket; it lets receiveRed tell
	 * the first one apart.
	 */
	private boolean redReceived;

	/**
	 * Kept so that createChatMsgSocket can attach them to each new socket; the setters also attach
	 * them at once when a socket exists.
	 */
	private XiyouGameListener xiyouGameListener;
	private GamePlaneListener gamePlaneListener;
	private GameLuckIndianaListener gameLuckIndianaListener;
	private WhereIsEggSocketListener whereIsEggListener;
	private RedPackgeLisener redPackgeLisener;

	/**
	 * Created lazily on the UI thread at the first user-list change, then reused.
	 */
	private RefreshChatListEngine refreshChatListEngine;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mDialogUtils = new DialogUtils(this);
	}

	@Override
	protected void onDestroy() {
		// Closes the user card and the socket before the base class unregisters the activity.
		dismissUserInfoDialog();
		stopChatMsgSocket();
		super.onDestroy();
	}

	/**
	 * 设置窗口背景，子类按颜色设置具体的背景
	 */
	public void setWindow(WindowColor windowColor) {
		mWindowColor = windowColor;
	}

	/**************************************** socket ****************************************/

	/**
	 * 建立聊天socket，已有的socket先关闭
	 */
	public void createChatMsgSocket(String uid, String encpass, String rid) {
		// Stopping first keeps at most one socket per activity. Resetting redReceived makes the
		// first envelope in the new room count as first.
		stopChatMsgSocket();
		redReceived = false;
		chatMsgSocket = new ChatMsgSocket(uid, encpass, rid);
		// the gift list names the gifts that come over the socket
		new ReadNetGiftEngine().getAsyncAllGift(rid, LoginUtils.getLoginUID());
		// The listeners are added before start(), so they are in place when the socket begins to
		// deliver.
		chatMsgSocket.addChatListener(this);
		if (xiyouGameListener != null) {
			chatMsgSocket.addGameListener(xiyouGameListener);
		}
		if (gamePlaneListener != null) {
			chatMsgSocket.setGamePlaneListener(gamePlaneListener);
		}
		if (gameLuckIndianaListener != null) {
			chatMsgSocket.setGameLuckIndianaListener(gameLuckIndianaListener);
		}
		if (whereIsEggListener != null) {
			chatMsgSocket.setGameWhereIsEggListener(whereIsEggListener);
		}
		if (redPackgeLisener != null) {
			chatMsgSocket.setRedPackgeLisener(redPackgeLisener);
		}
		chatMsgSocket.start();
	}

	public void stopChatMsgSocket() {
		if (chatMsgSocket != null) {
			chatMsgSocket.stop();
			chatMsgSocket = null;
		}
	}

	public ChatSocketService getChatSocket() {
		return chatMsgSocket;
	}

	/**
	 * Stored as well as attached, so the listener follows to sockets created later.
	 */
	public void setXiyouGameListener(XiyouGameListener listener) {
		xiyouGameListener = listener;
		if (chatMsgSocket != null) {
			chatMsgSocket.addGameListener(listener);
		}
	}

	public void setGamePlaneListener(GamePlaneListener listener) {
		gamePlaneListener = listener;
		if (chatMsgSocket != null) {
			chatMsgSocket.setGamePlaneListener(listener);
		}
	}

	public void setGameLuckIndianaListener(GameLuckIndianaListener listener) {
		gameLuckIndianaListener = listener;
		if (chatMsgSocket != null) {
			chatMsgSocket.setGameLuckIndianaListener(listener);
		}
	}

	public void setGameWhereIsEggListener(WhereIsEggSocketListener listener) {
		whereIsEggListener = listener;
		if (chatMsgSocket != null) {
			chatMsgSocket.setGameWhereIsEggListener(listener);
		}
	}

	public void setRedPackgeLisener(RedPackgeLisener listener) {
		redPackgeLisener = listener;
		if (chatMsgSocket != null) {
			chatMsgSocket.setRedPackgeLisener(listener);
		}
	}

	/**
	 * 当前socket所在的房间id，没有socket时取房间信息中的id
	 */
	protected String getSocketRoomId() {
		// Prefers the socket's room id, then falls back to the presenter's cached room info, then
		// to an empty string.
		if (chatMsgSocket != null && !TextUtils.isEmpty(chatMsgSocket.getRoomId())) {
			return chatMsgSocket.getRoomId();
		}
		WrapRoomInfo info = InroomPresenter.getInstance().getLocalRoomInfo();
		if (info != null && info.getRoominfoBean() != null) {
			return info.getRoominfoBean().getId();
		}
		return "";
	}

	/**
	 * 需要登录和socket的请求：未登录时提示登录，socket未建立时提示
	 */
	private boolean checkSocket() {
		// Login is checked before the socket, so a logged-out user sees the login dialog even when
		// no socket exists.
		if (GlobleValue.getUserBean() == null) {
			showLoginDialog();
			return false;
		}
		if (chatMsgSocket == null || chatMsgSocket.getTcpFactory() == null) {
			showToast(getString(R.string.room_socket_not_ready));
			return false;
		}
		return true;
	}

	/**
	 * 发言：私聊发给toUser，公聊toUser为null时对所有人
	 */
	public void sendChatMessage(String content, UserInfoBean toUser, boolean quietly) {
		if (!checkSocket()) {
			return;
		}
		// Private when quietly is set and there is a target. Otherwise a target whose uid is not
		// ALL_UID gets a directed public message, and a null target or the "-1" item goes to
		// everyone. Example: quietly true with toUser null falls through to sendPublicChat.
		if (quietly && toUser != null) {
			chatMsgSocket.sendPrivateChat(content, toUser.getUid());
		} else if (toUser != null && !ALL_UID.equals(toUser.getUid())) {
			chatMsgSocket.sendPublicChatTo(content, toUser.getUid());
		} else {
			chatMsgSocket.sendPublicChat(content);
		}
	}

	/**
	 * 送礼
	 *
	 * @param nickname 收礼人的uid
	 * @param uid 房间id
	 * @param id 礼物id
	 * @param total 数量
	 * @param has 1 为送库存礼物
	 */
	public void sendGift(String nickname, String uid, String id, int total, int has) {
		// The arguments are passed on in order, so nickname becomes the receiver tuid and uid
		// becomes the rid of the request.
		if (checkSocket()) {
			chatMsgSocket.sendGift(nickname, uid, id, total, has, false);
		}
	}

	/**
	 * 匿名送礼，参数同sendGift
	 */
	public void sendAnonymGift(String nickname, String uid, String id, int total, int has) {
		if (checkSocket()) {
			chatMsgSocket.sendGift(nickname, uid, id, total, has, true);
		}
	}

	/**
	 * 发红包
	 */
	public void sendRedMessage(String rid, int num) {
		if (checkSocket()) {
			chatMsgSocket.sendRed(rid, num);
		}
	}

	public void sendStopMessage(String uid, String rid) {
		if (checkSocket()) {
			chatMsgSocket.stopMessage(uid, rid);
		}
	}

	public void sendRecoverMessage(String uid, String rid) {
		if (checkSocket()) {
			chatMsgSocket.recoverMessage(uid, rid);
		}
	}

	public void sendKickRoom(String uid, String rid) {
		if (checkSocket()) {
			chatMsgSocket.kickRoom(uid, rid);
		}
	}

	/**
	 * 主播的歌单
	 */
	public void sendSongListMessage(String rid) {
		// Song-list reads skip checkSocket: they need a socket but no login, and do nothing
		// without a socket.
		if (chatMsgSocket != null) {
			chatMsgSocket.sendSongRequest("song_showlivelist", rid, null);
		}
	}

	/**
	 * 已点的歌
	 */
	public void sendSongCalledListMessage(String rid) {
		if (chatMsgSocket != null) {
			chatMsgSocket.sendSongRequest("song_showcalledlist", rid, null);
		}
	}

	/**
	 * 点歌
	 */
	public void sendAddCalledSongMessage(SubLiveListBean song) {
		if (checkSocket()) {
			// The room id comes from getSocketRoomId rather than from a parameter.
			chatMsgSocket.sendSongRequest("song_addcalledsong", getSocketRoomId(), song);
		}
	}

	/**
	 * 唱战加时
	 */
	public void sendChangzhanVote() {
		if (checkSocket()) {
			chatMsgSocket.sendChangzhanVote(getSocketRoomId());
		}
	}

	/**
	 * 唱战决赛投票
	 */
	public void sendChangzhanFinalVote(String uid) {
		if (checkSocket()) {
			chatMsgSocket.sendChangzhanFinalVote(uid, getSocketRoomId());
		}
	}

	/**
	 * 抢沙发，num为要花的沙发数
	 */
	public void sendKickSofa(String site, int num, String rid) {
		if (checkSocket()) {
			chatMsgSocket.sendKickSofa(site, num, rid);
		}
	}

	/**
	 * 房间礼物榜
	 */
	public void sendGiftListMessage() {
		if (chatMsgSocket != null) {
			chatMsgSocket.sendGetProp(getSocketRoomId());
		}
	}

	/**************************************** 管理操作 ****************************************/

	public void stopMessage(String uid) {
		// The management callbacks only log the uid and close the user card.
		LogUtils.i(TAG, "stopMessage " + uid);
		dismissUserInfoDialog();
	}

	public void recoverMessage(String uid) {
		LogUtils.i(TAG, "recoverMessage " + uid);
		dismissUserInfoDialog();
	}

	public void kickRoom(String uid) {
		LogUtils.i(TAG, "kickRoom " + uid);
		dismissUserInfoDialog();
	}

	public void addManager(String uid) {
		LogUtils.i(TAG, "addManager " + uid);
		dismissUserInfoDialog();
	}

	public void revokeManager(String uid) {
		LogUtils.i(TAG, "revokeManager " + uid);
		dismissUserInfoDialog();
	}

	public void revokeAdmin(String uid) {
		LogUtils.i(TAG, "revokeAdmin " + uid);
		dismissUserInfoDialog();
	}

	public void addAdmin(String uid) {
		LogUtils.i(TAG, "addAdmin " + uid);
		dismissUserInfoDialog();
	}

	/**
	 * 管理操作发出后关闭用户资料卡
	 */
	void dismissUserInfoDialog() {
		if (mUserInfoDialog != null && mUserInfoDialog.isShowing()) {
			mUserInfoDialog.dismiss();
		}
	}

	/**
	 * 打开绑定手机的界面，结果在onActivityResult中返回
	 */
	public void gotoBundMobileActivity(String msg) {
		Intent intent = new Intent(this, BundMobileDialogActivity.class);
		intent.putExtra("msg", msg);
		// Request code 1001 marks this result when it comes back.
		startActivityForResult(intent, 1001);
	}

	/**************************************** 子类处理的房间事件 ****************************************/

	public abstract void updateGiftNum(UpdateGiftNumBean updateGiftNumBean);

	public abstract void updateCoinWealth(UpdateCoinWealthBean updateCoinWealthBean);

	public abstract void showSongQueueList(List<SubLiveListBean> songMenuList);

	public abstract void showSongMenuList(List<SubLiveListBean> songMenuList);

	public abstract void reconnectChatSocket();

	public abstract void receiveSpeakState(AuthKeyBean bean, boolean isManager);

	public abstract void receiveGift(GiftItemBean bean);

	public abstract void receiveFansTm(String fansTm);

	public abstract void receiveChatPermission(ChatPermissionBean chatPermissionBean);

	public abstract void receiveChatList(String content);

	public abstract void receiveAllChatList(WrapUserInfo userInfoBeans);

	public abstract void notifyPublicDataSetChanged(RoommsgBean item, boolean isNew);

	public abstract void notifyPrivateDataSetChanged(RoommsgBean item);

	public abstract void liveStateReceive(LiveStateBean liveStateBean);

	public abstract void receiveNoticeTm(NoticeTmBean noticeTmBean);

	public abstract void receiveFlyText(FlyTextBean flyTextBean);

	public abstract void receiveSofaUpdated(SofaBean sofaBean);

	public abstract void receiveRed(RoommsgBean roommsgBean, boolean isFirstRed);

	public abstract void receiveGiftList(GiftListBean giftListBean);

	/**
	 * 错误先交给子类（如转给fragment），再由receiveError处理
	 */
	public void preReceiveError(ErrorBean error) {
	}

	/**
	 * 处理socket返回的错误和操作结果（转到主线程）
	 */
	public void receiveError(final ErrorBean errorBean) {
		// runOnUiThread runs the block at once when already on the UI thread and posts it
		// otherwise.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				handleSocketError(errorBean);
			}
		});
	}

	/**
	 * 101/102/113 被禁止进入、人数已满等：提示后关闭房间；105 六币不足；201 发言过快；406 绑定手机；其他显示内容
	 */
	void handleSocketError(ErrorBean errorBean) {
		// A finishing room shows nothing.
		if (isFinishing()) {
			return;
		}
		String t = errorBean.getT();
		// Changzhan vote replies stop here; preReceiveError has already given subclasses the
		// chance to see them.
		if ("msg_changzhanvote".equals(t) || "prop_czfinalvote".equals(t)) {
			// 唱战投票的结果由界面处理
			return;
		}
		String flag = errorBean.getFlag();
		String content = errorBean.getContent();
		// The message screen is started before finish(), so it takes the room's place.
		if ("101".equals(flag) || "102".equals(flag) || "113".equals(flag)) {
			Intent intent = new Intent(this, DialogActivity.class);
			intent.putExtra("msg", content);
			startActivity(intent);
			finish();
		} else if ("105".equals(flag)) {
			// Dialog id 105: the positive button opens RechargeActivity, and the negative one only
			// closes the dialog.
			mDialogUtils.createConfirmDialog(105, getString(R.string.tip_show_tip_title), content,
					getString(R.string.tip_not_save), getString(R.string.tip_to_save), new DialogUtils.DialogListener() {

						@Override
						public void positive(int id) {
							startActivity(new Intent(BaseRoomActivity.this, RechargeActivity.class));
						}

						@Override
						public void negative(int id) {
						}
					}).show();
		} else if ("201".equals(flag)) {
			showSpeakOverquick();
		} else if (CommonStrs.FLAG_NOT_BOUND_MOBILE.equals(flag)) {
			// The message is kept in messge before the bind screen opens.
			messge = content;
			gotoBundMobileActivity(content);
		} else if (!TextUtils.isEmpty(content)) {
			showToast(content);
		}
	}

	/**
	 * 房间升级消息
	 */
	public void showUpgradeMessage(RoomUpgradeMsg msg) {
		LogUtils.i(TAG, "room upgrade: " + msg.getName() + " " + msg.getRank());
	}

	/**
	 * 直播警告
	 */
	public void showLiveWarningMessage(LiveMessage message) {
		LogUtils.i(TAG, "live warning: " + message.getContent());
	}

	/**
	 * 开通守护
	 */
	public void showOpenGuardianAnimation(GuardStausBean msg) {
		LogUtils.i(TAG, "guard opened");
	}

	/**
	 * 房间内的活动消息（投票、拳击、唱战、猪鸭大战等），what为消息类型，由子类交给当前界面
	 */
	protected void onRoomSocketMessage(Object obj, int what) {
		LogUtils.d(TAG, "room message " + what);
	}

	/**************************************** ChatListener ****************************************/

	@Override
	public void onUpgradeMessage(RoomUpgradeMsg roomUpgradeMsg) {
		showUpgradeMessage(roomUpgradeMsg);
	}

	@Override
	public void onLiveWarningMessage(LiveMessage liveMessage) {
		showLiveWarningMessage(liveMessage);
	}

	@Override
	public void onHeadLineMessage(OnHeadlineBeans onHeadlineBeans) {
		// 头条消息至少要有三个人才能显示
		if (onHeadlineBeans.getTop8() == null || onHeadlineBeans.getTop8().size() < 3) {
			return;
		}
		RoommsgBean bean = new RoommsgBean();
		bean.setTypeID("135");
		bean.setTm(String.valueOf(onHeadlineBeans.getTm()));
		bean.setHeadlineBeans(onHeadlineBeans);
		notifyPublicDataSetChanged(bean, false);
	}

	@Override
	public void onPublicChatReceive(PublicChatBean publicChatBean) {
		RoommsgBean bean = new RoommsgBean();
		bean.setTypeID(String.valueOf(publicChatBean.getTypeId()));
		bean.setTm(String.valueOf(publicChatBean.getTm()));
		bean.setFid(publicChatBean.getFid());
		bean.setFrom(publicChatBean.getFrom());
		bean.setFrid(publicChatBean.getFrid());
		bean.setToid(publicChatBean.getTid());
		bean.setTo(publicChatBean.getTo());
		bean.setTorid(publicChatBean.getTrid());
		bean.setContent(publicChatBean.getContent());
		bean.setChatMode("0");
		notifyPublicDataSetChanged(bean, false);
	}

	@Override
	public void onPrivateChatReceive(PrivateChatBean privateChatBean) {
		RoommsgBean bean = new RoommsgBean();
		bean.setTypeID(String.valueOf(privateChatBean.getTypeId()));
		bean.setTm(String.valueOf(privateChatBean.getTm()));
		bean.setFid(privateChatBean.getFid());
		bean.setFrom(privateChatBean.getFrom());
		bean.setFrid(privateChatBean.getFrid());
		bean.setToid(privateChatBean.getTid());
		bean.setTo(privateChatBean.getTo());
		bean.setTorid(privateChatBean.getTrid());
		bean.setContent(privateChatBean.getContent());
		bean.setChatMode("0");
		notifyPrivateDataSetChanged(bean);
	}

	@Override
	public void onWelcomeReceive(WelcomeBean welcomeBean) {
		RoommsgBean bean = new RoommsgBean();
		bean.setTypeID("-2");
		bean.setTm(String.valueOf(welcomeBean.getTm()));
		String content = welcomeBean.getMsg();
		// An empty server message falls back to the welcome format with the user's alias.
		if (TextUtils.isEmpty(content)) {
			content = getString(R.string.room_welcome_format, welcomeBean.getAlias());
		}
		bean.setContent(content);
		// 来自手机的标志要显示在最后的括号里
		if (content.contains("(")) {
			bean.setDriver(welcomeBean.getDriver());
		}
		// The badge data (priv, prop, rid, car image) rides along with the row in a BadgeBean.
		BadgeBean badgeBean = new BadgeBean();
		badgeBean.setPriv(welcomeBean.getPriv());
		badgeBean.setProp(welcomeBean.getProp());
		badgeBean.setRid(welcomeBean.getRid());
		badgeBean.setPngcar(welcomeBean.getPngcar());
		bean.setBadgeBean(badgeBean);
		notifyPublicDataSetChanged(bean, false);
	}

	@Override
	public void onRedEnvelopeReceive(SubRedBean subRedBean) {
		RoommsgBean bean = new RoommsgBean();
		bean.setTypeID("1304");
		bean.setTm(String.valueOf(subRedBean.getTm()));
		bean.setFid(subRedBean.getFid());
		bean.setFrom(subRedBean.getFrom());
		bean.setFrid(subRedBean.getFrid());
		// A null content or an empty num is shown as 1.
		String num = subRedBean.getContent() == null ? null : subRedBean.getContent().getNum();
		bean.setContent(getString(R.string.room_red_format, TextUtils.isEmpty(num) ? "1" : num));
		// Read before set: the first envelope since the socket was created passes true, and later
		// ones pass false.
		boolean first = !redReceived;
		redReceived = true;
		receiveRed(bean, first);
	}

	@Override
	public void onGiftReceive(GiftBean giftBean) {
		GiftItemBean item = new GiftItemBean();
		GiftItemBean local = ReadNetGiftEngine.getGiftItem(String.valueOf(giftBean.getItem()));
		if (local != null) {
			item.setId(local.getId());
			item.setName(local.getName());
			item.setPrice(local.getPrice());
			item.setTag(local.getTag());
			item.setLargeName(local.getLargeName());
			item.setLargeName3x(local.getLargeName3x());
			item.setOriginalName(local.getOriginalName());
			item.setSpecialName(local.getSpecialName());
			item.setSmallName(local.getSmallName());
		} else {
			// not in the local gift list: no price, no animation
			item.setId(String.valueOf(giftBean.getItem()));
			item.setName(getString(R.string.room_gift_default_name));
			item.setPrice("0");
		}
		item.setFrom(giftBean.getFrom());
		item.setTo(giftBean.getTo());
		item.setNum(giftBean.getNum());
		item.setFrid(giftBean.getFrid());
		item.setItem(giftBean.getItem());

		RoommsgBean bean = new RoommsgBean();
		bean.setTypeID(String.valueOf(giftBean.getTypeId()));
		bean.setTm(String.valueOf(giftBean.getTm()));
		bean.setFid(String.valueOf(giftBean.getFid()));
		bean.setFrom(giftBean.getFrom());
		bean.setFrid(String.valueOf(giftBean.getFrid()));
		bean.setToid(String.valueOf(giftBean.getTid()));
		bean.setTo(giftBean.getTo());
		bean.setTorid(String.valueOf(giftBean.getTrid()));
		// The row text is the count, the unit, then the name; for example num 5 gives "5" plus the
		// unit and the gift name.
		bean.setContent(giftBean.getNum() + getString(R.string.room_gift_unit) + item.getName());
		bean.setGiftItemBean(item);

		// The item goes to receiveGift before the chat row is added.
		receiveGift(item);
		notifyPublicDataSetChanged(bean, false);
	}

	@Override
	public void onBroadcastReceive(BroadcastBean broadcastBean) {
		RoommsgBean bean = new RoommsgBean();
		bean.setTypeID(String.valueOf(broadcastBean.getTypeId()));
		bean.setTm(String.valueOf(broadcastBean.getTm()));
		bean.setFrom(broadcastBean.getFrom());
		bean.setTo(broadcastBean.getTo());
		bean.setContent(broadcastBean.getContent());
		bean.setRankFlag(broadcastBean.isRankFlag());
		bean.setRank(broadcastBean.getRank());
		notifyPublicDataSetChanged(bean, false);
	}

	/**
	 * 408/404 带权限，更新发言状态与管理身份；701 只更新authKey。408 同时带拳击活动的初始状态
	 */
	@Override
	public void onAuthKeyReceive(AuthKeyBean authKeyBean) {
		// Without priv nothing changes. analyze() is called before the speak state and identity
		// are read.
		if (authKeyBean.getPriv() == null) {
			return;
		}
		authKeyBean.analyze();
		mSpeakState = authKeyBean.getSpeakState();
		int identity = authKeyBean.getUserIdentity();
		currentIdentity = identity;
		// isManager is true only for identities 7, 9 and 10; currentIdentity keeps the raw value.
		boolean isManager = identity == 7 || identity == 9 || identity == 10;
		receiveSpeakState(authKeyBean, isManager);
		if (authKeyBean.getBoxingBean() != null) {
			// A boxing state carried with the key is passed on as event 408.
			onRoomSocketMessage(authKeyBean.getBoxingBean(), 408);
		}
	}

	@Override
	public void onErrorReceive(ErrorBean errorBean) {
		// The subclass hook runs first, then the UI-thread handling.
		preReceiveError(errorBean);
		receiveError(errorBean);
	}

	@Override
	public void onLiveStateReceive(LiveStateBean liveStateBean) {
		liveStateReceive(liveStateBean);
	}

	@Override
	public void onAllUserListReceive(WrapUserInfo wrapUserInfo) {
		// The list is stored on the cached room info before being handed on, so later readers of
		// the presenter see it.
		WrapRoomInfo info = InroomPresenter.getInstance().getLocalRoomInfo();
		if (info != null) {
			info.setWrapUserInfo(wrapUserInfo);
		}
		receiveAllChatList(wrapUserInfo);
	}

	/**
	 * 用户列表有变化：取新的列表
	 */
	@Override
	public void onUserListTmReceive(final UserListTmBean userListTmBean) {
		// The room id is read on the calling thread; an empty id skips the refresh entirely.
		final String rid = getSocketRoomId();
		if (TextUtils.isEmpty(rid)) {
			return;
		}
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (isFinishing()) {
					return;
				}
				// The engine is created once. Its result feeds back through onAllUserListReceive,
				// and null results are ignored.
				if (refreshChatListEngine == null) {
					refreshChatListEngine = new RefreshChatListEngine(new RefreshChatListEngine.CallBack() {

						@Override
						public void resultInfo(WrapUserInfo userInfo) {
							if (userInfo != null) {
								onAllUserListReceive(userInfo);
							}
						}

						@Override
						public void error(int errCode) {
							LogUtils.e(TAG, "refresh user list error " + errCode);
						}
					});
				}
				// Asks for the room list with "0", then passes the message's time to the subclass.
				refreshChatListEngine.getRoomList(rid, "0");
				receiveChatList(String.valueOf(userListTmBean.getTime()));
			}
		});
	}

	@Override
	public void onFansListTmReceive(FansListTmBean fansListTmBean) {
		receiveFansTm(String.valueOf(fansListTmBean.getTm()));
	}

	@Override
	public void onNoticeTmReceive(NoticeTmBean noticeTmBean) {
		receiveNoticeTm(noticeTmBean);
	}

	@Override
	public void onChatPermissionReceive(ChatPermissionBean chatPermissionBean) {
		receiveChatPermission(chatPermissionBean);
	}

	@Override
	public void onSongLiveListReceive(SongLiveListBean songLiveListBean) {
		// The reply type picks the target: called songs go to the queue, and any other type goes
		// to the menu.
		if ("song_showcalledlist".equals(songLiveListBean.getType())) {
			showSongQueueList(songLiveListBean.getLiveList());
		} else {
			showSongMenuList(songLiveListBean.getLiveList());
		}
	}

	@Override
	public void onReconnectSocket() {
		reconnectChatSocket();
	}

	/**
	 * 六币与财富等级：先更新登录用户，再通知界面
	 */
	@Override
	public void onUpdateCoinAndWealth(UpdateCoinWealthBean updateCoinWealthBean) {
		// Only non-empty fields overwrite the logged-in user, so a partial update keeps the rest.
		// The subclass is told even when no user is logged in.
		UserBean userBean = GlobleValue.getUserBean();
		if (userBean != null) {
			if (!TextUtils.isEmpty(updateCoinWealthBean.getCoin6())) {
				userBean.setCoin6(updateCoinWealthBean.getCoin6());
			}
			if (!TextUtils.isEmpty(updateCoinWealthBean.getWealth())) {
				userBean.setWealth(updateCoinWealthBean.getWealth());
			}
		}
		updateCoinWealth(updateCoinWealthBean);
	}

	@Override
	public void onUpdateGiftNum(UpdateGiftNumBean updateGiftNumBean) {
		updateGiftNum(updateGiftNumBean);
	}

	@Override
	public void onVoteReceive(VoteBean voteBean) {
		// Vote events go on as 32, and free-vote events as 33.
		onRoomSocketMessage(voteBean, 32);
	}

	@Override
	public void onFreeVoteMsgReceive(FreeVoteMsgBean freeVoteMsgBean) {
		// A free vote is also added to the public chat as type 1305 before the event is forwarded.
		RoommsgBean bean = new RoommsgBean();
		bean.setTypeID("1305");
		bean.setTm(String.valueOf(freeVoteMsgBean.getTm()));
		bean.setFid(freeVoteMsgBean.getFid());
		bean.setFrom(freeVoteMsgBean.getFrom());
		bean.setContent(freeVoteMsgBean.getContent());
		notifyPublicDataSetChanged(bean, false);
		onRoomSocketMessage(freeVoteMsgBean, 33);
	}

	@Override
	public void onMicroEmceeAccept(MicroEmceeAcceptedBean microEmceeAcceptedBean) {
		// The mic events map to fixed numbers 509 to 513 for onRoomSocketMessage.
		onRoomSocketMessage(microEmceeAcceptedBean, 509);
	}

	@Override
	public void onMicroOpen(MicroOpenBean microOpenBean) {
		onRoomSocketMessage(microOpenBean, 511);
	}

	@Override
	public void onMicroClosed(MicroClosedBean microClosedBean) {
		onRoomSocketMessage(microClosedBean, 512);
	}

	@Override
	public void onMicroRefused(MicroRefusedBean microRefusedBean) {
		onRoomSocketMessage(microRefusedBean, 513);
	}

	@Override
	public void onMicroWaitorListRefresh(MicroWaitorListBean microWaitorListBean) {
		onRoomSocketMessage(microWaitorListBean, 510);
	}

	@Override
	public void onSofaUpdated(SocketRoomMessageSofaBean socketRoomMessageSofaBean) {
		// An update with null content is ignored.
		if (socketRoomMessageSofaBean.getContent() != null) {
			receiveSofaUpdated(socketRoomMessageSofaBean.getContent());
		}
	}

	@Override
	public void onReceiveFlyText(FlyTextBean flyTextBean) {
		receiveFlyText(flyTextBean);
	}

	@Override
	public void onShowMainLive(LiveBroadcastBean liveBroadcastBean) {
		// The main-live event uses the bean's own type id as what.
		onRoomSocketMessage(liveBroadcastBean, liveBroadcastBean.getTypeId());
	}

	@Override
	public void onBoxingStart(BoxingBean boxingBean) {
		// The boxing events use 533 to 538, in the order start, vote, winning, votes, victory,
		// close.
		onRoomSocketMessage(boxingBean, 533);
	}

	@Override
	public void onBoxingVote(BoxingVoteBean boxingVoteBean) {
		onRoomSocketMessage(boxingVoteBean, 534);
	}

	@Override
	public void onBoxingWinning(BoxingWinningBean boxingWinningBean) {
		onRoomSocketMessage(boxingWinningBean, 535);
	}

	@Override
	public void onBoxingFlushVotes(BoxingBoxerVotes boxingBoxerVotes) {
		onRoomSocketMessage(boxingBoxerVotes, 536);
	}

	@Override
	public void onBoxingWinVictory(BoxingWinVictoryBean boxingWinVictoryBean) {
		onRoomSocketMessage(boxingWinVictoryBean, 537);
	}

	@Override
	public void onBoxingClose(BoxingCloseBean boxingCloseBean) {
		onRoomSocketMessage(boxingCloseBean, 538);
	}

	@Override
	public void onChangzhanStatusUpdate(ChangzhanStatusBean changzhanStatusBean) {
		// The changzhan events use 1306, 113, 117, 119 and 129.
		onRoomSocketMessage(changzhanStatusBean, 1306);
	}

	@Override
	public void onChangzhanBegin(ChangzhanBeginBean changzhanBeginBean) {
		onRoomSocketMessage(changzhanBeginBean, 113);
	}

	@Override
	public void onChangzhanFinish(ChangzhanFinishBean changzhanFinishBean) {
		onRoomSocketMessage(changzhanFinishBean, 117);
	}

	@Override
	public void onChangzhanTimeChange(ChangzhanTimeBean changzhanTimeBean) {
		onRoomSocketMessage(changzhanTimeBean, 119);
	}

	/**
	 * 决赛名单以List交给界面
	 */
	@Override
	public void onChangzhanFinalUsersChange(ChangzhanFinalUsersBean changzhanFinalUsersBean) {
		if (changzhanFinalUsersBean.getContent() != null) {
			// Only the content list is passed on, not the bean.
			onRoomSocketMessage(changzhanFinalUsersBean.getContent(), 129);
		}
	}

	@Override
	public void onPigPkYellowDuckChange(PigPkYellowDuckBean pigPkYellowDuckBean) {
		onRoomSocketMessage(pigPkYellowDuckBean, 1514);
	}

	@Override
	public void onGiftList(GiftListBean giftListBean) {
		receiveGiftList(giftListBean);
	}

	@Override
	public void handlerSocketException(CustomExceptionBean customExceptionBean) {
		// Socket exceptions are only logged.
		LogUtils.e(TAG, customExceptionBean.getTag() + ": " + customExceptionBean.getData());
	}

	@Override
	public void onRececiveGuardShow(GuardStausBean guardStausBean) {
		showOpenGuardianAnimation(guardStausBean);
	}

	/**
	 * 房间的聊天socket：在ChatSocketService之上加上房间内的请求。
	 * 每个请求是一条sendmessage命令，内容 {"t":请求类型,"uid","authKey",...参数}，结果以typeID 701返回
	 */
	public static class ChatMsgSocket extends ChatSocketService {

		public ChatMsgSocket(String uid, String encpass, String roomId) {
			super(uid, encpass, roomId, "CHAT_SOCKET");
		}

		/**
		 * 发出请求，socket已关闭时忽略
		 */
		void send(String t, JSONObject params) {
			// A null TcpFactory means the socket is closed; the request is logged and dropped.
			TcpFactory factory = getTcpFactory();
			if (factory == null) {
				LogUtils.e(TAG, "socket closed, drop " + t);
				return;
			}
			try {
				// uid and authKey are added to the caller's JSONObject itself, and a null authKey
				// becomes an empty string.
				params.put("uid", getUid());
				String authKey = getAuthKey();
				params.put("authKey", authKey == null ? "" : authKey);
				factory.sendCmd(SocketUtil.sendCommand(t, params));
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		private static JSONObject params(String... keyValues) {
			JSONObject json = new JSONObject();
			try {
				// Reads key/value pairs. An odd trailing key is ignored and null values become "".
				// Example: params("rid", null, "x") has length 3; i=0 puts rid as "", then i=2
				// fails 3<3, giving {"rid":""}.
				for (int i = 0; i + 1 < keyValues.length; i += 2) {
					json.put(keyValues[i], keyValues[i + 1] == null ? "" : keyValues[i + 1]);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return json;
		}

		/** 公聊中对某人说 */
		public void sendPublicChatTo(String msg, String toUid) {
			send("msg_room", params("content", msg, "tuid", toUid));
		}

		/** 私聊 */
		public void sendPrivateChat(String msg, String toUid) {
			send("msg_private", params("content", msg, "tuid", toUid));
		}

		/** 送礼，anonymous为true时匿名 */
		public void sendGift(String toUid, String rid, String giftId, int num, int repertory, boolean anonymous) {
			// Numbers are sent as strings, and anonymous becomes "1" or "0".
			send("prop_prop", params("tuid", toUid, "rid", rid, "propid", giftId, "num", String.valueOf(num),
					"repertory", String.valueOf(repertory), "anonymous", anonymous ? "1" : "0"));
		}

		/** 发红包 */
		public void sendRed(String rid, int num) {
			send("prop_red", params("rid", rid, "num", String.valueOf(num)));
		}

		/** 禁言 */
		public void stopMessage(String uid, String rid) {
			send("priv_stopmsg", params("tuid", uid, "rid", rid));
		}

		/** 解除禁言 */
		public void recoverMessage(String uid, String rid) {
			send("priv_recover", params("tuid", uid, "rid", rid));
		}

		/** 踢出房间 */
		public void kickRoom(String uid, String rid) {
			send("priv_kill", params("tuid", uid, "rid", rid));
		}

		/** 升总管 */
		public void addManager(String uid, String rid) {
			send("priv_setroommanager", params("tuid", uid, "rid", rid));
		}

		/** 撤总管 */
		public void revokeManager(String uid, String rid) {
			send("priv_delroommanager", params("tuid", uid, "rid", rid));
		}

		/** 升管理 */
		public void addAdmin(String uid, String rid) {
			send("priv_setadmin", params("tuid", uid, "rid", rid));
		}

		/** 撤管理 */
		public void revokeAdmin(String uid, String rid) {
			send("priv_deladmin", params("tuid", uid, "rid", rid));
		}

		/**
		 * 点歌相关：song_showlivelist 主播歌单，song_showcalledlist 已点歌曲，song_addcalledsong 点歌（song不为null）
		 */
		public void sendSongRequest(String t, String rid, SubLiveListBean song) {
			// The base params carry only rid. A song adds suid, msc_name and msc_first, with null
			// fields sent as "".
			JSONObject json = params("rid", rid);
			if (song != null) {
				try {
					json.put("suid", song.getUid() == null ? "" : song.getUid());
					json.put("msc_name", song.getMscName() == null ? "" : song.getMscName());
					json.put("msc_first", song.getMscFirst() == null ? "" : song.getMscFirst());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			send(t, json);
		}

		/** 唱战加时 */
		public void sendChangzhanVote(String rid) {
			send("msg_changzhanvote", params("rid", rid));
		}

		/** 唱战决赛投票 */
		public void sendChangzhanFinalVote(String tuid, String rid) {
			send("prop_czfinalvote", params("tuid", tuid, "rid", rid));
		}

		/** 抢沙发：site为座位1到4，num要多于座位上现有的数量 */
		public void sendKickSofa(String site, int num, String rid) {
			send("prop_sofa", params("site", site, "num", String.valueOf(num), "rid", rid));
		}

		/** 房间礼物榜 */
		public void sendGetProp(String rid) {
			send("prop_getprop", params("rid", rid));
		}
	}
}
