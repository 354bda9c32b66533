/*
 * Hosts one mini-game view, chosen by the room id from the launching intent, above a tabbed panel
 * of public chat, private chat, spectators and a "more" grid. Room info from RoomInfoEngine fills
 * the message lists and opens the chat socket, and the socket's callbacks feed messages, gifts,
 * errors and game events back in. Work that touches views is passed to WeakHandler as numbered
 * messages, which batch public messages and cap both chat lists. Views, listeners and the first
 * room-info request are set up only in a runnable posted 400 ms after onCreate, so view fields
 * stay null until it runs. currentTab decides which page refreshChatTabs shows, and the pages
 * behind each tab are built the first time they are needed.
 */
package cn.v6.sixrooms.ui.phone;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.sixrooms.PhoneApplication;
import cn.v6.sixrooms.RoomManage;
import cn.v6.sixrooms.adapter.MoreItemAdapter;
import cn.v6.sixrooms.adapter.PublicMenuAdapter;
import cn.v6.sixrooms.animation.GiftAnimationManager;
import cn.v6.sixrooms.bean.AuthKeyBean;
import cn.v6.sixrooms.bean.ChatPermissionBean;
import cn.v6.sixrooms.bean.ErrorBean;
import cn.v6.sixrooms.bean.FlyTextBean;
import cn.v6.sixrooms.bean.GameResultBean;
import cn.v6.sixrooms.bean.GameStartBean;
import cn.v6.sixrooms.bean.GiftBean;
import cn.v6.sixrooms.bean.GiftItemBean;
import cn.v6.sixrooms.bean.GiftListBean;
import cn.v6.sixrooms.bean.LiveStateBean;
import cn.v6.sixrooms.bean.MoreItemBean;
import cn.v6.sixrooms.bean.NoticeTmBean;
import cn.v6.sixrooms.bean.RepertoryBean;
import cn.v6.sixrooms.bean.RoomSpectatorBean;
import cn.v6.sixrooms.bean.RoominfoBean;
import cn.v6.sixrooms.bean.RoommsgBean;
import cn.v6.sixrooms.bean.SofaBean;
import cn.v6.sixrooms.bean.SpectateItemBean;
import cn.v6.sixrooms.bean.SpectatorBean;
import cn.v6.sixrooms.bean.SpectatorInfoBean;
import cn.v6.sixrooms.bean.SubLiveListBean;
import cn.v6.sixrooms.bean.UpdateCoinWealthBean;
import cn.v6.sixrooms.bean.UpdateGiftNumBean;
import cn.v6.sixrooms.bean.UserBean;
import cn.v6.sixrooms.bean.UserInfoBean;
import cn.v6.sixrooms.bean.WrapRoomInfo;
import cn.v6.sixrooms.bean.WrapUserInfo;
import cn.v6.sixrooms.constants.CommonStrs;
import cn.v6.sixrooms.dialog.DialogPromt;
import cn.v6.sixrooms.dialog.DialogUtil;
import cn.v6.sixrooms.engine.GetUserVisibleEngine;
import cn.v6.sixrooms.engine.RedInfoEngine;
import cn.v6.sixrooms.engine.RoomInfoEngine;
import cn.v6.sixrooms.engine.RoomRepertoryGiftEngine;
import cn.v6.sixrooms.listener.OnScrollToBottomListener;
import cn.v6.sixrooms.net.NetworkState;
import cn.v6.sixrooms.presenter.InroomPresenter;
import cn.v6.sixrooms.provider.Provider;
import cn.v6.sixrooms.socket.IM.IMMsgSocket;
import cn.v6.sixrooms.socket.chat.XiyouGameListener;
import cn.v6.sixrooms.ui.phone.game.GameAmusementParkView;
import cn.v6.sixrooms.ui.phone.game.GameBreakingEggView;
import cn.v6.sixrooms.ui.phone.game.GameCupid;
import cn.v6.sixrooms.ui.phone.game.GameListener;
import cn.v6.sixrooms.ui.phone.game.GameLuckIndianaView;
import cn.v6.sixrooms.ui.phone.game.GameTakeYouFly;
import cn.v6.sixrooms.ui.phone.game.GameWhereIsTheEggView;
import cn.v6.sixrooms.ui.phone.game.XiYouGamePage;
import cn.v6.sixrooms.ui.phone.input.GameRoomInputDialog;
import cn.v6.sixrooms.utils.DateUtil;
import cn.v6.sixrooms.utils.DensityUtil;
import cn.v6.sixrooms.utils.DialogUtils;
import cn.v6.sixrooms.utils.DisPlayUtil;
import cn.v6.sixrooms.utils.GlobleValue;
import cn.v6.sixrooms.utils.Html2Text;
import cn.v6.sixrooms.utils.ImprovedProgressDialog;
import cn.v6.sixrooms.utils.LogUtils;
import cn.v6.sixrooms.utils.NetWorkUtil;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;
import cn.v6.sixrooms.utils.phone.DrawableUtils;
import cn.v6.sixrooms.widgets.phone.ChatPage;
import cn.v6.sixrooms.widgets.phone.FansPage;
import cn.v6.sixrooms.widgets.phone.NetGiftPage;
import cn.v6.sixrooms.widgets.phone.RelativeLayoutGift;
import cn.v6.sixrooms.widgets.phone.ShowGiftPopWindow;
import cn.v6.sixrooms.widgets.phone.SpectatorPage;
import cn.v6.sixrooms.widgets.phone.UserManagerView;
import cn.v6.zpxcbvn.R;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.lang.ref.WeakReference;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the click listener for every tab and bottom button (see onClick) and as the scroll
 * listener of the chat pages, whose state lands in scrollState.
 */
public class GameRoomActivity extends BaseRoomActivity implements View.OnClickListener, OnScrollToBottomListener {
	static final String TAG = GameRoomActivity.class.getSimpleName();

	View gameView;

	UserManagerView userManagerView;
	private GridView moreGridView;
	ShowGiftPopWindow giftPopWindow;
	private SpectatorPage spectatorPage;
	//移动从礼物界面移动到房间界面损失的长度
	int slideInDistanceDp = 43;
	/**
	 * Start offset in dp of slideOutAnimation, converted with DensityUtil.dip2px in initAnimation;
	 * both slide animations end at offset 0.
	 */
	int slideOutDistanceDp = 60;
	/**
	 * Delay for message 7, which is posted each time room info arrives.
	 */
	long roomMsgDelayMillis = 8000L;

	/**
	 * Backs the adapter of publicChatPage, which holds this same list object, so the list is
	 * cleared and refilled in place rather than replaced.
	 */
	ArrayList<RoommsgBean> publicMsgList = new ArrayList<RoommsgBean>();
	/**
	 * Backs the private chat page; the room's private notice is kept at index 0 and new messages
	 * go to the end.
	 */
	ArrayList<RoommsgBean> privateMsgList = new ArrayList<RoommsgBean>();
	/**
	 * Public messages that have arrived but are not yet shown; WeakHandler moves them into
	 * publicMsgList at most once per second, and only while a later public message is being
	 * handled.
	 */
	ArrayList<RoommsgBean> pendingPublicList = new ArrayList<RoommsgBean>();

	/**
	 * NetworkReceiver ignores broadcasts while this is false; onPause clears it, and onResume,
	 * onCreate, initData and resetData set it.
	 */
	boolean isActive = false;

	/**
	 * These values must match the literal case labels in WeakHandler, which
	 * switches on raw numbers. Changing a value here without changing the case there stops that
	 * message from being handled.
	 */
	static final int FLAG_GIFTANIMATION = 0;
	static final int FLAG_PUBLICDATASETCHANGE = 1;
	static final int FLAG_PRIVATEDATASETCHANGE = 2;
	static final int FLAG_ERROR = 10;
	static final int FLAG_UPDATEFANS = 11;
	static final int FLAG_CHATFORBIDEN = 15;
	static final int FLAG_SPEAKFORBIDEN = 16;
	/**
	 * Makes publicChatPage jump to its latest entry; sent 3 s after room info and 1 s after
	 * onActivityResult with request 9999.
	 */
	private final static int FLAG_TOPUBLIC = 17;
	/**
	 * Sets isCanSpeak; sent 1500 ms or 6000 ms after startup depending on the user's coin6all
	 * value.
	 */
	private final static int FLAG_CANSPEAK = 6;

	static final int FLAG_SHOWPUBLICMENU = 20;
	/**
	 * Batch form of FLAG_PUBLICDATASETCHANGE; msg.obj carries a List of messages instead of one
	 * message.
	 */
	static final int FLAG_FLUSH_PUBLIC = 11111;

	ChatPage publicChatPage;
	ChatPage privateChatPage;

	private boolean hasNewPublicMsg = false; //是否有新的公聊消息
	/**
	 * Seeded from the live info's allgetnum when room info arrives, then raised by one per
	 * notifyPublicDataSetChanged call that reports a new message, once per batch rather than once
	 * per message.
	 */
	int publicMsgCount;
	/**
	 * Holds one of tabPublic, tabPrivate, tabSpectator or tabMore; refreshChatTabs switches on it.
	 */
	int currentTab;
	//是否在播放视频界面
	private boolean isPaused = false;
	/**
	 * While true, WeakHandler keeps incoming public messages in pendingPublicList instead of
	 * showing them.
	 */
	public boolean pauseNotifyListUpdate = false;
	/**
	 * Last state passed to scrollBarState; the refresh methods treat 0 specially once a chat list
	 * is near its cap.
	 */
	private int scrollState;
	/**
	 * Gifts waiting for animation, head first. receiveGift appends and requests an animation;
	 * handler message 42 drops the head and requests the next. Switching to the spectator or more
	 * tab empties it.
	 */
	List<GiftItemBean> giftQueue = Collections.synchronizedList(new ArrayList<GiftItemBean>());
	private boolean isAlive = true;
	/**
	 * Holds the activity only through a WeakReference, so pending messages do not keep the
	 * activity reachable.
	 */
	WeakHandler handler = new WeakHandler(this);
	private boolean pendingFlag = false;
	/**
	 * Time of the last flush of pendingPublicList into publicMsgList, used for the one-second
	 * throttle.
	 */
	long lastNotifyTime;
	/**
	 * The four tab ids are 11 to 14; WeakHandler compares currentTab with the literal 12, which is
	 * tabPrivate.
	 */
	private final int tabPublic = 11;
	private final int tabPrivate = 12;
	private final int tabSpectator = 13;
	private final int tabMore = 14;
	private int loadingState;
	private int mRetryCount;
	private boolean firstLaunch;
	private int mExtraState;

