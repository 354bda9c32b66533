/*
 * Keeps one TCP connection to a chat or IM server for a room and turns the packets it receives
 * into typed beans for listeners. start() gets server addresses, reusing a cached list for the IM
 * type and looking them up by room id for any other type. connect() stores the list in the shared
 * SocketAddress singleton and replaces any existing TcpFactory with a new one. Only a CHAT_SOCKET
 * service registers itself as receive listener, so only that type runs the onReceive,
 * handleMessage, fireOnReceive path. The authKey field, filled from login and chat
 * acknowledgements, is used by sendPublicChat and refreshed by getAuthKey.
 */
package cn.v6.sixrooms.socket.chat;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import cn.v6.sixrooms.PhoneApplication;
import cn.v6.sixrooms.bean.AddressBean;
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
import cn.v6.sixrooms.bean.FlagBean;
import cn.v6.sixrooms.bean.FlyTextBean;
import cn.v6.sixrooms.bean.FreeVoteMsgBean;
import cn.v6.sixrooms.bean.GameInfoBean;
import cn.v6.sixrooms.bean.GameLuckIndianaBuyNumBean;
import cn.v6.sixrooms.bean.GameLuckIndianaInitBean;
import cn.v6.sixrooms.bean.GameLuckIndianaResultBean;
import cn.v6.sixrooms.bean.GamePlaneEndBean;
import cn.v6.sixrooms.bean.GamePlaneEndUserBean;
import cn.v6.sixrooms.bean.GamePlaneStartBean;
import cn.v6.sixrooms.bean.GameResultBean;
import cn.v6.sixrooms.bean.GameStartBean;
import cn.v6.sixrooms.bean.GameWhereIsEggGameResultDataBean;
import cn.v6.sixrooms.bean.GameWinnerBean;
import cn.v6.sixrooms.bean.GiftBean;
import cn.v6.sixrooms.bean.GiftListBean;
import cn.v6.sixrooms.bean.GuardStausBean;
import cn.v6.sixrooms.bean.LiveBroadcastBean;
import cn.v6.sixrooms.bean.LiveMessage;
import cn.v6.sixrooms.bean.LiveStateBean;
import cn.v6.sixrooms.bean.LiveUserInfo;
import cn.v6.sixrooms.bean.MessageBean;
import cn.v6.sixrooms.bean.MicroClosedBean;
import cn.v6.sixrooms.bean.MicroEmceeAcceptedBean;
import cn.v6.sixrooms.bean.MicroOpenBean;
import cn.v6.sixrooms.bean.MicroRefusedBean;
import cn.v6.sixrooms.bean.MicroWaitorBean;
import cn.v6.sixrooms.bean.MicroWaitorListBean;
import cn.v6.sixrooms.bean.NoticeTmBean;
import cn.v6.sixrooms.bean.OnHeadlineBeans;
import cn.v6.sixrooms.bean.PigPkYellowDuckBean;
import cn.v6.sixrooms.bean.PigPkYellowDuckUser;
import cn.v6.sixrooms.bean.PrivateChatBean;
import cn.v6.sixrooms.bean.PublicChatBean;
import cn.v6.sixrooms.bean.RepertoryBean;
import cn.v6.sixrooms.bean.RoomUpgradeMsg;
import cn.v6.sixrooms.bean.SocketRoomMessageSofaBean;
import cn.v6.sixrooms.bean.SongLiveListBean;
import cn.v6.sixrooms.bean.SubLiveListBean;
import cn.v6.sixrooms.bean.SubRedBean;
import cn.v6.sixrooms.bean.UpdateCoinWealthBean;
import cn.v6.sixrooms.bean.UpdateGiftNumBean;
import cn.v6.sixrooms.bean.UserInfoBean;
import cn.v6.sixrooms.bean.UserListTmBean;
import cn.v6.sixrooms.bean.VoteBean;
import cn.v6.sixrooms.bean.WelcomeBean;
import cn.v6.sixrooms.bean.WrapUserInfo;
import cn.v6.sixrooms.constants.GameUtils;
import cn.v6.sixrooms.engine.ServerAddressEngine;
import cn.v6.sixrooms.listener.RedPackgeLisener;
import cn.v6.sixrooms.socket.ReceiveEvent;
import cn.v6.sixrooms.socket.ReceiveListener;
import cn.v6.sixrooms.socket.TcpFactory;
import cn.v6.sixrooms.socket.common.SocketAddress;
import cn.v6.sixrooms.socket.common.SocketUtil;
import cn.v6.sixrooms.socket.common.TcpCommand;
import cn.v6.sixrooms.ui.phone.game.GameWhereIsTheEggView;
import cn.v6.sixrooms.utils.GlobleValue;
import cn.v6.sixrooms.utils.JsonParseUtils;
import cn.v6.sixrooms.utils.LogUtils;
import cn.v6.sixrooms.utils.V6StringUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatSocketService implements ReceiveListener {
	/**
	 * Cleared by the constructor and set again by every stop() call, including the one connect()
	 * makes before opening a new connection.
	 */
	boolean stopped = true;

	/**
	 * Replaced on every connect() and nulled by stop(); any method that sends through it needs a
	 * prior connect().
	 */
	private TcpFactory tcpFactory;

	/**
	 * Sole receiver of every bean passed through fireOnReceive; while it is null, those beans are
	 * dropped.
	 */
	private ChatListener chatListener;
	private RedPackgeLisener redPackageListener;
	/**
	 * handleMessage calls these game listeners directly, not through fireOnReceive. A message
	 * whose listener is unset is not delivered.
	 */
	private XiyouGameListener xiyouGameListener;
	private GamePlaneListener gamePlaneListener;
	private GameLuckIndianaListener gameLuckIndianaListener;
	private WhereIsEggSocketListener whereIsEggListener;

	private String uid;
	private String encpass;
	private String roomId;
	/**
	 * Latest key from a 408 login message or a 701 chat acknowledgement. Public chat commands
	 * carry it, and getAuthKey() requests a new one when it is empty.
	 */
	private String authKey;
	private String socketType;

	/**
	 * Overwritten by each 413 message.
	 */
	private long userListTm;

	/**
	 * Only stores the credentials and room; no network work happens until start().
	 */
	public ChatSocketService(String uid, String encpass, String roomId, String socketType) {

		this.uid = uid;
		this.encpass = encpass;
		this.roomId = roomId;
		this.socketType = socketType;
		stopped = false;
	}

	public void start() {

		// A singleton, so an IM address list cached by one service is reused by any later
		// service's start().
		final SocketAddress socketAddress = SocketAddress.getInstance();
		// Runs when the address lookup completes and connects with the list from the event, using
		// this service's socketType.
		ServerAddressEngine server = new ServerAddressEngine(new ResultListener() {
			@Override
			public void handleResult(EngineEvent event) {
				List<String> list = event.getGSONMsg();
				connect(list, socketType);
			}
		});
		// For the IM type, a cached list skips the lookup. Any other type always asks for chat
		// addresses by room id.
		if ("IM_SOCKET".equals(socketType)) {
            if (socketAddress.getImAddressList() == null) {
                server.getIMServerAddress(uid);
            } else {
				connect(socketAddress.getImAddressList(), socketType);
            }
		} else {
			server.getChatServerAddress(roomId);// 获取聊天服务器地址
		}
	}

	private void connect(List<String> list, String socketType) {

		// Saves the list into the singleton and takes its current entry as host and port, so the
		// next start() for the IM type can reuse it.
		SocketAddress socketAddress = SocketAddress.getInstance();
		AddressBean socketAddressBean;
		if ("IM_SOCKET".equals(socketType)) {
			socketAddress.setImAddressList(list);
           socketAddressBean = socketAddress.getCurrentImAddress();
        } else {
			socketAddress.setChatAddressList(list);
           socketAddressBean = socketAddress.getCurrentChatAddress();
        }

		// Stopping first sends a disconnect on the previous connection and stops it before the
		// reference is replaced, so each service owns at most one TcpFactory at a time.
		stop();
		tcpFactory = new TcpFactory();
		tcpFactory.setHost(socketAddressBean.getAddress());// socket地址
		tcpFactory.setPort(socketAddressBean.getPort());// 设置端口号
		// The login command is built from uid, encpass and roomId at connect time, so setUid,
		// setEncpass or setRoomId affect only the next connect().
		tcpFactory.setLoginStr(SocketUtil.loginCommand(uid, encpass, roomId));
		tcpFactory.setEncpass(encpass);
		tcpFactory.setSocketType(this.socketType);
		// 300 * 60 evaluates to 18000, in whatever unit TcpFactory uses for its timeout.
		tcpFactory.setTimeout(300 * 60);

		// IM connections get no receive listener here, so their packets never reach onReceive or
		// any listener of this class.
		if ("CHAT_SOCKET".equals(this.socketType)) {
			tcpFactory.addReceiveListener(this);
		}
		tcpFactory.start();
	}

	/** 公聊发言 **/
	public void sendPublicChat(String msg) {

		try {
			// Needs a live connection from connect(). The command carries uid and the current
			// authKey field, which stays null until a login or chat acknowledgement stores a key.
			tcpFactory.sendCmd(SocketUtil.sendPublicChat(msg, uid, authKey));
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public void stop() {

		// The finally block below stops and clears the factory even when sending the disconnect is
		// interrupted, so repeated stop() calls are harmless no-ops once tcpFactory is null.
		stopped = true;
		if (tcpFactory != null) {
			try {
				tcpFactory.sendCmd(SocketUtil.disconnectCommand());
			} catch (InterruptedException e) {
				e.printStackTrace();
			} finally {
				tcpFactory.stop();
				tcpFactory = null;
			}
		}
	}

	/*************************************** Register listener ****************************************************/
	public void addChatListener(ChatListener listener) {
		// Each setter replaces the previous listener; only the latest one per kind is kept.
		this.chatListener = listener;
	}

	public void setRedPackgeLisener(RedPackgeLisener lisener) {
		this.redPackageListener = lisener;
	}

	public void addGameListener(XiyouGameListener listener) {
		this.xiyouGameListener = listener;
	}

	public void setGameWhereIsEggListener(WhereIsEggSocketListener listener) {
		this.whereIsEggListener = listener;
	}

	public void setGamePlaneListener(GamePlaneListener listener) {
		this.gamePlaneListener = listener;
	}

	public void setGameLuckIndianaListener(GameLuckIndianaListener listener) {
		this.gameLuckIndianaListener = listener;
	}

	protected void fireOnReceive(MessageBean messageBean) {
		// Chooses the ChatListener callback for a bean through an instanceof chain, and the first
		// matching branch wins. A bean class that extends another listed class must therefore be
		// tested before it. A bean matching no branch, or any bean while chatListener is null, is
		// dropped without notice.
		if (chatListener != null) {
			if (messageBean instanceof RoomUpgradeMsg) {// 房间升级消息
				chatListener.onUpgradeMessage((RoomUpgradeMsg) messageBean);
			} else if (messageBean instanceof LiveMessage) {
				chatListener.onLiveWarningMessage((LiveMessage)messageBean);
			}else if (messageBean instanceof OnHeadlineBeans) {
				chatListener.onHeadLineMessage((OnHeadlineBeans) messageBean);
			} else if (messageBean instanceof PublicChatBean) {// 公聊
				chatListener.onPublicChatReceive((PublicChatBean) messageBean);
			} else if (messageBean instanceof PrivateChatBean) {
				chatListener.onPrivateChatReceive((PrivateChatBean) messageBean);
			} else if (messageBean instanceof WelcomeBean) {
				chatListener.onWelcomeReceive((WelcomeBean) messageBean);
			} else if (messageBean instanceof SubRedBean) {
				chatListener.onRedEnvelopeReceive((SubRedBean) messageBean);
			} else if (messageBean instanceof GiftBean) { // 礼物消息
				chatListener.onGiftReceive((GiftBean) messageBean);
			} else if (messageBean instanceof BroadcastBean) {// 喇叭广播
				chatListener.onBroadcastReceive((BroadcastBean) messageBean);
			} else if (messageBean instanceof AuthKeyBean) {// authKey
				chatListener.onAuthKeyReceive((AuthKeyBean) messageBean);
			} else if (messageBean instanceof ErrorBean) {// 错误
				chatListener.onErrorReceive((ErrorBean) messageBean);
			} else if (messageBean instanceof LiveStateBean) {// 直播状态绑定
				chatListener.onLiveStateReceive((LiveStateBean) messageBean);
			} else if (messageBean instanceof WrapUserInfo) {// 收受到用户列表
				chatListener.onAllUserListReceive((WrapUserInfo) messageBean);
			} else if (messageBean instanceof UserListTmBean) {// 用户列表时间戳
				chatListener.onUserListTmReceive((UserListTmBean) messageBean);
			} else if (messageBean instanceof FansListTmBean) {// 粉丝列表时间戳
				chatListener.onFansListTmReceive((FansListTmBean) messageBean);
			} else if (messageBean instanceof NoticeTmBean) {// 公告时间戳
				chatListener.onNoticeTmReceive((NoticeTmBean)messageBean);
			}else if (messageBean instanceof ChatPermissionBean) {// 聊天权限
				chatListener.onChatPermissionReceive((ChatPermissionBean) messageBean);
			} else if (messageBean instanceof SongLiveListBean) {// 歌曲列表
				chatListener.onSongLiveListReceive((SongLiveListBean) messageBean);
			} else if (messageBean instanceof FlagBean) {// 重连socket
				// A FlagBean passes no data on; its arrival alone asks the listener to reconnect,
				// as onReceive produces for flag 205.
				chatListener.onReconnectSocket();
			} else if (messageBean instanceof UpdateCoinWealthBean) {
				chatListener.onUpdateCoinAndWealth((UpdateCoinWealthBean) messageBean);
			} else if (messageBean instanceof UpdateGiftNumBean) {
				chatListener.onUpdateGiftNum((UpdateGiftNumBean) messageBean);
			} else if (messageBean instanceof VoteBean) {
				chatListener.onVoteReceive((VoteBean) messageBean);
			} else if (messageBean instanceof FreeVoteMsgBean) {
				chatListener.onFreeVoteMsgReceive((FreeVoteMsgBean) messageBean);
			} else if (messageBean instanceof MicroEmceeAcceptedBean) {
				chatListener.onMicroEmceeAccept((MicroEmceeAcceptedBean)messageBean);
			} else if (messageBean instanceof MicroOpenBean) {
				chatListener.onMicroOpen((MicroOpenBean)messageBean);
			} else if (messageBean instanceof MicroClosedBean) {
				chatListener.onMicroClosed((MicroClosedBean)messageBean);
			} else if (messageBean instanceof MicroRefusedBean) {
				chatListener.onMicroRefused((MicroRefusedBean)messageBean);
			} else if (messageBean instanceof MicroWaitorListBean) {
				chatListener.onMicroWaitorListRefresh((MicroWaitorListBean)messageBean);
			} else if (messageBean instanceof SocketRoomMessageSofaBean) {
				chatListener.onSofaUpdated((SocketRoomMessageSofaBean) messageBean);
			} else if (messageBean instanceof FlyTextBean) {
				chatListener.onReceiveFlyText((FlyTextBean) messageBean);
			} else if (messageBean instanceof LiveBroadcastBean) {
				chatListener.onShowMainLive((LiveBroadcastBean) messageBean);
			} else if (messageBean instanceof BoxingBean) {
				chatListener.onBoxingStart((BoxingBean) messageBean);
			} else if (messageBean instanceof BoxingVoteBean) {
				chatListener.onBoxingVote((BoxingVoteBean) messageBean);
			} else if (messageBean instanceof BoxingWinningBean) {
				chatListener.onBoxingWinning((BoxingWinningBean) messageBean);
			} else if (messageBean instanceof BoxingBoxerVotes) {
				chatListener.onBoxingFlushVotes((BoxingBoxerVotes) messageBean);
			} else if (messageBean instanceof BoxingWinVictoryBean) {
				chatListener.onBoxingWinVictory((BoxingWinVictoryBean) messageBean);
			} else if (messageBean instanceof BoxingCloseBean) {
				chatListener.onBoxingClose((BoxingCloseBean) messageBean);
			} else if (messageBean instanceof ChangzhanStatusBean) {
				chatListener.onChangzhanStatusUpdate((ChangzhanStatusBean) messageBean);
			} else if (messageBean instanceof ChangzhanBeginBean) {
				chatListener.onChangzhanBegin((ChangzhanBeginBean) messageBean);
			} else if (messageBean instanceof ChangzhanFinishBean) {
				chatListener.onChangzhanFinish((ChangzhanFinishBean) messageBean);
			} else if (messageBean instanceof ChangzhanTimeBean) {
				chatListener.onChangzhanTimeChange((ChangzhanTimeBean) messageBean);
			} else if (messageBean instanceof ChangzhanFinalUsersBean) {
				chatListener.onChangzhanFinalUsersChange((ChangzhanFinalUsersBean) messageBean);
			} else if (messageBean instanceof PigPkYellowDuckBean) {
				chatListener.onPigPkYellowDuckChange((PigPkYellowDuckBean) messageBean);
			} else if (messageBean instanceof GiftListBean) {
				chatListener.onGiftList((GiftListBean) messageBean);
			} else if(messageBean instanceof CustomExceptionBean) {
				// Failures inside parseBoxingInfo arrive here wrapped in a CustomExceptionBean
				// instead of being thrown.
				chatListener.handlerSocketException((CustomExceptionBean) messageBean);
			} else if (messageBean instanceof GuardStausBean) {
				chatListener.onRececiveGuardShow((GuardStausBean) messageBean);
			}
		}
	}

	@Override
	public void onReceive(ReceiveEvent event) {

		// Only "receivemessage" commands are handled. Their content is decrypted according to the
		// packet's encryption flag, then parsed as JSON with a top-level "flag".
		TcpCommand recCmd = event.getRecCmd();

		if ("receivemessage".equals(recCmd.getCommandValue())) {
			MessageBean errorBean;
			String content = SocketUtil.decryptContent(recCmd.getContentValue(), recCmd.getEncBoolValue());
			try {
				JSONObject cmdJson = new JSONObject(content);
				String flag = cmdJson.getString("flag");
				// Flag 001 carries a normal payload whose "content" object holds a typeID and goes
				// to handleMessage.
				if ("001".equals(flag)) {
					JSONObject contentJson = cmdJson.getJSONObject("content");
					if (contentJson != null) {
						handleMessage(contentJson, flag);
					}
				} else if ("205".equals(flag)) {
					// Flag 205 becomes a FlagBean, which fireOnReceive turns into
					// onReconnectSocket().
					FlagBean flagBean = new FlagBean();
					flagBean.setFlag(flag);
					fireOnReceive(flagBean);
				} else {
					// Every other flag becomes an ErrorBean. Flags 101 and 102 get fixed text and
					// 113 takes its text from the server's content. Remaining flags are sent with
					// only the flag set.
					errorBean = new ErrorBean();
					errorBean.setFlag(flag);
					if ("101".equals(flag)) {
						((ErrorBean) errorBean).setContent("您已经被禁止进入本房间！");
					} else if ("102".equals(flag)) {
						((ErrorBean) errorBean).setContent("房间人数已满！");
					} else if ("113".equals(flag)) {
						((ErrorBean) errorBean).setContent(cmdJson.getString("content"));
					}
					fireOnReceive(errorBean);
				}
			} catch (Exception e) {
				// Any parse error, handler exception or listener exception lands here. The packet
				// is logged with its text and dropped, and onReceive returns normally.
				LogUtils.i("ChatSocketService", content + "==>>" + e.getMessage());
				e.printStackTrace();
			}
		}
	}

	/**
	 * 处理消息
	 *
	 * @param cj
	 * @param flag
	 * @throws JSONException
	 */
	private void handleMessage(JSONObject cj, String flag) throws JSONException {

		// Dispatches one message object by its typeID. Each branch builds a bean from the whole
		// object or from its "content" member and fires it, or calls a game listener. getX calls
		// throw JSONException on a missing field, which reaches onReceive and drops the message;
		// optX calls fall back to empty or zero values. TypeIDs not listed are ignored.
		int typeid = cj.getInt("typeID");
		if (124 == typeid) {// 房间升级消息
			// Fields are read with opt*, so a missing one yields "" or 0 instead of aborting the
			// message.
			JSONObject content = cj.getJSONObject("content");
			RoomUpgradeMsg roomUpgradeMsg = new RoomUpgradeMsg();
			roomUpgradeMsg.setName(content.optString("alias"));
			roomUpgradeMsg.setRank(content.optInt("rank"));
			roomUpgradeMsg.setMsgid(content.optString("msgid"));
			roomUpgradeMsg.setRid(content.optString("rid"));
			roomUpgradeMsg.setUrid(content.optString("urid"));
			roomUpgradeMsg.setType(content.optString("type"));
			fireOnReceive(roomUpgradeMsg);
		} else if (161 == typeid) {//警告消息
			// tm, to and content are read from the top level of the message, not from a nested
			// object.
			LiveMessage liveMessage = new LiveMessage();
			liveMessage.setTypeId(typeid);
			liveMessage.setTm(cj.optLong("tm"));
			liveMessage.setToUid(cj.optString("to"));
			liveMessage.setContent(cj.optString("content"));
			fireOnReceive(liveMessage);
		} else if (301 == typeid) {
			// Here only content is mapped, into LiveUserInfo, and wrapped in a new
			// LiveBroadcastBean. Type 306 instead maps content straight into LiveBroadcastBean.
			// Both end in onShowMainLive.
			LiveBroadcastBean broadcastBean = new LiveBroadcastBean();
			broadcastBean.setTypeId(typeid);
			broadcastBean.setTm(cj.optLong("tm"));
			LiveUserInfo userInfo = JsonParseUtils.json2Obj(cj.getJSONObject("content").toString(), LiveUserInfo.class);
			broadcastBean.setCurrent(userInfo);
			fireOnReceive(broadcastBean);
		} else if (305 == typeid) {
			// 不处理
		} else if (306 == typeid) {
			LiveBroadcastBean broadcastBean = JsonParseUtils.json2Obj(cj.getJSONObject("content").toString(), LiveBroadcastBean.class);
			broadcastBean.setTypeId(typeid);
			broadcastBean.setTm(cj.optLong("tm"));
			fireOnReceive(broadcastBean);
		} else if (135 == typeid) {// 头条消息
			// This branch has its own catch, so a malformed headline is dropped without an
			// exception. Inside a 1413 batch, the messages after it still run.
			try {
				long tm = cj.optLong("tm");
				OnHeadlineBeans onHeadlineBeans = JsonParseUtils.json2Obj(cj.getJSONObject("content").toString(), OnHeadlineBeans.class);
				onHeadlineBeans.setTypeId(135);
				onHeadlineBeans.setTm(tm);
				fireOnReceive(onHeadlineBeans);
			} catch (Exception e) {

			}
		} else if (101 == typeid) { // 公聊
			// The whole message object, not just content, is mapped into the bean.
			PublicChatBean c = JsonParseUtils.json2Obj(cj.toString(), PublicChatBean.class);
			c.setTypeId(typeid);
			fireOnReceive(c);
		} else if (123 == typeid) { // 进场消息

			WelcomeBean c = new WelcomeBean();
			c.setTypeId(typeid);
			// tm, msg, prop, alias, rid and driver are required. priv and pngcar use optString
			// with a null default, so their setters run only when the key exists.
			c.setTm(cj.getLong("tm"));
			JSONObject jo2 = cj.getJSONObject("content");
			if (jo2 != null) {
				c.setMsg(jo2.getString("msg"));
				c.setProp(jo2.getString("prop"));
				c.setAlias(jo2.getString("alias"));
				c.setRid(jo2.getString("rid"));
				c.setDriver(jo2.getInt("driver"));
				String priv = jo2.optString("priv", null);
				if (priv != null) {
					c.setPriv(priv);
				}
				String pngcar = jo2.optString("pngcar", null);
				if (pngcar != null) {
					c.setPngcar(pngcar);
				}
			}
			fireOnReceive(c);
		} else if (107 == typeid) {// 私聊消息
			PrivateChatBean c = JsonParseUtils.json2Obj(cj.toString(), PrivateChatBean.class);
			c.setTypeId(typeid);
			fireOnReceive(c);
		} else if (109 == typeid) {// 沙发消息
			LogUtils.d("ChatSocketService", "socket_sofa: " + cj);
			SocketRoomMessageSofaBean c = JsonParseUtils.json2Obj(cj.toString(), SocketRoomMessageSofaBean.class);
			c.setTypeId(typeid);
			fireOnReceive(c);
		} else if (113 == typeid) {// 唱战开始
			// For 113 and 117, content is read as a string and mapped; 119 and 129 map the whole
			// message object.
			ChangzhanBeginBean c = JsonParseUtils.json2Obj(cj.getString("content"), ChangzhanBeginBean.class);
			c.setTypeId(typeid);
			fireOnReceive(c);
		} else if (117 == typeid) {// 唱战结束
			ChangzhanFinishBean c = JsonParseUtils.json2Obj(cj.getString("content"), ChangzhanFinishBean.class);
			c.setTypeId(typeid);
			fireOnReceive(c);
		} else if (119 == typeid) {// 唱战刷新时间
			ChangzhanTimeBean c = JsonParseUtils.json2Obj(cj.toString(), ChangzhanTimeBean.class);
			c.setTypeId(typeid);
			fireOnReceive(c);
		} else if (129 == typeid) {// 实时唱战人数
			ChangzhanFinalUsersBean c = JsonParseUtils.json2Obj(cj.toString(), ChangzhanFinalUsersBean.class);
			c.setTypeId(typeid);
			fireOnReceive(c);
        } else if (1413 == typeid) {// 合并消息
            // Each array element is a complete message with its own typeID and goes back through
            // handleMessage with the same flag. An exception from one element leaves the loop, so
            // the later elements of that batch are not handled.
            JSONArray jArray = cj.getJSONArray("content");
            if (jArray != null) {
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject jo3 = jArray.getJSONObject(i);
                    handleMessage(jo3, flag);
                }
            }
        } else if (201 == typeid) { // 礼物消息

			GiftBean c = new GiftBean();
			c.setTypeId(typeid);
			c.setTm(cj.getLong("tm"));
			c.setFid(cj.getInt("fid"));
			c.setFrid(cj.getInt("frid"));
			c.setFrom(cj.getString("from"));
			c.setTo(cj.getString("to"));
			JSONObject jo2 = cj.getJSONObject("content");
			int item = jo2.getInt("item");
			c.setItem(item);
			c.setNum(jo2.getInt("num"));
			// Integer.parseInt("430") is simply 430. For that item, tid and trid are set to 0
			// without being read, so those keys may be absent; every other item requires them.
			if (item == Integer.parseInt("430")) { // 烟花
				c.setTid(0);
				c.setTrid(0);
			} else {
				c.setTid(cj.getInt("tid"));
				c.setTrid(cj.getInt("trid"));
			}
			c.setMsg(jo2.getString("msg"));

			fireOnReceive(c);
		} else if (102 == typeid) {// 广播消息
			BroadcastBean c = new BroadcastBean();
			c.setTm(cj.getLong("tm"));
			c.setFrom(cj.getString("from"));
			c.setTo(cj.getString("to"));
			c.setContent(cj.getString("content"));
			c.setTypeId(typeid);
			// fmt 1 marks a ranked broadcast and pulls the rank out of the content text through
			// parseRank. With no fmt or another value, the rank fields keep their defaults.
			if (cj.has("fmt")) {
				int fmt = cj.getInt("fmt");
				if (fmt == 1) {
					c.setRankFlag(true);
					int rank = parseRank(c.getContent());
					c.setRank(rank);
				}
			}
			fireOnReceive(c);
		} else if (408 == typeid) {// authKey（登录）
			System.out.print("TYPEID_408---contentJson---");
			AuthKeyBean b2 = new AuthKeyBean();
			b2.setTypeId(typeid);
			// The login result nests its data under content, then "404", then content again.
			JSONObject cj2 = cj.getJSONObject("content").getJSONObject("404").getJSONObject("content");
			b2.setPriv(cj2.getString("priv"));
			b2.setAuthKey(cj2.getString("authKey"));

			// The key is stored before dispatch, so the listener can already read it through
			// getAuthKey(). parseBoxingInfo then adds boxing data to the same bean it returns.
			this.authKey = b2.getAuthKey();
			AuthKeyBean boxingBean = parseBoxingInfo(b2, cj2);

            // Unlike the read inside parseBoxingInfo, this one is not inside a try, so a missing
            // userInfo drops the whole login message. eventDefend is set only when present.
            JSONObject useInfo = cj2.getJSONObject("userInfo");
            if(useInfo.has("eventDefend")) {
            	boxingBean.setEventDefend(useInfo.getInt("eventDefend"));
			}
			fireOnReceive(boxingBean);
		} else if (701 == typeid) {
			// The inner content has its own flag and a type string t. Flag 001 means success and t
			// picks the branch, with an early return after each handled t.
			AuthKeyBean b2 = new AuthKeyBean();
			b2.setTypeId(typeid);
			long tm = cj.getLong("tm");
			b2.setTm(tm);
			JSONObject content = cj.getJSONObject("content");
			String flag2 = content.getString("flag");
			String t = content.getString("t");
			if ("001".equals(flag2)) {
				if ("prop_prop".equals(t)) {
					String giftId = content.getString("content");
					// The notice fires without a return, so t is still tested below. "prop_prop"
					// matches none of the later tests, so nothing more is sent.
					if (!TextUtils.isEmpty(giftId) && "430".equals(giftId)) {// 超级烟花
						ErrorBean err = new ErrorBean();
						err.setContent("您赠送的超级烟花将在5分钟后引爆，敬请期待！");
						fireOnReceive(err);
					}
				}
				if ("msg_private".equals(t) || "msg_room".equals(t)) {
					b2.setAuthKey(content.getJSONObject("content").getString("authKey"));
					// The listener gets the new key before the field is updated, so getAuthKey()
					// called inside that callback still returns the previous key.
					fireOnReceive(b2);
					this.authKey = b2.getAuthKey();
					return;
				}
				if ("priv_stopmsg".equals(t) || "priv_recover".equals(t) || "priv_kill".equals(t) || "priv_setroommanager".equals(t) || "priv_delroommanager".equals(t)
						|| "priv_setadmin".equals(t) || "priv_deladmin".equals(t)) {
					// Each privilege operation maps to a fixed success text. The ErrorBean also
					// carries t as its type, so the listener can tell them apart.
					ErrorBean eb = new ErrorBean();
					String cnt = "";
					if ("priv_stopmsg".equals(t)) {
						cnt = "禁言操作已成功";
					} else if ("priv_recover".equals(t)) {
						cnt = "解除禁言操作已成功";
					} else if ("priv_kill".equals(t)) {
						cnt = "踢出房间操作已成功";
					} else if ("priv_setroommanager".equals(t)) {
						cnt = "升总管操作已成功";
					} else if ("priv_delroommanager".equals(t)) {
						cnt = "撤总管操作已成功";
					} else if ("priv_setadmin".equals(t)) {
						cnt = "升管理操作已成功";
					} else if ("priv_deladmin".equals(t)) {
						cnt = "撤管理操作已成功";
					}
					eb.setContent(cnt);
					eb.setType(t);
					fireOnReceive(eb);
					return;
				}
				if ("song_showlivelist".equals(t) || "song_showcalledlist".equals(t)) {
					// Both song list variants share this parsing. Only the called list reads
					// salias; uid, msc_name, msc_first and status are required for every entry.
					SongLiveListBean songLiveListBean = new SongLiveListBean();
					songLiveListBean.setTypeId(typeid);
					songLiveListBean.setType(t);
					ArrayList<SubLiveListBean> liveList = new ArrayList<SubLiveListBean>();
					songLiveListBean.setLiveList(liveList);
					JSONArray songlist = content.getJSONObject("content").getJSONArray("songlist");
					if (songlist != null) {
						for (int i = 0; i < songlist.length(); i++) {
							JSONObject live = songlist.getJSONObject(i);
							SubLiveListBean l = new SubLiveListBean();
							l.setUid(live.getString("uid"));
							l.setMscName(live.getString("msc_name"));
							l.setMscFirst(live.getString("msc_first"));
							l.setStatus(live.getInt("status"));
							if (("song_showcalledlist").equals(t)) {
								l.setSalias(live.getString("salias"));
							}
							liveList.add(l);
						}
					}
					fireOnReceive(songLiveListBean);
					return;
				}
				if ("song_addcalledsong".equals(t)) {
					ErrorBean err = new ErrorBean();
					err.setContent("成功加入点歌队列");
					fireOnReceive(err);
					return;
				}
				if ("msg_changzhanvote".equals(t) || "prop_czfinalvote".equals(t)) {
					// The vote reply content is mapped straight into an ErrorBean, then stamped
					// with this message's tm and typeID.
					ErrorBean errorBean = JsonParseUtils.json2Obj(content.toString(), ErrorBean.class);
					errorBean.setTm(tm);
					errorBean.setTypeId(typeid);
					fireOnReceive(errorBean);
					return;
				}
				if ("prop_getprop".equals(t)) {
					fireOnReceive(JsonParseUtils.json2Obj(content.toString(), GiftListBean.class));
					return;
				}
				// The firework grab result goes only to the red package listener. If that listener
				// is unset, or t matches none of these tests, nothing is reported for a success.
				if ("prop_grabfireworkwealth".equals(t) && redPackageListener != null) {//点击烟花
                    JSONObject contentChild = content.getJSONObject("content");
                    String firId = contentChild.getString("redid");
                    String msg = contentChild.getString("msg");
                    redPackageListener.onGetSuccResult(firId, msg);
                }
			} else {
				// The failure error carries flag2 and t. Flags 201, 105 and 406 get fixed text,
				// and any other flag except 403 takes the server's content string.
				ErrorBean err = new ErrorBean();
				err.setFlag(flag2);
				err.setT(t);
				if ("201".equals(flag2)) {
					err.setContent("发言过快，请稍后再试！");
				} else if ("105".equals(flag2)) {
					err.setContent("您当前拥有的六币数量不足，请充值");
				} else if ("406".equals(flag2)) {
					err.setContent("您还没有绑定手机号，绑定手机号后可以发言哦。");
				} else if ("403".equals(flag2)) {
					// 403 goes to the red package listener with redid, state and msg. It then
					// returns without firing any ErrorBean, even when that listener is unset.
					if (redPackageListener != null) {
						JSONObject contentChild = content.getJSONObject("content");
						String firId = contentChild.getString("redid");
						String msg = contentChild.getString("msg");
						String code = contentChild.getString("state");//区分是红包还是烟花 redpackage prop_fireworkwealth
						redPackageListener.onGetFailResult(firId, code, msg);
					}
					return;
				} else {
					err.setContent(content.getString("content"));
				}
				fireOnReceive(err);
			}
		} else if (105 == typeid) {// 直播状态绑定

			LogUtils.d("105", "SocketUtil.TYPEID_105---contentJson---" + cj.toString());

			// The whole message object is mapped into LiveStateBean; no typeID is set on it here.
			LiveStateBean livestatus = JsonParseUtils.json2Obj(cj.toString(), LiveStateBean.class);
			fireOnReceive(livestatus);
		} else if (404 == typeid) {// authKey（ping命令返回）
			// Unlike 408 and 701, this key is only passed to the listener; the authKey field is
			// left unchanged.
			AuthKeyBean b2 = new AuthKeyBean();
			b2.setTypeId(typeid);
			JSONObject cj2 = cj.getJSONObject("content");
			b2.setAuthKey(cj2.getString("authKey"));
			b2.setPriv(cj2.getString("priv"));
			fireOnReceive(b2);
		} else if (413 == typeid) {// 用户列表时间戳
			UserListTmBean b2 = new UserListTmBean();
			b2.setTypeId(typeid);
			// content is the timestamp itself. The field is then filled by reading it back from
			// the bean through getTime().
			long l = cj.getLong("content");
			b2.setTm(l);
			this.userListTm = b2.getTime();
			fireOnReceive(b2);
		} else if (407 == typeid) { // 用户列表
			// Builds five lists: all users, admins found in all or adm, adm entries missing from
			// all, liv, and safe. The arrays all, adm, safe and liv are all required, since
			// getJSONArray throws when one is absent.
			WrapUserInfo wrapUserInfo = new WrapUserInfo();

			wrapUserInfo.setTypeId(typeid);

			wrapUserInfo.setNum(cj.getInt("num") + "");

			ArrayList<UserInfoBean> allList = new ArrayList<UserInfoBean>();
			wrapUserInfo.setAllList(allList);
			ArrayList<UserInfoBean> admList = new ArrayList<UserInfoBean>();
			wrapUserInfo.setAdmList(admList);
			ArrayList<UserInfoBean> safeList = new ArrayList<UserInfoBean>();
			wrapUserInfo.setSafeList(safeList);
			ArrayList<UserInfoBean> allAdmList = new ArrayList<UserInfoBean>();
			wrapUserInfo.setAllAdmList(allAdmList);
			ArrayList<UserInfoBean> livList = new ArrayList<UserInfoBean>();
			wrapUserInfo.setLivList(livList);

			JSONObject content = cj.getJSONObject("content");
			JSONArray all = content.getJSONArray("all");
			JSONArray adm = content.getJSONArray("adm");
			JSONArray safe = content.getJSONArray("safe");
			JSONArray liv = content.getJSONArray("liv");

			List<String> allAdmUid = new ArrayList<String>();
			List<String> livUid = new ArrayList<String>();

			// 全部用户，adm uid，liv uid
			if (all != null) {
				for (int i = 0; i < all.length(); i++) {
					JSONObject userObj = all.getJSONObject(i);
					UserInfoBean usr = new UserInfoBean();

					// This local uid shadows the field; the logged-in user's id plays no part in
					// building the lists.
					String uid = String.valueOf(userObj.getInt("uid"));

					usr.setUid(uid);
					usr.setUrid("" + userObj.getInt("urid"));
					usr.setUname(userObj.getString("uname"));
					usr.setPriv(userObj.getString("priv"));
					if (userObj.has("userpic")) {
						usr.setUserpic(userObj.getString("userpic"));
					}
					usr.analyze();
					int iden = usr.getUserIdentity();
					// Identity 7, 8 or 9 adds the user to the admin list and 5 or 3 to the liv
					// list. Every user from all also goes into allList.
					if (iden == 7 || iden == 8 || iden == 9) {
						allAdmList.add(usr);
						allAdmUid.add(uid);
					}
					if (iden == 5 || iden == 3) {
						livList.add(usr);
						livUid.add(uid);
					}

					allList.add(usr);
				}
			}

			// 补全未出现在 all 中的管理与主持
			if (adm != null) {
				for (int i = 0; i < adm.length(); i++) {
					JSONObject userObj = adm.getJSONObject(i);
					UserInfoBean usr = new UserInfoBean();
					String uid = String.valueOf(userObj.getInt("uid"));
					// Entries are deduplicated by uid string. If all holds uid 5 with identity 8
					// and adm lists 5 and 6, only 6 is built here, and allAdmList ends as [5, 6]
					// after addAll.
					if (allAdmUid.contains(uid)) {
						// 包含管理员
					} else {
						// 不包含管理员
						usr.setUid(String.valueOf(uid));
						usr.setUrid("" + userObj.getInt("urid"));
						usr.setUname(userObj.getString("uname"));
						usr.setPriv(userObj.getString("priv"));
						if (userObj.has("userpic")) {
							usr.setUserpic(userObj.getString("userpic"));
						}
						usr.analyze();
						admList.add(usr);
					}
				}
				allAdmList.addAll(admList);
			}

			if (liv != null) {
				for (int i = 0; i < liv.length(); i++) {
					JSONObject userObj = liv.getJSONObject(i);
					UserInfoBean usr = new UserInfoBean();
					String uid = String.valueOf(userObj.getInt("uid"));
					// Same uid check against the liv users found in all. New entries go straight
					// into livList, with no separate list for them.
					if (livUid.contains(uid)) {
						// 包含主持
					} else {
						// 不包含主持
						usr.setUid(String.valueOf(uid));
						usr.setUrid("" + userObj.getInt("urid"));
						usr.setUname(userObj.getString("uname"));
						usr.setPriv(userObj.getString("priv"));
						if (userObj.has("userpic")) {
							usr.setUserpic(userObj.getString("userpic"));
						}
						usr.analyze();
						livList.add(usr);
					}

				}
			}

			// safe entries are not checked for duplicates and also need a flag field.
			if (safe != null) {
				for (int i = 0; i < safe.length(); i++) {
					JSONObject userObj = safe.getJSONObject(i);
					UserInfoBean usr = new UserInfoBean();
					usr.setUid(String.valueOf(userObj.getInt("uid")));
					usr.setUrid("" + userObj.getInt("urid"));
					usr.setUname(userObj.getString("uname"));
					usr.setPriv(userObj.getString("priv"));
					usr.setFlag(userObj.getString("flag"));
					if (userObj.has("userpic")) {
						usr.setUserpic(userObj.getString("userpic"));
					}
					usr.analyze();
					safeList.add(usr);
				}
			}
			fireOnReceive(wrapUserInfo);
		} else if (414 == typeid) {// 粉丝列表时间戳
			FansListTmBean b4 = new FansListTmBean();
			b4.setTypeId(typeid);
			long l = cj.getLong("content");
			b4.setTm(l);
			fireOnReceive(b4);
		} else if(415 == typeid){
			// 不处理
		} else if (416 == typeid) {//公告
			NoticeTmBean bean = new NoticeTmBean();
			bean.setTypeId(typeid);
			long tm = cj.getLong("content");
			bean.setTm(tm);
			fireOnReceive(bean);
		} else if (114 == typeid) {// 聊天频率
			ChatPermissionBean b4 = new ChatPermissionBean();
			b4.setTypeId(typeid);
			b4.setTm(cj.getLong("tm"));
			// content.value gives the chat type; tm comes from the top level.
			b4.setChatType(cj.getJSONObject("content").getInt("value"));
			fireOnReceive(b4);
		} else if (201001 == typeid) {
			// 更新六币与财富等级
			UpdateCoinWealthBean updateCoinWealthBean = JsonParseUtils.json2Obj(cj.getString("content"), UpdateCoinWealthBean.class);
			fireOnReceive(updateCoinWealthBean);
		} else if (1201 == typeid) {// 更新送礼数量
			String content = cj.toString();
			ArrayList<RepertoryBean> obj = new ArrayList<RepertoryBean>();
			// The hand parser runs only when the serialized message has no '[' and no ']'
			// anywhere; otherwise an empty list is fired. For content {"12":"3","40":"1"}, the
			// text between the braces splits into the pairs ("12","3") and ("40","1"). Keys and
			// values must not hold commas, colons or braces for this split to work.
			if (!content.contains("[") || !content.contains("]")) {
				String temp = cj.getJSONObject("content").toString();
				temp = temp.substring(temp.indexOf("{") + 1, temp.indexOf("}"));
				String[] split = temp.split(",");
				for (int i = 0; i < split.length; i++) {
					String[] subSplit = split[i].split(":");
					String key = subSplit[0].substring(subSplit[0].indexOf("\"") + 1, subSplit[0].lastIndexOf("\""));
					String value = subSplit[1].replace("\"", "");
					obj.add(new RepertoryBean(key, value));
				}
			}
			fireOnReceive(new UpdateGiftNumBean(obj));
		} else if (810 == typeid) {// 投票
			JSONObject jo1 = cj.getJSONObject("content");
			VoteBean c = new VoteBean();
			c.setTypeId(typeid);
			c.setTm(cj.getLong("tm"));
			// votenum comes from the top level of the message, while the other three counts come
			// from content.
			c.setVotenum(JsonParseUtils.getInt(cj, "votenum"));
			c.setVotetop(JsonParseUtils.getInt(jo1, "votetop"));
			c.setGiftnum(JsonParseUtils.getInt(jo1, "giftnum"));
			c.setGifttop(JsonParseUtils.getInt(jo1, "gifttop"));
			fireOnReceive(c);
		} else if (1304 == typeid) { // 点击红包
			SubRedBean subRedBean = JsonParseUtils.json2Obj(cj.toString(), SubRedBean.class);
			subRedBean.setTypeId(typeid);
			fireOnReceive(subRedBean);
		} else if (1305 == typeid) { // 免费投票
			FreeVoteMsgBean freeVoteMsgBean = JsonParseUtils.json2Obj(cj.toString(), FreeVoteMsgBean.class);
			freeVoteMsgBean.setTypeId(typeid);
			fireOnReceive(freeVoteMsgBean);
		} else if (1306 == typeid) { // 唱战消息状态
			ChangzhanStatusBean changzhanStatusBean = JsonParseUtils.json2Obj(cj.getString("content"), ChangzhanStatusBean.class);
			changzhanStatusBean.setTypeId(typeid);
			fireOnReceive(changzhanStatusBean);
		} else if (509 == typeid) {//主持接麦
			MicroEmceeAcceptedBean connecting = JsonParseUtils.json2Obj(cj.toString(), MicroEmceeAcceptedBean.class);
			fireOnReceive(connecting);
		} else if (510 == typeid) {//麦序列表
			MicroWaitorListBean microWaitorListBean = new MicroWaitorListBean();
			List<MicroWaitorBean> waitorBeans = new ArrayList<>();
			microWaitorListBean.setList(waitorBeans);
			// content is fetched as a string and parsed again as a JSON array. Each element is
			// mapped to a MicroWaitorBean in array order.
			JSONArray microWaitorsArray = new JSONArray(JsonParseUtils.getString(cj, "content"));
			for (int i = 0; i < microWaitorsArray.length(); i++) {
				waitorBeans.add(JsonParseUtils.json2Obj(microWaitorsArray.getJSONObject(i).toString(), MicroWaitorBean.class));
			}
			fireOnReceive(microWaitorListBean);
		} else if (511 == typeid) {//上麦成功
			MicroOpenBean microOpenBean = JsonParseUtils.json2Obj(cj.toString(), MicroOpenBean.class);
			fireOnReceive(microOpenBean);
		} else if (512 == typeid) {//下麦
			MicroClosedBean microClosedBean = JsonParseUtils.json2Obj(cj.toString(), MicroClosedBean.class);
			fireOnReceive(microClosedBean);
		} else if (513 == typeid) {//麦序被拒绝
			MicroRefusedBean microRefusedBean = JsonParseUtils.json2Obj(cj.toString(), MicroRefusedBean.class);
			fireOnReceive(microRefusedBean);
		}  else if(518 == typeid){
			GuardStausBean guardBean = JsonParseUtils.json2Obj(cj.getString("content"), GuardStausBean.class);
			fireOnReceive(guardBean);
		} else if (108 == typeid) {//飞屏消息
			FlyTextBean flyText = JsonParseUtils.json2Obj(cj.toString(), FlyTextBean.class);
			fireOnReceive(flyText);
		} else if (403 == typeid) {
			// 不处理
		} else if (1514 == typeid) {//了解下活动猪周pk预告信息
			// The prop object must hold both entries "88" and "465", each with a captain value.
			JSONObject jsonObject = cj.getJSONObject("content");
			String state = jsonObject.getString("state");
			String title = jsonObject.getString("title");
			String etm = jsonObject.getString("etm");
			String type = jsonObject.getString("type");
			JSONObject propJson = jsonObject.getJSONObject("prop");
			JSONObject p88 = propJson.getJSONObject("88");
			JSONObject p465 = propJson.getJSONObject("465");

			String captain88 = p88.getString("captain");
			String captain465 = p465.getString("captain");
			JsonParser jsonParser = new JsonParser();
			// A captain that parses as a JSON array yields a user built only from num; any other
			// value maps the whole entry.
			JsonElement captain88Element = jsonParser.parse(captain88);
			JsonElement captain465Element = jsonParser.parse(captain465);
			List<PigPkYellowDuckUser> pigPkYellowDuckUsers = new ArrayList<>();
			PigPkYellowDuckUser pigPkPurpleDuckUser = captain88Element.isJsonArray() ? new PigPkYellowDuckUser(p88.getString("num")) : JsonParseUtils.json2Obj(p88.toString(), PigPkYellowDuckUser.class);
			PigPkYellowDuckUser pigPkYellowDuckUser = captain465Element.isJsonArray() ? new PigPkYellowDuckUser(p465.getString("num")) : JsonParseUtils.json2Obj(p465.toString(), PigPkYellowDuckUser.class);

			// The order is fixed: the "465" entry at index 0 and the "88" entry at index 1.
			pigPkYellowDuckUsers.add(pigPkYellowDuckUser);
			pigPkYellowDuckUsers.add(pigPkPurpleDuckUser);
			PigPkYellowDuckBean pigPkYellowDuckBean = new PigPkYellowDuckBean();
			pigPkYellowDuckBean.setState(state);
			pigPkYellowDuckBean.setTitle(title);
			pigPkYellowDuckBean.setEtm(etm);
			pigPkYellowDuckBean.setType(type);
			pigPkYellowDuckBean.setProp(pigPkYellowDuckUsers);

			fireOnReceive(pigPkYellowDuckBean);
		} else if (1519 == typeid) {//蓝宝石游戏开始
			JSONObject jsonObject = cj.getJSONObject("content");
			String rid = jsonObject.getString("rid");
			String gameid = jsonObject.getString("gameid");
			String flag2 = jsonObject.getString("flag");
			// The start bean goes only to the plane listener, never through fireOnReceive.
			GamePlaneStartBean gamePlaneStartBean = new GamePlaneStartBean(rid, gameid, flag2);
			if (gamePlaneListener != null) {
				gamePlaneListener.onNotifyGameStart(gamePlaneStartBean);
			}
		} else if (1520 == typeid) {//蓝宝石游戏结束
			// users stays null when the inner content has no users key. Otherwise Gson maps it
			// into a map keyed by that object's keys.
			Map<String, GamePlaneEndUserBean> users = null;

			JSONObject jsonObject = cj.getJSONObject("content");
			JSONObject jsonObjectChild = jsonObject.getJSONObject("content");
			JSONObject jsonObjectGame = jsonObjectChild.getJSONObject("game");
			boolean hasUsers = jsonObjectChild.has("users");
			if (hasUsers) {
				JSONObject jsonObjectUsers = jsonObjectChild.getJSONObject("users");
				Gson gson = new Gson();
				users = gson.fromJson(jsonObjectUsers.toString(), new TypeToken<Map<String, GamePlaneEndUserBean>>() {
				}.getType());
			}
			String gid = jsonObjectGame.getString("gid");
			String outer = jsonObjectGame.getString("outer");
			GamePlaneEndBean gameEndBean = new GamePlaneEndBean(gid, outer, users);
			if (gamePlaneListener != null) {
				gamePlaneListener.onNotifyGameEnd(gameEndBean);
			}
		} else if (1521 == typeid) {//蓝宝石 额度飞屏
			JSONObject jsonObject = cj.getJSONObject("content");
			String money = jsonObject.getString("money");
			if (gamePlaneListener != null) {
				gamePlaneListener.onNotifySapphireAward(money);
			}
		} else if (1523 == typeid) {//夺宝游戏开始
			GameLuckIndianaInitBean luckIndianaInitBean = JsonParseUtils.json2Obj(cj.getString("content"), GameLuckIndianaInitBean.class);
			if (gameLuckIndianaListener != null) {
				gameLuckIndianaListener.onNotifyGameStart(luckIndianaInitBean);
			}
		} else if (1524 == typeid) {//夺宝游戏结束
			GameLuckIndianaResultBean luckIndianaResultBean = JsonParseUtils.json2Obj(cj.getString("content"), GameLuckIndianaResultBean.class);
			if (gameLuckIndianaListener != null) {
				gameLuckIndianaListener.onNotifyGameEnd(luckIndianaResultBean);
			}
		} else if (1525 == typeid) {//夺宝已购数量推送
			Gson gson = new Gson();
			// Gson maps content into a map from each key to its bought-number bean.
			Map<String, GameLuckIndianaBuyNumBean> numMap = gson.fromJson(cj.getString("content"), new TypeToken<Map<String, GameLuckIndianaBuyNumBean>>() {
			}.getType());
			if (gameLuckIndianaListener != null) {
				gameLuckIndianaListener.onNotifyGameBuyNum(numMap);
			}
		} else if (1605 == typeid) {//烟花大奖全站广播
			if (redPackageListener != null) {
				// Content is read only when the listener exists, so without it this message is
				// never parsed.
				JSONArray jsonArray = cj.getJSONArray("content");
				int length = jsonArray.length();
				String[] fireworkIds = new String[length];
				for (int i = 0; i < length; i++) {
					fireworkIds[i] = jsonArray.getString(i);
				}
				redPackageListener.onReceiveBigFireworks(fireworkIds);
			}
		} else if (1606 == typeid) {
			if (redPackageListener != null) {//空烟花推送
				JSONObject jsonObject = cj.getJSONObject("content");
				redPackageListener.onRedPackageNone(jsonObject.getString("redid"));
			}
		} else if (1607 == typeid) {//烟花颁奖通知
			if (redPackageListener != null) {
				JSONArray jsonArray = cj.getJSONArray("content");
				int length = jsonArray.length();
				String[] fireworkIds = new String[length];
				String[] seconds = new String[length];
				// Index i of fireworkIds and seconds comes from the same array element.
				for (int i = 0; i < length; i++) {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					fireworkIds[i] = jsonObject.getString("id");
					seconds[i] = jsonObject.getString("second");
				}
				redPackageListener.onReceiveSuperFireworks(fireworkIds, seconds);
			}
		} else if (1608 == typeid) {
			if (redPackageListener != null) {//烟花达到阈值不再领取的推送
				JSONArray jsonArray = cj.getJSONArray("content");
				int length = jsonArray.length();
				String[] ids = new String[length];
				String[] redids = new String[length];
				// ids and redids are filled in parallel from the same element.
				for (int i = 0; i < length; i++) {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					ids[i] = jsonObject.getString("id");
					redids[i] = jsonObject.getString("redid");
				}
				redPackageListener.onReceiveFireworksTimeEnd(ids, redids);
			}
		} else if (1501 == typeid) {
			JSONObject jsonObject = cj.getJSONObject("content");
			// rid, gameid, loopid and flag are all read as required ints.
			int rid = jsonObject.getInt("rid");
			int gameid = jsonObject.getInt("gameid");
			int loopid = jsonObject.getInt("loopid");
			int flag2 = jsonObject.getInt("flag");
			GameStartBean gameStartBean = new GameStartBean(rid, gameid, loopid, flag2);
			if (xiyouGameListener != null) {
				xiyouGameListener.onNotifyGameStart(gameStartBean);
			}
		} else if (1502 == typeid) {
			JSONObject jsonObject1 = cj.getJSONObject("content");
			JSONObject jsonObject2 = jsonObject1.getJSONObject("content");
			JSONObject game = jsonObject2.getJSONObject("game");
			JSONObject users = null;
			// users is optional: a missing or non-object value leaves it null, and the result then
			// has no winners and no own entry.
			try {
				users = jsonObject2.getJSONObject("users");
			} catch (Exception e) {
			}
			ArrayList<GameWinnerBean> winners = new ArrayList<>();
			GameWinnerBean mine = null;
			// myUid is null when no user is logged in, so mine stays null in that case.
			String myUid = GlobleValue.getUserBean() == null ? null : GlobleValue.getUserBean().getId();
			StringBuilder sb = new StringBuilder();
			int game_out = game.getInt("outer");
			int game_inner = game.getInt("inner");
			int game_id = game.getInt("loopid");
			String game_gid = game.getString("gid");
			// The status from GameUtils picks the opening sentence for statuses 0, 1 and 2; any
			// other status adds none. The inner-role sentence always follows and ends in a
			// newline.
			int gameResultStatus = GameUtils.getGameResultStatus(game_out);
			switch (gameResultStatus) {
				case 0:
					sb.append("本次取经终成正果，\"").append(GameUtils.getRoleName(game_out, false)).append("\"取得真经。");
					break;
				case 1:
					sb.append("本次取成功在即，\"").append(GameUtils.getRoleName(game_out, false)).append("\"打败妖怪。");
					break;
				case 2:
					sb.append("本次取经历经磨难，妖怪\"").append(GameUtils.getRoleName(game_out, false)).append("\"胜出。");
					break;
			}
			sb.append("神兽之战，\"").append(GameUtils.getRoleName(game_inner, true)).append("\"胜出。\n");
			if (users != null) {
				Iterator<String> it = users.keys();
				while (it.hasNext()) {
					StringBuilder appendContent = new StringBuilder();
					// Each user entry adds a summary line of name, the gain word, then inner and
					// outer, each only when present. The winner bean gets the same tail without
					// the name.
					JSONObject it_temp = (JSONObject) users.get(it.next());
					String winnerID = it_temp.getString("uid");
					String winnerName = V6StringUtils.removeSpecialCharacter(it_temp.getString("name"));
					// 获得
					sb.append(winnerName).append(" 获得 ");
					appendContent.append(" 获得");
					if (it_temp.has("inner")) {
						String inner = it_temp.getString("inner");
						appendContent.append(" ").append(inner);
						sb.append(inner);
					}
					if (it_temp.has("outer")) {
						String outer = it_temp.getString("outer");
						sb.append(" ").append(outer);
						appendContent.append(" ").append(outer);
					}
					sb.append("\n");
					GameWinnerBean bean = new GameWinnerBean(winnerID, appendContent.toString(), winnerName);
					// mine is the entry whose uid equals the logged-in id; if several match, the
					// last one iterated wins.
					if (winnerID.equals(myUid)) {
						mine = bean;
					}
					winners.add(bean);
				}
			}

			// sb always ends in a newline, and this drops it. With one winner A holding inner x,
			// the text "...\nA <gain> x\n" becomes "...\nA <gain> x".
			String msg = sb.substring(0, sb.length() - 1);
			GameInfoBean gameInfoBean = new GameInfoBean(game_out, game_gid, game_inner, game_id);
			// 游戏结果
			GameResultBean bean = new GameResultBean(winners, gameInfoBean, mine, msg);
			if (xiyouGameListener != null) {
				xiyouGameListener.onNotifyGameEnd(bean);
			}
		} else if (503 == typeid) {
			LogUtils.d("ChatSocketService", "找蛋开始: " + cj);

			// Content is parsed only when the listener is set, so without it the message is never
			// read.
			if (whereIsEggListener != null) {
				// 游戏开始
				JSONObject jsonObject = cj.getJSONObject("content");
				int money = jsonObject.getInt("money");
				int gameId = jsonObject.getInt("gameid");
				int rounds = jsonObject.getInt("rounds");
				whereIsEggListener.onGameStart(money, gameId, rounds);
			}
		} else if (504 == typeid) {
			LogUtils.d("ChatSocketService", "找蛋结束: " + cj);

			if (whereIsEggListener != null) {
				// 游戏开奖
				GameWhereIsEggGameResultDataBean whereIsEggGameResultDataBean = JsonParseUtils.json2Obj(cj.getString("content"), GameWhereIsEggGameResultDataBean.class);
				whereIsEggListener.onGameFinish(whereIsEggGameResultDataBean);
			}
		} else if (533 == typeid) {
			// 拳王快报
			JSONObject jsonObject = cj.getJSONObject("content");
			// Gson maps content straight into BoxingBean, the same class parseBoxingInfo fills
			// from the login message.
			BoxingBean boxingBean = new Gson().fromJson(jsonObject.toString(), BoxingBean.class);
			fireOnReceive(boxingBean);
		} else if (534 == typeid) {
			// 投票返回更新
			JSONObject jsonObject = cj.getJSONObject("content");
			// Types 534 to 538 read their required fields from content by hand and fire the bean
			// through fireOnReceive.
			BoxingVoteBean boxingVoteBean = new BoxingVoteBean();
			boxingVoteBean.setBoxid(jsonObject.getString("boxid"));
			boxingVoteBean.setFlag(jsonObject.getString("flag"));
			fireOnReceive(boxingVoteBean);
		} else if (535 == typeid) {
			// 购票中奖通知
			BoxingWinningBean boxingWinningBean = new BoxingWinningBean();
			JSONObject jsonObject = cj.getJSONObject("content");
			boxingWinningBean.setMsg(jsonObject.getString("msg"));
			boxingWinningBean.setTrid(jsonObject.getString("trid"));
			boxingWinningBean.setTuid(jsonObject.getString("tuid"));
			boxingWinningBean.setUrl(jsonObject.getString("url"));
			fireOnReceive(boxingWinningBean);
		} else if (536 == typeid) {
			// 拳王票数更新
			BoxingBoxerVotes boxingBoxerVotes = new BoxingBoxerVotes();
			JSONObject jsonObject = cj.getJSONObject("content");
			boxingBoxerVotes.setBoxid(jsonObject.getString("boxid"));
			boxingBoxerVotes.setBoxer1(jsonObject.getLong("boxer1"));
			boxingBoxerVotes.setBoxer2(jsonObject.getLong("boxer2"));
			fireOnReceive(boxingBoxerVotes);
		} else if (537 == typeid) {
			BoxingWinVictoryBean boxingWinVictoryBean = new BoxingWinVictoryBean();
			JSONObject jsonObject = cj.getJSONObject("content");
			boxingWinVictoryBean.setBoxid(jsonObject.getString("boxid"));
			boxingWinVictoryBean.setWin(jsonObject.getInt("win"));
			fireOnReceive(boxingWinVictoryBean);
		} else if (538 == typeid) {
			JSONObject jsonObject = cj.getJSONObject("content");
			BoxingCloseBean boxingCloseBean = new BoxingCloseBean();
			boxingCloseBean.setBoxid(jsonObject.getString("boxid"));
			fireOnReceive(boxingCloseBean);
		}
	}

	// 解析排名
	private static int parseRank(String content) {
		// Reads the digits between "rich" and the first "'>" in the text, so "<img
		// class='rich12'>" gives 12. With no "rich", 0 is returned. If "'>" is missing or comes
		// before "rich", or the slice is not an integer, the exception is caught and 0 is
		// returned.
		int rank = 0;
		try {
			if (content.contains("rich")) {
				rank = Integer.parseInt(content.substring(content.indexOf("rich") + 4, content.indexOf("'>")));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rank;
	}

	private AuthKeyBean parseBoxingInfo(AuthKeyBean boxingBean, JSONObject jsonObject) {
		// Fills and returns the same bean it receives. initBoxing is mapped only when it is not a
		// JSON array, so an array value leaves the bean without boxing data. Any failure is
		// reported as a CustomExceptionBean tagged socket_debug carrying the whole login content,
		// and the bean is still returned.
		try {
			JSONObject userInfo = jsonObject.getJSONObject("userInfo");
			if (userInfo.has("initBoxing")) {
				String initBoxing = userInfo.getString("initBoxing");
                JsonParser parser = new JsonParser();
                JsonElement initBoxingElement = parser.parse(initBoxing);
                if (!initBoxingElement.isJsonArray()) {
                    Gson gson = new Gson();
					BoxingBean boxingBean1 = gson.fromJson(initBoxing, BoxingBean.class);
					boxingBean.setBoxingBean(boxingBean1);
                }
			}
		} catch (Exception e) {
			CustomExceptionBean customExceptionBean = new CustomExceptionBean();
			customExceptionBean.setData(jsonObject.toString());
			customExceptionBean.setTag("socket_debug");
			customExceptionBean.setE(e);
			fireOnReceive(customExceptionBean);
		}
		return boxingBean;
	}

	/**
	 * 转String
	 * @param num
	 * @return
	 */
	public String getString(Object num) {
		// A String comes back unchanged. Anything else is turned into text and parsed as an int,
		// so Integer 12 gives "12", while Double 3.5 or Long 3000000000 gives "".
		String digit = "";
		if (num instanceof String) {
			digit = num.toString();
		} else {
			try {
				digit = Integer.parseInt(num.toString()) + "";
			} catch (NumberFormatException e) {
				digit = "";
			}
		}
		return digit;
	}

	public TcpFactory getTcpFactory() {
		return tcpFactory;
	}

	public void setTcpFactory(TcpFactory tcpFactory) {
		// Swaps only the reference: the previous factory is not stopped, and the new one is not
		// given this service as its receive listener.
		this.tcpFactory = tcpFactory;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getEncpass() {
		return encpass;
	}

	public void setEncpass(String encpass) {
		this.encpass = encpass;
	}

	public String getRoomId() {
		return roomId;
	}

	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}

	public String getAuthKey() {

		// With no key yet and a connection present, this shows a toast on the main thread and
		// sends a key request using the factory's encpass. The call still returns the current
		// empty or null value; a key appears only after a later message stores it.
		if (TextUtils.isEmpty(authKey) && tcpFactory != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(PhoneApplication.mContext, "连接服务器异常", Toast.LENGTH_LONG).show();
				}
			});

			try {
				tcpFactory.sendCmd(SocketUtil.authKeyCommand(tcpFactory.getEncpass()));
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		return authKey;
	}

	public void setAuthKey(String authKey) {

		this.authKey = authKey;
	}

	public long getUserListTm() {
		return userListTm;
	}

	public void setUserListTm(long userListTm) {
		this.userListTm = userListTm;
	}

	public String getSocketType() {
		return socketType;
	}

	public void setSocketType(String socketType) {
		// Takes effect on the next start() or connect(); the running connection keeps the type it
		// was built with.
		this.socketType = socketType;

	}
}
