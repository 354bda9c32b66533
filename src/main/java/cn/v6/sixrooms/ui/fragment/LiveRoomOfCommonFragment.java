/*
 * Drives the live-room screen below the video: a four-tab area (public chat, private chat,
 * spectators, more), the bottom input bar, the banners and floating layers stacked in
 * emptyContainer, and the room's dialogs. Presenters and the chat socket push data in through the
 * Inroomable, ProplistViewable and RedViewable callbacks, and most of them forward it to the UI
 * thread as a Message or Runnable on handler. currentMode records the selected tab, and
 * updateTabState turns it into colors, icons, top lines and page visibility. onActivityCreated
 * must finish its view lookups before any callback touches a view. updateRoomInfo builds the chat
 * pages from each room-info result, and resetData tears down per-room state when the activity
 * switches rooms.
 */
package cn.v6.sixrooms.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.v6.sixrooms.adapter.MoreItemAdapter;
import cn.v6.sixrooms.adapter.PublicMenuAdapter;
import cn.v6.sixrooms.adapter.RoomChatListAdapter;
import cn.v6.sixrooms.bean.AuthKeyBean;
import cn.v6.sixrooms.bean.BoxingBean;
import cn.v6.sixrooms.bean.ChangzhanFinalUserBean;
import cn.v6.sixrooms.bean.ChangzhanStatusBean;
import cn.v6.sixrooms.bean.ChatPermissionBean;
import cn.v6.sixrooms.bean.ErrorBean;
import cn.v6.sixrooms.bean.GiftItemBean;
import cn.v6.sixrooms.bean.GiftListBean;
import cn.v6.sixrooms.bean.MoreItemBean;
import cn.v6.sixrooms.bean.NoticeTmBean;
import cn.v6.sixrooms.bean.PigPkYellowDuckBean;
import cn.v6.sixrooms.bean.RedBean;
import cn.v6.sixrooms.bean.RepertoryBean;
import cn.v6.sixrooms.bean.RoomEventFloatBean;
import cn.v6.sixrooms.bean.RoominfoBean;
import cn.v6.sixrooms.bean.RoommsgBean;
import cn.v6.sixrooms.bean.SofaBean;
import cn.v6.sixrooms.bean.SubLiveListBean;
import cn.v6.sixrooms.bean.TalentFloatBean;
import cn.v6.sixrooms.bean.UpdateCoinWealthBean;
import cn.v6.sixrooms.bean.UserInfoBean;
import cn.v6.sixrooms.bean.WrapRoomInfo;
import cn.v6.sixrooms.bean.WrapUserInfo;
import cn.v6.sixrooms.engine.BoxingVoteEngine;
import cn.v6.sixrooms.engine.ChangzhanFinalUsersEngine;
import cn.v6.sixrooms.engine.ChangzhanStatusEngine;
import cn.v6.sixrooms.engine.FreeVoteEngine;
import cn.v6.sixrooms.engine.GetRoomMsgSysEngine;
import cn.v6.sixrooms.engine.RefreshChatListEngine;
import cn.v6.sixrooms.engine.ShowSingVoteEngine;
import cn.v6.sixrooms.listener.OnScrollToBottomListener;
import cn.v6.sixrooms.presenter.FollowPresenter;
import cn.v6.sixrooms.presenter.InroomPresenter;
import cn.v6.sixrooms.presenter.InroomPresenter.Inroomable;
import cn.v6.sixrooms.presenter.PropListPresenter;
import cn.v6.sixrooms.presenter.RedPresenter;
import cn.v6.sixrooms.socket.IM.IMMsgSocket;
import cn.v6.sixrooms.ui.phone.EventActivity;
import cn.v6.sixrooms.ui.phone.LiveRoomActivity;
import cn.v6.sixrooms.ui.phone.PersonalActivity;
import cn.v6.sixrooms.ui.phone.input.RoomInputDialog;
import cn.v6.sixrooms.utils.DensityUtil;
import cn.v6.sixrooms.utils.DialogUtils;
import cn.v6.sixrooms.utils.DisPlayUtil;
import cn.v6.sixrooms.utils.FastDoubleClickUtil;
import cn.v6.sixrooms.utils.GlobleValue;
import cn.v6.sixrooms.utils.ImprovedProgressDialog;
import cn.v6.sixrooms.utils.LogUtils;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;
import cn.v6.sixrooms.utils.ToastUtils;
import cn.v6.sixrooms.utils.phone.DrawableUtils;
import cn.v6.sixrooms.view.interfaces.ProplistViewable;
import cn.v6.sixrooms.view.interfaces.RedViewable;
import cn.v6.sixrooms.widgets.phone.BestFamilyPrimaryBanner;
import cn.v6.sixrooms.widgets.phone.BoxingFloatingLayer;
import cn.v6.sixrooms.widgets.phone.ChangzhanPromotionPage;
import cn.v6.sixrooms.widgets.phone.ChatPage;
import cn.v6.sixrooms.widgets.phone.FansPage;
import cn.v6.sixrooms.widgets.phone.MusicPage;
import cn.v6.sixrooms.widgets.phone.NetGiftPage;
import cn.v6.sixrooms.widgets.phone.OpenGuardPage;
import cn.v6.sixrooms.widgets.phone.PigPkYellowDuckView;
import cn.v6.sixrooms.widgets.phone.SharePage;
import cn.v6.sixrooms.widgets.phone.SingWarBanner;
import cn.v6.sixrooms.widgets.phone.SingWarFinalBanner;
import cn.v6.sixrooms.widgets.phone.SingWarPkBanner;
import cn.v6.sixrooms.widgets.phone.SpectatorPage;
import cn.v6.zpxcbvn.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 房间fragmet
 */