	protected long mDelayMillis = 10000;

	TranslateAnimation slideInAnimation;
	TranslateAnimation slideOutAnimation;
	RelativeLayoutGift giftLayout;
	public FrameLayout showGiftPage;//显示礼物和动画的界面
	NetworkReceiver networkReceiver;
	ImageView sendRedButton;
	TextView redNumText;
	/**
	 * Both drawables are loaded in onCreate and their callbacks are cleared in onDestroy.
	 */
	private Drawable transparentDrawable;
	private Drawable blackDrawable;
	private int displayWidth;
	private WindowManager.LayoutParams winLayoutParams;

	/**
	 * Each dialog field keeps one instance. errorDialog and confirmDialog are replaced when shown
	 * again, the chat-limit dialogs are created once and reused, and dismissDialogs closes them
	 * all.
	 */
	private Dialog errorDialog;
	private Dialog chatLengthyDialog;
	private Dialog speakOverquickDialog;
	private Dialog extraDialog;
	/**
	 * Shared by showMobileNetDialog and showNetAlertDialog.
	 */
	Dialog confirmDialog;

	RelativeLayout giftPageLayout;

	ImageView chatCommonIcon, chatPrivateIcon, spectatorIcon, moreIcon;
	TextView chatCommonText, chatPrivateText, spectatorText, moreText;
	public TextView tv_spectator_num;

	RelativeLayout publicChatTab, privateChatTab, spectatorTab, moreTab;

	ImageView privateNewMsgIcon;

	//房间界面的红包和礼物按钮
	ImageView giftIcon;
	TextView speakInput;

	View topLine1, topLine2, topLine3, topLine4;
	RelativeLayout bottomItemsLayout;

	/**
	 * Loaded in initViews and applied by setChatTextColors.
	 */
	int textColorChecked, textColorUnchecked;

	NetGiftPage netGiftPage;

	TextView publicMenuName;
	GridView publicMenuGrid;

	ImageView publicMenuClose;

	RelativeLayout userModelChat, userModelMore;

	InputMethodManager inputMethodManager;
	public FansPage mFansPage;
	public RelativeLayout guardPage, fansPage;

	/**
	 * Created in initListener, so it is null during the first 400 ms; onActivityResult, resetData
	 * and updateRoomGuardInfo call it.
	 */
	RoomInfoEngine roomInfoEngine;
	RedInfoEngine redInfoEngine;
	//用户信息
	UserInfoBean userInfo;
	public ImprovedProgressDialog mProDialog;
	PublicMenuAdapter publicMenuAdapter;
	/**
	 * Null until the first room-info response; onClick ignores every click until then.
	 */
	WrapRoomInfo wrapRoomInfo;

	String roomId;
	String ownerUid;
	private MoreItemAdapter moreItemAdapter;

	RelativeLayout publicMenuWrapper;

	GameRoomInputDialog roomInputDialog;

	ImageLoadingListener imageLoadingListener = new SimpleImageLoadingListener();

	/**
	 * Handed to NetGiftPage when that page is built; setRepertoryData swaps the reference and
	 * pushes the new list to the page.
	 */
	ArrayList<RepertoryBean> repertoryList = new ArrayList<RepertoryBean>();

	/**
	 * Result text of the last dial round, posted to the public chat when the dial stops.
	 */
	String pendingText;

	/**
	 * The room's private notice currently held in privateMsgList.
	 */
	RoommsgBean privateNoteBean;

	/**
	 * Starts on the public tab; the other counters and flags start at zero or true.
	 */
	public GameRoomActivity() {
		currentTab = tabPublic;
		loadingState = 0;
		mRetryCount = 0;
		firstLaunch = true;
		mExtraState = 0;
	}

	void addToRoomManage() {
		RoomManage.getInstance().addActivity(this);
	}

	/**
	 * Flags 101, 102 and 113 all open DialogActivity with the error text and close this room, 105
	 * offers the recharge dialog, and any other flag shows a plain error dialog unless the text is
	 * empty. Nothing happens while the activity is finishing.
	 */
	void handleError(ErrorBean errorBean) {
		if (!isFinishing()) {
			String errFlag = errorBean.getFlag();
			if ("101".equals(errFlag)) {
				Intent intent = new Intent(GameRoomActivity.this, DialogActivity.class);
				intent.putExtra("msg", errorBean.getContent());
				startActivity(intent);
				finish();
			} else if ("102".equals(errFlag)) {
				Intent intent = new Intent(GameRoomActivity.this, DialogActivity.class);
				intent.putExtra("msg", errorBean.getContent());
				startActivity(intent);
				finish();
			} else if ("113".equals(errFlag)) {
				Intent intent = new Intent(GameRoomActivity.this, DialogActivity.class);
				intent.putExtra("msg", errorBean.getContent());
				startActivity(intent);
				finish();
			} else if ("105".equals(errFlag)) {
				show6CoinNotEnoughTextDialog(errorBean.getContent());
			} else {
				String text = errorBean.getContent();
				if (!TextUtils.isEmpty(text)) {
					showErrorDialog(text);
				}
			}
		}
	}

	/**
	 * giftLayout is bound in initViews, so this needs the deferred setup to have run.
	 */
	void showGiftAnimation(GiftItemBean giftItemBean) {
		if (!isFinishing()) {
			GiftAnimationManager.showGiftAnimation(giftLayout.getInterfaceSurfaceAnimation(), giftItemBean);
		}
	}

	/**
	 * The user is stored first so that a later click in the menu grid acts on this user.
	 * showPublicMenu changes the shown name only when the menu was hidden.
	 */
	void showUserMenu(UserInfoBean userInfoBean) {
		setUserInfo(userInfoBean);
		showPublicMenu(userInfoBean.getUname());
	}

	/**
	 * Runs for every room-info response, both "common" and "priv". It replaces the public history,
	 * reopens the chat socket, builds the public page on the first call, replaces the private
	 * notice and requests the gift repertory. A null info is ignored.
	 */
	void onRoomInfoReceived(WrapRoomInfo info) {
		if (info != null) {
			wrapRoomInfo = info;
			InroomPresenter.getInstance().setLocalRoomInfo(info);
			RoominfoBean roominfoBean = info.getRoominfoBean();
			// A count of 35 is shown as "(35)".
			String spectatorNum = "(" + info.getWrapUserInfo().getNum() + ")";
			tv_spectator_num.setText(spectatorNum);
			String encpass = "";
			String uid;
			// Logged-in users connect with their id and stored encpass; visitors use the stored
			// visitor id and an empty encpass.
			if (GlobleValue.getUserBean() != null) {
				uid = GlobleValue.getUserBean().getId();
				encpass = SaveUserInfoUtils.getEncpass(this);
			} else {
				uid = SaveUserInfoUtils.getVisitorId(this);
			}
			String allgetnum = info.getLiveinfoBean().getAllgetnum();
			NumberFormat numberFormat = NumberFormat.getInstance();
			numberFormat.setMinimumFractionDigits(0);
			numberFormat.setMaximumIntegerDigits(64);
			// A value that is not a plain integer throws here, before either chat list is touched.
			publicMsgCount = Integer.parseInt(allgetnum);
			// This replaces the list contents, so every room info response shows the history once.
			publicMsgList.clear();
			publicMsgList.addAll(info.getPublicRoommsgBeans());
			notifyPublicChatAdapter();
			String rid = roominfoBean.getId();
			// createChatMsgSocket is called on each response; the override below also attaches the
			// game-event listener and calls the game view's onSocketStart.
			createChatMsgSocket(uid, encpass, info.getRoominfoBean().getId());
			// The page is built once and added to userModelChat; later responses refill the same
			// publicMsgList, so the existing page shows them after notifyPublicChatAdapter.
			if (publicChatPage == null) {
				publicChatPage = new ChatPage(this, publicMsgList, rid, "PUBLIC", this);
				publicChatPage.setOnChatOnlickListener(new OnChatListOnItemClickListener() {

					@Override
					public boolean needCloseChatRoomViewerList(int position) {
						return false;
					}

					@Override
					public void getCurrentUserInfoBean(UserInfoBean currentUserInfoBean, View view) {
						showUserMenu(currentUserInfoBean);
					}
				});
				userModelChat.addView(publicChatPage);
			}
			handler.sendEmptyMessageDelayed(FLAG_TOPUBLIC, 3000);

			// 私聊页面的第一条是房间的私聊公告
			String privnote = info.getRoomParamInfoBean().getPrivnote();
			String noteText = Html2Text.Html2Text(new StringBuffer().append(privnote).toString());
			RoommsgBean noteBean = new RoommsgBean();
			noteBean.setContent(noteText);
			noteBean.setTo("我");
			noteBean.setTm(DateUtil.getHourMinuteCurr());
			// The notice is addressed to the user's own rid, or "0" for visitors.
			if (GlobleValue.getUserBean() != null) {
				noteBean.setTorid(GlobleValue.getUserBean().getRid());
			} else {
				noteBean.setTorid("0");
			}
			// The room's private notice is always the first private message. It replaces the
			// previous notice on every call.
			if (privateNoteBean != null) {
				privateMsgList.remove(privateNoteBean);
			}
			privateNoteBean = noteBean;
			privateMsgList.add(0, noteBean);
			// The private page is built here only if the private tab is already current; otherwise
			// refreshChatTabs builds it on the first switch.
			if (currentTab == tabPrivate) {
				if (privateChatPage == null) {
					createPrivateChatPage(this, privateMsgList, info.getRoominfoBean().getId(), this);
					userModelChat.addView(privateChatPage);
				}
				privateChatPage.setVisibility(View.VISIBLE);
			}
			refreshPrivateAdapter();
			handler.sendEmptyMessageDelayed(7, roomMsgDelayMillis);
			pubchat = info.getRoomParamInfoBean().getPubchat();
			if (currentTab == tabSpectator) {
				setSpectatorPageRoomInfo(info);
			}
			// Needs wrapRoomInfo, which was set at the top of this method.
			requestRepertory();
		}
	}

