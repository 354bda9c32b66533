/*
 * Drives the live-room screen: it binds the views, registers itself with several presenter
 * singletons, and turns room data, chat, follow, red-packet and prop callbacks into UI updates.
 * Callbacks post a Message or Runnable to uiHandler so that the view work runs on the handler's
 * thread. applyRoomInfo fills the title, chat pages, sofa and floating banners from a
 * WrapRoomInfo. currentTab (ids 11 to 14) selects one of four bottom tabs, and refreshTabs
 * repaints them. resetData clears per-room state so the same fragment can show another room, and
 * roomActivity must be set in onAttach before any other method runs.
 */
package cn.v6.sixrooms.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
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
import cn.v6.sixrooms.bean.LiveinfoBean;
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
import cn.v6.sixrooms.presenter.LaunchNotificationPresenter;
import cn.v6.sixrooms.presenter.PropListPresenter;
import cn.v6.sixrooms.presenter.RedPresenter;
import cn.v6.sixrooms.socket.IM.IMMsgSocket;
import cn.v6.sixrooms.ui.phone.EventActivity;
import cn.v6.sixrooms.ui.phone.PersonalActivity;
import cn.v6.sixrooms.ui.phone.RoomActivity;
import cn.v6.sixrooms.ui.phone.input.RoomInputDialog;
import cn.v6.sixrooms.utils.DensityUtil;
import cn.v6.sixrooms.utils.DialogUtils;
import cn.v6.sixrooms.utils.DisPlayUtil;
import cn.v6.sixrooms.utils.DrawableResourceUtils;
import cn.v6.sixrooms.utils.GlobleValue;
import cn.v6.sixrooms.utils.ImprovedProgressDialog;
import cn.v6.sixrooms.utils.LogUtils;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;
import cn.v6.sixrooms.utils.ShareTextUtil;
import cn.v6.sixrooms.utils.ToastUtils;
import cn.v6.sixrooms.utils.phone.DrawableUtils;
import cn.v6.sixrooms.view.interfaces.FollowViewable;
import cn.v6.sixrooms.view.interfaces.IRoomPlayerViewStateListener;
import cn.v6.sixrooms.view.interfaces.LaunchNotificationViewable;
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
import cn.v6.sixrooms.widgets.phone.SofaView;
import cn.v6.sixrooms.widgets.phone.SpectatorPage;
import cn.v6.zpxcbvn.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Room screen fragment that is also the view side of the inroom, follow, launch-notification,
 * prop-list and red presenters, and a listener for player view states.
 */