public class LiveRoomOfCommonFragment extends RoomBaseFragment implements OnClickListener, OnScrollToBottomListener,Inroomable,
																		  ProplistViewable,RedViewable {

	public static final String TAG = LiveRoomOfCommonFragment.class.getSimpleName();
	/**
	 * Set in onAttach by casting the host, so this fragment only works inside a LiveRoomActivity;
	 * almost every method dereferences it.
	 */
	LiveRoomActivity activity;
	/**
	 * Stays null until updateRoomInfo runs on the handler; onClick refuses every tab and action
	 * except back while it is null.
	 */
	WrapRoomInfo roomInfo = null;
	protected long mDelayMillis = 1000 * 10;
	private int minTabHeight = 48;
	private int maxTabHeight = 60;
	/**
	 * Last value reported through scrollBarState; zero stops refreshPublicAdapter and, from 200
	 * private messages up, refreshPrivateAdapter.
	 */
	private int scrollState;
	private long dismissDelayMillis = 1000 * 8;
	/**
	 * Both message lists are handed to ChatPage instances by reference, so updateRoomInfo and
	 * resetData clear and refill them in place rather than replacing them.
	 */
	ArrayList<RoommsgBean> publicMsgList = new ArrayList<RoommsgBean>();
	ArrayList<RoommsgBean> privateMsgList = new ArrayList<RoommsgBean>();
	private boolean isInitDone = false;
	/**
	 * True between onPrepare and onFinish; while set, neither chat adapter is refreshed.
	 */
	private boolean isPreparing;
	/**
	 * Holds the isForceRefresh flag of the latest public message, written before the handler
	 * message is posted so the handler reads the matching value.
	 */
	private boolean hasNewPublicMsg = false;
	private boolean publicChatOpened = false;
	private boolean boxOpened = false;
	private boolean ownOpened = false;
	private boolean roomClosed = false;
	/**
	 * Emptied whenever the spectator or more tab is tapped and on every resetData.
	 */
	private List<GiftItemBean> giftItemList = new ArrayList<GiftItemBean>();
	/**
	 * Shared with NetGiftPage when it is built in showNetGift.
	 */
	ArrayList<RepertoryBean> repertoryList = new ArrayList<RepertoryBean>();
	/**
	 * Built lazily by showNetGift once room info exists, and dropped in resetData so the next room
	 * gets a fresh page.
	 */
	NetGiftPage netGiftPage;
	int retryCount = 0;
	boolean needsRefresh = false;
	/**
	 * Every socket and presenter update that is posted with a what code lands in
	 * RoomMessageHandler; onDestroy drops everything still queued on it.
	 */
	Handler handler = new RoomMessageHandler(this);
	FreeVoteEngine freeVoteEngine;
	GetRoomMsgSysEngine roomMsgSysEngine;
	private RefreshChatListEngine refreshChatListEngine;
	/**
	 * The four tab modes; currentMode always holds one of them and updateTabState switches on
	 * exactly these values.
	 */
	private final int chatPublicMode = 0x0b;
	private final int chatPrivateMode = 0x0c;
	private final int spectatorMode = 0x0d;
	private final int moreMode = 0x0e;
	/**
	 * Starts on public chat, which matches the showTopLine(1) call in onActivityCreated.
	 */
	int currentMode = chatPublicMode;
	/**
	 * Passed unchanged to requestShowSingVote when the show-sing icon is tapped.
	 */
	String singVoteParam;
	/**
	 * These codes become the which value of the More page entries; the grid built here uses codes
	 * 0, 4, 5 and 6.
	 */
	private final int fixedCode0 = 0x00;
	private final int fixedCode1 = 0x01;
	private final int fixedCode2 = 0x02;
	private final int fixedCode3 = 0x03;
	private final int fixedCode4 = 0x04;
	private final int fixedCode5 = 0x05;
	private final int fixedCode6 = 0x06;
	private final int fixedCode7 = 0x07;
	/**
	 * Recomputed on each updateRoomInfo from the talentFinal field of the room info.
	 */
	boolean hasTalentFinal;
	private boolean hasLoaded = false;
	private Dialog currentDialog = null;

	private View rootView;
	RelativeLayout followPartLayout;
	TextView attentionStatusText;
	public TextView tv_spectator_num;
	private TextView publicMenuNameText;
	TextView redCountText;
	private GridView publicMenuGrid;
	private PublicMenuAdapter publicMenuAdapter;
	RelativeLayout publicMenuWrapper;
	private ImageView publicMenuCloseIcon;
	RoomInputDialog roomInputDialog;
	TextView speakText;
	private ImageView giftIcon;

	private RoomChatListAdapter chatListAdapter;
	public DialogUtils dialogUtils;
	public DialogUtils mDialogUtils;
	public ImprovedProgressDialog mProDialog;
	public FrameLayout fansPage;
	public FansPage mFansPage;
	protected boolean latestVersion;
	UserInfoBean currentUserInfo;
	private InputMethodManager inputMethodManager;
	private RelativeLayout publicChatLayout;
	private RelativeLayout privateChatLayout;
	private RelativeLayout spectatorLayout;
	private RelativeLayout moreLayout;
	FrameLayout chatContainer;
	private FrameLayout moreContainer;
	private TextView chatCommonText, chatPrivateText, spectatorText, moreText;
	private ImageView chatCommonIcon, chatPrivateIcon, spectatorIcon, moreIcon;
	private View topLine1, topLine2, topLine3, topLine4;
	ImageView privateNewMsgIcon;
	private LinearLayout anchorVotesLayout;
	TextView anchorVotesText;
	private ImageView badgeIcon;
	private RelativeLayout videoShowLayout, roomBottomLayout;
	private View sendRedView;
	private RelativeLayout extraLayout;
	PigPkYellowDuckView pigPkYellowDuckView;
	RelativeLayout emptyContainer;
	SingWarBanner singWarBanner;
	SingWarPkBanner singWarPkBanner;
	SingWarFinalBanner singWarFinalBanner;
	List<ChangzhanFinalUserBean> changzhanFinalUsers;
	ChangzhanPromotionPage changzhanPromotionPage;
	private TextView landscapePlayText, portraitPlayText;
	private LinearLayout spectatorOptionLayout;
	private int checkedColor;
	private int uncheckedColor;
	String roomId;
	String anchorId;
	LinearLayout singWarBadgeLayout;
	private ShowSingVoteEngine showSingVoteEngine;
	View showSingIcon;
	private RelativeLayout giftPageLayout;
	private RelativeLayout musicPageLayout;
	private RelativeLayout secondaryLayout;
	private RelativeLayout voteAreaLayout;
	private TextView voteNumsText;
	private MusicPage musicPage;
	private OpenGuardPage openGuardPage;
	public FrameLayout guardPage;
	SharePage sharePage;
	public FrameLayout sharePageRl;
	public FrameLayout showGiftPage;
	private Dialog errorDialog;
	private Dialog chatLengthyDialog;
	private Dialog speakOverquickDialog;
	private Dialog promptDialog;
	private Dialog alertDialog;

	/**
	 * Starts true in onActivityCreated when the room id equals the logged-in user's rid, and is
	 * overwritten by every receiveSpeakState call.
	 */
	private volatile boolean isRoomManager;

	/**
	 * While true, both chat refresh methods skip their adapter update.
	 */
	private boolean isRefreshBlocked;

	/**
	 * Dropped whenever the boxing layer is torn down; boxingVoteForPlayers does nothing while it
	 * is null.
	 */
	BoxingVoteEngine boxingVoteEngine;

	BestFamilyPrimaryBanner bestFamilyBanner;
	private MoreItemAdapter moreItemAdapter;
	GridView morePageGrid;

	/**
	 * Created once in updateRoomInfo for public chat; the private page and spectator page are
	 * created lazily on first use of their tab.
	 */
	ChatPage chatPage;
	ChatPage privateChatPage;
	SpectatorPage spectatorPage;

	/**
	 * The framework recreates fragments through this no-argument constructor, so the ids then come
	 * only from the arguments read in onCreate.
	 */
	public LiveRoomOfCommonFragment() {
		super();
	}

	/**
	 * newInstance keeps the room and anchor ids in fields and in the arguments, so a recreated
	 * instance gets them back in onCreate.
	 */
	private LiveRoomOfCommonFragment(String roomId, String anchorId) {
		super();
		this.roomId = roomId;
		this.anchorId = anchorId;
	}

	/**
	 * The argument keys must match the ones read in onCreate and rewritten in resetData.
	 */
	public static LiveRoomOfCommonFragment newInstance(String params1, String params2) {
		LiveRoomOfCommonFragment liveRoomOfCommonFragment = new LiveRoomOfCommonFragment(params1, params2);
		Bundle args = new Bundle();
		args.putString("roomId", params1);
		args.putString("anchorId", params2);
		liveRoomOfCommonFragment.setArguments(args);
		return liveRoomOfCommonFragment;

	}

	void showSharePage() {
		sharePage.setVisibility(View.VISIBLE);
	}

	/**
	 * Hides the sing-war banner, then appends one badge per recognised honor code; badges are
	 * never cleared here, only by resetData when the badge layout is visible.
	 */
	void showSingWarBadges(ChangzhanStatusBean changzhanStatusBean) {
		if (null != singWarBanner) {
			singWarBanner.setVisibility(View.GONE);
		}
		singWarBadgeLayout.setVisibility(View.VISIBLE);
		// 每个荣誉编号对应一个徽章
		Iterator<String> iterator = changzhanStatusBean.getHonor().iterator();
		while (iterator.hasNext()) {
			// Integer.parseInt throws NumberFormatException on a non-numeric honor entry, which
			// ends the loop; codes without a case are skipped.
			switch (Integer.parseInt(iterator.next())) {
				case 10102:
					addBadgeIcon(R.drawable.singwar_badge_final);
					break;
				case 10103:
					addBadgeIcon(R.drawable.singwar_badge_fav);
					break;
				case 10104:
					addBadgeIcon(R.drawable.singwar_badge_best);
					break;
				default:
					break;
			}
		}
	}

	/**
	 * A new duck view is added on every call; any earlier one stays in emptyContainer until that
	 * container is cleared.
	 */
	void addPigPkYellowDuckView(PigPkYellowDuckBean pigPkYellowDuckBean) {
		pigPkYellowDuckView = new PigPkYellowDuckView(activity, anchorId, pigPkYellowDuckBean, new PigPkYellowDuckListener(this));
		emptyContainer.addView(pigPkYellowDuckView);
	}

	/**
	 * Replaces the field reference; an earlier banner that is still in emptyContainer remains on
	 * screen.
	 */
	void addSingWarBanner(ChangzhanStatusBean changzhanStatusBean) {
		singWarBanner = new SingWarBanner(activity, changzhanStatusBean, new SingWarVoteClickListener2(this));
		emptyContainer.addView(singWarBanner);
	}

	/**
	 * The engine is built on first use and reused for later timestamps, all reporting to the same
	 * RoomMsgSysCallback.
	 */
	void requestRoomMsgSys(String timestamp) {
		LogUtils.d(TAG, "timestamp---" + timestamp);
		if (null == roomMsgSysEngine) {
			roomMsgSysEngine = new GetRoomMsgSysEngine(new RoomMsgSysCallback(this));
		}
		roomMsgSysEngine.getRoomMsgSys(timestamp);
	}

	/**
	 * EventActivity gets the URL and its source under the keys eventurl and eventUrlFrom.
	 */
	void openEventPage(String eventUrl, String eventUrlFrom) {
		Intent intent = new Intent(activity, EventActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("eventurl", eventUrl);
		bundle.putString("eventUrlFrom", eventUrlFrom);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}

	/**
	 * The socket is stopped before it is reconnected, so the old connection is gone before the new
	 * one opens.
	 */
	void restartChatSocket() {
		activity.stopChatMsgSocket();
		activity.reconnectChatSocket();
	}

	/**
	 * Boxing events for a layer that does not exist yet: the activity reconnects the chat socket,
	 * which tears the boxing layer down here and has the server send the boxing state again.
	 */
	void initBoxingSocket() {
		activity.reconnectChatSocket();
	}

	/**
	 * Added only once; createBoxingLayer and resetData clear emptyContainer and null this field,
	 * after which the page can be added again.
	 */
	void showChangzhanPromotionPage() {
		if (null == changzhanPromotionPage) {
			changzhanPromotionPage = new ChangzhanPromotionPage(activity, new ChangzhanOvertimeClickListener2(this));
			emptyContainer.addView(changzhanPromotionPage);
		}
	}

	/**
	 * Only drops the field reference; the view stays in emptyContainer until that container is
	 * cleared.
	 */
	PigPkYellowDuckView clearPigPkYellowDuckView() {
		pigPkYellowDuckView = null;
		return null;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException if the host activity is not a LiveRoomActivity.
		this.activity = (LiveRoomActivity) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Overrides the constructor values, and after recreation this is the only place the ids
		// are restored.
		if (null != getArguments()) {
			roomId = getArguments().getString("roomId");
			anchorId = getArguments().getString("anchorId");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with attachToRoot false as fragments require; rootView is kept for the
		// play-mode text lookups below.
		rootView = inflater.inflate(R.layout.phone_fragment_common_liveroom, container, false);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The viewer counts as room manager when the room id equals the logged-in user's own rid;
		// a null user or room id leaves it false.
		if (null != roomId && null != GlobleValue.getUserBean() && roomId.equals(GlobleValue.getUserBean().getRid()))
			isRoomManager = true;

		emptyContainer = (RelativeLayout) getView().findViewById(R.id.rl_empty);
		singWarBadgeLayout = (LinearLayout) getView().findViewById(R.id.ll_singwar_badge);
		showSingIcon = getView().findViewById(R.id.iv_show_sing);
		showSingIcon.setOnClickListener(this);
		checkedColor = getResources().getColor(R.color.room_second_titlebar_textcolor_checked);
		uncheckedColor = getResources().getColor(R.color.room_second_titlebar_textcolor_unchecked);
		attentionStatusText = (TextView) getView().findViewById(R.id.tv_attentionStatus);
		followPartLayout = (RelativeLayout) getView().findViewById(R.id.rl_followPart);
		tv_spectator_num = ((TextView) getView().findViewById(R.id.tv_spectator_num));
		publicMenuNameText = (TextView) getView().findViewById(R.id.public_menu_name);
		publicMenuGrid = (GridView) getView().findViewById(R.id.public_menu);
		publicMenuWrapper = (RelativeLayout) getView().findViewById(R.id.public_menu_wrapper);
		publicMenuCloseIcon = (ImageView) getView().findViewById(R.id.public_menu_close);
		publicChatLayout = (RelativeLayout) getView().findViewById(R.id.rl_public_chat);
		privateChatLayout = (RelativeLayout) getView().findViewById(R.id.rl_private_chat);
		spectatorLayout = (RelativeLayout) getView().findViewById(R.id.rl_spectator);
		moreLayout = (RelativeLayout) getView().findViewById(R.id.rl_more);
		chatContainer = ((FrameLayout) getView().findViewById(R.id.user_model_chat));
		moreContainer = ((FrameLayout) getView().findViewById(R.id.user_model_more));

		redCountText = ((TextView) getView().findViewById(R.id.tv_red));
		redCountText.setVisibility(View.VISIBLE);

		speakText = ((TextView) getView().findViewById(R.id.iv_speak));
		speakText.setHint(R.string.str_chat_hint);
		roomBottomLayout = (RelativeLayout) getView().findViewById(R.id.roombottom);
		sendRedView = getView().findViewById(R.id.ll_send_red);
		giftIcon = (ImageView) getView().findViewById(R.id.iv_gift);
		giftPageLayout = (RelativeLayout) getView().findViewById(R.id.giftPage);
		musicPageLayout = (RelativeLayout) getView().findViewById(R.id.musicPage);
		fansPage = (FrameLayout) getView().findViewById(R.id.fansPage);
		guardPage = (FrameLayout) getView().findViewById(R.id.guardPage);
		sharePageRl = (FrameLayout) getView().findViewById(R.id.sharePage);
		showGiftPage = (FrameLayout) getView().findViewById(R.id.showGiftPage);
		chatCommonText = (TextView) getView().findViewById(R.id.tv_chat_common);
		chatPrivateText = (TextView) getView().findViewById(R.id.tv_chat_private);
		spectatorText = (TextView) getView().findViewById(R.id.tv_spectator);
		moreText = (TextView) getView().findViewById(R.id.tv_more);
		chatCommonIcon = (ImageView) getView().findViewById(R.id.iv_chat_common);
		chatPrivateIcon = (ImageView) getView().findViewById(R.id.iv_chat_private);
		spectatorIcon = (ImageView) getView().findViewById(R.id.iv_spectator);
		moreIcon = (ImageView) getView().findViewById(R.id.iv_more);
		spectatorOptionLayout = (LinearLayout) getView().findViewById(R.id.ll_spectator_option);
		privateNewMsgIcon = (ImageView) getView().findViewById(R.id.iv_private_new_msg);
		topLine1 = getView().findViewById(R.id.top_line1);
		topLine2 = getView().findViewById(R.id.top_line2);
		topLine3 = getView().findViewById(R.id.top_line3);
		topLine4 = getView().findViewById(R.id.top_line4);
		// Marks the public tab's top line, matching the initial currentMode.
		showTopLine(1);

		anchorVotesText = (TextView) getView().findViewById(R.id.tv_room_anchor_votes);
		anchorVotesLayout = (LinearLayout) getView().findViewById(R.id.ll_room_anchor_votes);
		voteAreaLayout = (RelativeLayout) getView().findViewById(R.id.btn_vote_area);
		voteNumsText = (TextView) getView().findViewById(R.id.iv_vote_nums);
		videoShowLayout = (RelativeLayout) getView().findViewById(R.id.video_show_ll);

		getView().findViewById(R.id.tv_back).setOnClickListener(this);

		landscapePlayText = (TextView) rootView.findViewById(R.id.landscape_play);
		portraitPlayText = (TextView) rootView.findViewById(R.id.portrait_play);

		// Needs videoShowLayout, sendRedView and followPartLayout, so it must run after their
		// lookups above.
		initRoomLayout();

		voteAreaLayout.setOnClickListener(this);
		publicChatLayout.setOnClickListener(this);
		privateChatLayout.setOnClickListener(this);
		spectatorLayout.setOnClickListener(this);
		moreLayout.setOnClickListener(this);
		followPartLayout.setOnClickListener(this);
		sendRedView.setOnClickListener(this);
		speakText.setOnClickListener(this);
		giftIcon.setOnClickListener(this);

		publicMenuCloseIcon.setOnClickListener(this);
		publicMenuGrid.setOnItemClickListener(new UserItemClickListener(this));

		if (null != GlobleValue.getUserBean()) {
			sendRedView.setEnabled(true);
		}

		// The delay depends on the user's total coin: for example "25" posts message 6 after 1500
		// ms and "3" after 6000 ms, while a value Long.parseLong cannot read is caught and posts
		// nothing.
		if (null != GlobleValue.getUserBean()) {
			try {
				if (Long.valueOf(Long.parseLong(GlobleValue.getUserBean().getCoin6all())) >= 10) {

					handler.sendEmptyMessageDelayed(6, 1500);
				} else {
					handler.sendEmptyMessageDelayed(6, 6000);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		landscapePlayText.setOnClickListener(this);
		portraitPlayText.setOnClickListener(this);
		// The Inroom registration is undone in onDestroyView; the red-packet registration needs a
		// logged-in user id and password.
		InroomPresenter.getInstance().registerInroom(this);
		PropListPresenter.getInstance().register(this);

		if (GlobleValue.getUserBean() != null) {
			RedPresenter.getInstance().register(this, GlobleValue.getUserBean().getId(),
					SaveUserInfoUtils.getEncpass(activity));
		}

		inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

		// The adapter starts with the manager flag known now; receiveSpeakState pushes later
		// changes into it.
		publicMenuAdapter = new PublicMenuAdapter(activity, isRoomManager);
		publicMenuGrid.setAdapter(publicMenuAdapter);

		// Fetches the show-sing state once for this anchor; the same engine is reused by the
		// show-sing click to vote.
		showSingVoteEngine = new ShowSingVoteEngine();
		showSingVoteEngine.requestShowSingInfo(new ShowSingVoteCallback2(this), anchorId);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		InroomPresenter.getInstance().unregisterInroom(this);
	}

	private void initDialogUtils() {
		mDialogUtils = new DialogUtils(activity);
	}

	/**
	 * Sizes the video area to the player height from DisPlayUtil at full width, shows the
	 * red-packet button and hides the follow part; resetData calls it again for each new room.
	 */
	private void initRoomLayout() {
		int playerHeight = DisPlayUtil.getPlayerHeight(activity);
		ViewGroup.LayoutParams videoShowLayoutLayoutParams = videoShowLayout.getLayoutParams();
		videoShowLayoutLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
		videoShowLayoutLayoutParams.height = playerHeight;
		sendRedView.setVisibility(View.VISIBLE);
		followPartLayout.setVisibility(View.GONE);
	}

	public void setUserInfo(UserInfoBean bean) {
		currentUserInfo = bean;
	}

	/**
	 * Before updateRoomInfo has built chatPage this only logs an error.
	 */
	public void notifyPublicChatAdapter() {
		if (null != chatPage) {
			chatPage.notifyAdapter();
		} else {
			LogUtils.e(TAG, "mChatPage == null");
		}
	}

	/**
	 * Only builds the page; both callers add it to chatContainer themselves.
	 */
	public void createPrivateChatPage(Context context, List<RoommsgBean> privateMsgList, String roomId,
							   OnScrollToBottomListener callback) {
		privateChatPage = new ChatPage(context, privateMsgList, roomId, "PUBLIC", callback);

		privateChatPage.setOnChatOnlickListener(new PublicChatClickHandler(this));
	}

	public void notifyPrivateChatAdapter() {
		if (null != privateChatPage) {
			privateChatPage.notifyAdapter();
		} else {
			LogUtils.e(TAG, "mPrivateChatPage == null");
		}
	}

	public void createSpectatorPage(Context context, WrapRoomInfo wrapRoomInfo) {
		spectatorPage = new SpectatorPage(context, wrapRoomInfo, new SpectatorPageCallback(this));
	}

	/**
	 * Requires spectatorPage to exist; onClick calls it right after createSpectatorPage.
	 */
	public void setSpectatorBottomVisible(int visibility) {
		spectatorPage.findViewById(R.id.ll_spectator_option).setVisibility(visibility);
	}

	public void switchSpectator() {
		spectatorPage.switchSpectator();
	}

	/**
	 * Builds a four-column grid of More entries in code; the vertical spacing is 15 dp converted
	 * with the screen density, for example 30 px at density 2.0, and padding comes from dimens
	 * with none at the bottom.
	 */
	public void createMorePage(ArrayList<MoreItemBean> morePageItems) {
		morePageGrid = new GridView(getActivity());
		morePageGrid.setBackgroundColor(Color.WHITE);
		morePageGrid.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
		Resources resources = getResources();
		float density = resources.getDisplayMetrics().density;
		morePageGrid.setVerticalSpacing((int) (15 * density));
		morePageGrid.setHorizontalSpacing((int) resources.getDimension(R.dimen.room_more_gridview_horizonal_edge));
		morePageGrid.setGravity(Gravity.CENTER);
		morePageGrid.setSelector(new ColorDrawable(resources.getColor(android.R.color.transparent)));
		morePageGrid.setNumColumns(4);
		int padLeft = (int) getResources().getDimension(R.dimen.room_more_gridview_horizonal_edge);
		int padTop = (int) getResources().getDimension(R.dimen.room_more_gridview_top);
		int padRight = (int) getResources().getDimension(R.dimen.room_more_gridview_horizonal_edge);
		morePageGrid.setPadding(padLeft, padTop, padRight, 0);
		moreItemAdapter = new MoreItemAdapter(getActivity(), morePageItems);
		morePageGrid.setAdapter(moreItemAdapter);
	}

	/**
	 * Does nothing until createMorePage has run.
	 */
	public void updateMorePageAdapter(ArrayList<MoreItemBean> morePageItems) {
		if (moreItemAdapter != null) {
			moreItemAdapter.setItems(morePageItems);
			moreItemAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Only drops the references; resetData removes the grid from moreContainer before calling
	 * this.
	 */
	public void destoryMorePage() {
		if (moreItemAdapter != null) {
			moreItemAdapter = null;
		}

		if (morePageGrid != null) {
			morePageGrid = null;
		}
	}

	/**
	 * Each argument is a View visibility constant for one tab's page; pages not yet created are
	 * skipped.
	 */
	public void setCommonPageVisible(int public_, int private_, int spectator, int more) {
		if (spectatorPage != null) {
			spectatorPage.setSpectatorPageVisible(spectator);
		}
		if (null != morePageGrid) {
			morePageGrid.setVisibility(more);
		}
		if (null != chatPage) {
			chatPage.setFansPageVisible(public_);
		}
		if (null != privateChatPage) {
			privateChatPage.setFansPageVisible(private_);
		}
	}

	/**
	 * Shows the menu with a fade-in only when it is not already visible, so a second call while
	 * open keeps the earlier name.
	 */
	public void showPublicMenu(String name) {
		if (publicMenuWrapper.getVisibility() != View.VISIBLE) {
			publicMenuWrapper.setVisibility(View.VISIBLE);
			Animation alphaAnimation = AnimationUtils.loadAnimation(activity, R.anim.public_menu_in);
			publicMenuWrapper.startAnimation(alphaAnimation);
			publicMenuNameText.setText(name);
		}
	}

	/**
	 * Starts the fade-out; changing the wrapper's visibility is left to PublicMenuHideListener.
	 */
	public void hidePublicMenu() {
		Animation alphaAnimation = AnimationUtils.loadAnimation(activity, R.anim.public_menu_out);
		alphaAnimation.setAnimationListener(new PublicMenuHideListener(this));
		publicMenuWrapper.startAnimation(alphaAnimation);
	}

	@Override
	public void notifyPublicDataSetChanged(RoommsgBean msg, boolean isForceRefresh) {
		hasNewPublicMsg = isForceRefresh;
		Message message = Message.obtain();
		message.obj = msg;
		message.what = 1;
		handler.sendMessage(message);
	}

	@Override
	public void notifyPrivateDataSetChanged(RoommsgBean msg) {
		Message message = Message.obtain();
		if (GlobleValue.getUserBean() != null) {
			String id = GlobleValue.getUserBean().getId();
			if (id.equals(msg.getFid()) || id.equals(msg.getToid()) || msg.getTypeID().equals("112")) {
				message.obj = msg;
				message.what = 2;
				handler.sendMessage(message);
			}
		}
	}

	@Override
	public void receiveChatList(String map) {
		// Parsing and the list update run later on the handler's thread inside
		// ChatListRefreshTask2.
		handler.post(new ChatListRefreshTask2(this, map));
	}

	@Override
	public void receiveAllChatList(WrapUserInfo wrapUserInfo) {
		LogUtils.d(TAG, "receiveAllChatList---");
		if (spectatorPage != null) {
			spectatorPage.updateSpectator(wrapUserInfo);
			spectatorPage.updateSpectatorList(wrapUserInfo);
		}

		if (null != roomInputDialog && roomInputDialog.isShowing()) {
			roomInputDialog.receiveAllChatList(wrapUserInfo);
		}
	}

	@Override
	public void receiveFansTm(String fansTm) {
		if (null != mFansPage) {
			mFansPage.updateFansTime(fansTm);
			Message message = Message.obtain();
			message.what = 11;
			handler.sendMessage(message);
		}
	}

	@Override
	public boolean getGiftVisibility() {
		return (currentMode == chatPublicMode || currentMode == chatPrivateMode);
	}

	@Override
	public void receiveChatPermission(ChatPermissionBean bean) {
		handler.sendEmptyMessage(15);
	}

	@Override
	public void receiveSpeakState(AuthKeyBean bean, boolean manager) {
		this.isRoomManager = manager;
		if (null != publicMenuAdapter)
			publicMenuAdapter.setRoomManager(manager);

		if (null != roomInfo)
			roomInfo.setRoomManager(manager);
		Message message = Message.obtain();
		message.what = 16;
		handler.sendMessage(message);
	}

	@Override
	public void refreshChat() {
		if (currentMode == chatPublicMode)
			refreshPublicAdapter();
		else if (currentMode == chatPrivateMode)
			refreshPrivateAdapter();

		if (chatPage != null)
			chatPage.setSelection();
	}

	BoxingFloatingLayer boxingFloatingLayer;

	/**
	 * Clears emptyContainer first, so banners and the promotion page are removed; nulling
	 * changzhanPromotionPage lets showChangzhanPromotionPage add it again later.
	 */
	protected void createBoxingLayer(BoxingBean boxingBean, int state) {

		boxingFloatingLayer = new BoxingFloatingLayer(activity, new BoxingVoteClickListener(this), boxingBean, state);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		boxingFloatingLayer.setLayoutParams(layoutParams);
		emptyContainer.removeAllViews();
		changzhanPromotionPage = null;
		emptyContainer.addView(boxingFloatingLayer);
	}

	/**
	 * Sends a vote only when a boxing vote engine exists and a user is logged in.
	 */
	protected void boxingVoteForPlayers(int type, String spId) {
		if (null != boxingVoteEngine && null != GlobleValue.getUserBean())
			boxingVoteEngine.voteForPlayers(GlobleValue.getUserBean().getId(), SaveUserInfoUtils.getEncpass(activity),
					type, spId);
	}

	@Override
	public void sendSocketMessage(Object obj, int what) {
		Message message = Message.obtain();
		message.obj = obj;
		message.what = what;
		handler.sendMessage(message);
	}

	@Override
	public void sendBoxingMessage(Object obj, int what) {
		Message message = Message.obtain();
		message.obj = obj;
		message.what = what;
		handler.sendMessage(message);
	}

	/**
	 * Like the other dialog methods, this one creates mDialogUtils when it does not exist yet.
	 */
	public void show6CoinNotEnoughTextDialog(final String error) {
		if (null == mDialogUtils)
			initDialogUtils();
		// A new confirm dialog is built on every call and not kept, so it is not closed by
		// dismissDialogs.
		Dialog textDialog = mDialogUtils.createConfirmDialog(105, getString(R.string.tip_show_tip_title), error,
				getString(R.string.tip_not_save), getString(R.string.tip_to_save), new RechargeDialogListener2(this));
		textDialog.show();
	}

	public void showErrorDialog(String error) {
		if (null == mDialogUtils)
			initDialogUtils();

		// Any earlier error dialog is closed first, so at most one is tracked and shown.
		if (null != errorDialog) {
			errorDialog.dismiss();
			errorDialog = null;
		}
		errorDialog = mDialogUtils.createDiaglog(error);
		errorDialog.show();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_back) {
			activity.finish();
			return;
		}
		if (null == roomInfo) {
			ToastUtils.showToast(getResources().getString(R.string.roomInfo_loading));
			return;
		}
		switch (v.getId()) {
			case R.id.rl_public_chat:
				// The mode is set before chatChange, so chatChange finds it already public and
				// leaves the tab state alone.
				if (currentMode != chatPublicMode) {
					currentMode = chatPublicMode;
					updateTabState();
					activity.isChatQuietly = false;// 公聊
					chatChange();
					roomBottomLayout.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.rl_private_chat:
				// updateTabState creates and attaches the private chat page on first use.
				if (currentMode != chatPrivateMode) {
					currentMode = chatPrivateMode;
					updateTabState();
					activity.isChatQuietly = true;// 私聊
					chatChange();
					roomBottomLayout.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.rl_spectator:
				// The spectator page is built and attached once; in room type 1 its bottom option
				// bar is hidden, and each visit calls switchSpectator.
				giftItemList.clear();
				if (currentMode != spectatorMode) {
					currentMode = spectatorMode;
					if (roomInfo != null) {
						if (spectatorPage == null) {
							roomInfo.setRoomManager(isRoomManager);
							createSpectatorPage(activity, roomInfo);
							if (1 == activity.mRoomType) {
								setSpectatorBottomVisible(View.GONE);
							}
							moreContainer.addView(spectatorPage);
							moreContainer.setVisibility(View.VISIBLE);
						}
						switchSpectator();
						updateTabState();
					}
				}
				break;
			case R.id.rl_more:
				// The More grid is built once with four entries, coded fixedCode0, 4, 5 and 6, and
				// then reused.
				giftItemList.clear();
					if (currentMode != moreMode) {
						currentMode = moreMode;
						if (null == morePageGrid) {
							ArrayList<MoreItemBean> morePageItems = new ArrayList<MoreItemBean>();
							addMoreEntry(R.drawable.rooms_third_room_fans, R.drawable.rooms_third_room_fans_pressed,
									"粉丝榜", morePageItems, fixedCode0);
							addMoreEntry(R.drawable.rooms_third_room_toshop, R.drawable.rooms_third_room_toshop_pressed,
									"商城", morePageItems, fixedCode4);
							addMoreEntry(R.drawable.rooms_third_room_share, R.drawable.rooms_third_room_share_pressed,
									"分享", morePageItems, fixedCode5);
							addMoreEntry(R.drawable.rooms_fourth_room_more_blog_normal,
									R.drawable.rooms_fourth_room_more_blog_pressed, "主播动态", morePageItems, fixedCode6);
							createMorePage(morePageItems);
							morePageGrid.setOnItemClickListener(new MoreMenuItemClickListener(this));
							moreContainer.addView(morePageGrid);
							moreContainer.setVisibility(View.VISIBLE);
						}
						updateTabState();
					}
				break;

			case R.id.rl_followPart:
				if (null == GlobleValue.getUserBean()) {
					activity.showLoginDialog();
				} else {
					// The follow part is disabled so repeated taps cannot start another request
					// while this one runs.
					followPartLayout.setEnabled(false);
					FollowPresenter.getInstance().followOrCancel(roomInfo.getRoominfoBean().getId(), GlobleValue.getUserBean().getId(), SaveUserInfoUtils.getEncpass(activity));
				}
				break;
			case R.id.public_menu_close:
				// Same fade-out as hidePublicMenu.
				Animation alphaAnimation = AnimationUtils.loadAnimation(activity, R.anim.public_menu_out);
				alphaAnimation.setAnimationListener(new PublicMenuHideListener(this));
				publicMenuWrapper.startAnimation(alphaAnimation);
				break;

			case R.id.btn_vote_area:
				// For a visitor this only prompts login; a logged-in tap does nothing here.
				if (null == GlobleValue.getUserBean()) {
					activity.showLoginDialog();
				}
				break;

			case R.id.iv_show_sing:
				if (null == GlobleValue.getUserBean()) {
					activity.showLoginDialog();
				} else {
					showSingVoteEngine.requestShowSingVote(new ShowSingVoteCallback3(this), GlobleValue.getUserBean().getId(), anchorId, singVoteParam);
				}
				break;

			case R.id.portrait_play:
				// Double taps are filtered; the portrait control requests type 4 and the landscape
				// control type 3.
				if (!FastDoubleClickUtil.isFastDoubleClick()) {
					activity.requestType(4);
				}
				break;

			case R.id.landscape_play:
				if (!FastDoubleClickUtil.isFastDoubleClick()) {
					activity.requestType(3);
				}
				break;

			case R.id.iv_gift:
				if (null != roomInfo) {
					// Opens the gift page with no preselected recipient.
					showNetGift("", "");
				}
				break;
			case R.id.ll_titlePart:
				Intent intent = new Intent(activity, PersonalActivity.class);
				// Opens the anchor's profile with the current room id.
				intent.putExtra("tag", (byte) -2);
				intent.putExtra("live_roomid", roomId);
				intent.putExtra("uid", roomInfo.getRoominfoBean().getId());
				startActivity(intent);
				break;

			case R.id.ll_send_red:
				// Uses the displayed count as the local stock: for example "3" becomes 2, updates
				// the presenter and sends one packet, "0" becomes -1 and shows the toast, and
				// unreadable text leaves -1 so nothing happens.
				if (null == GlobleValue.getUserBean()) {
					activity.showLoginDialog();
				} else {
					if (null != activity) {
						String text = redCountText.getText().toString();
						int i = -1;
						try {
							i = Integer.parseInt(text);
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
						if (i != -1) {
							if (--i >= 0) {
								RedPresenter.getInstance().updateLocalRed(i);
								activity.sendRedMessage(roomInfo.getRoominfoBean().getId(), 1);
							} else {
								activity.showToast("红包送完啦，请稍等哦~");
							}
						}
					}
				}
				break;
			case R.id.iv_speak:
				if (null == GlobleValue.getUserBean()) {
					activity.showLoginDialog();
				} else {
					// The input dialog is created once and reused, with its listener set again
					// before each show.
					if (null == roomInputDialog)
						roomInputDialog = new RoomInputDialog(activity);
					roomInputDialog.setInputListener(new RoomInputStateListener(this));
					roomInputDialog.show();
				}
				break;

		}
	}

	/**
	 * Creates the gift page lazily, which needs roomInfo; without it only a toast appears and
	 * nothing is shown, and otherwise the page is shown, recovered, then given the recipient.
	 */
	final void showNetGift(String name, String uid) {
		if (null == netGiftPage) {
			if (null != roomInfo) {
				GiftRepertoryAdapter giftRepertoryAdapter = new GiftRepertoryAdapter(this);
				netGiftPage = new NetGiftPage(activity, roomInfo, repertoryList, giftRepertoryAdapter, roomInfo.getIsBirth(), handler);
				netGiftPage.setShowView(showGiftPage);
			} else {
				activity.showToast(getString(R.string.roomInfo_loading));
			}
		}

		if (null != netGiftPage) {
			netGiftPage.show();
			netGiftPage.recover();
			netGiftPage.setName(name, uid);
		}

	}

	@Override
	public void chatChange() {
		if (activity.isChatQuietly) {
			if (currentMode != chatPrivateMode) {
				currentMode = chatPrivateMode;
				if (null == privateChatPage && null != roomInfo) {
					createPrivateChatPage(activity, privateMsgList, roomInfo.getRoominfoBean().getId(), this);
					chatContainer.addView(privateChatPage);
				}
				updateTabState();
			}
		} else {
			if (currentMode != chatPublicMode) {
				currentMode = chatPublicMode;
				updateTabState();
			}
		}
	}

	/**
	 * The spectator count text follows the spectator tab's color.
	 */
	private void setTabTextColors(int first, int second, int third, int fourth) {
		chatCommonText.setTextColor(first);
		chatPrivateText.setTextColor(second);
		spectatorText.setTextColor(third);
		tv_spectator_num.setTextColor(third);
		moreText.setTextColor(fourth);
	}

	private void setTabIcons(int first, int second, int third, int fourth) {
		chatCommonIcon.setBackgroundResource(first);
		chatPrivateIcon.setBackgroundResource(second);
		spectatorIcon.setBackgroundResource(third);
		moreIcon.setBackgroundResource(fourth);
	}

	/**
	 * Index 0 shows the fourth line for the More tab and 1 to 3 show the matching tab line; any
	 * other index leaves the lines unchanged.
	 */
	private void showTopLine(int index) {
		switch (index) {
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
	 * Applies colors, icons, top line and page visibility for currentMode; the bottom input bar is
	 * shown only for the two chat modes.
	 */
	final void updateTabState() {
		switch (currentMode) {
			case chatPublicMode:
				setTabTextColors(checkedColor, uncheckedColor, uncheckedColor, uncheckedColor);
				setTabIcons(R.drawable.rooms_third_room_public_chat, R.drawable.rooms_third_room_private_chat_no,
						R.drawable.rooms_third_room_spectator_no, R.drawable.rooms_third_room_more_no);
				showTopLine(1);
				setCommonPageVisible(View.VISIBLE, View.GONE, View.GONE, View.GONE);
				roomBottomLayout.setVisibility(View.VISIBLE);
				break;
			case chatPrivateMode:
				if (null == privateChatPage && null != roomInfo) {
					createPrivateChatPage(activity, privateMsgList, roomInfo.getRoominfoBean().getId(), this);
					chatContainer.addView(privateChatPage);
				}
				setTabTextColors(uncheckedColor, checkedColor, uncheckedColor, uncheckedColor);
				setTabIcons(R.drawable.rooms_third_room_public_chat_no, R.drawable.rooms_third_room_private_chat,
						R.drawable.rooms_third_room_spectator_no, R.drawable.rooms_third_room_more_no);
				showTopLine(2);
				privateNewMsgIcon.setVisibility(View.GONE);
				setCommonPageVisible(View.GONE, View.VISIBLE, View.GONE, View.GONE);
				roomBottomLayout.setVisibility(View.VISIBLE);
				break;
			case spectatorMode:
				setTabTextColors(uncheckedColor, uncheckedColor, checkedColor, uncheckedColor);
				setTabIcons(R.drawable.rooms_third_room_public_chat_no, R.drawable.rooms_third_room_private_chat_no,
						R.drawable.rooms_third_room_spectator, R.drawable.rooms_third_room_more_no);
				showTopLine(3);
				setCommonPageVisible(View.GONE, View.GONE, View.VISIBLE, View.GONE);
				roomBottomLayout.setVisibility(View.GONE);
				break;
			case moreMode:
				setTabTextColors(uncheckedColor, uncheckedColor, uncheckedColor, checkedColor);
				setTabIcons(R.drawable.rooms_third_room_public_chat_no, R.drawable.rooms_third_room_private_chat_no,
						R.drawable.rooms_third_room_spectator_no, R.drawable.rooms_third_room_more);
				showTopLine(0);
				roomBottomLayout.setVisibility(View.GONE);
				setCommonPageVisible(View.GONE, View.GONE, View.GONE, View.VISIBLE);
				break;
		}
	}

	public void handleErrorResult(String flag, String resultCont) {
		activity.handleErrorResult(flag, resultCont, activity);
	}

	@Override
	public void onStop() {
		super.onStop();

		if (null != netGiftPage && netGiftPage.isShowing()) {
			netGiftPage.dismiss();
		}

		if (null != musicPage && musicPage.ll_music_page.isShown()) {
			musicPage.ll_music_page.setVisibility(View.GONE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (GlobleValue.getUserBean() != null) {
			refreshFollowStatus();
		}

		if (GlobleValue.getUserBean() == null && null != followPartLayout && null != redCountText) {
			needsRefresh = false;
			handler.postDelayed(new FollowButtonUpdateTask2(this), 150);
			redCountText.setText("0");
			redCountText.setVisibility(View.INVISIBLE);
			RedPresenter.getInstance().unregister(this);
		}
		if (GlobleValue.getUserBean() == null && null != voteAreaLayout && voteAreaLayout.isShown() && null != voteNumsText) {
			voteNumsText.setText("空");
		}
		LogUtils.d(TAG, "mSharePage-----" + sharePage);
		if (sharePage != null) {
			LogUtils.d(TAG, "mSharePage.isShown()-----" + sharePage.isShown());
			sharePage.setVisibility(View.GONE);
		}
	}

	@Override
	public void onRestart() {
	}

	/**
	 * The dialog is built once and reused, and shown only when it is not already showing;
	 * showSpeakOverquick follows the same rule.
	 */
	@Override
	public void showChatLengthy() {
		if (null == mDialogUtils) {
			initDialogUtils();
		}
		if (null == chatLengthyDialog) {
			chatLengthyDialog = mDialogUtils.createDiaglog(getResources().getString(R.string.str_chat_lengthy_hint),
					getResources().getString(R.string.str_chat_lengthy_title));
		}
		if (null != chatLengthyDialog && !chatLengthyDialog.isShowing()) {
			chatLengthyDialog.show();
		}
	}

	@Override
	public void showSpeakOverquick() {
		if (null == mDialogUtils) {
			initDialogUtils();
		}
		if (null == speakOverquickDialog) {
			speakOverquickDialog = mDialogUtils.createDiaglog(getResources().getString(R.string.str_speak_overquick));
		}
		if (null != speakOverquickDialog && !speakOverquickDialog.isShowing()) {
			speakOverquickDialog.show();
		}
	}

	@Override
	public void onDestroy() {
		if (null != netGiftPage) {
			netGiftPage.cancelGift();
		}
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	public void back(View view) {
		activity.finish();
	}

	@Override
	public void onBackPressed() {
		if (null != netGiftPage && netGiftPage.isShowing()) {
			netGiftPage.dismiss();
		} else if (null != musicPage && musicPage.ll_music_page.isShown()) {
			musicPage.ll_music_page.setVisibility(View.GONE);
		} else if (null != mFansPage && mFansPage.ll_fans_page.isShown()) {
			mFansPage.ll_fans_page.setVisibility(View.GONE);
		} else if (null != openGuardPage && openGuardPage.guardPage.isShown()) {
			openGuardPage.setVisibility(View.GONE);
		} else if (null != sharePage && sharePage.shareBgRl.isShown()) {
			sharePage.setVisibility(View.GONE);
		} else {
			activity.finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_BACK) {
			if (null != publicMenuWrapper && publicMenuWrapper.getVisibility() == View.VISIBLE) {
				hidePublicMenu();
				return true;
			}
			if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
				LogUtils.e(TAG, "KEYCODE_BACK 横屏切换到竖屏");
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				return true;
			}
		}
		return false;
	}

	/**
	 * Each badge is 90 by 68 dp and is appended to the badge row; the field keeps only the last
	 * one.
	 */
	final void addBadgeIcon(int resourceId) {
		badgeIcon = new ImageView(activity);
		badgeIcon.setLayoutParams(new ViewGroup.LayoutParams(DensityUtil.dip2px(90), DensityUtil.dip2px(68)));
		badgeIcon.setImageResource(resourceId);
		singWarBadgeLayout.addView(badgeIcon);
	}

	public WrapRoomInfo getWrapRoomInfo() {
		return roomInfo;
	}

	@Override
	public void resetData(String roomId, String anchorId) {
		if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			LogUtils.i(TAG, "重置竖屏");
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		// Removes all banners and floating layers at once; the fields below are nulled so later
		// code does not treat them as attached.
		emptyContainer.removeAllViews();

		if (null != changzhanPromotionPage)
			changzhanPromotionPage = null;

		if (null != singWarBanner)
			singWarBanner = null;
		if (null != singWarPkBanner)
			singWarPkBanner = null;
		if (null != singWarFinalBanner)
			singWarFinalBanner = null;

		// Badges are removed only when the badge row is visible.
		if (singWarBadgeLayout.getVisibility() == View.VISIBLE) {
			singWarBadgeLayout.setVisibility(View.GONE);
			singWarBadgeLayout.removeAllViews();
			badgeIcon = null;
		}

		if (null != pigPkYellowDuckView) {
			pigPkYellowDuckView = null;
		}

		// The boxing layer is cleaned before its references are dropped, the same steps
		// reconnectChatSocket takes.
		if (null != boxingFloatingLayer) {
			boxingFloatingLayer.cleanBoxing();
			boxingVoteEngine = null;
			boxingFloatingLayer = null;
		}
		giftItemList.clear();
		voteAreaLayout.setVisibility(View.GONE);
		anchorVotesLayout.setVisibility(View.GONE);
		anchorVotesText.setText("");

		if (null != moreContainer) {
			moreContainer.removeAllViews();
		}
		spectatorPage = null;
		destoryMorePage();
		// The arguments are rewritten too, so a recreated fragment restores the new room rather
		// than the first one.
		this.roomId = roomId;
		this.anchorId = anchorId;
		if (null != getArguments()) {
			getArguments().putString("roomId", roomId);
			getArguments().putString("anchorId", anchorId);
		}
		// An empty anchor id gives room type 0, and an id from 900000000 to 920000000 inclusive
		// gives type 1; for example "910000000" gives 1, while other or unreadable ids leave
		// mRoomType unchanged.
		if (TextUtils.isEmpty(anchorId)) {
			activity.mRoomType = 0;
		} else {
			long lanchorId = 0L;
			try {
				lanchorId = Long.parseLong(anchorId);
			} catch (NumberFormatException e) {
				e.printStackTrace();

			}
			if (lanchorId >= 900000000 && lanchorId <= 920000000) {
				activity.mRoomType = 1;
			}
		}
		initRoomLayout();
		if (activity.mRoomType == 0) {
			if (null != extraLayout)
				extraLayout.setVisibility(View.GONE);

			if (null != secondaryLayout)
				secondaryLayout.setVisibility(View.GONE);
		}
		// Both lists are emptied in place so the attached chat pages see the change.
		publicMsgList.clear();
		privateMsgList.clear();
		refreshPublicAdapter();
		refreshPrivateAdapter();
		if (GlobleValue.getUserBean() != null) {
			refreshFollowStatus();
			sendRedView.setEnabled(true);
		}
		if (null != GlobleValue.getUserBean()) {
			// Same delay rule as in onActivityCreated: a total coin of 10 or more posts message 6
			// after 1500 ms, otherwise after 6000 ms.
			if (Long.valueOf(Long.parseLong(GlobleValue.getUserBean().getCoin6all())) >= 10) {
				handler.sendEmptyMessageDelayed(6, 1500);
			}else {
				handler.sendEmptyMessageDelayed(6, 6000);
			}
		}

		// Runs the public-tab click path synchronously; it does nothing when roomInfo is null or
		// public chat is already the mode.
		publicChatLayout.performClick();

		if (null != mFansPage) {
			mFansPage.setVisibility(View.GONE);
			mFansPage = null;
		}
		if (null != musicPageLayout) {
			musicPageLayout.removeAllViews();
		}
		if (null != musicPage) {
			musicPage.setVisibility(View.GONE);
			musicPage = null;
		}
		if (null != giftPageLayout) {
			giftPageLayout.removeAllViews();
		}
		if (null != netGiftPage) {
			netGiftPage.clearAllGift();
			netGiftPage.dismissPopopWindow();
			netGiftPage = null;
		}

		if (null != openGuardPage) {
			openGuardPage.setVisibility(View.GONE);
		}
		if (null != roomInputDialog && roomInputDialog.isShowing()) {
			roomInputDialog.dismiss();
		}

		// The activity's recipient list is cleared only when chatListAdapter is set.
		if (null != activity.allChatList && null != chatListAdapter) {
			activity.allChatList.clear();
		}
		if (null != refreshChatListEngine) {
			refreshChatListEngine = null;
		}
	}

	/**
	 * Asks the follow presenter for the status of this anchor and room for the logged-in user.
	 */
	private void refreshFollowStatus() {
		if (null != GlobleValue.getUserBean()) {
			String tempUserId = GlobleValue.getUserBean().getId();
			FollowPresenter.getInstance().getFollowStatus(anchorId, roomId, tempUserId);
		}
	}

	/**
	 * Visitors are sent with an empty uid; the request goes through InroomPresenter with type
	 * "priv".
	 */
	public void updateRoomGuardInfo() {
		String uid;
		if (GlobleValue.getUserBean() == null) {
			uid = "";
		} else {
			uid = GlobleValue.getUserBean().getId();
		}
		InroomPresenter.getInstance().getNetRoomInfo("priv", roomId, SaveUserInfoUtils.getEncpass(activity), uid, anchorId);
	}

	/**
	 * Closes every tracked dialog and the input dialog, plus the guard page's own dialog when that
	 * page exists.
	 */
	public void dismissDialogs() {
		dismissDialog(errorDialog);
		dismissDialog(chatLengthyDialog);
		dismissDialog(speakOverquickDialog);
		dismissDialog(promptDialog);
		dismissDialog(alertDialog);
		dismissDialog(roomInputDialog);
		if (openGuardPage != null)
			openGuardPage.dismissGuardpageDialog();
	}

	private static void dismissDialog(Dialog dialog) {
		if (dialog != null)
			dialog.dismiss();
	}

	/**
	 * Called by the activity when it reconnects the chat socket.
	 */
	@Override
	public void reconnectChatSocket() {

		// Here reconnecting only tears down the boxing layer and its vote engine.
		// The activity calls this when it reconnects the chat socket.
		if (boxingFloatingLayer != null) {
			boxingFloatingLayer.cleanBoxing();
			boxingVoteEngine = null;
			boxingFloatingLayer = null;
		}

	}

	@Override
	public void updateCoinWealth(UpdateCoinWealthBean bean) {
		handler.post(new UpdateCoinTask(this, bean));
	}

	@Override
	public void updateRepertoryGiftNum(ArrayList<RepertoryBean> repertoryBeans) {
		handler.post(new RefreshGiftTask(this, repertoryBeans));
	}

	/**
	 * Builds one More entry with a pressed-state selector drawable and appends it to the target
	 * list.
	 */
	private static void addMoreEntry(int normal, int pressed, String name, ArrayList<MoreItemBean> target,
									 int which) {
		Drawable drawable = DrawableUtils.createSelector(normal, pressed, -1);
		MoreItemBean bean = new MoreItemBean(name, drawable, which);
		target.add(bean);
	}

	/**
	 * Public chat refreshes only while the scroll state is non-zero and neither isPreparing nor
	 * isRefreshBlocked is set.
	 */
	public void refreshPublicAdapter() {
		if (scrollState != 0 && !isPreparing && !isRefreshBlocked) {
			notifyPublicChatAdapter();
		}
	}

	/**
	 * 少于200条不受到scrollBarState方法影响，即必刷！
	 */
	public void refreshPrivateAdapter() {
		// For example, 150 private messages refresh even at scroll state 0, while 250 refresh only
		// when the state is non-zero.
		if ((privateMsgList.size() < 200 || scrollState != 0) && !isPreparing && !isRefreshBlocked) {
			notifyPrivateChatAdapter();
		}
	}

	@Override
	public void onPrepare() {
		isPreparing = true;
	}

	@Override
	public void onFinish() {
		isPreparing = false;
	}

	@Override
	public void scrollBarState(int scrollState) {
		// Zero here holds back public refreshes and large private lists.
		this.scrollState = scrollState;
	}

	public void setSpectatorNum(String spectatorNum) {
		// Shown in parentheses beside the spectator tab, so "123" is displayed as "(123)".
		String con = "(" + spectatorNum + ")";
		tv_spectator_num.setText(con);
	}

	@Override
	public void receiveNoticeTm(NoticeTmBean noticeTmBean) {
		Message message = Message.obtain();
		message.obj = noticeTmBean.getTime();
		message.what = 40;
		handler.sendMessage(message);
	}

	@Override
	public void receiveSofaUpdated(SofaBean sofaBean) {

	}

	@Override
	public void setChatClickable(UserInfoBean bean) {
		setUserInfo(bean);
		showPublicMenu(bean.getUname());
	}

	@Override
	public ArrayList<UserInfoBean> initChatListData() {
		activity.allChatList = new ArrayList<UserInfoBean>();
		activity.allChatList.addAll(roomInfo.getWrapUserInfo().getAllList());
		if (activity.allChatList.size() > 0) {
			activity.allChatList.remove(activity.allChatList.size() - 1);
		}
		activity.tempUserInfoBean = new UserInfoBean();
		activity.tempUserInfoBean.setUname("所有人");
		activity.tempUserInfoBean.setUid("-1");
		if (!activity.isChatQuietly) {
			activity.allChatList.add(0, activity.tempUserInfoBean);// 添加所有人到chatList里面

		}
		return activity.allChatList;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	@Override
	public void setWrapRoomInfo(WrapRoomInfo wrapRoomInfo) {

		LogUtils.d(TAG, "setResultInfo---");
		// Room info is applied later on the handler's thread, where updateRoomInfo-style work can
		// touch views.
		handler.post(new RoomInfoUpdateTask2(this, wrapRoomInfo));
	}

	@Override
	public void error(int flag) {
		activity.showErrorToast(flag);
	}

	@Override
	public void setPriv(String priv) {
	}

	@Override
	public boolean addHistory() {
		if (1 == activity.mRoomType) {
			return false;
		}
		return super.addHistory();
	}

	@Override
	public void receiveError(ErrorBean errorBean) {
		if ("msg_changzhanvote".equals(errorBean.getT())) {
			String content = "加时失败";
			int delay = 5000;
			if ("001".equals(errorBean.getFlag()) && "1".equals(errorBean.getContent())) {
				content = "加时成功";
				delay = 60000;
			}
			Toast toast = Toast.makeText(activity, content, Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 100);
			toast.show();
			handler.postDelayed(new OvertimeEnableTask2(this), delay);
		} else if ("prop_czfinalvote".equals(errorBean.getT())) {
			// Assumes the final banner exists whenever this error type arrives.
			singWarFinalBanner.setVoteEnabled(false);
			String content = errorBean.getContent();
			int delay = 5000;
			if ("001".equals(errorBean.getFlag())) {
				Toast toast = Toast.makeText(activity, content, Toast.LENGTH_LONG);
				toast.setGravity(Gravity.BOTTOM, 0, 100);
				toast.show();
				delay = 60000;
			} else {
				if (!TextUtils.isEmpty(content)) {
					showErrorDialog(content);
				}
			}
			handler.postDelayed(new FinalVoteEnableTask(this), delay);
		}
	}

	@Override
	public void updateRed(RedBean redBean) {

		// The red-packet count is applied later on the handler's thread.
		handler.post(new RedCountUpdateTask2(this, redBean));
	}

	@Override
	public void onRooomActivityResult(int requestCode, int resultCode, Intent data) {
		if (9999 == requestCode) {
			handler.postDelayed(new SoftInputModeTask2(this), 1000);
			handler.sendEmptyMessageDelayed(17, 1000);
			if (null != GlobleValue.getUserBean() && null != roomInfo) {
				String id = GlobleValue.getUserBean().getId();
				refreshFollowStatus();
				sendRedView.setEnabled(true);
				if (null != GlobleValue.getUserBean() ) {
					if (null != netGiftPage && null != GlobleValue.getUserBean().getCoin6()) {
						// Displays the remaining coin with the 个 suffix, for example "120个".
						netGiftPage.setRemain6coin(GlobleValue.getUserBean().getCoin6() + "个");
					}
					if (Long.valueOf(Long.parseLong(GlobleValue.getUserBean().getCoin6all())) >= 10) {
						handler.sendEmptyMessageDelayed(6, 1500);
					}else {
						handler.sendEmptyMessageDelayed(6, 6000);
					}
				}
				RedPresenter.getInstance().register(this, GlobleValue.getUserBean().getId(), SaveUserInfoUtils.getEncpass(activity));
			}
		} else if (1 == requestCode && null != netGiftPage) {
			netGiftPage.show();
		}
	}

	@Override
	public void updateFragmentData(WrapRoomInfo wrapInfo) {
		// Runs RoomInfoUpdateRunnable on the handler's thread with the new info.
		handler.post(new RoomInfoUpdateRunnable(this, wrapInfo));
	}

	@Override
	public void updatedPermission(int[] moderator, int[] attendant) {
		LogUtils.d(TAG, "mGuardPermissionGroup---" + moderator);
		if (openGuardPage != null)
			openGuardPage.setGuardPermisssion(moderator);
	}

	@Override
	public void showSongQueueList(List<SubLiveListBean> list) {

	}

	@Override
	public void showSongMenuList(List<SubLiveListBean> list) {

	}

	@Override
	public void showOpenGuardPage() {

	}

	@Override
	public void clearGiftList() {
	}

	@Override
	public void receiveGift(GiftItemBean giftItemBean) {
	}

	@Override
	public void receiveGiftList(GiftListBean giftListBean) {
	}

	@Override
	public void onIMMsgNumChange(int num) {

	}

	/**
	 * Positions 0 and 1 switch to public or private chat and store the chosen user before the
	 * login check, so the choice survives a login prompt; a logged-in user then gets handler
	 * message 20 after 300 ms. Positions 2 to 7 open the profile, the gift page, a friend request,
	 * or the activity's stop, recover and kick calls, and other positions are ignored.
	 */
	void onPublicMenuItemClick(UserInfoBean currentUserInfoBean, int position) {
		switch (position) {
			case 0:
				if (publicMenuWrapper.getVisibility() == View.VISIBLE) {
					publicMenuWrapper.setVisibility(View.GONE);
				}
				activity.isChatQuietly = false;
				currentMode = chatPublicMode;
				updateTabState();
				activity.currentUserInfoBean = currentUserInfoBean;
				if (null == GlobleValue.getUserBean()) {
					activity.showLoginDialog();
					break;
				}
				handler.sendEmptyMessageDelayed(20, 300);
				break;
			case 1:
				if (publicMenuWrapper.getVisibility() == View.VISIBLE) {
					publicMenuWrapper.setVisibility(View.GONE);
				}
				activity.isChatQuietly = true;
				currentMode = chatPrivateMode;
				updateTabState();
				activity.currentUserInfoBean = currentUserInfoBean;
				if (null == GlobleValue.getUserBean()) {
					activity.showLoginDialog();
					break;
				}
				handler.sendEmptyMessageDelayed(20, 300);
				break;
			case 2:
				String uid = currentUserInfoBean.getUid();
				Intent intent = new Intent(activity, PersonalActivity.class);
				intent.putExtra("tag", (byte) -2);
				intent.putExtra("uid", uid);
				intent.putExtra("live_roomid", roomId);
				startActivity(intent);
				break;
			case 3:
				showNetGift(currentUserInfoBean.getUname(), currentUserInfoBean.getUid());
				if (publicMenuWrapper.getVisibility() == View.VISIBLE) {
					publicMenuWrapper.setVisibility(View.GONE);
				}
				break;
			case 4:
				if (null == GlobleValue.getUserBean()) {
					activity.showLoginDialog();
					break;
				}
				IMMsgSocket.createInstance(GlobleValue.getUserBean().getId(), SaveUserInfoUtils.getEncpass(activity))
						.imSendFriendRequest(currentUserInfoBean.getUid());
				break;
			case 5:
				if (null == GlobleValue.getUserBean()) {
					activity.showLoginDialog();
					break;
				}
				activity.sendStopMessage(currentUserInfoBean.getUid(), roomId);
				break;
			case 6:
				if (null == GlobleValue.getUserBean()) {
					activity.showLoginDialog();
					break;
				}
				activity.sendRecoverMessage(currentUserInfoBean.getUid(), roomId);
				break;
			case 7:
				if (null == GlobleValue.getUserBean()) {
					activity.showLoginDialog();
					break;
				}
				activity.sendKickRoom(currentUserInfoBean.getUid(), roomId);
				break;
			default:
				break;
		}
	}

	/**
	 * A null argument is ignored; otherwise this replaces roomInfo, refills both message lists in
	 * place, builds the public chat page once and posts handler message 17 after 3 s. It then
	 * starts the extra requests and banners that the room info's flags call for.
	 */
	void updateRoomInfo(WrapRoomInfo wrapRoomInfo) {
		if (null != wrapRoomInfo) {
			roomInfo = wrapRoomInfo;
			RoominfoBean roominfoBean = wrapRoomInfo.getRoominfoBean();
			setSpectatorNum(roomInfo.getWrapUserInfo().getNum());
			if (null != GlobleValue.getUserBean()) {
				GlobleValue.getUserBean().getId();
				SaveUserInfoUtils.getEncpass(activity);
			} else {
				SaveUserInfoUtils.getVisitorId(activity);
			}
			publicMsgList.clear();
			publicMsgList.addAll(wrapRoomInfo.getPublicRoommsgBeans());
			String id = roominfoBean.getId();
			// When no anchor id was given, the room's own id is used as the anchor id.
			if (TextUtils.isEmpty(anchorId)) {
				anchorId = id;
			}
			if (null == chatPage) {
				chatPage = new ChatPage(activity, publicMsgList, id, "PUBLIC", this);
				chatPage.setOnChatOnlickListener(new PublicChatClickHandler(this));
				chatContainer.addView(chatPage);
			}
			handler.sendEmptyMessageDelayed(17, 3000);
			LogUtils.d(TAG, "mPrivateChatItem---" + privateMsgList);
			privateMsgList.clear();
			privateMsgList.addAll(wrapRoomInfo.getPrivateRoommsgBeans());
			// In private mode the private page is attached if missing and made visible, so it
			// shows the freshly loaded messages.
			if (currentMode == chatPrivateMode) {
				if (null == privateChatPage) {
					createPrivateChatPage(activity, privateMsgList, id, this);
					chatContainer.addView(privateChatPage);
				}
				privateChatPage.setVisibility(View.VISIBLE);
			}
			refreshPrivateAdapter();
			activity.pubchat = wrapRoomInfo.getRoomParamInfoBean().getPubchat();
			if (currentMode == spectatorMode && null != spectatorPage) {
				spectatorPage.setRoomInfo(wrapRoomInfo);
			}
			// Any talent value other than "0" fetches the sing-war status, using the visitor id
			// when nobody is logged in.
			if (!"0".equals(roomInfo.getIsTalent())) {
				new ChangzhanStatusEngine(new ChangzhanStatusCallback(this))
						.getChangzhanStatus(roomInfo.getRoominfoBean().getId(),
								null != GlobleValue.getUserBean() ? GlobleValue.getUserBean().getId()
										: SaveUserInfoUtils.getVisitorId(activity), SaveUserInfoUtils.getEncpass(activity));
			}
			// The PK banner is added only for room type 1 and only when the talent float's show
			// field is "1".
			if (1 == activity.mRoomType) {
				TalentFloatBean talentFloat = wrapRoomInfo.getTalentFloat();
				if (null != talentFloat && "1".equals(talentFloat.getShow())) {
					singWarPkBanner = new SingWarPkBanner(activity, new SingWarPkBannerClickListener(this));
					emptyContainer.addView(singWarPkBanner);
				}
			}
			if ("1".equals(wrapRoomInfo.getTalentFinal())) {
				hasTalentFinal = true;
				new ChangzhanFinalUsersEngine(new ChangzhanFinalUsersCallback(this)).getChangzhanFinalUsers();
			} else {
				hasTalentFinal = false;
			}
			RoomEventFloatBean eventFloat = wrapRoomInfo.getEventFloat();
			if (null != eventFloat) {
				// Integer.parseInt throws on a non-numeric event id; only event id 3 adds a banner
				// and others are ignored.
				switch (Integer.parseInt(eventFloat.getEid())) {
					case 3:
						bestFamilyBanner = new BestFamilyPrimaryBanner(activity, new BestFamilyBannerClickListener(this), eventFloat);
						emptyContainer.addView(bestFamilyBanner);
						break;
					default:
						break;
				}
			}
		}
	}
}