	/**
	 * Shows the given warning in a new confirm dialog each time, dismissing any earlier one first;
	 * both buttons only close it.
	 */
	void showMobileNetDialog(String warn) {
		if (!isFinishing()) {
			if (mDialogUtils == null) {
				initDialogUtils();
			}
			if (confirmDialog != null) {
				confirmDialog.dismiss();
				confirmDialog = null;
			}
			confirmDialog = mDialogUtils.createConfirmDialog(12, "提示", warn, "确定", "",
					new AlertDialogButtonClickListener() {

						@Override
						public void onConfirm() {

						}

						@Override
						public void onCancel() {

						}
					});
			confirmDialog.show();
		}
	}

	/**
	 * Must run before anything that reads these view fields; the deferred runnable in onCreate
	 * calls it first. It ends by underlining the public tab, which is the starting tab.
	 */
	private void initViews() {
		giftLayout = (RelativeLayoutGift) findViewById(R.id.gift);
		textColorChecked = getResources().getColor(R.color.room_second_titlebar_textcolor_checked);
		textColorUnchecked = getResources().getColor(R.color.room_second_titlebar_textcolor_unchecked);
		tv_spectator_num = (TextView) findViewById(R.id.tv_spectator_num);
		tv_spectator_num.setTextColor(getResources().getColor(R.color.black));
		publicMenuName = (TextView) findViewById(R.id.public_menu_name);
		publicMenuGrid = (GridView) findViewById(R.id.public_menu);
		publicMenuWrapper = (RelativeLayout) findViewById(R.id.public_menu_wrapper);
		publicMenuClose = (ImageView) findViewById(R.id.public_menu_close);
		publicChatTab = (RelativeLayout) findViewById(R.id.rl_public_chat);
		privateChatTab = (RelativeLayout) findViewById(R.id.rl_private_chat);
		spectatorTab = (RelativeLayout) findViewById(R.id.rl_spectator);
		moreTab = (RelativeLayout) findViewById(R.id.rl_more);
		userModelChat = (RelativeLayout) findViewById(R.id.user_model_chat);
		userModelMore = (RelativeLayout) findViewById(R.id.user_model_more);
		redNumText = (TextView) findViewById(R.id.tv_red);
		redNumText.setVisibility(View.GONE);
		speakInput = (TextView) findViewById(R.id.iv_speak);
		speakInput.setHint(getResources().getString(R.string.str_game_chat_hint));
		bottomItemsLayout = (RelativeLayout) findViewById(R.id.rl_bottom_items);
		sendRedButton = (ImageView) findViewById(R.id.ll_send_red);
		sendRedButton.setVisibility(View.GONE);
		giftIcon = (ImageView) findViewById(R.id.iv_gift);
		giftPageLayout = (RelativeLayout) findViewById(R.id.giftPage);
		fansPage = (RelativeLayout) findViewById(R.id.fansPage);
		guardPage = (RelativeLayout) findViewById(R.id.guardPage);
		showGiftPage = (FrameLayout) findViewById(R.id.showGiftPage);
		chatCommonText = (TextView) findViewById(R.id.tv_chat_common);
		chatPrivateText = (TextView) findViewById(R.id.tv_chat_private);
		spectatorText = (TextView) findViewById(R.id.tv_spectator);
		moreText = (TextView) findViewById(R.id.tv_more);
		chatCommonIcon = (ImageView) findViewById(R.id.iv_chat_common);
		chatPrivateIcon = (ImageView) findViewById(R.id.iv_chat_private);
		spectatorIcon = (ImageView) findViewById(R.id.iv_spectator);
		moreIcon = (ImageView) findViewById(R.id.iv_more);
		privateNewMsgIcon = (ImageView) findViewById(R.id.iv_private_new_msg);
		topLine1 = findViewById(R.id.top_line1);
		topLine2 = findViewById(R.id.top_line2);
		topLine3 = findViewById(R.id.top_line3);
		topLine4 = findViewById(R.id.top_line4);
		setChatTabHighlight(1);
	}

	/**
	 * Registers the connectivity receiver, which onDestroy unregisters. redInfoEngine is created
	 * only when a user is logged in or no network is detected, and its success result is written
	 * straight into redNumText. Uses publicMenuGrid, so initViews must already have run.
	 */
	private void initData() {
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
		networkReceiver = new NetworkReceiver(this);
		registerReceiver(networkReceiver, filter);
		isActive = true;
		if (GlobleValue.getUserBean() != null || !NetworkState.checkNet(this)) {
			redInfoEngine = new RedInfoEngine(new EngineCallBack() {

				@Override
				public void onSuccess(Object o) {
					if (o != null) {
						redNumText.setText(o.toString());
					}
				}

				@Override
				public void onError(String error) {

				}
			});
		}
		publicMenuAdapter = new PublicMenuAdapter(this);
		publicMenuGrid.setAdapter(publicMenuAdapter);
	}