@SuppressWarnings("deprecation")
public class CommonRoomFragment extends RoomBaseFragment implements View.OnClickListener, OnScrollToBottomListener,
		Inroomable, FollowViewable, IRoomPlayerViewStateListener, LaunchNotificationViewable, ProplistViewable,
		RedViewable {
	/**
	 * Matches the id given to the chat entry that buildMoreItems adds to the More grid.
	 */
	public static final int MORE_CHAT = 8;
	public static final String TAG = CommonRoomFragment.class.getSimpleName();
	/**
	 * Message code that receiveSofaUpdated sends to uiHandler with the updated SofaBean as its
	 * object.
	 */
	protected static final int KICK_SOFA = 10086;
	private RelativeLayout publicChatLayout;
	private RelativeLayout privateChatLayout;
	private RelativeLayout spectatorLayout;
	private RelativeLayout moreLayout;
	/**
	 * Checked and unchecked tab text colours, read from resources in onActivityCreated and applied
	 * by setTabTextColors.
	 */
	private int checkedTextColor;
	private int uncheckedTextColor;
	private TextView publicChatTab;
	private TextView privateChatTab;
	private TextView spectatorTab;
	private TextView moreTab;
	private ImageView publicChatTabIcon;
	private ImageView privateChatTabIcon;
	private ImageView spectatorTabIcon;
	private ImageView moreTabIcon;
	/**
	 * Tab underline views; setTabIndicator makes exactly one visible: 1 for public, 2 for private,
	 * 3 for spectators, 4 for More.
	 */
	private View topLine1;
	private View topLine2;
	private View topLine3;
	private View topLine4;
	private TextView publicMenuNameText;
	private GridView publicMenuGrid;
	private PublicMenuAdapter publicMenuAdapter;
	private ImageView publicMenuCloseButton;

	/**
	 * Holds the remaining red-packet count as text; the send-red click parses this text back to an
	 * int, so it must stay numeric for sends to work.
	 */
	TextView redBadgeText;
	private View sendRedView;
	ImageView onliveIcon;
	/**
	 * Room id, read from the "rid" argument in onCreate and replaced by resetData.
	 */
	String roomId;
	/**
	 * Anchor uid, read from the "ruid" argument; applyRoomInfo falls back to the room info id when
	 * it is empty.
	 */
	String anchorUid;
	ImageView wealthRankIcon;
	ImageView privateNewMsgIcon;
	private ImageView giftIcon;
	private ImageView fullscreenButton;
	private ImageView fullScreenBackButton;
	private LinearLayout titlePartLayout;
	/**
	 * User last tapped in a chat list, stored by setChatClickable just before the public menu
	 * opens for that user.
	 */
	UserInfoBean currentUserInfo;

	RelativeLayout titleLayout;
	View affiliateTitleView;
	private RelativeLayout bottomLayout;

	FrameLayout userModelChatLayout;
	private FrameLayout userModelMoreLayout;

	private RelativeLayout musicPageLayout;
	private RelativeLayout giftPageLayout;
	private RelativeLayout voteAreaLayout;
	private TextView voteNumsText;
	ChatPage privateChatPage;

	GetRoomMsgSysEngine roomMsgSysEngine;
	private InputMethodManager inputMethodManager;
	MusicPage musicPage;
	public FrameLayout fansPage;
	public FansPage mFansPage;
	public FrameLayout guardPage;
	OpenGuardPage openGuardPage;
	public FrameLayout sharePageRl;
	SharePage sharePage;

	TextView roomNameText;
	TextView roomIdText;
	TextView speakInputText;
	RoomInputDialog roomInputDialog;
	public FrameLayout showGiftPage;
	NetGiftPage netGiftPage;

	/**
	 * Stays null until applyRoomInfo runs; onClick answers every tap except back with a loading
	 * toast while it is null.
	 */
	WrapRoomInfo roomInfo = null;
	ChatPage publicChatPage;
	SpectatorPage spectatorPage;
	MoreItemAdapter moreAdapter;
	GridView moreBodyGrid;
	protected long mDelayMillis = 10000;
	public DialogUtils mDialogUtils;
	private RedPresenter redPresenter;
	private FollowPresenter followPresenter;
	private PropListPresenter propListPresenter;
	private LinearLayout anchorVotesLayout;
	TextView anchorVotesText;
	private int unusedDpValue = 48;
	/**
	 * Vertical slide distance in dp for the bottom panel animations, converted to pixels when the
	 * animations are built.
	 */
	private int slideDistanceDp = 60;

	// 观众布局
	private LinearLayout spectatorOptionLayout;
	public TextView tv_spectator_num;

	private boolean isNewPeopleGetRed = false;
	int pendingCount = 0;
	private boolean voteUIStatus = false;

	/**
	 * Delay in ms before applyRoomInfo sends message 7; stopPanelAnimations removes that pending
	 * message.
	 */
	long refreshDelayMillis = 8000;
	/**
	 * Both lists are handed to their chat pages when the pages are created and are later refilled
	 * in place with clear and addAll rather than replaced.
	 */
	ArrayList<RoommsgBean> publicMsgList = new ArrayList<RoommsgBean>();
	ArrayList<RoommsgBean> privateMsgList = new ArrayList<RoommsgBean>();

	private boolean chatLoaded = false;
	boolean hasNewPublicMsg = false;
	int liveRedCount;
	TextView liveRedCountText;
	int imMsgNum;
	LaunchNotificationPresenter launchNotificationPresenter;

	/**
	 * Latest list scroll state, stored by scrollBarState and checked by refreshPublicAdapter and
	 * refreshPrivateAdapter.
	 */
	private int scrollState;
	/**
	 * True when the logged-in user's own room id equals roomId, and overwritten by
	 * receiveSpeakState; it feeds the public menu adapter and the spectator page.
	 */
	private volatile boolean isRoomManager;

	/**
	 * Guards playerviewPlaying so that showRoomPanels runs only on the first playing event for
	 * this fragment.
	 */
	boolean playerPlayingStarted;
	public List<SubLiveListBean> liveBeanData;
	public ImprovedProgressDialog mProDialog;
	private Dialog errorDialog, chatLengthyDialog, speakOverquickDialog, confirmDialog, notifyDialog, tipDialog;

	RelativeLayout floatContainer;
	/**
	 * Set by applyRoomInfo when getTalentFinal is "1"; when it is true the sofa is hidden instead
	 * of being animated.
	 */
	boolean talentFinal;

	View showSingButton;
	private ShowSingVoteEngine showSingVoteEngine;
	String showSingVoteToken;

	BoxingFloatingLayer boxingLayer;
	BoxingVoteEngine boxingVoteEngine;

	SingWarBanner singWarBanner;
	SingWarFinalBanner singWarFinalBanner;
	SingWarPkBanner singWarPkBanner;

	RoomActivity roomActivity;
	boolean pendingFlag = false;

	private RoomChatListAdapter roomChatListAdapter;
	private RefreshChatListEngine refreshChatListEngine;

	RelativeLayout publicMenuWrapper;

	private boolean guardDialogShown = false;
	private Dialog loadingDialog = null;

	SofaView sofaView;
	ImageView headImage;
	ImageView familyIconImage;
	TextView familyNameText;
	RelativeLayout familyTitleLayout;

	private RelativeLayout videoShowLayout;

	TextView attentionStatusText;
	RelativeLayout followLayout;

	/**
	 * Reset to 0 by each panel show or hide path.
	 */
	int panelState;
	/**
	 * The four slide animations are built once in onActivityCreated and shared by every show and
	 * hide of the title and bottom panels.
	 */
	TranslateAnimation slideDownInAnimation;
	TranslateAnimation slideUpInAnimation;
	TranslateAnimation slideTopOutAnimation;
	TranslateAnimation slideBottomOutAnimation;

	AlphaAnimation blinkAnimation;// 闪烁
	RelativeLayout roomLiveBottomLayout;

	/**
	 * Written directly by the follow callbacks, then drawn by the task they post to uiHandler.
	 */
	boolean followed = false;

	protected boolean latestVersion;

	private boolean sharePageShown = false;
	private boolean menuPageShown = false;
	private ImageView singWarBadgeIcon;
	LinearLayout singWarBadgeLayout;
	/**
	 * Cleared each time the spectator or More tab is tapped and in resetData.
	 */
	private List<GiftItemBean> giftItemList = new ArrayList<GiftItemBean>();

	ArrayList<RepertoryBean> repertoryList = new ArrayList<RepertoryBean>();

	public DialogUtils dialogUtils;

	List<ChangzhanFinalUserBean> finalUserList;
	ChangzhanPromotionPage promotionPage;

	FreeVoteEngine freeVoteEngine;

	BestFamilyPrimaryBanner bestFamilyBanner;

	PigPkYellowDuckView pigPkYellowDuckView;

	FrameLayout videoFrame;

	/**
	 * Tab ids held in currentTab. Some static helpers compare currentTab with the literals 12 and
	 * 13, so these values must not change.
	 */
	private final int publicChatTabId = 11;
	private final int privateChatTabId = 12;
	private final int spectatorTabId = 13;
	private final int moreTabId = 14;

	/**
	 * Starts on the public chat tab, matching the initial setTabIndicator call in
	 * onActivityCreated.
	 */
	int currentTab = 11;

	/**
	 * Indicator indices for setTabIndicator; only 0 to 3 have a case there, so the higher indices
	 * change nothing.
	 */
	private final int moreIndicatorIndex = 0;
	private final int publicIndicatorIndex = 1;
	private final int privateIndicatorIndex = 2;
	private final int spectatorIndicatorIndex = 3;
	private final int fifthIndicatorIndex = 4;
	private final int sixthIndicatorIndex = 5;
	private final int seventhIndicatorIndex = 6;
	private final int eighthIndicatorIndex = 7;

	@SuppressLint("HandlerLeak")
	Handler uiHandler = new CommonRoomHandler(this);

	/**
	 * Stops the activity's chat socket, then runs this fragment's reconnectChatSocket, which drops
	 * any boxing layer.
	 */
	static void restartChatSocket(CommonRoomFragment fragment) {
		fragment.roomActivity.stopChatMsgSocket();
		fragment.reconnectChatSocket();
	}

	/**
	 * Creates the promotion page only once per room; later calls do nothing until resetData clears
	 * the reference.
	 */
	static void showPromotionPage(CommonRoomFragment fragment) {
		if (fragment.promotionPage == null) {
			fragment.promotionPage = new ChangzhanPromotionPage(fragment.roomActivity, new ChangzhanOvertimeClickListener(fragment));
			fragment.floatContainer.addView(fragment.promotionPage);
		}
	}

	/**
	 * Forgets the yellow-duck view without removing it from floatContainer; the return value is
	 * always null.
	 */
	static PigPkYellowDuckView clearPigPkYellowDuckView(CommonRoomFragment fragment) {
		fragment.pigPkYellowDuckView = null;
		return null;
	}

	/**
	 * Hides the sing-war banner, shows the badge row and appends one badge for each recognised
	 * honor code. Codes 10102, 10103 and 10104 map to the final, favourite and best drawables, and
	 * any other code is skipped. A non-numeric honor throws NumberFormatException. Badges build up
	 * across calls until resetData removes them.
	 */
	static void showSingWarBadges(CommonRoomFragment fragment, ChangzhanStatusBean statusBean) {
		if (fragment.singWarBanner != null) {
			fragment.singWarBanner.setVisibility(View.GONE);
		}
		fragment.singWarBadgeLayout.setVisibility(View.VISIBLE);
		Iterator<String> iterator = statusBean.getHonor().iterator();
		while (iterator.hasNext()) {
			switch (Integer.parseInt(iterator.next())) {
			case 10102:
				fragment.addSingWarBadge(R.drawable.singwar_badge_final);
				break;
			case 10103:
				fragment.addSingWarBadge(R.drawable.singwar_badge_fav);
				break;
			case 10104:
				fragment.addSingWarBadge(R.drawable.singwar_badge_best);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Builds a new duck view on each call and adds it to floatContainer; a view added earlier
	 * stays in the container.
	 */
	static void showPigPkYellowDuckView(CommonRoomFragment fragment, PigPkYellowDuckBean duckBean) {
		fragment.pigPkYellowDuckView = new PigPkYellowDuckView(fragment.roomActivity, fragment.anchorUid, duckBean,
				new PigPkListener(fragment));
		fragment.floatContainer.addView(fragment.pigPkYellowDuckView);
	}

	/**
	 * Applies a room-info result to the whole screen and does nothing for null input. Besides
	 * filling views, it seeds both message lists, builds the public chat page once, schedules
	 * delayed messages 17 and 7, starts the sing-war queries when they apply, and tells the
	 * activity through onFragmentCreate that the fragment is populated.
	 */
	static void applyRoomInfo(CommonRoomFragment fragment, WrapRoomInfo wrapRoomInfo) {
		if (wrapRoomInfo != null) {
			fragment.roomInfo = wrapRoomInfo;
			// Asks whether the user is subscribed to launch notifications for this room's anchor
			// id; the answer comes back through refreshNotificationUI.
			LaunchNotificationPresenter.getInstance().getNotificationStatus(fragment.roomInfo.getRoominfoBean().getId());
			RoominfoBean roominfoBean = wrapRoomInfo.getRoominfoBean();
			String picuser = roominfoBean.getPicuser();
			String alias = roominfoBean.getAlias();
			fragment.roomNameText.setText(alias);
			// Room type 1 uses the family title bar, so its head image, name and icon are filled
			// only in that case.
			if (1 == fragment.roomActivity.mRoomType) {
				ImageLoader.getInstance().displayImage(picuser, fragment.headImage,
						new DisplayImageOptions.Builder()
								.showImageOnLoading(R.drawable.rooms_third_common_head_portrait)
								.showImageForEmptyUri(R.drawable.rooms_third_common_head_portrait)
								.showImageOnFail(R.drawable.rooms_third_common_head_portrait)
								.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).bitmapConfig(Bitmap.Config.RGB_565)
								.build());
				fragment.familyNameText.setText(alias);
				// The family icon path is built from getSpic() with a ".png" suffix.
				ImageLoader.getInstance().displayImage(
						"http://img.cdn.example/live/family/" + roominfoBean.getSpic() + ".png",
						fragment.familyIconImage);
			}
			// The room number is shown in brackets, so rid 1234 appears as "(1234)".
			String ridText = "(" + roominfoBean.getRid() + ")";
			fragment.roomIdText.setText(ridText);
			String wealthrank = roominfoBean.getWealthrank();
			// An empty wealthrank is treated as level 0, and a non-numeric one throws. A result of
			// -1 means there is no image, and the icon is made INVISIBLE so it keeps its space.
			int starLevelImageResource = DrawableResourceUtils
					.getStarLevelImageResource(!TextUtils.isEmpty(wealthrank) ? Integer.parseInt(wealthrank) : 0);
			if (starLevelImageResource != -1) {
				fragment.wealthRankIcon.setVisibility(View.VISIBLE);
				fragment.wealthRankIcon.setBackgroundResource(starLevelImageResource);
			} else {
				fragment.wealthRankIcon.setVisibility(View.INVISIBLE);
			}
			SimpleDateFormat format = new SimpleDateFormat("HH:mm");
			LiveinfoBean liveinfoBean = wrapRoomInfo.getLiveinfoBean();
			if (!TextUtils.isEmpty(liveinfoBean.getStarttime())) {
				long startMillis = Long.parseLong(liveinfoBean.getStarttime()) * 1000L;
				format.format(new Date(startMillis));
			}
			fragment.setSpectatorNum(fragment.roomInfo.getWrapUserInfo().getNum());
			if (GlobleValue.getUserBean() != null) {
				GlobleValue.getUserBean().getId();
				SaveUserInfoUtils.getEncpass(fragment.roomActivity);
			} else {
				SaveUserInfoUtils.getVisitorId(fragment.roomActivity);
			}
			String allgetnum = wrapRoomInfo.getLiveinfoBean().getAllgetnum();
			// Formats the received-red total with the default locale's grouping, so 1234567 shows
			// as "1,234,567" in an English locale. When allgetnum is empty, liveRedCount keeps its
			// earlier value.
			NumberFormat numberFormat = NumberFormat.getInstance();
			numberFormat.setMinimumFractionDigits(0);
			numberFormat.setMaximumIntegerDigits(64);
			if (!TextUtils.isEmpty(allgetnum)) {
				fragment.liveRedCount = Integer.parseInt(allgetnum);
			}
			fragment.liveRedCountText.setText(numberFormat.format(fragment.liveRedCount));
			// Replaces the public history with the messages in this room info; the public page
			// created below, or created earlier, uses this same list.
			fragment.publicMsgList.clear();
			fragment.publicMsgList.addAll(wrapRoomInfo.getPublicRoommsgBeans());
			String id = roominfoBean.getId();
			// Keeps an anchor uid passed in the arguments and only fills it from the room id when
			// none was given.
			if (TextUtils.isEmpty(fragment.anchorUid)) {
				fragment.anchorUid = id;
			}
			// The public chat page is built once and then reused; resetData clears only its list,
			// not the page.
			if (fragment.publicChatPage == null) {
				fragment.publicChatPage = new ChatPage(fragment.roomActivity, fragment.publicMsgList, id, "PUBLIC",
						fragment);
				fragment.publicChatPage.setOnChatOnlickListener(new ChatClickableListener(fragment));
				fragment.userModelChatLayout.addView(fragment.publicChatPage);
			}
			// Sends message 17 to uiHandler after 3 seconds.
			fragment.uiHandler.sendEmptyMessageDelayed(17, 3000L);
			Map<String, SofaBean> sofa = wrapRoomInfo.getRoomParamInfoBean().getSofa();
			fragment.sofaView.initSofa(sofa);
			LogUtils.d(TAG, "mPrivateChatItem---" + fragment.privateMsgList);
			fragment.privateMsgList.clear();
			fragment.privateMsgList.addAll(wrapRoomInfo.getPrivateRoommsgBeans());
			// The private page is only created here when the private tab is current; otherwise
			// refreshTabs or chatChange creates it later.
			if (fragment.currentTab == 12) {
				if (fragment.privateChatPage == null) {
					fragment.createPrivateChatPage(fragment.roomActivity, fragment.privateMsgList, id, fragment);
					fragment.userModelChatLayout.addView(fragment.privateChatPage);
				}
				fragment.privateChatPage.setVisibility(View.VISIBLE);
			}
			fragment.refreshPrivateAdapter();
			// Taps on the video area were disabled in onActivityCreated until room info exists.
			fragment.videoFrame.setEnabled(true);
			fragment.uiHandler.sendEmptyMessageDelayed(7, fragment.refreshDelayMillis);
			fragment.roomActivity.pubchat = wrapRoomInfo.getRoomParamInfoBean().getPubchat();
			if (fragment.currentTab == 13 && fragment.spectatorPage != null) {
				fragment.spectatorPage.setRoomInfo(wrapRoomInfo);
			}
			// Any isTalent value other than "0", including null, starts the sing-war status query,
			// using the user id when logged in or the visitor id otherwise.
			if (!"0".equals(fragment.roomInfo.getIsTalent())) {
				new ChangzhanStatusEngine(new ChangzhanStatusCallBack(fragment)).getChangzhanStatus(
						fragment.roomInfo.getRoominfoBean().getId(),
						GlobleValue.getUserBean() != null ? GlobleValue.getUserBean().getId()
								: SaveUserInfoUtils.getVisitorId(fragment.roomActivity),
						SaveUserInfoUtils.getEncpass(fragment.roomActivity));
			}
			// The PK banner is only shown in family rooms whose talent float has show set to "1".
			if (1 == fragment.roomActivity.mRoomType) {
				TalentFloatBean talentFloat = wrapRoomInfo.getTalentFloat();
				if (talentFloat != null && "1".equals(talentFloat.getShow())) {
					fragment.singWarPkBanner = new SingWarPkBanner(fragment.roomActivity,
							new SingWarBannerListener(fragment));
					fragment.floatContainer.addView(fragment.singWarPkBanner);
				}
			}
			// When the talent final is on, the finalist list is fetched; talentFinal also changes
			// how the sofa is animated.
			if ("1".equals(wrapRoomInfo.getTalentFinal())) {
				fragment.talentFinal = true;
				new ChangzhanFinalUsersEngine(new ChangzhanFinalUsersCallBack(fragment)).getChangzhanFinalUsers();
			} else {
				fragment.talentFinal = false;
			}
			// The live icon appears only when recordtype is "2" and is hidden otherwise.
			if ("2".equals(wrapRoomInfo.getLiveinfoBean().getRecordtype())) {
				fragment.onliveIcon.setVisibility(View.VISIBLE);
			} else {
				fragment.onliveIcon.setVisibility(View.GONE);
			}
			RoomEventFloatBean eventFloat = wrapRoomInfo.getEventFloat();
			if (eventFloat != null) {
				// A non-numeric eid throws; only eid 3 adds a banner, here the best-family one.
				switch (Integer.parseInt(eventFloat.getEid())) {
				case 3:
					fragment.bestFamilyBanner = new BestFamilyPrimaryBanner(fragment.roomActivity,
							new BestFamilyBannerListener(fragment), eventFloat);
					fragment.floatContainer.addView(fragment.bestFamilyBanner);
					break;
				default:
					break;
				}
			}
			// Called only after the views have been filled, so the activity sees a populated
			// fragment.
			fragment.roomActivity.onFragmentCreate();
			// Preloads the share picture when there is one; SharePicLoadingListener receives the
			// bitmap.
			String picUrl = ShareTextUtil.getPicUrl(wrapRoomInfo);
			if (picUrl != null) {
				ImageLoader.getInstance().loadImage(picUrl, new SharePicLoadingListener(fragment));
			}
		}
	}

	/**
	 * Expects sharePage to exist already.
	 */
	static void showSharePage(CommonRoomFragment fragment) {
		fragment.sharePage.setVisibility(View.VISIBLE);
	}

	/**
	 * Adds a new banner on each call; showSingWarBadges later hides it.
	 */
	static void showSingWarBanner(CommonRoomFragment fragment, ChangzhanStatusBean statusBean) {
		fragment.singWarBanner = new SingWarBanner(fragment.roomActivity, statusBean, new SingWarVoteClickListener(fragment));
		fragment.floatContainer.addView(fragment.singWarBanner);
	}

	/**
	 * The engine is created on first use and reused, so every request shares one RoomMsgCallback.
	 */
	static void requestRoomMsgSys(CommonRoomFragment fragment, String timestamp) {
		LogUtils.d(TAG, "timestamp---" + timestamp);
		if (fragment.roomMsgSysEngine == null) {
			fragment.roomMsgSysEngine = new GetRoomMsgSysEngine(new RoomMsgCallback(fragment));
		}
		fragment.roomMsgSysEngine.getRoomMsgSys(timestamp);
	}

	/**
	 * Opens EventActivity, passing the URL and its source under the "eventurl" and "eventUrlFrom"
	 * keys.
	 */
	static void openEventPage(CommonRoomFragment fragment, String eventUrl, String eventUrlFrom) {
		Intent intent = new Intent(fragment.roomActivity, EventActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("eventurl", eventUrl);
		bundle.putString("eventUrlFrom", eventUrlFrom);
		intent.putExtras(bundle);
		fragment.roomActivity.startActivity(intent);
	}

	/**
	 * Marks playback as started so playerviewPlaying will not show the panels again; it always
	 * returns true.
	 */
	static boolean markPlayerPlaying(CommonRoomFragment fragment) {
		fragment.playerPlayingStarted = true;
		return true;
	}

	/**
	 * Cancels pending message 7 and running animations before starting new ones. Family rooms
	 * slide the title down and the bottom bar up into view; other rooms run the slide-up exit on
	 * the affiliate title.
	 */
	static void startShowTitleAnimation(CommonRoomFragment fragment) {
		fragment.stopPanelAnimations();
		fragment.panelState = 0;
		if (1 == fragment.roomActivity.mRoomType) {
			fragment.familyTitleLayout.setVisibility(View.VISIBLE);
			fragment.roomLiveBottomLayout.setVisibility(View.VISIBLE);
			fragment.familyTitleLayout.startAnimation(fragment.slideDownInAnimation);
			fragment.roomLiveBottomLayout.startAnimation(fragment.slideUpInAnimation);
		} else {
			fragment.affiliateTitleView.startAnimation(fragment.slideTopOutAnimation);
		}
	}

	/**
	 * Slides the title up and the bottom bar down out of view. In the talent final the sofa is
	 * hidden at once instead of sliding.
	 */
	static void startHideTitleAnimation(CommonRoomFragment fragment) {
		fragment.stopPanelAnimations();
		fragment.panelState = 0;
		if (1 == fragment.roomActivity.mRoomType) {
			fragment.familyTitleLayout.startAnimation(fragment.slideTopOutAnimation);
			fragment.roomLiveBottomLayout.startAnimation(fragment.slideBottomOutAnimation);
		} else {
			fragment.titleLayout.startAnimation(fragment.slideTopOutAnimation);
			if (fragment.talentFinal) {
				fragment.sofaView.setVisibility(View.GONE);
				fragment.sofaView.clearAnimation();
			} else {
				fragment.sofaView.startAnimation(fragment.slideBottomOutAnimation);
			}
		}
	}

	/**
	 * The host must be a RoomActivity; any other activity makes this cast throw
	 * ClassCastException.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		roomActivity = (RoomActivity) activity;
	}

	/**
	 * 实例化Fragment
	 *
	 * @param rid  房间号
	 * @param ruid 主播id
	 * @return
	 */
	public static CommonRoomFragment newInstance(String rid, String ruid) {
		// Packs the room id and anchor uid as arguments so onCreate can read them back after the
		// fragment is recreated.
		CommonRoomFragment fragment = new CommonRoomFragment();
		Bundle bundle = new Bundle();
		bundle.putString("rid", rid);
		bundle.putString("ruid", ruid);
		fragment.setArguments(bundle);

		return fragment;
	}

	/**
	 * Reads the room id and anchor uid from the arguments; both stay null when no arguments were
	 * set.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = this.getArguments();
		if (bundle != null) {
			roomId = bundle.getString("rid");
			anchorUid = bundle.getString("ruid");
		}
	}

	/**
	 * Inflates without attaching to the container, so the fragment manager can add the view
	 * itself.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.phone_activity_room_4_3, container, false);
	}

	/**
	 * Binds the views, wires the click listeners and animations, and registers with the
	 * presenters. Every view lookup must come before applyRoomTypeLayout, which reads
	 * videoShowLayout, sendRedView and followLayout.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Marks the user as room manager when their own room id is this room.
		if (roomId != null && GlobleValue.getUserBean() != null) {
			if (roomId.equals(GlobleValue.getUserBean().getRid())) {
				isRoomManager = true;
			}
		}
		floatContainer = (RelativeLayout) getView().findViewById(R.id.rl_empty);
		singWarBadgeLayout = (LinearLayout) getView().findViewById(R.id.ll_singwar_badge);
		sofaView = (SofaView) getView().findViewById(R.id.sofaView);
		sofaView.setOnKickSofaListener(new SofaKickListener(this));

		showSingButton = getView().findViewById(R.id.iv_show_sing);
		showSingButton.setOnClickListener(this);
		checkedTextColor = getResources().getColor(R.color.room_second_titlebar_textcolor_checked);
		uncheckedTextColor = getResources().getColor(R.color.room_second_titlebar_textcolor_unchecked);
		videoFrame = (FrameLayout) getView().findViewById(R.id.fl_video);
		// Kept disabled until applyRoomInfo turns it on.
		videoFrame.setEnabled(false);
		titlePartLayout = (LinearLayout) getView().findViewById(R.id.ll_titlePart);
		titleLayout = (RelativeLayout) getView().findViewById(R.id.title);
		affiliateTitleView = getView().findViewById(R.id.rl_title_affiliate);
		affiliateTitleView.setVisibility(View.GONE);
		attentionStatusText = (TextView) getView().findViewById(R.id.tv_attentionStatus);
		followLayout = (RelativeLayout) getView().findViewById(R.id.rl_followPart);
		roomNameText = (TextView) getView().findViewById(R.id.tv_live_name);
		roomIdText = (TextView) getView().findViewById(R.id.tv_room_id);
		wealthRankIcon = (ImageView) getView().findViewById(R.id.iv_wealthrank);
		tv_spectator_num = (TextView) getView().findViewById(R.id.tv_spectator_num);
		publicMenuNameText = (TextView) getView().findViewById(R.id.public_menu_name);
		publicMenuGrid = (GridView) getView().findViewById(R.id.public_menu);
		publicMenuWrapper = (RelativeLayout) getView().findViewById(R.id.public_menu_wrapper);
		publicMenuCloseButton = (ImageView) getView().findViewById(R.id.public_menu_close);
		publicChatLayout = (RelativeLayout) getView().findViewById(R.id.rl_public_chat);
		privateChatLayout = (RelativeLayout) getView().findViewById(R.id.rl_private_chat);
		spectatorLayout = (RelativeLayout) getView().findViewById(R.id.rl_spectator);
		moreLayout = (RelativeLayout) getView().findViewById(R.id.rl_more);
		userModelChatLayout = (FrameLayout) getView().findViewById(R.id.user_model_chat);
		userModelMoreLayout = (FrameLayout) getView().findViewById(R.id.user_model_more);
		// 红包
		redBadgeText = (TextView) getView().findViewById(R.id.tv_red);
		redBadgeText.setVisibility(View.VISIBLE);
		speakInputText = (TextView) getView().findViewById(R.id.iv_speak);
		speakInputText.setHint(R.string.str_chat_hint);
		bottomLayout = (RelativeLayout) getView().findViewById(R.id.roombottom);
		sendRedView = getView().findViewById(R.id.ll_send_red);
		giftIcon = (ImageView) getView().findViewById(R.id.iv_gift);
		giftPageLayout = (RelativeLayout) getView().findViewById(R.id.giftPage);
		musicPageLayout = (RelativeLayout) getView().findViewById(R.id.musicPage);
		fansPage = (FrameLayout) getView().findViewById(R.id.fansPage);
		guardPage = (FrameLayout) getView().findViewById(R.id.guardPage);
		sharePageRl = (FrameLayout) getView().findViewById(R.id.sharePage);
		showGiftPage = (FrameLayout) getView().findViewById(R.id.showGiftPage);
		publicChatTab = (TextView) getView().findViewById(R.id.tv_chat_common);
		privateChatTab = (TextView) getView().findViewById(R.id.tv_chat_private);
		spectatorTab = (TextView) getView().findViewById(R.id.tv_spectator);
		moreTab = (TextView) getView().findViewById(R.id.tv_more);
		publicChatTabIcon = (ImageView) getView().findViewById(R.id.iv_chat_common);
		privateChatTabIcon = (ImageView) getView().findViewById(R.id.iv_chat_private);
		spectatorTabIcon = (ImageView) getView().findViewById(R.id.iv_spectator);
		moreTabIcon = (ImageView) getView().findViewById(R.id.iv_more);
		liveRedCountText = (TextView) getView().findViewById(R.id.tv_live_red_count);
		spectatorOptionLayout = (LinearLayout) getView().findViewById(R.id.ll_spectator_option);
		privateNewMsgIcon = (ImageView) getView().findViewById(R.id.iv_private_new_msg);
		topLine1 = getView().findViewById(R.id.top_line1);
		topLine2 = getView().findViewById(R.id.top_line2);
		topLine3 = getView().findViewById(R.id.top_line3);
		topLine4 = getView().findViewById(R.id.top_line4);
		// Shows the public underline to match currentTab's starting value of 11.
		setTabIndicator(publicIndicatorIndex);
		anchorVotesText = (TextView) getView().findViewById(R.id.tv_room_anchor_votes);
		anchorVotesLayout = (LinearLayout) getView().findViewById(R.id.ll_room_anchor_votes);
		voteAreaLayout = (RelativeLayout) getView().findViewById(R.id.btn_vote_area);
		voteNumsText = (TextView) getView().findViewById(R.id.iv_vote_nums);
		fullscreenButton = (ImageView) getView().findViewById(R.id.iv_fullscreen);

		videoShowLayout = (RelativeLayout) getView().findViewById(R.id.video_show_ll);

		onliveIcon = (ImageView) getView().findViewById(R.id.iv_phone_onlive);
		fullScreenBackButton = (ImageView) getView().findViewById(R.id.full_screen_back);

		getView().findViewById(R.id.tv_back).setOnClickListener(this);

		applyRoomTypeLayout();
		roomActivity.addPlayerViewStateListener(this);

		fullscreenButton.setOnClickListener(this);
		fullScreenBackButton.setOnClickListener(this);
		voteAreaLayout.setOnClickListener(this);
		titlePartLayout.setOnClickListener(this);
		publicChatLayout.setOnClickListener(this);
		privateChatLayout.setOnClickListener(this);
		spectatorLayout.setOnClickListener(this);
		moreLayout.setOnClickListener(this);
		followLayout.setOnClickListener(this);
		sendRedView.setOnClickListener(this);
		speakInputText.setOnClickListener(this);
		giftIcon.setOnClickListener(this);
		publicMenuCloseButton.setOnClickListener(this);
		publicMenuGrid.setOnItemClickListener(new UserInfoItemClickListener(this));
		videoFrame.setOnClickListener(new CommonRoomBackClickListener(this));

		// Sending reds is enabled only for a logged-in user.
		if (GlobleValue.getUserBean() != null) {
			sendRedView.setEnabled(true);
		}

		// A user with at least 10 of coin6all gets message 6 after 1500 ms and anyone else after
		// 6000 ms; for example "25" gives 1500. A non-numeric value is caught and no message is
		// sent.
		if (GlobleValue.getUserBean() != null) {
			try {
				if (Long.valueOf(Long.parseLong(GlobleValue.getUserBean().getCoin6all())) >= 10) {
					uiHandler.sendEmptyMessageDelayed(6, 1500);
				} else {
					uiHandler.sendEmptyMessageDelayed(6, 6000);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Slides from one full height above its own position down to its resting place.
		slideDownInAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f);
		slideDownInAnimation.setInterpolator(new LinearInterpolator());
		slideDownInAnimation.setDuration(250);
		slideDownInAnimation.setAnimationListener(new RoomViewShowAnimationListener(this));

		// Starts slideDistanceDp below the resting position and moves up into place.
		slideUpInAnimation = new TranslateAnimation(0.0f, 0.0f, DensityUtil.dip2px(slideDistanceDp), 0.0f);
		slideUpInAnimation.setInterpolator(new LinearInterpolator());
		slideUpInAnimation.setDuration(250);
		slideUpInAnimation.setAnimationListener(new PanelInAnimationListener(this));

		// Moves from the resting position up by one full height of the view.
		slideTopOutAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f);
		slideTopOutAnimation.setInterpolator(new LinearInterpolator());
		slideTopOutAnimation.setDuration(250);
		slideTopOutAnimation.setAnimationListener(new RoomViewHideAnimationListener(this));

		// Moves down by slideDistanceDp from the resting position.
		slideBottomOutAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, DensityUtil.dip2px(slideDistanceDp));
		slideBottomOutAnimation.setInterpolator(new LinearInterpolator());
		slideBottomOutAnimation.setDuration(250);
		slideBottomOutAnimation.setAnimationListener(new PanelSlideListener(this));

		// Fades out over 150 ms and, with one REVERSE repeat, fades back in, about 300 ms in all.
		blinkAnimation = new AlphaAnimation(1.0f, 0.0f);
		blinkAnimation.setRepeatCount(1);
		blinkAnimation.setRepeatMode(Animation.REVERSE);
		blinkAnimation.setDuration(150);
		blinkAnimation.setAnimationListener(new PanelBlinkListener(this));

		initLaunchNotification();

		// Registers for room-info callbacks such as setWrapRoomInfo and updateFragmentData.
		InroomPresenter.getInstance().registerInroom(this);

		// Red and prop presenters need a user id and a password token, so guests skip them;
		// onRooomActivityResult registers them after a login.
		if (GlobleValue.getUserBean() != null) {
			if (null == redPresenter) {
				redPresenter = RedPresenter.getInstance();
			}
			redPresenter.register(this, GlobleValue.getUserBean().getId(), SaveUserInfoUtils.getEncpass(roomActivity));

			if (null == propListPresenter) {
				propListPresenter = PropListPresenter.getInstance();
			}
			propListPresenter.register(this);
		}
		inputMethodManager = (InputMethodManager) roomActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The menu adapter starts from the current manager flag; receiveSpeakState updates it
		// later.
		publicMenuAdapter = new PublicMenuAdapter(roomActivity, isRoomManager);
		publicMenuGrid.setAdapter(publicMenuAdapter);

		// Fetches the show-sing state for the anchor; the vote token used later by the show-sing
		// button is kept in showSingVoteToken.
		showSingVoteEngine = new ShowSingVoteEngine();
		showSingVoteEngine.requestShowSingInfo(new ShowSingInfoCallback(this), anchorUid);
		freeVoteEngine = new FreeVoteEngine(new FreeVoteEngineCallback(this));
	}

	/**
	 * Releases the presenters and removes the player-state listener; each field is nulled so that
	 * a later resume or login builds a fresh registration.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (followPresenter != null) {
			followPresenter.onDestroy();
			followPresenter = null;
		}
		if (propListPresenter != null) {
			propListPresenter.onDestroy();
			propListPresenter = null;
		}

		if (redPresenter != null) {
			redPresenter.onDestroy();
			redPresenter = null;
		}
		if (launchNotificationPresenter != null) {
			launchNotificationPresenter.unregister(this);
			launchNotificationPresenter = null;
		}
		roomActivity.removePlayerViewStateListener(this);
	}

	private void initDialogUtils() {
		mDialogUtils = new DialogUtils(roomActivity);
	}

	/**
	 * Switches between the normal layout (type 0 keeps the fullscreen button) and the family
	 * layout (type 1). Family rooms use the family player height, hide the red and follow buttons
	 * and bind the family title views. Others use the normal player height. The layout params are
	 * changed in place, and resetData calls this again for a new room.
	 */
	private void applyRoomTypeLayout() {
		if (roomActivity.mRoomType == 0) {
			fullscreenButton.setVisibility(View.VISIBLE);
		} else {
			fullscreenButton.setVisibility(View.GONE);
		}
		if (1 == roomActivity.mRoomType) {
			int h = DisPlayUtil.getFamilyPlayerHeight(roomActivity);
			ViewGroup.LayoutParams lp = videoShowLayout.getLayoutParams();
			lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
			lp.height = h;
			sendRedView.setVisibility(View.GONE);

			familyTitleLayout = (RelativeLayout) getView().findViewById(R.id.family_title);
			roomLiveBottomLayout = (RelativeLayout) getView().findViewById(R.id.room_live_bottom);

			headImage = (ImageView) getView().findViewById(R.id.iv_head);
			familyIconImage = (ImageView) getView().findViewById(R.id.iv_icon);
			familyNameText = (TextView) getView().findViewById(R.id.tv_name);

			getView().findViewById(R.id.iv_back).setOnClickListener(new CloseRoomClickListener(this));

			followLayout.setVisibility(View.GONE);

		} else {
			int height = DisPlayUtil.getPlayerHeight(roomActivity);
			ViewGroup.LayoutParams layout = videoShowLayout.getLayoutParams();
			layout.width = ViewGroup.LayoutParams.MATCH_PARENT;
			layout.height = height;

			sendRedView.setVisibility(View.VISIBLE);
			followLayout.setVisibility(View.VISIBLE);

		}

	}

	public void setUserInfo(UserInfoBean mUserInfo) {
		currentUserInfo = mUserInfo;
	}

	public void notifyPublicChatAdapter() {
		if (publicChatPage != null) {
			publicChatPage.notifyAdapter();
		}

	}

	/**
	 * Builds the page only; callers must add it to userModelChatLayout.
	 */
	public void createPrivateChatPage(Context context, List<RoommsgBean> mLiveUserData, String roomId,
			OnScrollToBottomListener onScrollToBottomListener) {
		privateChatPage = new ChatPage(context, mLiveUserData, roomId, "PUBLIC", onScrollToBottomListener);
		privateChatPage.setOnChatOnlickListener(new ChatClickableListener(this));
	}

	public void notifyPrivateChatAdapter() {
		if (privateChatPage != null) {
			privateChatPage.notifyAdapter();
		} else {
			LogUtils.e(TAG, "mPrivateChatPage == null");
		}
	}

	/**
	 * Builds the page only; the spectator tab click adds it to userModelMoreLayout.
	 */
	public void createSpectatorPage(Context context, WrapRoomInfo roomInfo) {
		spectatorPage = new SpectatorPage(context, roomInfo, new SpectatorCallback(this));
	}

	/**
	 * Requires spectatorPage to exist; the spectator tab click calls this straight after creating
	 * the page.
	 */
	public void setSpectatorBottomVisible(int visible) {
		spectatorPage.findViewById(R.id.ll_spectator_option).setVisibility(visible);
	}

	public void switchSpectator() {
		spectatorPage.switchSpectator();
	}

	/**
	 * Does nothing before the More grid has been built, so the first More click picks up the
	 * current items itself.
	 */
	public void updateMorePageAdapter(ArrayList<MoreItemBean> morePageItemList) {

		if (null != moreAdapter) {
			moreAdapter.setItems(morePageItemList);
			moreAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Drops the grid and adapter references so that the next More click builds them again; the
	 * views themselves are removed by resetData through userModelMoreLayout.removeAllViews.
	 */
	public void destoryMorePage() {
		if (null != moreAdapter) {
			moreAdapter = null;
		}
		if (null != moreBodyGrid) {
			moreBodyGrid = null;
		}
	}

	/**
	 * Applies one visibility per page and skips any page not built yet.
	 */
	public void setCommonPageVisible(int publicChatVisible, int privateChatVisible, int spectatorVisible,
			int morePageVisible) {
		if (null != spectatorPage) {
			spectatorPage.setSpectatorPageVisible(spectatorVisible);
		}

		if (null != moreBodyGrid) {
			moreBodyGrid.setVisibility(morePageVisible);
		}

		if (null != publicChatPage) {
			publicChatPage.setFansPageVisible(publicChatVisible);
		}

		if (null != privateChatPage) {
			privateChatPage.setFansPageVisible(privateChatVisible);
		}
	}

	/**
	 * Shows the panels for the room type, each with its slide-in animation. Family rooms hide the
	 * normal title, affiliate title and sofa. Other rooms slide the sofa up unless talentFinal is
	 * set, in which case the sofa is hidden instead.
	 */
	final void showRoomPanels() {
		if (1 == roomActivity.mRoomType) {
			panelState = 0;
			affiliateTitleView.setVisibility(View.GONE);
			sofaView.setVisibility(View.GONE);
			titleLayout.setVisibility(View.GONE);

			familyTitleLayout.setVisibility(View.VISIBLE);
			roomLiveBottomLayout.setVisibility(View.VISIBLE);

			familyTitleLayout.startAnimation(slideDownInAnimation);
			roomLiveBottomLayout.startAnimation(slideUpInAnimation);
		} else {
			panelState = 0;
			affiliateTitleView.setVisibility(View.GONE);
			if (talentFinal) {
				sofaView.setVisibility(View.GONE);
				sofaView.clearAnimation();
			} else {
				sofaView.setVisibility(View.VISIBLE);
				sofaView.startAnimation(slideUpInAnimation);
			}
			titleLayout.setVisibility(View.VISIBLE);
			titleLayout.startAnimation(slideDownInAnimation);
		}
	}

	/**
	 * Opens the menu only when it is not already visible, so a tap while it is open does not
	 * change the shown name.
	 */
	public void showPublicMenu(String uname) {
		if (this.publicMenuWrapper.getVisibility() != View.VISIBLE) {
			this.publicMenuWrapper.setVisibility(View.VISIBLE);
			Animation animation = AnimationUtils.loadAnimation(roomActivity, R.anim.public_menu_in);
			this.publicMenuWrapper.startAnimation(animation);
			this.publicMenuNameText.setText(uname);
		}
	}

	/**
	 * Runs the exit animation; hiding the wrapper is left to PublicMenuHideAnimationListener.
	 */
	public void hidePublicMenu() {
		final Animation animation = AnimationUtils.loadAnimation(roomActivity, R.anim.public_menu_out);
		animation.setAnimationListener(new PublicMenuHideAnimationListener(this));
		this.publicMenuWrapper.startAnimation(animation);
	}

	/**
	 * Adds one to liveRedCount for each message flagged as current, then hands the bean to
	 * uiHandler as message 1.
	 */
	@Override
	public void notifyPublicDataSetChanged(RoommsgBean roommsgBean, boolean isCurrentData) {
		hasNewPublicMsg = isCurrentData;
		if (hasNewPublicMsg) {
			liveRedCount += 1;
		}
		Message msg = Message.obtain();
		msg.obj = roommsgBean;
		msg.what = 1;
		uiHandler.sendMessage(msg);
	}

	/**
	 * Guests drop all private messages. A logged-in user keeps those sent by or to them, plus any
	 * message of type "112", and each kept bean goes to uiHandler as message 2.
	 */
	@Override
	public void notifyPrivateDataSetChanged(RoommsgBean bean) {
		Message msg = Message.obtain();
		if (GlobleValue.getUserBean() != null) {
			String uid = GlobleValue.getUserBean().getId();
			if (uid.equals(bean.getFid()) || uid.equals(bean.getToid()) || bean.getTypeID().equals("112")) {
				msg.obj = bean;
				msg.what = 2;
				uiHandler.sendMessage(msg);
			}
		}
	}

	/**
	 * Moves the list-size update onto uiHandler through ChatListRefreshTask.
	 */
	@Override
	public void receiveChatList(String listSize) {
		uiHandler.post(new ChatListRefreshTask(this, listSize));
	}

	@Override
	public void receiveAllChatList(final WrapUserInfo userInfo) {
		LogUtils.d(TAG, "receiveAllChatList---");
		// comes on the chat socket's thread
		uiHandler.post(new Runnable() {
			@Override
			public void run() {
				if (spectatorPage != null) {
					spectatorPage.updateSpectator(userInfo);
					spectatorPage.updateSpectatorList(userInfo);
				}
				if ((roomInputDialog != null) && roomInputDialog.isShowing()) {
					roomInputDialog.receiveAllChatList(userInfo);
				}
			}
		});
	}

	/**
	 * Updates the fans page and then sends message 11; nothing happens while the fans page has not
	 * been created.
	 */
	@Override
	public void receiveFansTm(String tmNum) {
		if (mFansPage != null) {
			mFansPage.updateFansTime(tmNum);
			Message msg = Message.obtain();
			msg.what = 11;
			uiHandler.sendMessage(msg);
		}
	}

	/**
	 * Gifts are offered only on the two chat tabs.
	 */
	@Override
	public boolean getGiftVisibility() {
		return currentTab == publicChatTabId || currentTab == privateChatTabId;
	}

	/**
	 * Sends message 15 to uiHandler; the permission bean is not passed on.
	 */
	@Override
	public void receiveChatPermission(ChatPermissionBean speakState) {
		uiHandler.sendEmptyMessage(15);

	}

	/**
	 * Stores the manager flag in the menu adapter and the room info, then sends the speak state to
	 * uiHandler as arg1 of message 16.
	 */
	@Override
	public void receiveSpeakState(AuthKeyBean authkey, boolean isManager) {
		isRoomManager = isManager;
		if (null != publicMenuAdapter) {
			publicMenuAdapter.setRoomManager(isRoomManager);
		}

		if (roomInfo != null) {
			roomInfo.setRoomManager(isManager);
		}

		Message msg = Message.obtain();
		msg.arg1 = authkey.getSpeakState();
		msg.what = 16;
		uiHandler.sendMessage(msg);
	}

	/**
	 * Refreshes the adapter of the current chat tab, then asks the public page to set its
	 * selection whatever tab is shown.
	 */
	@Override
	public void refreshChat() {
		if (currentTab == publicChatTabId) {
			refreshPublicAdapter();
		} else if (currentTab == privateChatTabId) {
			refreshPrivateAdapter();
		}
		if (publicChatPage != null) {
			publicChatPage.setSelection();
		}
	}

	/**
	 * Removes every view in floatContainer, including sing-war and promotion banners, before
	 * adding the full-width boxing layer.
	 */
	protected void createBoxingLayer(BoxingBean bean, int time) {
		boxingLayer = new BoxingFloatingLayer(roomActivity, new BoxingClickListenerImpl(this), bean, time);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		boxingLayer.setLayoutParams(params);
		floatContainer.removeAllViews();
		floatContainer.addView(boxingLayer);
	}

	/**
	 * Ignored unless a boxing vote engine exists and a user is logged in.
	 */
	protected void boxingVoteForPlayers(int index, String id) {
		if (boxingVoteEngine != null && GlobleValue.getUserBean() != null) {
			boxingVoteEngine.voteForPlayers(GlobleValue.getUserBean().getId(),
					SaveUserInfoUtils.getEncpass(roomActivity), index, id);
		}
	}

	/**
	 * Wraps the object and code in a Message so the work runs through uiHandler.
	 */
	@Override
	public void sendSocketMessage(Object obj, int what) {
		Message msg = Message.obtain();
		msg.obj = obj;
		msg.what = what;
		uiHandler.sendMessage(msg);
	}

	@Override
	public void sendBoxingMessage(Object obj, int what) {
		Message msg = Message.obtain();
		msg.obj = obj;
		msg.what = what;
		uiHandler.sendMessage(msg);
	}

	/**
	 * Builds DialogUtils on first use and shows confirm dialog 105; RechargeDialogListener handles
	 * the two buttons.
	 */
	public void show6CoinNotEnoughTextDialog(String msg) {
		if (mDialogUtils == null) {
			initDialogUtils();
		}
		mDialogUtils.createConfirmDialog(105, getString(R.string.tip_show_tip_title), msg,
				getString(R.string.tip_not_save), getString(R.string.tip_to_save),
				new RechargeDialogListener(this)).show();
	}

	/**
	 * 显示Dialog消息
	 *
	 * @param string
	 */
	public void showErrorDialog(String string) {
		if (mDialogUtils == null) {
			initDialogUtils();
		}
		if (errorDialog != null) {
			errorDialog.dismiss();
			errorDialog = null;
		}
		errorDialog = mDialogUtils.createDiaglog(string);
		errorDialog.show();
	}

	/**
	 * Removes the pending message 7 and clears the animations of the panels that belong to the
	 * current room type.
	 */
	final void stopPanelAnimations() {
		if (uiHandler.hasMessages(7)) {
			uiHandler.removeMessages(7);
		}
		if (1 == roomActivity.mRoomType) {
			familyTitleLayout.clearAnimation();
			roomLiveBottomLayout.clearAnimation();
		} else {
			affiliateTitleView.clearAnimation();
			titleLayout.clearAnimation();
			sofaView.clearAnimation();
		}
	}

	/**
	 * Back works at any time. Every other tap needs room info, so taps before applyRoomInfo only
	 * show a loading toast.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_back) {
			roomActivity.finish();
			return;
		}

		if (roomInfo == null) {
			ToastUtils.showToast(getResources().getString(R.string.roomInfo_loading));
			return;
		}

		switch (v.getId()) {
		// Setting currentTab before chatChange means chatChange finds the tab already public and
		// changes nothing more.
		case R.id.rl_public_chat:
			if (currentTab != publicChatTabId) {
				currentTab = publicChatTabId;
				refreshTabs();
				roomActivity.isChatQuietly = false;
				chatChange();
				bottomLayout.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.rl_private_chat:
			if (currentTab != privateChatTabId) {
				currentTab = privateChatTabId;
				refreshTabs();
				// Private mode is flagged on the activity; chatChange then sees the tab already
				// set to private.
				roomActivity.isChatQuietly = true;
				chatChange();
				bottomLayout.setVisibility(View.VISIBLE);
			}
			break;
		// The spectator page is created on first selection with the current manager flag; family
		// rooms hide its bottom option bar.
		case R.id.rl_spectator:
			giftItemList.clear();
			if (currentTab != spectatorTabId) {
				currentTab = spectatorTabId;
				if (roomInfo != null) {
					if (spectatorPage == null) {
						roomInfo.setRoomManager(isRoomManager);
						createSpectatorPage(roomActivity, roomInfo);
						if (1 == roomActivity.mRoomType) {
							setSpectatorBottomVisible(View.GONE);
						}
						userModelMoreLayout.addView(spectatorPage);
						userModelMoreLayout.setVisibility(View.VISIBLE);
					}
					switchSpectator();
					refreshTabs();
				}
			}
			break;
		// The More grid is built on the first selection and then reused. Its items depend on the
		// room type and the subscription state, and it has four columns with 15 dp vertical
		// spacing (30 px at density 2.0).
		case R.id.rl_more:
			giftItemList.clear();
			if (currentTab != moreTabId) {
				currentTab = moreTabId;
				if (moreBodyGrid == null) {
					ArrayList<MoreItemBean> mBrandArray = 1 == roomActivity.mRoomType ? buildFamilyMoreItems()
							: buildMoreItems(launchNotificationPresenter.currentIsSubscription() ? 1 : 0);
					moreBodyGrid = new GridView(getActivity());
					moreBodyGrid.setBackgroundColor(Color.WHITE);
					moreBodyGrid.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
							AbsListView.LayoutParams.MATCH_PARENT));
					Resources resource = getResources();
					DisplayMetrics dm = resource.getDisplayMetrics();
					float density = dm.density;
					moreBodyGrid.setVerticalSpacing((int) (density * 15));
					int horizontalSpacing = (int) resource
							.getDimension(R.dimen.room_more_gridview_horizonal_edge);
					moreBodyGrid.setHorizontalSpacing(horizontalSpacing);
					moreBodyGrid.setGravity(Gravity.CENTER);
					moreBodyGrid.setSelector(new ColorDrawable(resource.getColor(android.R.color.transparent)));
					moreBodyGrid.setNumColumns(4);
					int paddingLeft = (int) getResources().getDimension(R.dimen.room_more_gridview_horizonal_edge);
					int paddingTop = (int) getResources().getDimension(R.dimen.room_more_gridview_top);
					int paddingRight = (int) getResources().getDimension(R.dimen.room_more_gridview_horizonal_edge);
					moreBodyGrid.setPadding(paddingLeft, paddingTop, paddingRight, 0);
					moreAdapter = new MoreItemAdapter(getActivity(), mBrandArray);
					// The grid dot shows unread IM messages; onIMMsgNumChange keeps it current
					// afterwards.
					if (imMsgNum > 0) {
						moreAdapter.setDotVisibility(true);
					} else {
						moreAdapter.setDotVisibility(false);
					}
					moreBodyGrid.setAdapter(moreAdapter);
					moreBodyGrid.setOnItemClickListener(new MoreItemClickListener(this));
					userModelMoreLayout.addView(moreBodyGrid);
					userModelMoreLayout.setVisibility(View.VISIBLE);
				}
				refreshTabs();
			}
			break;
		// The follow button stays disabled while the follow or unfollow request runs, which blocks
		// repeated taps.
		case R.id.rl_followPart:
			if (GlobleValue.getUserBean() == null) {
				roomActivity.showLoginDialog();
			} else {
				followLayout.setEnabled(false);
				FollowPresenter.getInstance().followOrCancel(roomInfo.getRoominfoBean().getId(),
						GlobleValue.getUserBean().getId(), SaveUserInfoUtils.getEncpass(roomActivity));
			}
			break;
		// Plays the menu exit animation; PublicMenuCloseAnimationListener finishes the close.
		case R.id.public_menu_close:
			final Animation animation = AnimationUtils.loadAnimation(roomActivity, R.anim.public_menu_out);
			animation.setAnimationListener(new PublicMenuCloseAnimationListener(this));
			this.publicMenuWrapper.startAnimation(animation);
			break;
		case R.id.btn_vote_area:
			if (GlobleValue.getUserBean() == null) {
				roomActivity.showLoginDialog();
			}
			break;
		// Guests get the login dialog; a logged-in user votes with the token from the show-sing
		// info request.
		case R.id.iv_show_sing:
			if (GlobleValue.getUserBean() == null) {
				roomActivity.showLoginDialog();
				return;
			}
			showSingVoteEngine.requestShowSingVote(new ShowSingVoteCallBack(this), GlobleValue.getUserBean().getId(),
					anchorUid, showSingVoteToken);

			break;
		// Empty strings open the gift page without a preselected recipient.
		case R.id.iv_gift:
			if (roomInfo != null) {
				showNetGiftPage("", "");
			}
			break;
		// Opens the anchor's profile with tag -2 and this room's id.
		case R.id.ll_titlePart: {
			Intent intent = new Intent(roomActivity, PersonalActivity.class);
			intent.putExtra("tag", (byte) -2);
			intent.putExtra("live_roomid", roomId);
			intent.putExtra("uid", roomInfo.getRoominfoBean().getId());
			startActivity(intent);
		}
			break;
		// The button first closes the topmost overlay: the input dialog, then the gift, music,
		// fans and guard pages in that order. Only when none is open and the screen is portrait
		// does it ask the activity for layout type 2.
		case R.id.iv_fullscreen:
			if (null != roomInputDialog && roomInputDialog.isShowing()) {
				roomInputDialog.dismiss();
				return;
			}
			if ((netGiftPage != null) && netGiftPage.isShowing()) {
				netGiftPage.dismiss();
			} else if ((musicPage != null) && musicPage.ll_music_page.isShown()) {
				musicPage.ll_music_page.setVisibility(View.GONE);
			} else if ((mFansPage != null) && mFansPage.ll_fans_page.isShown()) {
				mFansPage.ll_fans_page.setVisibility(View.GONE);
			} else if ((openGuardPage != null) && (openGuardPage.isShown())) {
				openGuardPage.setVisibility(View.GONE);
			} else {
				if (roomActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
					LogUtils.i(TAG, "竖屏切换横屏");
					roomActivity.requestType(2);
				}
			}
			break;
		// Reads the count shown on the badge; text that does not parse leaves -1 and nothing
		// happens. With "3" the local count becomes 2 and one red is sent, while "0" gives -1 and
		// shows the out-of-reds toast.
		case R.id.ll_send_red:
			if (GlobleValue.getUserBean() == null) {
				roomActivity.showLoginDialog();
			} else {
				if (roomActivity != null) {
					String dataString = redBadgeText.getText().toString();
					int chances = -1;
					try {
						chances = Integer.parseInt(dataString);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
					if (chances != -1) {
						chances--;
						if (chances >= 0) {
							redPresenter.updateLocalRed(chances);
							roomActivity.sendRedMessage(roomInfo.getRoominfoBean().getId(), 1);
						} else {
							roomActivity.showToast("红包送完啦，请稍等哦~");
						}
					}
				}
			}
			break;
		// The input dialog is created once, but its listener is set again before each show.
		case R.id.iv_speak:
			if (GlobleValue.getUserBean() == null) {
				roomActivity.showLoginDialog();
			} else {
				if (roomInputDialog == null) {
					roomInputDialog = new RoomInputDialog(roomActivity);
				}
				roomInputDialog.setInputListener(new KeyboardInputListener(this));
				roomInputDialog.show();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Builds the music page on first use and clears its song list, then asks the activity for the
	 * song list and the called-song list; showSongMenuList receives the results.
	 */
	public void showMuiscList() {
		if (roomInfo != null) {
			RoominfoBean roomBean = roomInfo.getRoominfoBean();
			if (roomBean != null) {
				if (musicPage == null) {
					musicPage = new MusicPage(roomActivity, liveBeanData, new MusicPageCallBack(this));
					musicPage.titleName.setText(roomBean.getAlias() + "的点歌单");
					musicPageLayout.addView(musicPage);
					musicPageLayout.setVisibility(View.VISIBLE);

				}
				musicPage.getLv_song_menu().setAdapter(null);
				musicPage.ll_music_page.setVisibility(View.VISIBLE);
				if (roomActivity != null) {
					String rid = roomBean.getId();
					if (rid != null) {
						roomActivity.sendSongListMessage(rid);
						roomActivity.sendSongCalledListMessage(rid);
					}
				}
			}
		}
	}

	/**
	 * When the page exists, the guard info is reloaded and the page is shown again. Otherwise the
	 * page is built from cached guard data; when there is no cache and a user is logged in, a
	 * network fetch starts and the page is built with null data, which updatedPermission fills in
	 * later.
	 */
	@Override
	public void showOpenGuardPage() {
		if (roomInfo != null) {
			if (openGuardPage == null) {
				boolean dismiss = true;
				PurchaseGuardListener purchaseGuardListener = new PurchaseGuardListener(this);
				if (roomInfo != null) {
					RoominfoBean roomInfoBean = roomInfo.getRoominfoBean();
					int[] guardInfo = PropListPresenter.getInstance().getGuardLocalData();

					if (guardInfo == null && roomInfoBean != null && GlobleValue.getUserBean() != null) {
						PropListPresenter.getInstance().getNetData(GlobleValue.getUserBean().getId(),
								SaveUserInfoUtils.getEncpass(roomActivity), roomInfoBean.getId());
					}

					openGuardPage = new OpenGuardPage(roomActivity, roomInfoBean, guardInfo, purchaseGuardListener);
				} else {
					roomActivity.showToast("信息获取中,请稍后");
					LogUtils.e(TAG, TAG + "房间信息为null.创建开通守护页面失败");
					dismiss = false;
				}
				if (dismiss) {
					guardPage.addView(openGuardPage);
					guardPage.setVisibility(View.VISIBLE);
				}
			} else {
				openGuardPage.getGuardInfo();
				openGuardPage.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Stores the songs for the music page and sends message 18 to uiHandler.
	 */
	@Override
	public void showSongMenuList(List<SubLiveListBean> liveListBeans) {
		liveBeanData = liveListBeans;
		uiHandler.sendEmptyMessage(18);
	}

	@Override
	public void showSongQueueList(List<SubLiveListBean> liveListBeans) {

	}

	/**
	 * The gift page is created once per room and reused; without room info only a toast appears.
	 * Each show resets the page and sets the recipient from the two arguments, which may be empty.
	 */
	final void showNetGiftPage(final String pigpan, final String piguid) {
		if (netGiftPage == null) {
			if (roomInfo != null) {
				RepertoryGiftAdapter adapter = new RepertoryGiftAdapter(this);
				netGiftPage = new NetGiftPage(roomActivity, roomInfo, repertoryList, adapter, roomInfo.getIsBirth(),
						uiHandler);
				netGiftPage.setShowView(showGiftPage);
			} else {
				roomActivity.showToast(getString(R.string.roomInfo_loading));
			}
		}
		if (netGiftPage != null) {
			netGiftPage.show();
			netGiftPage.recover();
			netGiftPage.setName(pigpan, piguid);
		}
	}

	/**
	 * Moves the tabs to match the activity's quiet-chat flag, creating the private page on first
	 * use when room info exists.
	 */
	@Override
	public void chatChange() {
		if (roomActivity.isChatQuietly) {
			if (currentTab != privateChatTabId) {
				currentTab = privateChatTabId;
				if (privateChatPage == null) {
					if (roomInfo != null) {
						createPrivateChatPage(roomActivity, privateMsgList, roomInfo.getRoominfoBean().getId(), this);
						userModelChatLayout.addView(privateChatPage);
					}
				}
				refreshTabs();
			}
		} else {
			if (currentTab != publicChatTabId) {
				currentTab = publicChatTabId;
				refreshTabs();
			}
		}
	}

	/**
	 * The spectator count label takes the same colour as the spectator tab.
	 */
	private void setTabTextColors(int publicColor, int privateColor, int spectatorColor, int moreColor) {
		publicChatTab.setTextColor(publicColor);
		privateChatTab.setTextColor(privateColor);
		spectatorTab.setTextColor(spectatorColor);
		tv_spectator_num.setTextColor(spectatorColor);
		moreTab.setTextColor(moreColor);
	}

	private void setTabIconResources(int publicIcon, int privateIcon, int spectatorIcon, int moreIcon) {
		publicChatTabIcon.setBackgroundResource(publicIcon);
		privateChatTabIcon.setBackgroundResource(privateIcon);
		spectatorTabIcon.setBackgroundResource(spectatorIcon);
		moreTabIcon.setBackgroundResource(moreIcon);
	}

	/**
	 * Shows only the underline for the given index; any index outside 0 to 3 leaves the underlines
	 * unchanged.
	 */
	private void setTabIndicator(int indicator) {
		switch (indicator) {
		case moreIndicatorIndex:
			topLine1.setVisibility(View.GONE);
			topLine2.setVisibility(View.GONE);
			topLine3.setVisibility(View.GONE);
			topLine4.setVisibility(View.VISIBLE);
			break;
		case publicIndicatorIndex:
			topLine1.setVisibility(View.VISIBLE);
			topLine2.setVisibility(View.GONE);
			topLine3.setVisibility(View.GONE);
			topLine4.setVisibility(View.GONE);
			break;
		case privateIndicatorIndex:
			topLine1.setVisibility(View.GONE);
			topLine2.setVisibility(View.VISIBLE);
			topLine3.setVisibility(View.GONE);
			topLine4.setVisibility(View.GONE);
			break;
		case spectatorIndicatorIndex:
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
	 * Repaints text colours, icons and the underline for currentTab and shows only that tab's
	 * page. The private case creates its page when needed and clears the new-message dot. The
	 * bottom input bar is visible only on the two chat tabs.
	 */
	final void refreshTabs() {
		switch (currentTab) {
		case publicChatTabId:
			setTabTextColors(checkedTextColor, uncheckedTextColor, uncheckedTextColor, uncheckedTextColor);
			setTabIconResources(R.drawable.rooms_third_room_public_chat, R.drawable.rooms_third_room_private_chat_no,
					R.drawable.rooms_third_room_spectator_no, R.drawable.rooms_third_room_more_no);
			setTabIndicator(publicIndicatorIndex);
			setCommonPageVisible(View.VISIBLE, View.GONE, View.GONE, View.GONE);
			bottomLayout.setVisibility(View.VISIBLE);
			break;
		case privateChatTabId:
			if (privateChatPage == null) {
				if (roomInfo != null) {
					createPrivateChatPage(roomActivity, privateMsgList, roomInfo.getRoominfoBean().getId(), this);
					userModelChatLayout.addView(privateChatPage);
				}
			}
			setTabTextColors(uncheckedTextColor, checkedTextColor, uncheckedTextColor, uncheckedTextColor);
			setTabIconResources(R.drawable.rooms_third_room_public_chat_no, R.drawable.rooms_third_room_private_chat,
					R.drawable.rooms_third_room_spectator_no, R.drawable.rooms_third_room_more_no);
			setTabIndicator(privateIndicatorIndex);
			privateNewMsgIcon.setVisibility(View.GONE);
			setCommonPageVisible(View.GONE, View.VISIBLE, View.GONE, View.GONE);
			bottomLayout.setVisibility(View.VISIBLE);
			break;
		case spectatorTabId:
			setTabTextColors(uncheckedTextColor, uncheckedTextColor, checkedTextColor, uncheckedTextColor);
			setTabIconResources(R.drawable.rooms_third_room_public_chat_no,
					R.drawable.rooms_third_room_private_chat_no, R.drawable.rooms_third_room_spectator,
					R.drawable.rooms_third_room_more_no);
			setTabIndicator(spectatorIndicatorIndex);
			setCommonPageVisible(View.GONE, View.GONE, View.VISIBLE, View.GONE);
			bottomLayout.setVisibility(View.GONE);
			break;
		case moreTabId:
			setTabTextColors(uncheckedTextColor, uncheckedTextColor, uncheckedTextColor, checkedTextColor);
			setTabIconResources(R.drawable.rooms_third_room_public_chat_no,
					R.drawable.rooms_third_room_private_chat_no, R.drawable.rooms_third_room_spectator_no,
					R.drawable.rooms_third_room_more);
			setTabIndicator(moreIndicatorIndex);
			bottomLayout.setVisibility(View.GONE);
			setCommonPageVisible(View.GONE, View.GONE, View.GONE, View.VISIBLE);
			break;
		}
	}

	/**
	 * Delays the follow button update by 150 ms through FollowButtonUpdateTask.
	 */
	final void postRefreshStatus() {
		uiHandler.postDelayed(new FollowButtonUpdateTask(this), 150);
	}

	public void handleErrorResult(String code, String msg) {
		roomActivity.handleErrorResult(code, msg, roomActivity);
	}

	/**
	 * Closes the gift page and the music list when the fragment stops, so they are not open on
	 * return.
	 */
	@Override
	public void onStop() {
		super.onStop();
		if ((netGiftPage != null) && netGiftPage.isShowing()) {
			netGiftPage.dismiss();
		}
		if ((musicPage != null) && musicPage.ll_music_page.isShown()) {
			musicPage.ll_music_page.setVisibility(View.GONE);
		}

	}

	/**
	 * Reloads the follow state. A guest's red badge is zeroed and hidden and the red presenter
	 * stops sending updates, and the vote count shows the empty marker when the vote area is
	 * visible.
	 */
	@Override
	public void onResume() {
		super.onResume();
		refreshFollowStatus();
		if (GlobleValue.getUserBean() == null && followLayout != null && redBadgeText != null) {
			redBadgeText.setText("0");
			redBadgeText.setVisibility(View.INVISIBLE);
			if (redPresenter != null) {
				redPresenter.unregister(this);
			}
		}
		if (GlobleValue.getUserBean() == null && voteAreaLayout != null && voteAreaLayout.isShown()
				&& voteNumsText != null) {
			voteNumsText.setText("空");
		}

		LogUtils.d(TAG, "mSharePage-----" + sharePage);
		if (sharePage != null) {
			LogUtils.d(TAG, "mSharePage.isShown()-----" + sharePage.isShown());
			sharePage.setVisibility(View.GONE);
		}
	}

	@Override
	public void showChatLengthy() {
		if (mDialogUtils == null) {
			initDialogUtils();
		}
		if (null == chatLengthyDialog) {
			chatLengthyDialog = mDialogUtils.createDiaglog(getResources().getString(R.string.str_chat_lengthy_hint),
					getResources().getString(R.string.str_chat_lengthy_title));
		}
		if ((chatLengthyDialog != null) && (!chatLengthyDialog.isShowing())) {
			chatLengthyDialog.show();
		}
	}

	@Override
	public void showSpeakOverquick() {
		if (mDialogUtils == null) {
			initDialogUtils();
		}
		if (null == speakOverquickDialog) {
			speakOverquickDialog = mDialogUtils.createDiaglog(getResources().getString(R.string.str_speak_overquick));
		}
		if ((speakOverquickDialog != null) && !(speakOverquickDialog.isShowing())) {
			speakOverquickDialog.show();
		}
	}

	/**
	 * Queued messages are removed before the fragment is destroyed, so none can reach a destroyed
	 * fragment.
	 */
	@Override
	public void onDestroy() {
		if (netGiftPage != null) {
			netGiftPage.cancelGift();
		}
		if (pigPkYellowDuckView != null) {
			pigPkYellowDuckView.onActivityDestrory();
		}
		uiHandler.removeCallbacksAndMessages(null);
		super.onDestroy();

	}

	public void back(View v) {
		roomActivity.finish();
	}

	/**
	 * Closes the topmost open overlay in a fixed order, gift, music, fans, guard and then share,
	 * and finishes the activity only when none is open.
	 */
	@Override
	public void onBackPressed() {
		if ((netGiftPage != null) && netGiftPage.isShowing()) {
			netGiftPage.dismiss();
		} else if ((musicPage != null) && musicPage.ll_music_page.isShown()) {
			musicPage.ll_music_page.setVisibility(View.GONE);
		} else if ((mFansPage != null) && mFansPage.ll_fans_page.isShown()) {
			mFansPage.ll_fans_page.setVisibility(View.GONE);
		} else if ((openGuardPage != null) && (openGuardPage.guardPage.isShown())) {
			openGuardPage.setVisibility(View.GONE);
		} else if ((sharePage != null) && (sharePage.shareBgRl.isShown())) {
			sharePage.setVisibility(View.GONE);
		} else {
			if (roomActivity != null) {
				roomActivity.finish();
			}
		}
	}

	/**
	 * Back first closes the public menu, then turns landscape into portrait; returning false lets
	 * the activity handle the key.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if ((publicMenuWrapper != null) && (publicMenuWrapper.getVisibility() == View.VISIBLE)) {
				hidePublicMenu();
				return true;
			}
		}

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (roomActivity != null) {
				if (roomActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
					LogUtils.e(TAG, "KEYCODE_BACK 横屏切换到竖屏");
					roomActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Each badge is 90 by 68 dp and is appended after any badges already in the row.
	 */
	final void addSingWarBadge(int resId) {
		singWarBadgeIcon = new ImageView(roomActivity);
		singWarBadgeIcon.setLayoutParams(
				new ViewGroup.LayoutParams(DensityUtil.dip2px(90.0F), DensityUtil.dip2px(68.0F)));
		singWarBadgeIcon.setImageResource(resId);
		singWarBadgeLayout.addView(singWarBadgeIcon);
	}

	public WrapRoomInfo getWrapRoomInfo() {
		return roomInfo;
	}

	/**
	 * Prepares the fragment for another room without recreating it. It forces portrait, empties
	 * floatContainer and drops every banner, badge and boxing reference, then resets votes, the
	 * More area and the spectator page. It stores the new ids, reapplies the room-type layout,
	 * clears both message lists, reloads the follow and notification state, switches back to the
	 * public tab and removes the music, gift and fans pages. The new room's data arrives later
	 * through setWrapRoomInfo or updateFragmentData.
	 */
	@Override
	public void resetData(String rid, String ruid) {
		if (roomActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			LogUtils.i(TAG, "重置竖屏");
			roomActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		// Removing all floating views first makes the nulling of the banner fields below safe for
		// the next room.
		floatContainer.removeAllViews();

		if (promotionPage != null) {
			promotionPage = null;
		}

		if (singWarBanner != null) {
			singWarBanner = null;
		}
		if (singWarPkBanner != null) {
			singWarPkBanner = null;
		}
		if (singWarFinalBanner != null) {
			singWarFinalBanner = null;
		}

		if (singWarBadgeLayout.getVisibility() == View.VISIBLE) {
			singWarBadgeLayout.setVisibility(View.GONE);
			singWarBadgeLayout.removeAllViews();
			singWarBadgeIcon = null;
		}

		if (pigPkYellowDuckView != null) {
			pigPkYellowDuckView = null;
		}

		if (boxingLayer != null) {
			boxingLayer.cleanBoxing();
			boxingVoteEngine = null;
			boxingLayer = null;
		}
		giftItemList.clear();

		voteAreaLayout.setVisibility(View.GONE);
		anchorVotesLayout.setVisibility(View.GONE);
		anchorVotesText.setText("");

		if (userModelMoreLayout != null) {
			userModelMoreLayout.removeAllViews();
		}

		spectatorPage = null;
		destoryMorePage();

		this.roomId = rid;
		this.anchorUid = ruid;

		initLaunchNotification();
		launchNotificationPresenter.getNotificationStatus(ruid);

		applyRoomTypeLayout();
		// A normal room hides the family bars that a previous family room may have shown.
		if (roomActivity.mRoomType == 0) {
			if (null != familyTitleLayout) {
				familyTitleLayout.setVisibility(View.GONE);
			}
			if (null != roomLiveBottomLayout) {
				roomLiveBottomLayout.setVisibility(View.GONE);
			}
		}

		this.publicMsgList.clear();
		this.privateMsgList.clear();

		this.refreshPublicAdapter();
		this.refreshPrivateAdapter();
		if (GlobleValue.getUserBean() != null) {
			refreshFollowStatus();
			sendRedView.setEnabled(true);
		}

		// Unlike onActivityCreated, this parse has no try-catch, so a non-numeric coin6all throws
		// here.
		if (GlobleValue.getUserBean() != null) {
			if (Long.valueOf(Long.parseLong(GlobleValue.getUserBean().getCoin6all())) >= 10) {
				uiHandler.sendEmptyMessageDelayed(6, 1500);
			} else {
				uiHandler.sendEmptyMessageDelayed(6, 6000);
			}
		}
		// The tap goes through onClick, which switches to the public tab unless it is already
		// current.
		publicChatLayout.performClick();
		// menu
		if (mFansPage != null) {
			mFansPage.setVisibility(View.GONE);
			mFansPage = null;
		}

		if (null != musicPageLayout) {
			musicPageLayout.removeAllViews();
		}
		if (musicPage != null) {
			musicPage.setVisibility(View.GONE);
			musicPage = null;
		}

		if (null != giftPageLayout) {
			giftPageLayout.removeAllViews();
		}
		if (netGiftPage != null) {
			netGiftPage.clearAllGift();
			netGiftPage.dismissPopopWindow();
			netGiftPage = null;
		}

		if (openGuardPage != null) {
			openGuardPage.setVisibility(View.GONE);
		}

		if (roomInputDialog != null && roomInputDialog.isShowing()) {
			roomInputDialog.dismiss();
		}

		// The shared chat target list is cleared only when a chat list adapter exists.
		if (roomActivity.allChatList != null && roomChatListAdapter != null) {
			roomActivity.allChatList.clear();
		}
		if (refreshChatListEngine != null) {
			refreshChatListEngine = null;
		}

		onliveIcon.setVisibility(View.GONE);
	}

	/**
	 * 显示登录用户的免费票数
	 */
	final void showFreeVotes(String vote) {
		voteAreaLayout.setVisibility(View.VISIBLE);
		voteNumsText.setText(vote);
	}

	/**
	 * 拳击层已不存在或数据过期：重连聊天socket，登录应答中会带回拳击活动的状态
	 */
	final void flushBoxingSocket() {
		roomActivity.reconnectChatSocket();
	}

	/**
	 * A logged-in user registers with the follow presenter and queries the anchor's follow state.
	 * A guest is set to not followed, any stored state is cleared and the button refresh is
	 * posted.
	 */
	private void refreshFollowStatus() {
		if (GlobleValue.getUserBean() != null) {
			String uid = GlobleValue.getUserBean().getId();
			if (null == followPresenter) {
				followPresenter = FollowPresenter.getInstance();
			}
			followPresenter.register(this);
			followPresenter.getFollowStatus(anchorUid, roomId, uid);
		} else {
			followed = false;
			if (followPresenter != null) {
				followPresenter.clearFollowStatus();
			}
			postRefreshStatus();
		}
	}

	/**
	 * Registers only once; later calls reuse the same presenter and registration.
	 */
	private void initLaunchNotification() {
		if (launchNotificationPresenter == null) {
			launchNotificationPresenter = LaunchNotificationPresenter.getInstance();
			launchNotificationPresenter.register(CommonRoomFragment.this);
		}
	}

	/**
	 * 更新房间信息
	 */
	public void updateRoomGuardInfo() {
		String uid = GlobleValue.getUserBean() == null ? "" : GlobleValue.getUserBean().getId();
		InroomPresenter.getInstance().getNetRoomInfo("priv", roomId,
				SaveUserInfoUtils.getEncpass(roomActivity), uid, anchorUid);
	}

	public void dismissDialogs() {
		dismissDialog(errorDialog);
		dismissDialog(chatLengthyDialog);
		dismissDialog(speakOverquickDialog);
		dismissDialog(confirmDialog);
		dismissDialog(notifyDialog);
		dismissDialog(tipDialog);
		dismissDialog(roomInputDialog);
		if (openGuardPage != null) {
			openGuardPage.dismissGuardpageDialog();
		}
	}

	/**
	 * Accepts null, so dialogs that were never created can be passed in.
	 */
	private static void dismissDialog(Dialog dialog) {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	/**
	 * In this class the reconnect only tears down the boxing layer and its vote engine.
	 */
	@Override
	public void reconnectChatSocket() {
		if (boxingLayer != null) {
			boxingLayer.cleanBoxing();
			boxingVoteEngine = null;
			boxingLayer = null;
		}
	}

	/**
	 * Moves the coin update onto uiHandler through CoinUpdateTask.
	 */
	@Override
	public void updateCoinWealth(UpdateCoinWealthBean updateCoinWealthBean) {
		uiHandler.post(new CoinUpdateTask(this, updateCoinWealthBean));
	}

	/**
	 * Moves the gift stock update onto uiHandler through GiftListRefreshTask.
	 */
	@Override
	public void updateRepertoryGiftNum(ArrayList<RepertoryBean> repertoryList) {
		uiHandler.post(new GiftListRefreshTask(this, repertoryList));
	}

	/**
	 * Family rooms offer only fans, share and charge, with ids 0, 5 and 7; MoreItemClickListener
	 * acts on these ids.
	 */
	private static ArrayList<MoreItemBean> buildFamilyMoreItems() {
		ArrayList<MoreItemBean> moreItemList = new ArrayList<MoreItemBean>();
		// fans
		addMoreItem(R.drawable.rooms_third_room_fans, R.drawable.rooms_third_room_fans_pressed, "粉丝榜", moreItemList,
				0);
		// share
		addMoreItem(R.drawable.rooms_third_room_share, R.drawable.rooms_third_room_share_pressed, "分享", moreItemList,
				5);
		// charge
		addMoreItem(R.drawable.rooms_third_room_toshop, R.drawable.rooms_third_room_toshop_pressed, "充值", moreItemList,
				7);
		return moreItemList;
	}

	/**
	 * 添加更多的Item，按 id 顺序：fans remoteSong openGuard notification shop share blog chat
	 */
	private ArrayList<MoreItemBean> buildMoreItems(int isSubscription) {
		ArrayList<MoreItemBean> moreItemList;
		if (getActivity() == null) {
			moreItemList = new ArrayList<MoreItemBean>();
		} else {
			moreItemList = new ArrayList<MoreItemBean>();
			/* 0 fans */
			addMoreItem(R.drawable.rooms_third_room_fans, R.drawable.rooms_third_room_fans_pressed, "粉丝榜",
					moreItemList, 0);

			/* 1 remote song */
			addMoreItem(R.drawable.rooms_third_room_remote_song, R.drawable.rooms_third_room_remote_song_pressed,
					"点歌", moreItemList, 1);

			/* 2 guard */
			addMoreItem(R.drawable.rooms_third_room_openguard, R.drawable.rooms_third_room_openguard_pressed, "开通守护",
					moreItemList, 2);

			/* 3 notification */
			if (!"1".equals(roomInfo.getTalentFinal())) {
				if (isSubscription == 1) {
					addMoreItem(R.drawable.rooms_third_room_cancel_notification,
							R.drawable.rooms_third_room_cancel_notification_pressed,
							getResources().getString(R.string.notification_action_cancel), moreItemList, 3);
				} else if (isSubscription == -1 && GlobleValue.getUserBean() != null) {
					addMoreItem(R.drawable.rooms_third_room_notification,
							R.drawable.rooms_third_room_notification_pressed, "加载中", moreItemList, 3);
				} else {
					addMoreItem(R.drawable.rooms_third_room_notification,
							R.drawable.rooms_third_room_notification_pressed,
							getResources().getString(R.string.notification_title), moreItemList, 3);
				}
			}
			/* 4 shop */
			addMoreItem(R.drawable.rooms_third_room_toshop, R.drawable.rooms_third_room_toshop_pressed, "商城",
					moreItemList, 4);
			/* 5 share */
			addMoreItem(R.drawable.rooms_third_room_share, R.drawable.rooms_third_room_share_pressed, "分享",
					moreItemList, 5);
			/* 6 blog */
			addMoreItem(R.drawable.rooms_fourth_room_more_blog_normal, R.drawable.rooms_fourth_room_more_blog_pressed,
					"主播动态", moreItemList, 6);
			/* 8 chat */
			addMoreItem(R.drawable.fragment_room_more_chat_normal, R.drawable.fragment_room_more_chat_pressed, "聊天",
					moreItemList, 8);
		}
		return moreItemList;
	}

	/**
	 * Each item gets a selector drawable built from the normal and pressed images over white, plus
	 * the id the click listener uses.
	 */
	private static void addMoreItem(int itemBgResId, int itemBgResSel, String itemText,
			ArrayList<MoreItemBean> moreItemList, int id) {
		Drawable stateListDrawableItemBg = DrawableUtils.createSelector(itemBgResId, itemBgResSel, Color.WHITE);
		MoreItemBean moreItemBean = new MoreItemBean(itemText, stateListDrawableItemBg, id);
		moreItemList.add(moreItemBean);
	}

	/**
	 * Returns without notifying while scrollState is idle, during a load or while chat is paused;
	 * otherwise the public page redraws.
	 */
	public void refreshPublicAdapter() {
		if ((scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) || loadingInProgress || chatPaused) {
			return;
		}
		notifyPublicChatAdapter();
	}

	/**
	 * Skips the redraw only when the list holds at least 200 messages and scrolling is idle, or
	 * during a load or a pause.
	 */
	public void refreshPrivateAdapter() {
		if (((privateMsgList.size() >= 200) && (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE))
				|| loadingInProgress || chatPaused) {
			return;
		}
		notifyPrivateChatAdapter();
	}

	/**
	 * Set by onPrepare and cleared by onFinish, so no adapter redraws happen during a load.
	 */
	private boolean loadingInProgress;
	boolean chatPaused;

	@Override
	public void onPrepare() {
		loadingInProgress = true;
	}

	@Override
	public void onFinish() {
		loadingInProgress = false;
	}

	@Override
	public void scrollBarState(int scrollState) {
		this.scrollState = scrollState;
	}

	/**
	 * Wraps the count in brackets, so "35" shows as "(35)".
	 */
	public void setSpectatorNum(String numBuff) {
		String numberBuff = "(" + numBuff + ")";
		tv_spectator_num.setText(numberBuff);
	}

	/**
	 * Sends only the time value on to uiHandler as message 40.
	 */
	@Override
	public void receiveNoticeTm(NoticeTmBean bean) {
		Message msg = Message.obtain();
		msg.obj = bean.getTime();
		msg.what = 40;
		uiHandler.sendMessage(msg);
	}

	/**
	 * Forwards the sofa change as message KICK_SOFA, but only after sofaView has been bound.
	 */
	@Override
	public void receiveSofaUpdated(SofaBean sofaBean) {
		if (sofaView != null) {
			Message msg = uiHandler.obtainMessage();
			msg.what = KICK_SOFA;
			msg.obj = sofaBean;
			uiHandler.sendMessage(msg);
		}
	}

	/**
	 * Stores the tapped user, then opens the menu headed with that user's name.
	 */
	@Override
	public void setChatClickable(UserInfoBean userInfoBean) {
		setUserInfo(userInfoBean);
		showPublicMenu(userInfoBean.getUname());
	}

	/**
	 * Copies the room's user list into the activity, drops its last entry and, in public mode,
	 * puts an everyone entry with uid "-1" first. For example, [a, b, c] gives [everyone, a, b] in
	 * public mode and [a, b] in private mode. roomInfo must already be set.
	 */
	@Override
	public ArrayList<UserInfoBean> initChatListData() {
		roomActivity.allChatList = new ArrayList<UserInfoBean>();
		roomActivity.allChatList.addAll(roomInfo.getWrapUserInfo().getAllList());
		if (roomActivity.allChatList.size() > 0)
			roomActivity.allChatList.remove(roomActivity.allChatList.size() - 1);
		roomActivity.tempUserInfoBean = new UserInfoBean();
		roomActivity.tempUserInfoBean.setUname("所有人");
		roomActivity.tempUserInfoBean.setUid("-1");
		if (!roomActivity.isChatQuietly) {
			roomActivity.allChatList.add(0, roomActivity.tempUserInfoBean);
		}

		return roomActivity.allChatList;
	}

	/**
	 * Only the guard permissions are passed on, and only when the guard page exists.
	 */
	@Override
	public void updatedPermission(int[] mGuardPermissionGroup, int[] mOtherPermissionGroup) {
		LogUtils.d(TAG, "mGuardPermissionGroup---" + mGuardPermissionGroup);
		if (openGuardPage != null) {
			openGuardPage.setGuardPermisssion(mGuardPermissionGroup);
		}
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
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	/**
	 * Moves the new room info onto uiHandler; RoomInfoRefreshTask applies it.
	 */
	@Override
	public void setWrapRoomInfo(WrapRoomInfo roomInfo) {
		LogUtils.d(TAG, "setResultInfo---");
		uiHandler.post(new RoomInfoRefreshTask(this, roomInfo));

	}

	@Override
	public void error(int errorcode) {
		roomActivity.showErrorToast(errorcode);
	}

	/**
	 * Shows the subscribe toasts only while the fragment is attached and not hidden: 0 means
	 * subscribed and 1 means already subscribed; other codes are ignored.
	 */
	@Override
	public void showMessage(byte msg) {
		if (isAdded()) {
			if (!isHidden()) {
				switch (msg) {
				case 0:
					ToastUtils.showToast("订阅成功");
					break;

				case 1:
					ToastUtils.showToast("您已经订阅过该主播");
					break;

				default:
					break;
				}
			}
		}
	}

	@Override
	public void setPriv(String priv) {

	}

	/**
	 * Family rooms are kept out of history; other room types use the base behaviour.
	 */
	@Override
	public boolean addHistory() {
		return (1 == roomActivity.mRoomType) ? false : super.addHistory();
	}

	/**
	 * Handles two vote error types. For the overtime vote, success re-enables the button after 60
	 * s and failure after 5 s. For the final vote, the final banner must exist; its vote is
	 * disabled at once, success shows a toast and waits 60 s, and failure shows the content in a
	 * dialog, if any, and waits 5 s.
	 */
	@Override
	public void receiveError(ErrorBean bean) {
		if ("msg_changzhanvote".equals(bean.getT())) {
			int time = 60000;
			String str;
			if ("001".equals(bean.getFlag()) && "1".equals(bean.getContent())) {
				str = "加时成功";
				time = 60000;
			} else {
				str = "加时失败";
				time = 5000;
			}
			Toast toast = Toast.makeText(roomActivity, str, Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 100);
			toast.show();
			uiHandler.postDelayed(new OvertimeEnableTask(this), time);
		} else if ("prop_czfinalvote".equals(bean.getT())) {
			singWarFinalBanner.setVoteEnabled(false);
			int time = 5000;
			String content = bean.getContent();
			if ("001".equals(bean.getFlag())) {
				Toast toast = Toast.makeText(roomActivity, content, Toast.LENGTH_LONG);
				toast.setGravity(Gravity.BOTTOM, 0, 100);
				toast.show();
				time = 60000;
			} else {
				if (!TextUtils.isEmpty(content)) {
					showErrorDialog(content);
				}
				time = 5000;
			}
			uiHandler.postDelayed(new VoteEnableTask(this), time);
		}
	}

	/**
	 * The follow flag is written at once; the redraw runs later on uiHandler.
	 */
	@Override
	public void updateFollow(boolean followStatus) {
		this.followed = followStatus;
		uiHandler.post(new FollowStateUpdateTask(this));
	}

	@Override
	public void updateFollowNetError(boolean followStatus, int errorCode) {
		this.followed = followStatus;
		uiHandler.post(new ShowErrorToastTask(this, errorCode));
	}

	@Override
	public void updateFollowServerError(boolean followStatus, String errorCode, String message) {
		this.followed = followStatus;
		uiHandler.post(new HandleErrorResultTask(this, errorCode, message));
	}

	@Override
	public void initFollow(boolean followStatus) {
		this.followed = followStatus;
		uiHandler.post(new ButtonEnableTask(this));
	}

	@Override
	public void updateRed(RedBean redBean) {
		uiHandler.post(new RedCountUpdateTask(this, redBean));
	}

	/**
	 * Request 9999 is the return from login. It schedules the soft-input fix and message 17, marks
	 * the user as manager of their own room, reloads follow state, updates coin display and
	 * timing, and registers the red and prop presenters that guests skipped. Request 1 shows the
	 * gift page again.
	 */
	@Override
	public void onRooomActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 9999) {
			uiHandler.postDelayed(new SoftInputModeTask(this), 1000);
			uiHandler.sendEmptyMessageDelayed(17, 1000);
			if (GlobleValue.getUserBean() != null && roomInfo != null) {
				GlobleValue.getUserBean().getId();
				if (roomId != null && GlobleValue.getUserBean() != null
						&& roomId.equals(GlobleValue.getUserBean().getRid())) {
					isRoomManager = true;
				}
				refreshFollowStatus();

				sendRedView.setEnabled(true);
				if (GlobleValue.getUserBean() != null) {
					if (netGiftPage != null && GlobleValue.getUserBean().getCoin6() != null) {
						netGiftPage.setRemain6coin(GlobleValue.getUserBean().getCoin6() + "个");
					}
					// Same coin threshold as onActivityCreated: at least 10 gives message 6 after
					// 1500 ms, otherwise after 6000 ms.
					if (Long.valueOf(Long.parseLong(GlobleValue.getUserBean().getCoin6all())) >= 10) {
						uiHandler.sendEmptyMessageDelayed(6, 1500);
					} else {
						uiHandler.sendEmptyMessageDelayed(6, 6000);
					}
				}

				if (null == redPresenter) {
					redPresenter = RedPresenter.getInstance();
				}
				redPresenter.register(this, GlobleValue.getUserBean().getId(),
						SaveUserInfoUtils.getEncpass(roomActivity));

				if (null == propListPresenter) {
					propListPresenter = PropListPresenter.getInstance();
				}
				propListPresenter.register(this);

			}
		} else if (requestCode == 1) {
			if (netGiftPage != null) {
				netGiftPage.show();
			}
		}
	}

	/**
	 * Moves the room info update onto uiHandler through RoomInfoUpdateTask.
	 */
	@Override
	public void updateFragmentData(WrapRoomInfo roomInfo) {
		uiHandler.post(new RoomInfoUpdateTask(this, roomInfo));
	}

	@Override
	public void onRestart() {

	}

	/**
	 * Shows the panels on the first playing event only.
	 */
	@Override
	public void playerviewPlaying() {
		if (!playerPlayingStarted) {
			showRoomPanels();
			playerPlayingStarted = true;
		}

	}

	@Override
	public void playerviewLoading() {

	}

	@Override
	public void playerviewFinished() {

	}

	/**
	 * Stores the unread count, then lets DotVisibilityTask update the More grid dot.
	 */
	@Override
	public void onIMMsgNumChange(int msgNumBuff) {
		imMsgNum = msgNumBuff;
		uiHandler.post(new DotVisibilityTask(this));
	}

	/**
	 * Rebuilds the More items with the new subscription state and closes the progress dialogs.
	 */
	@Override
	public void refreshNotificationUI(boolean isSubscription) {
		roomActivity.hintProDialog();
		updateMorePageAdapter(1 == roomActivity.mRoomType ? buildFamilyMoreItems()
				: buildMoreItems(isSubscription ? 1 : 0));
		if (mProDialog != null && mProDialog.isShowing()) {
			mProDialog.dismiss();
		}
	}

	/**
	 * Passes the error to the activity and closes an open progress dialog.
	 */
	@Override
	public void handleErrorInfo(String code, String msg) {
		handleErrorResult(code, msg);
		if (mProDialog != null && mProDialog.isShowing()) {
			mProDialog.dismiss();
		}
	}

	/**
	 * Runs a public menu action for the tapped user. Position 0 switches to public chat and 1 to
	 * private chat, and both send message 20 after 300 ms for a logged-in user. 2 opens the user's
	 * profile, 3 opens the gift page aimed at the user, 4 sends a friend request, and 5, 6 and 7
	 * send stop, recover and kick-room messages. Positions 4 to 7 need login, and a guest gets the
	 * login dialog instead. Other positions do nothing.
	 */
	static void handlePublicMenuItem(CommonRoomFragment fragment, UserInfoBean currentUserInfoBean, int position) {
		switch (position) {
		case 0: {
			if (fragment.publicMenuWrapper.getVisibility() == View.VISIBLE) {
				fragment.publicMenuWrapper.setVisibility(View.GONE);
			}
			// The tab changes and the target user is stored even when a guest is sent to the login
			// dialog next.
			fragment.roomActivity.isChatQuietly = false;
			fragment.currentTab = 11;
			fragment.refreshTabs();
			fragment.roomActivity.currentUserInfoBean = currentUserInfoBean;
			if (GlobleValue.getUserBean() == null) {
				fragment.roomActivity.showLoginDialog();
				break;
			}
			fragment.uiHandler.sendEmptyMessageDelayed(20, 300L);
			break;
		}
		case 1: {
			if (fragment.publicMenuWrapper.getVisibility() == View.VISIBLE) {
				fragment.publicMenuWrapper.setVisibility(View.GONE);
			}
			fragment.roomActivity.isChatQuietly = true;
			fragment.currentTab = 12;
			fragment.refreshTabs();
			fragment.roomActivity.currentUserInfoBean = currentUserInfoBean;
			if (GlobleValue.getUserBean() == null) {
				fragment.roomActivity.showLoginDialog();
				break;
			}
			fragment.uiHandler.sendEmptyMessageDelayed(20, 300L);
			break;
		}
		case 2: {
			String uid = currentUserInfoBean.getUid();
			Intent intent = new Intent(fragment.roomActivity, PersonalActivity.class);
			intent.putExtra("tag", (byte) -2);
			intent.putExtra("uid", uid);
			intent.putExtra("live_roomid", fragment.roomId);
			fragment.startActivity(intent);
			break;
		}
		case 3:
			fragment.showNetGiftPage(currentUserInfoBean.getUname(), currentUserInfoBean.getUid());
			if (fragment.publicMenuWrapper.getVisibility() == View.VISIBLE) {
				fragment.publicMenuWrapper.setVisibility(View.GONE);
			}
			break;
		case 4:
			if (GlobleValue.getUserBean() == null) {
				fragment.roomActivity.showLoginDialog();
				break;
			}
			// The IM socket instance is created with the user's id and password token before the
			// friend request is sent.
			IMMsgSocket.createInstance(GlobleValue.getUserBean().getId(),
					SaveUserInfoUtils.getEncpass(fragment.roomActivity))
					.imSendFriendRequest(currentUserInfoBean.getUid());
			break;
		case 5:
			if (GlobleValue.getUserBean() == null) {
				fragment.roomActivity.showLoginDialog();
				break;
			}
			fragment.roomActivity.sendStopMessage(currentUserInfoBean.getUid(), fragment.roomId);
			break;
		case 6:
			if (GlobleValue.getUserBean() == null) {
				fragment.roomActivity.showLoginDialog();
				break;
			}
			fragment.roomActivity.sendRecoverMessage(currentUserInfoBean.getUid(), fragment.roomId);
			break;
		case 7:
			if (GlobleValue.getUserBean() == null) {
				fragment.roomActivity.showLoginDialog();
				break;
			}
			fragment.roomActivity.sendKickRoom(currentUserInfoBean.getUid(), fragment.roomId);
			break;
		default:
			break;
		}
	}
}