	/**
	 * Wires every click to onClick and menu-grid clicks to viewerTabClick with the stored
	 * userInfo. It then creates roomInfoEngine for roomId and sends the first "common" request,
	 * whose answer reaches onRoomInfoReceived or handleErrorResult.
	 */
	private void initListener() {
		publicChatTab.setOnClickListener(this);
		privateChatTab.setOnClickListener(this);
		spectatorTab.setOnClickListener(this);
		moreTab.setOnClickListener(this);
		sendRedButton.setOnClickListener(this);
		speakInput.setOnClickListener(this);
		giftIcon.setOnClickListener(this);
		publicMenuClose.setOnClickListener(this);
		publicMenuGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				viewerTabClick(userInfo, position);
			}
		});
		String userId = GlobleValue.getUserBean() != null ? GlobleValue.getUserBean().getId() : null;
		roomInfoEngine = new RoomInfoEngine(new RoomInfoEngine.CallBack() {

			@Override
			public void handleInfo(WrapRoomInfo info) {
				onRoomInfoReceived(info);
			}

			@Override
			public void handleErrorInfo(String flag, String content) {
				handleErrorResult(flag, content);
			}
		}, roomId, userId);
		String encpass = SaveUserInfoUtils.getEncpass(this);
		String uid = GlobleValue.getUserBean() == null ? "" : GlobleValue.getUserBean().getId();
		roomInfoEngine.getRoomInfoByUid("common", encpass, uid, uid, ownerUid);
		if (GlobleValue.getUserBean() != null) {
			sendRedButton.setEnabled(true);
		}
		if (GlobleValue.getUserBean() != null) {
			// coin6all is parsed as a long: "25" gives 25, so speaking is allowed after 1500 ms;
			// "5" waits 6000 ms; a non-numeric value throws.
			if (Long.valueOf(Long.parseLong(GlobleValue.getUserBean().getCoin6all())) >= 10) {
				handler.sendEmptyMessageDelayed(FLAG_CANSPEAK, 1500);
			} else {
				handler.sendEmptyMessageDelayed(FLAG_CANSPEAK, 6000);
			}
		}
	}

	/**
	 * Both animations run for 250 ms at constant speed: the slide-in starts slideInDistanceDp
	 * above its final position and the slide-out starts slideOutDistanceDp below it.
	 */
	private void initAnimation() {
		slideInAnimation = new TranslateAnimation(0.0F, 0.0F, -DensityUtil.dip2px(slideInDistanceDp), 0.0F);
		slideInAnimation.setInterpolator(new LinearInterpolator());
		slideInAnimation.setDuration(250L);
		slideOutAnimation = new TranslateAnimation(0.0F, 0.0F, DensityUtil.dip2px(slideOutDistanceDp), 0.0F);
		slideOutAnimation.setInterpolator(new LinearInterpolator());
		slideOutAnimation.setDuration(250L);
	}

	/**
	 * Builds the confirm dialog only when none exists and shows it only when it is not already
	 * showing, so repeated disconnect broadcasts stack no dialogs.
	 */
	void showNetAlertDialog() {
		LogUtils.d(TAG, "showNetAlertDialog----");
		if (!isFinishing()) {
			if (mDialogUtils == null) {
				initDialogUtils();
			}
			if (confirmDialog == null) {
				confirmDialog = mDialogUtils.createConfirmDialog(12, "提示",
						getResources().getString(R.string.app_room_net_warn), "确定", "",
						new AlertDialogButtonClickListener() {

							@Override
							public void onConfirm() {

							}

							@Override
							public void onCancel() {

							}
						});
			}
			if (confirmDialog != null && !confirmDialog.isShowing()) {
				confirmDialog.show();
			}
		}
	}

	public void setPauseNotifyListUpdate(boolean pauseNotifyListUpdate) {
		this.pauseNotifyListUpdate = pauseNotifyListUpdate;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.phone_activity_gameroom_main);
		initDialogUtils();

		Display defaultDisplay = getWindowManager().getDefaultDisplay();
		// Read once and kept in displayWidth.
		displayWidth = defaultDisplay.getWidth();

		userManagerView = (UserManagerView) findViewById(R.id.smoothView);
		userManagerView.setOnScrollStateListener(new ScrollStateListener(this));
		isActive = true;
		Intent intent = getIntent();
		//从Activity界面传过来的值
		roomId = intent.getStringExtra("rid");
		ownerUid = intent.getStringExtra("ruid");
		winLayoutParams = getWindow().getAttributes();

		if (transparentDrawable == null) {
			transparentDrawable = getResources().getDrawable(R.drawable.transparent);
		}
		if (blackDrawable == null) {
			blackDrawable = getResources().getDrawable(R.drawable.black);
		}
		// Asks the server about the user's visibility when logged in. A visitor gets finish(),
		// which only schedules the close, so the rest of onCreate still runs.
		UserBean userBean = GlobleValue.getUserBean();
		if (userBean != null && userBean.getId() != null) {
			checkUserVisible(userBean.getId());
		} else {
			finish();
		}

		RelativeLayout videoShow = (RelativeLayout) findViewById(R.id.video_show_ll);

		// roomId picks the game view. Some games register their view, or part of it, with
		// userManagerView.addIgnoredView.
		if (CommonStrs.RID_GAME_BREAK_EGG.equals(roomId)) {
			gameView = new GameBreakingEggView(this);
		} else if (CommonStrs.RID_GAME_CHINESE_ODYSSEY.equals(roomId)) {
			@SuppressWarnings("unchecked")
			HashMap<String, Integer> stakes = (HashMap<String, Integer>) getIntent().getSerializableExtra("stakes");
			// Without switches from the game center every stake item is offered.
			if (stakes == null) {
				stakes = new HashMap<String, Integer>();
				stakes.put("plane", 1);
				stakes.put("crown", 1);
				stakes.put("cigarette", 1);
				stakes.put("kiss", 1);
			}

			gameView = new XiYouGamePage(GameRoomActivity.this, stakes);

			((XiYouGamePage) gameView).setOnGameStateChangeListener(new GameRotateStateListener(GameRoomActivity.this));
			userManagerView.addIgnoredView(((XiYouGamePage) gameView).getStakesWrapper());

		} else if (CommonStrs.RID_GAME_WHERE_IS_THE_EGG.equals(roomId)) {
			gameView = new GameWhereIsTheEggView(GameRoomActivity.this);
		} else if (CommonStrs.RID_GAME_AMUSEMENT_PARK.equals(roomId)) {
			gameView = new GameAmusementParkView(GameRoomActivity.this);
			// Applied only on API levels above 18.
			if (Build.VERSION.SDK_INT > 18) {
				userManagerView.addIgnoredView(((GameAmusementParkView) gameView));
			}
		} else if (CommonStrs.RID_GAME_TAKE_YOU_FLY.equals(roomId)) {
			gameView = new GameTakeYouFly(GameRoomActivity.this);
		} else if (CommonStrs.RID_GAME_CUPID.equals(roomId)) {
			gameView = new GameCupid(GameRoomActivity.this);
		} else if (CommonStrs.RID_GAME_LUCK_INDIANA.equals(roomId)) {
			gameView = new GameLuckIndianaView(GameRoomActivity.this);
			userManagerView.addIgnoredView(((GameLuckIndianaView) gameView));
		}

		videoShow.addView(gameView);

		// Both the game view and its container get the player height from DisPlayUtil.
		DisPlayUtil.setPlayerHeight(GameRoomActivity.this, gameView);
		DisPlayUtil.setPlayerHeight(GameRoomActivity.this, videoShow);

		// Setup is deferred by 400 ms and runs in this order: views first, because initData and
		// initListener use them; then data, listeners with the first room-info request, and
		// animations. onDestroy's removeCallbacksAndMessages cancels this runnable if it is still
		// pending.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				addToRoomManage();
				initViews();
				initData();
				initListener();
				initAnimation();
			}
		}, 400);
	}

	/**
	 * Also called lazily by the dialog methods when mDialogUtils is still null.
	 */
	final void initDialogUtils() {
		mDialogUtils = new DialogUtils(this);
	}

	/**
	 * Sends the visibility request for uid; both callbacks are empty, so the answer is not used
	 * here.
	 */
	private void checkUserVisible(String uid) {
		GetUserVisibleEngine engine = new GetUserVisibleEngine(new EngineCallBack() {

			@Override
			public void onSuccess(Object o) {

			}

			@Override
			public void onError(String error) {

			}
		});
		engine.getUserVisible(uid, SaveUserInfoUtils.getEncpass(GameRoomActivity.this));
	}

	@Override
	public ArrayList<UserInfoBean> initChatListData() {
		allChatList = new ArrayList<>();
		allChatList.addAll(wrapRoomInfo.getWrapUserInfo().getAllList());
		int settingAllList = allChatList.size();
		if (settingAllList > 0) {
			allChatList.remove(settingAllList - 1);
		}
		tempUserInfoBean = new UserInfoBean();
		tempUserInfoBean.setUname("所有人");
		// 这里是自己加进去的-1代表所有人
		tempUserInfoBean.setUid("-1");
		if (!isChatQuietly) {
			// 不是悄悄话的时候才会有所有人这项
			allChatList.add(0, tempUserInfoBean);
		}
		return allChatList;
	}

	public void setUserInfo(UserInfoBean userInfo) {
		this.userInfo = userInfo;
	}

	/**
	 * The public page exists only after the first room info arrives, so calls made earlier do
	 * nothing.
	 */
	public void notifyPublicChatAdapter() {
		if (publicChatPage != null) {
			publicChatPage.notifyAdapter();
		}

	}

	/**
	 * The caller must add privateChatPage to userModelChat. The page gets the same "PUBLIC" type
	 * string as the public page, and tapping a sender opens the public menu for that user.
	 */
	public void createPrivateChatPage(Context context, List<RoommsgBean> list, String rid,
			OnScrollToBottomListener listener) {
		privateChatPage = new ChatPage(context, list, rid, "PUBLIC", listener);
		privateChatPage.setOnChatOnlickListener(new OnChatListOnItemClickListener() {

			@Override
			public boolean needCloseChatRoomViewerList(int position) {
				return false;
			}

			@Override
			public void getCurrentUserInfoBean(UserInfoBean currentUserInfoBean, View view) {
				showUserMenu(currentUserInfoBean);
			}
		});
	}

	public void notifyPrivateChatAdapter() {
		if (privateChatPage != null) {
			privateChatPage.notifyAdapter();
		}
	}

	/**
	 * Both spectator callbacks are empty; the caller adds the page to userModelMore.
	 */
	public void createSpectatorPage(Context context, WrapRoomInfo wrapRoomInfo) {
		spectatorPage = new SpectatorPage(context, wrapRoomInfo, new OnSpectatorBeanClickListener() {

			@Override
			public void getSpectatorBean(RoomSpectatorBean roomSpectatorBean) {

			}

			@Override
			public void getCall(String modality, String spectatorUid) {

			}
		});

	}

	public void setSpectatorPageRoomInfo(WrapRoomInfo wrapRoomInfo) {
		if (spectatorPage != null) {
			spectatorPage.setRoomInfo(wrapRoomInfo);
		}
	}

	/**
	 * Needs spectatorPage to exist; onClick calls it right after creating the page.
	 */
	public void setSpectatorBottomVisible(int state) {
		View llSpectatorOption = spectatorPage.findViewById(R.id.ll_spectator_option);
		llSpectatorOption.setVisibility(state);
	}

	public void switchSpectator() {
		spectatorPage.switchSpectator();
	}

	/**
	 * Four columns. The caller attaches the item listener and adds moreGridView to userModelMore.
	 */
	public void createMorePage(ArrayList<MoreItemBean> moreItemBeans) {
		// more
		moreGridView = new GridView(this);
		moreGridView.setBackgroundColor(Color.WHITE);
		AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.MATCH_PARENT);
		moreGridView.setLayoutParams(layoutParams);
		Resources resources = getResources();
		int horizontalSpacing = (int) (15 * resources.getDisplayMetrics().density);
		moreGridView.setVerticalSpacing(horizontalSpacing);
		horizontalSpacing = (int) resources.getDimension(R.dimen.room_more_gridview_horizonal_edge);
		moreGridView.setHorizontalSpacing(horizontalSpacing);
		moreGridView.setGravity(Gravity.CENTER);
		moreGridView.setSelector(new ColorDrawable(resources.getColor(android.R.color.transparent)));
		moreGridView.setNumColumns(4);

		horizontalSpacing = (int) getResources().getDimension(R.dimen.room_more_gridview_horizonal_edge);
		int topSpacing = (int) getResources().getDimension(R.dimen.room_more_gridview_top);
		moreGridView.setPadding(horizontalSpacing, topSpacing, horizontalSpacing, 0);
		moreItemAdapter = new MoreItemAdapter(this, moreItemBeans);
		moreGridView.setAdapter(moreItemAdapter);
	}

	public void updateMorePageAdapter(ArrayList<MoreItemBean> moreItemBeans) {
		if (moreItemAdapter != null) {
			moreItemAdapter.setItems(moreItemBeans);
			moreItemAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Only drops the references; a grid already added to userModelMore stays there until that
	 * layout is cleared.
	 */
	public void destoryMorePage() {
		if (moreItemAdapter != null) {
			moreItemAdapter = null;
		}
		if (moreGridView != null) {
			moreGridView = null;
		}
	}

	/**
	 * Arguments run in tab order: public, private, spectator, more. Pages not yet built are
	 * skipped.
	 */
	public void setCommonPageVisible(int publicChatVis, int privateChatVis, int spectatorVis, int moreVis) {

		if (spectatorPage != null) {
			spectatorPage.setSpectatorPageVisible(spectatorVis);
		}

		if (moreGridView != null) {
			moreGridView.setVisibility(moreVis);
		}

		if (publicChatPage != null) {
			publicChatPage.setFansPageVisible(publicChatVis);
		}

		if (privateChatPage != null) {
			privateChatPage.setFansPageVisible(privateChatVis);
		}
	}

	/**
	 * Only slides in when the menu is hidden, so the name is not changed while it is already open.
	 */
	public void showPublicMenu(String uName) {
		if (publicMenuWrapper.getVisibility() != View.VISIBLE) {
			publicMenuWrapper.setVisibility(View.VISIBLE);
			Animation slideInAnimationSmoothView = AnimationUtils.loadAnimation(this, R.anim.public_menu_in);
			publicMenuWrapper.startAnimation(slideInAnimationSmoothView);
			publicMenuName.setText(uName);
		}
	}

	/**
	 * GONE is set when the slide-out animation ends, so the menu stays visible while it moves out.
	 */
	public void hidePublicMenu() {
		Animation slideOutAnimationSmoothView = AnimationUtils.loadAnimation(this, R.anim.public_menu_out);
		slideOutAnimationSmoothView.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				publicMenuWrapper.setVisibility(View.GONE);
			}
		});
		publicMenuWrapper.startAnimation(slideOutAnimationSmoothView);
	}

	@Override
	public void notifyPublicDataSetChanged(RoommsgBean mrb, boolean hasNewMsg) {
		this.hasNewPublicMsg = hasNewMsg;
		if (this.hasNewPublicMsg) {
			publicMsgCount++;
		}
		Message msg = Message.obtain();
		msg.obj = mrb;
		msg.what = FLAG_PUBLICDATASETCHANGE;
		handler.sendMessage(msg);
	}

	/**
	 * Same as the single-message form, but the handler adds the whole list, and publicMsgCount
	 * grows by one per batch.
	 */
	public void notifyPublicDataSetChanged(List<RoommsgBean> mrb, boolean hasNewMsg) {
		this.hasNewPublicMsg = hasNewMsg;
		if (this.hasNewPublicMsg) {
			publicMsgCount++;
		}
		Message msg = Message.obtain();
		msg.obj = mrb;
		msg.what = FLAG_FLUSH_PUBLIC;
		handler.sendMessage(msg);
	}

	@Override
	public void notifyPrivateDataSetChanged(RoommsgBean mrb) {
		Message msg = Message.obtain();
		if (GlobleValue.getUserBean() == null) {
			return;
		}
		String uid = GlobleValue.getUserBean().getId();
		if (uid.equals(mrb.getFid()) || uid.equals(mrb.getToid())) {
			msg.obj = mrb;
			msg.what = FLAG_PRIVATEDATASETCHANGE;
			handler.sendMessage(msg);
		}
	}

	@Override
	public void receiveAllChatList(WrapUserInfo wrapUserInfo) {
		if (spectatorPage != null) {
			spectatorPage.updateSpectator(wrapUserInfo);
			spectatorPage.updateSpectatorList(wrapUserInfo);
		}
		if (roomInputDialog != null && roomInputDialog.isShowing()) {
			roomInputDialog.receiveAllChatList(wrapUserInfo);
		}
	}

	/**
	 * Goes through the handler so that handleError can open dialogs or activities.
	 */
	public void receiveError(ErrorBean content) {
		Message msg_m = Message.obtain();
		msg_m.what = FLAG_ERROR;
		msg_m.obj = content;
		handler.sendMessage(msg_m);
	}

	@Override
	public void receiveFansTm(String content) {
		if (mFansPage != null) {
			mFansPage.updateFansTime(content);
			Message message = Message.obtain();
			message.what = FLAG_UPDATEFANS;
			handler.sendMessage(message);
		}
	}

	//接收到的礼物动画
	@Override
	public void receiveGift(GiftItemBean data) {
		if (currentTab == tabPublic || currentTab == tabPrivate) {
			int rank = ShowGiftPopWindow.getGiftRank(data);
			if (rank != 0) {
				data.setRank(rank);
				//队列处理
				giftQueue.add(data);

				Message msg_m = Message.obtain();
				msg_m.obj = data;
				msg_m.what = FLAG_GIFTANIMATION;
				handler.sendMessage(msg_m);
			}
		}

	}

	@Override
	public void liveStateReceive(LiveStateBean bean) {

	}

	@Override
	public void receiveChatPermission(ChatPermissionBean data) {
		handler.obtainMessage(FLAG_CHATFORBIDEN).sendToTarget();
	}

	@Override
	public void receiveSpeakState(AuthKeyBean authKeyBean, boolean rebuild) {
		Message message = Message.obtain();
		message.arg1 = authKeyBean.getSpeakState();
		message.what = FLAG_SPEAKFORBIDEN;
		handler.sendMessage(message);
	}

	/**
	 * Confirming opens BytesActivity; cancel just closes. Uses mDialogUtils, which onCreate sets.
	 */
	public void show6CoinNotEnoughTextDialog(String msg) {
		Dialog dialog = mDialogUtils.createConfirmDialog(105,
				getString(R.string.tip_show_tip_title), msg, getString(R.string.tip_not_save),
				getString(R.string.tip_to_save), new AlertDialogButtonClickListener() {
					@Override
					public void onConfirm() {
						Intent it = new Intent(GameRoomActivity.this, BytesActivity.class);
						startActivity(it);
					}

					@Override
					public void onCancel() {
					}
				});
		dialog.show();
	}

	/**
	 * Any earlier error dialog is dismissed and replaced, so only the newest text shows.
	 */
	public void showErrorDialog(String text) {
		if (mDialogUtils == null) {
			initDialogUtils();
		}
		if (errorDialog != null) {
			errorDialog.dismiss();
			errorDialog = null;
		}
		errorDialog = mDialogUtils.createDiaglog(text);
		errorDialog.show();
	}

	@Override
	public void onClick(View v) {
		if (wrapRoomInfo == null) // 没有获取到房间信息
		{
			return;
		}

		switch (v.getId()) {
			case R.id.rl_public_chat:
				// isChatQuietly is set after currentTab has changed, so chatChange finds the tab
				// already current and does nothing further.
				if (currentTab != tabPublic) {
					currentTab = tabPublic;
					refreshChatTabs();
					isChatQuietly = false;
					chatChange();
					bottomItemsLayout.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.rl_private_chat:
				if (currentTab != tabPrivate) {
					currentTab = tabPrivate;
					refreshChatTabs();
					isChatQuietly = true;
					chatChange();
					bottomItemsLayout.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.rl_spectator:
				// Gift animations are shown only on chat tabs, so queued gifts are discarded when
				// leaving them.
				giftQueue.clear();
				if (currentTab != tabSpectator) {
					currentTab = tabSpectator;
					// Built once, added to userModelMore with its bottom option row hidden, then
					// reused on later visits.
					if (spectatorPage == null) {
						createSpectatorPage(this, wrapRoomInfo);
						userModelMore.addView(spectatorPage);
						setSpectatorBottomVisible(View.GONE);
					}
					switchSpectator();
					refreshChatTabs();
				}

				break;
			case R.id.rl_more:
				giftQueue.clear();
				if (currentTab != tabMore) {
					currentTab = tabMore;
					// Built on the first visit with a single recharge item. The click handler
					// matches the item by its name, so renaming the item means changing both
					// strings.
					if (moreGridView == null) {
						ArrayList<MoreItemBean> moreItemBeans = new ArrayList<>();
						MoreItemBean moreItemBean = null;
						String name = "充值";
						Drawable icon = DrawableUtils.createSelector(R.drawable.rooms_third_room_recharge_default,
								R.drawable.rooms_third_room_recharge_pressed, Color.WHITE);
						moreItemBean = new MoreItemBean(name, icon);
						moreItemBeans.add(moreItemBean);
						createMorePage(moreItemBeans);
						moreGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
								MoreItemBean item = (MoreItemBean) moreItemAdapter.getItem(position);
								if (item.getName().equals("充值")) {
									if (GlobleValue.getUserBean() == null) {
										showLoginDialog();
									} else {
										Intent it = new Intent(GameRoomActivity.this, BytesActivity.class);
										startActivity(it);
									}
								}
							}
						});
						userModelMore.addView(moreGridView);
					}
					refreshChatTabs();
				}
				break;
			case R.id.public_menu_close:
				Animation slideOutAnimation = AnimationUtils.loadAnimation(GameRoomActivity.this,
						R.anim.public_menu_out);
				slideOutAnimation.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {

					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						publicMenuWrapper.setVisibility(View.GONE);
					}
				});
				publicMenuWrapper.startAnimation(slideOutAnimation);

				break;
			case R.id.iv_gift:
				if (wrapRoomInfo != null) {
					showNetGift("", "");
				}
				break;
			case R.id.ll_send_red:
				if (GlobleValue.getUserBean() == null) {
					showLoginDialog();
					return;
				}

				// The displayed count is the only source of the remaining number. "3" becomes "2"
				// and one red is sent; "0" would become -1, so nothing is sent; text that is not a
				// number leaves red at -1 and nothing happens.
				String redMsg = redNumText.getText().toString();
				int red = -1;
				try {
					red = Integer.parseInt(redMsg);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}

				// 获得剩余红包数
				if (red != -1) {
					red--;
					if (red >= 0) {
						redNumText.setText(String.valueOf(red));
						String roomId = wrapRoomInfo.getRoominfoBean().getId();
						sendRedMessage(roomId, 1);
					}

				}
				break;
			case R.id.iv_speak:
				if (GlobleValue.getUserBean() == null)
					showLoginDialog();
				else {
					// The input dialog is created on the first tap and reused afterwards.
					if (roomInputDialog == null) {
						roomInputDialog = new GameRoomInputDialog(GameRoomActivity.this);
					}
					roomInputDialog.show();
				}
				break;
			default:
				break;
		}

	}

	/**
	 * Builds NetGiftPage once, sharing repertoryList and the handler and leaving its gift
	 * callbacks empty; each call then shows the page, calls recover and sets the recipient. The
	 * gift button passes empty name and id; the public menu passes the chosen user.
	 */
	private void showNetGift(String name, String id) {

		if (netGiftPage == null && wrapRoomInfo != null) {

			boolean lt = false;
			if (wrapRoomInfo != null) {
				netGiftPage = new NetGiftPage(GameRoomActivity.this, wrapRoomInfo, repertoryList, new GiftCallBack() {

					@Override
					public void getGiftCount(int num, GiftBean giftBean) {
					}

					@Override
					public void getClickZuoJiInfo(SpectatorInfoBean currentSpectatorInfoBean, SpectatorBean spectatorBean) {
					}

					@Override
					public void clickSendGift(String cid) {
					}

					@Override
					public String clickSendNumber(String cid, int clickNum) {
						return null;
					}

					@Override
					public void getSpectate(SpectateItemBean spectateItemBean, UserInfoBean currentUserInfoBean) {
					}

				}, wrapRoomInfo.getIsBirth(), handler);
				netGiftPage.setShowView(showGiftPage);

				lt = true;
			} else {
				showToast(getString(R.string.roomInfo_loading));
				lt = false;
			}

			if (lt) {
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
						getResources().getDimensionPixelSize(R.dimen.room_giftlist_height));
				lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			}
		}
		if (netGiftPage != null) {
			netGiftPage.show();
			netGiftPage.recover();
			netGiftPage.setName(name, id);

		}

	}

	@Override
	public void chatChange() {
		if (isChatQuietly) { // 进入私聊模式
			if (currentTab != tabPrivate) {
				currentTab = tabPrivate;
				if (privateChatPage == null) {
					createPrivateChatPage(this, privateMsgList, wrapRoomInfo.getRoominfoBean().getId(), this);
					userModelChat.addView(privateChatPage);
				}
				refreshChatTabs();
			}
		} else { // 进入公聊模式
			if (currentTab != tabPublic) {
				currentTab = tabPublic;
				refreshChatTabs();
			}
		}
	}

	/**
	 * position is the clicked index in the public menu grid and is acted on for the user shown
	 * there. 0 and 1 switch to public or private talk, 2 opens the profile, 3 opens the gift page,
	 * 4, 5 and 6 send stop, recover and kick messages, and 7 sends a friend request.
	 */
	public void viewerTabClick(UserInfoBean currentUserInfoBean, int position) {
		switch (position) {
			case 0:
				if (publicMenuWrapper.getVisibility() == View.VISIBLE) {
					publicMenuWrapper.setVisibility(View.GONE);
				}
				// The tab state changes before the login check, so a visitor still lands on the
				// chosen tab before the login dialog appears.
				isChatQuietly = false;
				currentTab = tabPublic;
				refreshChatTabs();
				this.currentUserInfoBean = currentUserInfoBean;
				UserBean userBean = GlobleValue.getUserBean();
				if (userBean == null) {
					showLoginDialog();
					return;
				}
				// 延迟发送消息会话消息
				handler.sendEmptyMessageDelayed(FLAG_SHOWPUBLICMENU, 300);
				break;

			case 1:
				if (publicMenuWrapper.getVisibility() == View.VISIBLE) {
					publicMenuWrapper.setVisibility(View.GONE);
				}
				isChatQuietly = true;
				currentTab = tabPrivate;
				refreshChatTabs();
				this.currentUserInfoBean = currentUserInfoBean;
				userBean = GlobleValue.getUserBean();
				if (userBean == null) {
					showLoginDialog();
					return;
				}
				handler.sendEmptyMessageDelayed(FLAG_SHOWPUBLICMENU, 300);
				break;

			case 2:
				// 点击个人中心
				String id = currentUserInfoBean.getUid();
				Intent intent = new Intent(GameRoomActivity.this, PersonalActivity.class);
				intent.putExtra("tag", (byte) -2);
				intent.putExtra("live_roomid", currentUserInfoBean.getUrid());
				intent.putExtra("uid", id);
				startActivity(intent);
				break;

			case 3:

				// 显示赠送礼物
				showNetGift(currentUserInfoBean.getUname(), currentUserInfoBean.getUid());

				if (publicMenuWrapper.getVisibility() == View.VISIBLE) {
					publicMenuWrapper.setVisibility(View.GONE);
				}

				break;

			case 4:
				userBean = GlobleValue.getUserBean();
				if (userBean == null) {
					showLoginDialog();
					return;
				}
				String ruid = currentUserInfoBean.getUid();
				sendStopMessage(ruid, roomId);

				break;

			case 5:
				userBean = GlobleValue.getUserBean();
				if (userBean == null) {
					showLoginDialog();
					return;
				}
				String ruid2 = currentUserInfoBean.getUid();
				sendRecoverMessage(ruid2, roomId);

				break;

			case 6:
				userBean = GlobleValue.getUserBean();
				if (userBean == null) {
					showLoginDialog();
					return;
				}
				String ruid3 = currentUserInfoBean.getUid();
				sendKickRoom(ruid3, roomId);
				break;
			case 7:
				userBean = GlobleValue.getUserBean();
				if (userBean == null) {
					showLoginDialog();
					return;
				}
				try {
					// An IllegalArgumentException from creating the IM socket or sending the
					// request ends this case with nothing sent.
					IMMsgSocket mMsgSocket = IMMsgSocket.createInstance(userBean.getId(),
							SaveUserInfoUtils.getEncpass(this));
					String toUid = currentUserInfoBean.getUid();
					mMsgSocket.imSendFriendRequest(toUid);
				} catch (IllegalArgumentException e) {
					break;
				}
				break;
		}

	}

	/**
	 * The spectator colour is also applied to the spectator count shown next to that tab.
	 */
	private void setChatTextColors(int chatCommonColor, int chatPrivateColor, int spectatorPage2, int noLiveColor) {

		chatCommonText.setTextColor(chatCommonColor);
		chatPrivateText.setTextColor(chatPrivateColor);
		spectatorText.setTextColor(spectatorPage2);
		tv_spectator_num.setTextColor(spectatorPage2);
		moreText.setTextColor(noLiveColor);
	}

	private void setChatIconBackgrounds(int chatCommonIcon2, int chatPrivateIcon2, int spectatorIcon2, int noLiveIcon) {
		chatCommonIcon.setBackgroundResource(chatCommonIcon2);
		chatPrivateIcon.setBackgroundResource(chatPrivateIcon2);
		spectatorIcon.setBackgroundResource(spectatorIcon2);
		moreIcon.setBackgroundResource(noLiveIcon);
	}

	/**
	 * Position 1 underlines public, 2 private, 3 spectator and 0 the more tab (topLine4); other
	 * values leave the lines as they are.
	 */
	private void setChatTabHighlight(int position) {

		switch (position) {
			case 0:
				topLine1.setVisibility(View.GONE);
				topLine2.setVisibility(View.GONE);
				topLine3.setVisibility(View.GONE);
				topLine4.setVisibility(View.VISIBLE);
				break;
			case 1:
				topLine1.setVisibility(View.VISIBLE);
				topLine2.setVisibility(View.GONE);
				topLine3.setVisibility(View.GONE);
				topLine4.setVisibility(View.GONE);
				break;
			case 2:
				topLine1.setVisibility(View.GONE);
				topLine2.setVisibility(View.VISIBLE);
				topLine3.setVisibility(View.GONE);
				topLine4.setVisibility(View.GONE);

				break;
			case 3:
				topLine1.setVisibility(View.GONE);
				topLine2.setVisibility(View.GONE);
				topLine3.setVisibility(View.VISIBLE);
				topLine4.setVisibility(View.GONE);

				break;
			default:
				break;
		}
	}

	/**
	 * Applies colours, icons, underline and page visibility for currentTab. The private case also
	 * builds the page when room info exists and clears the new-message dot. Only the more tab
	 * hides bottomItemsLayout; the chat tab clicks in onClick show it again.
	 */
	private void refreshChatTabs() {

		switch (currentTab) {
			case tabPublic:
				setChatTextColors(this.textColorChecked, this.textColorUnchecked, this.textColorUnchecked,
						this.textColorUnchecked);
				setChatIconBackgrounds(R.drawable.rooms_third_room_public_chat,
						R.drawable.rooms_third_room_private_chat_no, R.drawable.rooms_third_room_spectator_no,
						R.drawable.rooms_third_room_more_no);
				setChatTabHighlight(1);
				setCommonPageVisible(View.VISIBLE, View.GONE, View.GONE, View.GONE);

				break;
			case tabPrivate:
				if (privateChatPage == null) {
					if (wrapRoomInfo != null) {
						createPrivateChatPage(this, privateMsgList, wrapRoomInfo.getRoominfoBean().getId(), this);
						userModelChat.addView(privateChatPage);
					}
				}

				setChatTextColors(this.textColorUnchecked, this.textColorChecked, this.textColorUnchecked,
						this.textColorUnchecked);
				setChatIconBackgrounds(R.drawable.rooms_third_room_public_chat_no,
						R.drawable.rooms_third_room_private_chat, R.drawable.rooms_third_room_spectator_no,
						R.drawable.rooms_third_room_more_no);
				setChatTabHighlight(2);
				privateNewMsgIcon.setVisibility(View.GONE);
				setCommonPageVisible(View.GONE, View.VISIBLE, View.GONE, View.GONE);

				break;
			case tabSpectator:
				setChatTextColors(this.textColorUnchecked, this.textColorUnchecked, this.textColorChecked,
						this.textColorUnchecked);
				setChatIconBackgrounds(R.drawable.rooms_third_room_public_chat_no,
						R.drawable.rooms_third_room_private_chat_no, R.drawable.rooms_third_room_spectator,
						R.drawable.rooms_third_room_more_no);
				setChatTabHighlight(3);
				setCommonPageVisible(View.GONE, View.GONE, View.VISIBLE, View.GONE);

				break;
			case tabMore:
				setChatTextColors(this.textColorUnchecked, this.textColorUnchecked, this.textColorUnchecked,
						this.textColorChecked);
				setChatIconBackgrounds(R.drawable.rooms_third_room_public_chat_no,
						R.drawable.rooms_third_room_private_chat_no, R.drawable.rooms_third_room_spectator_no,
						R.drawable.rooms_third_room_more);
				setChatTabHighlight(0);
				bottomItemsLayout.setVisibility(View.GONE);
				setCommonPageVisible(View.GONE, View.GONE, View.GONE, View.VISIBLE);

				break;
			default:
				break;
		}
	}

	public void handleErrorResult(String flag, String content) {
		// Passes this activity to the inherited three-argument handleErrorResult.
		handleErrorResult(flag, content, this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		LogUtils.e(TAG, "Gameroomactiviity:  onstop");
		if (netGiftPage != null && netGiftPage.isShowing()) {
			netGiftPage.show();
		}

		if (gameView instanceof XiYouGamePage) {

			XiYouGamePage xiyouView = (XiYouGamePage) gameView;
			xiyouView.removeAllHandlerMessage();
			xiyouView.dissmissShow();

		} else if (gameView instanceof GameWhereIsTheEggView) {
			((GameWhereIsTheEggView) gameView).onStop();
		} else if (gameView instanceof GameCupid) {
			((GameCupid) gameView).onStop();
		}

		stopChatMsgSocket();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Silences NetworkReceiver while the activity is in the background.
		isActive = false;
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {

			}
		}, 100);
	}

	@Override
	protected void onResume() {
		super.onResume();
		isActive = true;

		// Writes the current room id through Provider on every resume.
		Provider.writeRoomId(this, roomId);

		// Each game view gets the user's current coin and wealth values; Cupid and TakeYouFly also
		// call requestInit.
		if (gameView != null) {
			if (gameView instanceof GameBreakingEggView) {
				((GameBreakingEggView) gameView).onResume();
			} else if (gameView instanceof XiYouGamePage) {
				((XiYouGamePage) gameView).updateWealthInfo(GlobleValue.getUserBean().getCoin6(), GlobleValue
						.getUserBean().getWealth());
			} else if (gameView instanceof GameWhereIsTheEggView) {
				((GameWhereIsTheEggView) gameView).updateCoinAndWealth(GlobleValue.getUserBean().getCoin6(),
						GlobleValue.getUserBean().getWealth());
			} else if (gameView instanceof GameAmusementParkView) {
				((GameAmusementParkView) gameView).updateCoinAndWealth(GlobleValue.getUserBean().getCoin6(),
						GlobleValue.getUserBean().getWealth());
			} else if (gameView instanceof GameCupid) {
				((GameCupid) gameView).updateCoinAndWealth(GlobleValue.getUserBean().getCoin6(),
						GlobleValue.getUserBean().getWealth());
				((GameCupid) gameView).requestInit();
			} else if (gameView instanceof GameTakeYouFly) {
				((GameTakeYouFly) gameView).updateCoinAndWealth(GlobleValue.getUserBean().getCoin6(),
						GlobleValue.getUserBean().getWealth());
				((GameTakeYouFly) gameView).requestInit();
			}
		}

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		LogUtils.d(TAG, "GameRoomActivity ------onRestart");
		reconnectChatSocket();
		checkUserVisible(GlobleValue.getUserBean().getId());

		if (gameView instanceof XiYouGamePage) {
			((XiYouGamePage) gameView).getGameTime(GlobleValue.getUserBean().getId());
		} else if (gameView instanceof GameWhereIsTheEggView) {
			((GameWhereIsTheEggView) gameView).onRestart();
		}
	}

	@Override
	public void showChatLengthy() {
		if (mDialogUtils == null) {
			initDialogUtils();
		}
		if (chatLengthyDialog == null) {
			chatLengthyDialog = mDialogUtils.createDiaglog(getResources()
					.getString(R.string.str_chat_lengthy_hint), getResources().getString(R.string.str_chat_lengthy_title));
		}
		if (chatLengthyDialog != null && !chatLengthyDialog.isShowing()) {
			chatLengthyDialog.show();
		}
	}

	@Override
	public void showSpeakOverquick() {
		if (mDialogUtils == null) {
			initDialogUtils();
		}
		if (speakOverquickDialog == null) {
			speakOverquickDialog = mDialogUtils.createDiaglog(getResources().getString(
					R.string.str_speak_overquick));
		}
		if (speakOverquickDialog != null && !speakOverquickDialog.isShowing()) {
			speakOverquickDialog.show();
		}
	}

	@Override
	public void receiveSofaUpdated(SofaBean obj) {

	}

	@Override
	public void receiveFlyText(FlyTextBean obj) {

	}

	@Override
	public void receiveNoticeTm(NoticeTmBean obj) {

	}

	@Override
	public void receiveGiftList(GiftListBean bean) {

	}

	@Override
	public void receiveRed(RoommsgBean mrb, boolean hasNewMsg) {

	}

	public void showPublicMenu(UserInfoBean currentUserInfoBean) {

	}

	@Override
	public void showSongQueueList(List<SubLiveListBean> liList) {

	}

	@Override
	public void showSongMenuList(List<SubLiveListBean> liList) {

	}

	@Override
	public void receiveChatList(String content) {
		if (roomInputDialog != null && roomInputDialog.isShowing()) {
			roomInputDialog.receiveChatList(content);
		}
	}

	@Override
	public void showOpenGuardPage() {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (requestCode == 9999) {
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {

				}
			}, 1000);

			handler.sendEmptyMessageDelayed(FLAG_TOPUBLIC, 1000);
			String encpass = SaveUserInfoUtils.getEncpass(this);
			String uid = GlobleValue.getUserBean() == null ? "" : GlobleValue.getUserBean().getId();
			roomInfoEngine.getRoomInfoByUid("priv", encpass, uid, uid, ownerUid);

			requestRepertory();
		} else if (requestCode == 1) {
			if (netGiftPage != null) {
				netGiftPage.show();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogUtils.i(TAG, "ondestroy");
		handler.removeCallbacksAndMessages(null);
		if (gameView instanceof XiYouGamePage) {
			((XiYouGamePage) gameView).removeAllHandlerMessage();
			((XiYouGamePage) gameView).clearBitmap();
		}

		RoomManage.getInstance().exit();

		if (netGiftPage != null) {
			netGiftPage.cancelGift();
		}
		isAlive = false;
		isActive = false;
		stopChatMsgSocket();

		if (networkReceiver != null) {
			unregisterReceiver(networkReceiver);
		}
		PhoneApplication.flag = false;
		transparentDrawable.setCallback(null);
		blackDrawable.setCallback(null);
		(((GameListener) gameView)).release();
		handler.removeCallbacksAndMessages(null);

		if (roomInfoEngine != null) {
			roomInfoEngine.destroyTask();
		}
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	public void onBackPressed() {

		if ((((GameListener) gameView)).isHelpShown()) {
			(((GameListener) gameView)).hideHelpPart();
		} else if (netGiftPage != null && netGiftPage.isShowing() ) {
			netGiftPage.show();
		} else if (mFansPage != null&&mFansPage.ll_fans_page.isShown()) {
			mFansPage.ll_fans_page.setVisibility(View.GONE);
		} else{

			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning without super.onKeyDown means the key is not tracked, so this press only hides
		// the menu and does not reach onBackPressed.
		if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_BACK)
				&& publicMenuWrapper != null && publicMenuWrapper.getVisibility() == View.VISIBLE) {
			hidePublicMenu();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void showPromt(String content) {
		DialogPromt promt = new DialogPromt();
		Bundle arg = new Bundle();
		arg.putString("content", content);
		promt.setArguments(arg);
		DialogUtil.showDialog(this, promt);
	}

	@Override
	public void scrollBarState(int state) {
		scrollState = state;
	}

	/**
	 * Uses wrapRoomInfo's room id, so it must run after room info has arrived. Visitors get their
	 * list cleared in place; a success replaces it through setRepertoryData.
	 */
	final void requestRepertory() {

		UserBean userBean = GlobleValue.getUserBean();
		if (userBean != null) {
			new RoomRepertoryGiftEngine(new EngineCallBack() {

				@SuppressWarnings("unchecked")
				@Override
				public void onSuccess(Object o) {
					setRepertoryData((ArrayList<RepertoryBean>) o);
				}

				@Override
				public void onError(String code) {
				}
			}).getRepertory(wrapRoomInfo.getRoominfoBean().getId(), userBean.getId(),
					SaveUserInfoUtils.getEncpass(this));
		} else {
			repertoryList.clear();
		}

	}

	public ArrayList<RepertoryBean> getRepertoryData() {
		return repertoryList;
	}

	/**
	 * The field is replaced rather than filled, so the gift page must be given the new list
	 * through refreshGift.
	 */
	public void setRepertoryData(ArrayList<RepertoryBean> repertoryList) {
		this.repertoryList = repertoryList;
		if (netGiftPage != null) {
			netGiftPage.refreshGift(this.repertoryList);
		}

	}

	/**
	 * 根据房间id进入房间，先清空数据，然后进入新的房间
	 * 
	 * @param rid
	 * @param ruid
	 */
	protected void resetData(String rid, String ruid) {
		// Spectator and more pages are removed and their references dropped, so the next tab click
		// builds them for the new room.
		if (userModelMore != null){
			userModelMore.removeAllViews();
		}
		spectatorPage = null;
		if (moreGridView != null) {
			moreGridView = null;

		}

		roomId = rid;
		ownerUid = ruid;
		isActive = true;

		//清空公聊，私聊列表
		publicMsgList.clear();
		privateMsgList.clear();
		refreshPublicAdapter();
		refreshPrivateAdapter();

		// The socket is closed before the room switch; onRoomInfoReceived opens a new one when the
		// first response for the new room id arrives.
		stopChatMsgSocket();
		roomInfoEngine.changeRid(rid);
		String encpass = SaveUserInfoUtils.getEncpass(this);
		UserBean userBean = GlobleValue.getUserBean();
		String uid = userBean == null ? "" : userBean.getId();
		roomInfoEngine.getRoomInfoByUid("common", encpass, uid, uid, ruid);
		roomInfoEngine.getRoomInfoByUid("priv", encpass, uid, uid, ruid);

		if (GlobleValue.getUserBean() != null) {
			sendRedButton.setEnabled(true);
		}
		if (GlobleValue.getUserBean() != null) {
			// Same speak delay as at startup: coin6all of at least 10 waits 1500 ms, otherwise
			// 6000 ms.
			if (Long.valueOf(Long.parseLong(GlobleValue.getUserBean().getCoin6all())) >= 10) {
				handler.sendEmptyMessageDelayed(FLAG_CANSPEAK, 1500);
			} else {
				handler.sendEmptyMessageDelayed(FLAG_CANSPEAK, 6000);
			}
		}

		requestRepertory();

		// Goes through onClick, so it switches tabs only if room info is already set and another
		// tab is current.
		publicChatTab.performClick();
		if (mFansPage != null) {
			mFansPage.setVisibility(View.GONE);
			mFansPage = null;
		}

		if (giftPageLayout != null ) {
			giftPageLayout.removeAllViews();
		}

		if (netGiftPage != null ) {
			netGiftPage.dismissPopopWindow();
			netGiftPage = null;
		}

		if (allChatList != null) {
			allChatList.clear();
		}

		Provider.writeRoomId(this, rid);
	}

	/**
	 * The "priv" response goes through onRoomInfoReceived, which refreshes every list and reopens
	 * the socket.
	 */
	public void updateRoomGuardInfo() {
		String encpass = SaveUserInfoUtils.getEncpass(this);
		String uid = GlobleValue.getUserBean() == null ? "" : GlobleValue.getUserBean().getId();
		roomInfoEngine.getRoomInfoByUid("priv", encpass, uid, uid, ownerUid);
	}

	public void dismissDialogs() {
		dismissDialog(errorDialog);
		dismissDialog(chatLengthyDialog);
		dismissDialog(speakOverquickDialog);
		dismissDialog(extraDialog);
		dismissDialog(confirmDialog);
		dismissDialog(roomInputDialog);
	}

	/**
	 * Accepts null, so dialogs that were never created are skipped.
	 */
	private static void dismissDialog(Dialog dialog) {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	@Override
	public void onPrepare() {

	}

	@Override
	public void onFinish() {

	}

	@Override
	public void reconnectChatSocket() {
		handler.post(new Runnable() {
			@Override
			public void run() {

			}
		});
	}

	@Override
	public void createChatMsgSocket(String uid, String encpass, String rid) {
		super.createChatMsgSocket(uid, encpass, rid);
		setXiyouGameListener(new XiyouGameListener() {

			@Override
			public void onNotifyGameStart(final GameStartBean startBean) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (gameView instanceof XiYouGamePage) {
							((XiYouGamePage) gameView).notifyGameStart(String.valueOf(startBean.getGameid()));
						}
					}
				});
			}

			@Override
			public void onNotifyGameEnd(final GameResultBean resultBean) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (gameView instanceof XiYouGamePage) {
							// The result text goes to the public chat once the dial stops (GameRotateStateListener).
							pendingText = resultBean.getMsg();
							((XiYouGamePage) gameView).notifyGameResult(resultBean);
						}
					}
				});
			}
		});
		(((GameListener) gameView)).onSocketStart();
	}

	@Override
	public void updateCoinWealth(final UpdateCoinWealthBean bean) {
		handler.post(new Runnable() {

			@Override
			public void run() {
				if (gameView instanceof GameTakeYouFly) {
					(((GameTakeYouFly) gameView)).updataCoinWealth(bean);
				} else if (gameView instanceof GameCupid) {
					(((GameCupid) gameView)).updataCoinWealth(bean);
				}
			}
		});
		// the gift page and every other game page, as UpdateCoinWealthRunnable covers them
		handler.post(new UpdateCoinWealthRunnable(this, bean));
	}

	@Override
	public void updateGiftNum(final UpdateGiftNumBean updateGiftNumBean) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (gameView instanceof GameTakeYouFly) {
					(((GameTakeYouFly) gameView)).updateGiftNum(updateGiftNumBean);
				} else if (gameView instanceof GameCupid) {
					(((GameCupid) gameView)).updateGiftNum(updateGiftNumBean);
				}
			}
		});
	}

	/**
	 * Returns the game view itself as the dismiss listener for Cupid and TakeYouFly, and null for
	 * every other game.
	 */
	public DialogInterface.OnDismissListener getTicketDialogCallBack() {
		DialogInterface.OnDismissListener dialogListener = null;
		if (gameView instanceof GameCupid) {
			dialogListener = (GameCupid) gameView;
		} else if (gameView instanceof GameTakeYouFly) {
			dialogListener = (GameTakeYouFly) gameView;
		}

		return dialogListener;
	}

	public void refreshPublicAdapter() {
		// Below 199 public messages every change is shown; at 199 or more a notify happens only
		// while scrollState is not 0. With 150 messages it always notifies; with 199 messages and
		// state 0 it skips. The private list uses 200 as its limit.
		if (publicMsgList.size() < 199 || scrollState != 0) {
			notifyPublicChatAdapter();
		}
	}

	public void refreshPrivateAdapter() {
		if (privateMsgList.size() < 200 || scrollState != 0) {
			notifyPrivateChatAdapter();
		}
	}

	public void setSpectatorNum(String num) {
		tv_spectator_num.setText(num);
	}

	@Override
	public void refreshChat() {
		if (publicChatPage != null) {
			publicChatPage.setSelection();
		}
	}

	/**
	 * Holds the activity directly; registered in initData and unregistered in onDestroy.
	 */
	static class NetworkReceiver extends BroadcastReceiver
	{

		public NetworkReceiver(GameRoomActivity activity)
		{
			this.activity = activity;
		}

		@Override
		public void onReceive(Context context, Intent intent)
		{
			if (activity.isActive)
			{
				ConnectivityManager manager = (ConnectivityManager) activity.getSystemService("connectivity");
				boolean isWifiConnected = false;
				boolean isMobileConnected = false;
				NetworkInfo activeNetInfo = manager.getActiveNetworkInfo();
				if (activeNetInfo != null && activeNetInfo.isConnected())
				{
					// Type 1 is ConnectivityManager.TYPE_WIFI and 0 is TYPE_MOBILE. With no active
					// connection the offline dialog is shown; a mobile-only connection gets the
					// mobile-data warning.
					isWifiConnected = activeNetInfo.getType() == 1;
					isMobileConnected = activeNetInfo.getType() == 0;
				} else
				{
					activity.showNetAlertDialog();
				}
				NetWorkUtil.isFastMobileNetwork(context);
				if (!isWifiConnected && isMobileConnected)
				{
					activity.showMobileNetDialog(activity.getString(R.string.app_hall_net_warn));
				}
			}
		}

		private final GameRoomActivity activity;
	}

	/**
	 * Runs every message on the handler's thread, where the activity's views and lists are
	 * changed. Case labels are raw numbers that must stay equal to the FLAG constants.
	 */
	static class WeakHandler extends Handler
	{

		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			GameRoomActivity activity = activityRef.get();
			switch (msg.what)
			{
			case 0: 
				activity.showGiftAnimation((GiftItemBean) msg.obj);
				break;

			case 1: 
				RoommsgBean roommsgBean = (RoommsgBean) msg.obj;
				activity.pendingPublicList.add(roommsgBean);

				// Flushes at most once per second: with lastNotifyTime long past, messages at 0,
				// 400 and 1200 ms flush at 0, wait at 400, then flush both at 1200.
				if ((System.currentTimeMillis() - activity.lastNotifyTime) >= 1000L && !activity.pauseNotifyListUpdate) {
					// 公聊消息到200条则开始删除最老的则那么一条
					activity.publicMsgList.addAll(activity.pendingPublicList);
					// With 198 shown and 3 pending, the list reaches 201 and loses its two oldest
					// entries, ending at 199.
					while (activity.publicMsgList.size() >= 200) {
						activity.publicMsgList.remove(0);
					}
					activity.refreshPublicAdapter();
					activity.pendingPublicList.clear();
					activity.lastNotifyTime = System.currentTimeMillis();
				}
				break;

			case 2: 
				RoommsgBean roommsgbean1 = (RoommsgBean) msg.obj;
				// Drops the oldest only when the list already holds 200, so it never grows past
				// 200; index 0 is the room notice while it is still there.
				if (activity.privateMsgList.size() >= 200)
				{
					activity.privateMsgList.remove(0);
				}
				activity.privateMsgList.add(roommsgbean1);
				activity.refreshPrivateAdapter();
				// Shows the new-message dot (0 is View.VISIBLE) unless the private tab is current.
				if (activity.currentTab != 12)
				{
					activity.privateNewMsgIcon.setVisibility(0);
				}
				break;

			case 3: 
				if (GlobleValue.getUserBean() != null)
				{
					// The answer reaches redNumText through the callback given to redInfoEngine in
					// initData.
					activity.redInfoEngine.getRedInfo(GlobleValue.getUserBean().getId(), activity.roomId);
				}
				break;

			case 6: 
				activity.isCanSpeak = true;
				break;

			case 10:
				activity.handleError((ErrorBean) msg.obj);
				break;

			case 11:
				activity.mFansPage.updateNowFans();
				break;

			case 15:
				if (activity.roomInputDialog != null && activity.roomInputDialog.isShowing())
				{
					activity.roomInputDialog.updateState();
				}
				break;

			case 16:
				if (activity.roomInputDialog != null && activity.roomInputDialog.isShowing())
				{
					activity.roomInputDialog.updateState();
				}
				break;

			case 17:
				if (activity.publicChatPage != null)
				{
					activity.publicChatPage.setSelection();
				}
				break;

			case 20:
				// Opens the input dialog through speakInput's click, which asks visitors to log in
				// instead.
				activity.speakInput.performClick();
				break;

			case 42:
				// Closes the gift pop window and removes the finished head of giftQueue; if more
				// gifts wait, the new head is sent back as message 0 for its animation.
				activity.giftPopWindow.onDismiss();
				if (activity.giftQueue.size() > 0)
				{
					activity.giftQueue.remove(0);
				}
				if (activity.giftQueue.size() > 0)
				{
					Message msg_m = Message.obtain();
					msg_m.obj = activity.giftQueue.get(0);
					msg_m.what = 0;
					sendMessage(msg_m);
				}
				break;

			case 11111:
				@SuppressWarnings("unchecked")
				List<RoommsgBean> list = (List<RoommsgBean>) msg.obj;
				// Same one-second throttle and 200-entry trim as case 1, but a whole list is added
				// to the pending buffer.
				activity.pendingPublicList.addAll(list);
				if ((System.currentTimeMillis() - activity.lastNotifyTime) >= 1000L && !activity.pauseNotifyListUpdate)
				{
					activity.publicMsgList.addAll(activity.pendingPublicList);
					while (activity.publicMsgList.size() >= 200) 
					{
						activity.publicMsgList.remove(0);
					}
					activity.refreshPublicAdapter();
					activity.pendingPublicList.clear();
					activity.lastNotifyTime = System.currentTimeMillis();
				}
				break;

			default:
				break;
			}
		}

		/**
		 * Read on each message; the activity may already be destroyed when a delayed message
		 * arrives.
		 */
		private final WeakReference<GameRoomActivity> activityRef;

		WeakHandler(GameRoomActivity activity)
		{
			activityRef = new WeakReference<GameRoomActivity>(activity);
		}
	}

}
