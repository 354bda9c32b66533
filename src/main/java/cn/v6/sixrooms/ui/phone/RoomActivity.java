/*
 * Hosts a live room: a player fragment fills the top container, and a room fragment in the content
 * layout shows chat, gifts and controls. The room fragment is either a portrait page (types 0 and
 * 1) or a full-screen landscape page (type 2). onCreate adds the player and asks the shared
 * InroomPresenter for room info; setWrapRoomInfo then builds the first room page, fetches the
 * stream address and loads stock gifts and props. Socket and presenter callbacks mostly forward to
 * whichever room page is current, while stock gifts, fansTm and the song menu are cached here so a
 * page shown after a type switch can be filled. resetData moves to another room inside the same
 * activity, and onDestroy saves history and tears down the shared presenters.
 */
package cn.v6.sixrooms.ui.phone;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import cn.v6.sixrooms.PhoneApplication;
import cn.v6.sixrooms.RoomManage;
import cn.v6.sixrooms.avsolution.common.IPlayer;
import cn.v6.sixrooms.bean.AuthKeyBean;
import cn.v6.sixrooms.bean.ChatPermissionBean;
import cn.v6.sixrooms.bean.ErrorBean;
import cn.v6.sixrooms.bean.FlyTextBean;
import cn.v6.sixrooms.bean.GiftItemBean;
import cn.v6.sixrooms.bean.GiftListBean;
import cn.v6.sixrooms.bean.GuardStausBean;
import cn.v6.sixrooms.bean.LiveStateBean;
import cn.v6.sixrooms.bean.NoticeTmBean;
import cn.v6.sixrooms.bean.RepertoryBean;
import cn.v6.sixrooms.bean.RoomUpgradeMsg;
import cn.v6.sixrooms.bean.RoominfoBean;
import cn.v6.sixrooms.bean.RoommsgBean;
import cn.v6.sixrooms.bean.SofaBean;
import cn.v6.sixrooms.bean.SubLiveListBean;
import cn.v6.sixrooms.bean.UpdateCoinWealthBean;
import cn.v6.sixrooms.bean.UpdateGiftNumBean;
import cn.v6.sixrooms.bean.UserBean;
import cn.v6.sixrooms.bean.UserInfoBean;
import cn.v6.sixrooms.bean.WrapRoomInfo;
import cn.v6.sixrooms.bean.WrapUserInfo;
import cn.v6.sixrooms.engine.RoomInfoEngine;
import cn.v6.sixrooms.engine.RoomRepertoryGiftEngine;
import cn.v6.sixrooms.gift.GiftSceneFactory;
import cn.v6.sixrooms.pojo.HistroyWatch;
import cn.v6.sixrooms.presenter.FollowPresenter;
import cn.v6.sixrooms.presenter.InroomPresenter;
import cn.v6.sixrooms.presenter.InroomPresenter.Inroomable;
import cn.v6.sixrooms.presenter.InroomPresenter.Socketable;
import cn.v6.sixrooms.presenter.LaunchNotificationPresenter;
import cn.v6.sixrooms.presenter.PropListPresenter;
import cn.v6.sixrooms.presenter.RedPresenter;
import cn.v6.sixrooms.provider.Provider;
import cn.v6.sixrooms.surfaceanim.AnimViewControl;
import cn.v6.sixrooms.surfaceanim.view.AnimSurfaceView;
import cn.v6.sixrooms.ui.fragment.CommonRoomFragment;
import cn.v6.sixrooms.ui.fragment.FragmentHardwarePlayer;
import cn.v6.sixrooms.ui.fragment.FragmentPlayer;
import cn.v6.sixrooms.ui.fragment.FullScreenRoomFragment;
import cn.v6.sixrooms.ui.fragment.RoomBaseFragment;
import cn.v6.sixrooms.ui.phone.room.spirit.FlyTextSpirit;
import cn.v6.sixrooms.ui.phone.room.spirit.SpiritSurfaceView;
import cn.v6.sixrooms.utils.CheckIsCompatibleCPU;
import cn.v6.sixrooms.utils.DisPlayUtil;
import cn.v6.sixrooms.utils.DialogUtils;
import cn.v6.sixrooms.utils.GlobleValue;
import cn.v6.sixrooms.utils.ImprovedProgressDialog;
import cn.v6.sixrooms.utils.LogUtils;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;
import cn.v6.sixrooms.utils.phone.HistoryDbTool;
import cn.v6.sixrooms.view.interfaces.IRoomPlayerViewStateListener;
import cn.v6.sixrooms.view.interfaces.OnRoomTypeChangeListener;
import cn.v6.sixrooms.view.interfaces.RoomTypeable;
import cn.v6.sixrooms.widgets.phone.RelativeLayoutGift;
import cn.v6.sixrooms.widgets.phone.SurfaceViewGift.InterfaceSurfaceAnimation;
import cn.v6.zpxcbvn.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 观看直播的房间：上方播放器，下方（或横屏时全屏）为房间界面。
 * 房间类型：0 普通竖屏，1 家族竖屏，2 横屏全屏
 */
public class RoomActivity extends BaseRoomActivity implements Inroomable, Socketable, RoomTypeable {
	static final String TAG = "RoomActivity";

	/** 这些消息交给界面的sendBoxingMessage */
	private static final int[] BOXING_MESSAGES = { 408, 533, 534, 535, 536, 537, 538 };

	/**
	 * Filled from the intent extras "rid" and "ruid"; either may be empty, in which case
	 * setWrapRoomInfo fills it from the loaded room info, and resetData replaces both when moving
	 * to another room.
	 */
	String roomId;
	String roomUid;

	/**
	 * The visible room page; null until the first room info arrives, which is why nearly every
	 * forwarding method checks it first.
	 */
	private RoomBaseFragment currentFragment;
	private CommonRoomFragment commonRoomFragment;
	private FullScreenRoomFragment fullScreenRoomFragment;
	/**
	 * Every room page ever added to the content layout, kept so chat updates, resets and activity
	 * results also reach hidden pages; copy-on-write, so a page added during a broadcast does not
	 * disturb the loop.
	 */
	private final List<RoomBaseFragment> fragments = new CopyOnWriteArrayList<RoomBaseFragment>();

	/**
	 * Shared singleton; this activity registers for its room and socket callbacks in onCreate and
	 * unregisters in onDestroy.
	 */
	private InroomPresenter inroomPresenter;
	/**
	 * Set by setWrapRoomInfo and cleared by resetData; null means no room info yet, which
	 * familyRoom, loadRepertoryGifts, loadPropList, liveStateReceive and the notification dialog
	 * all treat as nothing to do.
	 */
	private RoominfoBean roomInfoBean;

	/** 播放器及其所在的布局 */
	private IPlayer player;
	/**
	 * Its height is rewritten by switchRoomType for each room type, so the player's size follows
	 * the room layout.
	 */
	private FrameLayout playerContainer;
	/** 取流地址 */
	private RoomInfoEngine streamEngine;
	/**
	 * Last address handed to playStream, empty when the anchor is not live; onResume replays it
	 * after a pause.
	 */
	String rtmpUrl;
	/**
	 * Told when the player starts loading, shows a picture or finishes; adding ignores duplicates,
	 * and onDestroy clears the list.
	 */
	private final List<IRoomPlayerViewStateListener> playerViewStateListeners = new CopyOnWriteArrayList<IRoomPlayerViewStateListener>();

	private RelativeLayoutGift giftLayout;
	SpiritSurfaceView mSpiritSurfaceView;
	private AnimViewControl animViewControl;
	/**
	 * Created lazily on the first upgrade message; clearRoomState and onDestroy release and null
	 * it, so the next message builds a fresh one.
	 */
	RoomUpgradePopupWindowManager upgradePopupManager;

	private ImprovedProgressDialog proDialog;
	private Dialog notificationDialog;
	private Dialog enterRoomDialog;

	/** 切换房间类型时交给新界面的数据 */
	private String fansTm = "";
	/**
	 * These caches are replaced, not modified in place, by their callbacks, and resetData swaps in
	 * empty lists when the room changes.
	 */
	private List<SubLiveListBean> songMenuList = new ArrayList<SubLiveListBean>();
	ArrayList<RepertoryBean> repertoryGiftBeans = new ArrayList<RepertoryBean>();

	/** 需先切换屏幕方向时缓存的房间类型 */
	private int pendingRoomType = -1;

	/**
	 * When true, gift animations, fly text, the red packet animation, upgrade popups and the
	 * guardian refresh are skipped; this class only reads it.
	 */
	boolean muted = false;
	/**
	 * Set in onPause and cleared in onResume, so onResume knows whether it is returning from a
	 * pause or running after onCreate.
	 */
	private boolean playerPaused;
	/**
	 * Main-thread handler for posted work; onDestroy drops all of its pending runnables.
	 */
	final Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered with RoomManage here and released through RoomManage.exit in onDestroy.
		RoomManage.getInstance().addActivity(this);
		// Window features must be requested before setContentView adds the content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.phone_activity_room);
		setWindow(WindowColor.WHITE);

		Intent intent = getIntent();
		roomId = intent.getStringExtra("rid");
		roomUid = intent.getStringExtra("ruid");

		playerContainer = (FrameLayout) findViewById(R.id.player_container);
		DisPlayUtil.setPlayerHeight(this, playerContainer);
		mSpiritSurfaceView = (SpiritSurfaceView) findViewById(R.id.ssf);
		giftLayout = (RelativeLayoutGift) findViewById(R.id.gift);
		// The gift layout both asks this activity for the room type and listens for type changes,
		// so it is added to the base class's listener list.
		giftLayout.setRoomTypeable(this);
		typeChangeListeners.add(giftLayout);
		AnimSurfaceView surfaceView = (AnimSurfaceView) findViewById(R.id.anim_surface_view);
		animViewControl = new AnimViewControl(surfaceView, new GiftSceneFactory());

		// The player is added before room info is requested, so playStream has a player to hand
		// the address to.
		addPlayer();

		inroomPresenter = InroomPresenter.getInstance();
		inroomPresenter.registerInroom(this);
		inroomPresenter.registerSocket(this);
		// Guests send an empty uid.
		String uid = GlobleValue.getUserBean() == null ? "" : GlobleValue.getUserBean().getId();
		// The Inroomable callbacks below receive the answer: setWrapRoomInfo builds the room page
		// and starts the stream, error shows a toast and finishes.
		inroomPresenter.getNetRoomInfo("common", roomId, SaveUserInfoUtils.getEncpass(this), uid, roomUid);
		// 房间界面在取得房间信息、知道是否家族房间后再建立
	}

	/**
	 * 能用软解时用FragmentPlayer，否则用系统的硬解播放器
	 */
	private void addPlayer() {
		Fragment fragment;
		if (CheckIsCompatibleCPU.hasCompatibleCPU()) {
			fragment = new FragmentPlayer();
		} else {
			fragment = new FragmentHardwarePlayer();
		}
		// Both player fragments are cast to IPlayer, so the rest of the activity only talks to the
		// player through that interface.
		player = (IPlayer) fragment;
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.player_container, fragment);
		// commitAllowingStateLoss lets the transaction run even after state was saved, at the cost
		// of it being lost if the activity is restored.
		transaction.commitAllowingStateLoss();
	}

	/**
	 * 请求切换房间类型，横竖屏不符时先转屏，转屏后在onConfigurationChanged中切换
	 */
	public void requestType(int type) {
		// Type 0 is raised to 1 for family rooms, so callers can ask for portrait without knowing
		// the room kind. Example: asking for 0 in landscape in a family room gives type 1, stores
		// pendingRoomType 1 and requests portrait; the switch itself waits for
		// onConfigurationChanged.
		if (type == 0 && familyRoom()) {
			type = 1;
		}
		boolean landscape = DisPlayUtil.isLandscape(this);
		if (type == 2 && !landscape) {
			pendingRoomType = type;
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else if (type != 2 && landscape) {
			pendingRoomType = type;
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {
			// Orientation already matches, so the switch happens at once.
			switchRoomType(type);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// A pending type wins and is reset to -1, so a later rotation by the user is not mistaken
		// for it; otherwise a rotation flips between type 2 and the portrait type that matches the
		// room.
		if (pendingRoomType != -1) {
			switchRoomType(pendingRoomType);
			pendingRoomType = -1;
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT && mRoomType == 2) {
			switchRoomType(familyRoom() ? 1 : 0);
		} else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE && mRoomType != 2) {
			switchRoomType(2);
		}
	}

	private boolean familyRoom() {
		// A room counts as family when its room info has a non-empty spic; false before any room
		// info arrives.
		return roomInfoBean != null && !TextUtils.isEmpty(roomInfoBean.getSpic());
	}

	private void showFragment(RoomBaseFragment fragment) {
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// The previous page is hidden, not removed, so its state survives and it can be shown
		// again.
		if (currentFragment != null && currentFragment != fragment) {
			transaction.hide(currentFragment);
		}
		// The list check stops a second add when an earlier add transaction has not run yet and
		// isAdded is still false.
		if (!fragment.isAdded() && !fragments.contains(fragment)) {
			transaction.add(R.id.content_layout, fragment);
			fragments.add(fragment);
		}
		transaction.show(fragment);
		transaction.commitAllowingStateLoss();
		// Updated at once even though the transaction runs later, so code right after this call
		// already addresses the new page.
		currentFragment = fragment;
	}

	private void switchRoomType(int roomType) {
		mRoomType = roomType;
		// Width always fills the parent; height fills the screen for type 2, uses the family
		// player height for type 1 and the normal player height for 0 or any other value.
		ViewGroup.LayoutParams lp = playerContainer.getLayoutParams();
		lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
		// a page shown again keeps what it has (its chat too); a new one gets the room info
		boolean created = false;
		switch (roomType) {
		case 2:
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
			if (fullScreenRoomFragment == null) {
				fullScreenRoomFragment = FullScreenRoomFragment.newInstance(roomId, roomUid);
				created = true;
			}
			showFragment(fullScreenRoomFragment);
			break;
		default:
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			lp.height = roomType == 1 ? DisPlayUtil.getFamilyPlayerHeight(this) : DisPlayUtil.getPlayerHeight(this);
			if (commonRoomFragment == null) {
				commonRoomFragment = CommonRoomFragment.newInstance(roomId, roomUid);
				created = true;
			}
			showFragment(commonRoomFragment);
			break;
		}
		playerContainer.setLayoutParams(lp);

		// Only a newly created page receives the whole room info; then every switch pushes the
		// cached stock gifts, fansTm and song menu (the last two only when non-empty) and clears
		// the page's gift list before the type listeners run.
		WrapRoomInfo info = InroomPresenter.getInstance().getLocalRoomInfo();
		if (info != null && created) {
			currentFragment.updateFragmentData(info);
		}
		currentFragment.updateRepertoryGiftNum(repertoryGiftBeans);
		if (!TextUtils.isEmpty(fansTm)) {
			currentFragment.receiveFansTm(fansTm);
		}
		if (songMenuList.size() != 0) {
			currentFragment.showSongMenuList(songMenuList);
		}
		currentFragment.clearGiftList();
		for (OnRoomTypeChangeListener listener : typeChangeListeners) {
			listener.onRoomTypeChange(mRoomType);
		}
	}

	@Override
	public int getRoomType() {
		return mRoomType;
	}

	/**************************************** 播放器 ****************************************/

	public void addPlayerViewStateListener(IRoomPlayerViewStateListener listener) {
		// A listener already present is not added again.
		if (!playerViewStateListeners.contains(listener)) {
			playerViewStateListeners.add(listener);
		}
	}

	public void removePlayerViewStateListener(IRoomPlayerViewStateListener listener) {
		playerViewStateListeners.remove(listener);
	}

	/**
	 * 播放器开始显示画面
	 */
	public void playerviewPlaying() {
		for (IRoomPlayerViewStateListener listener : playerViewStateListeners) {
			listener.playerviewPlaying();
		}
	}

	public void playerviewLoading() {
		for (IRoomPlayerViewStateListener listener : playerViewStateListeners) {
			listener.playerviewLoading();
		}
	}

	public void playerviewFinished() {
		for (IRoomPlayerViewStateListener listener : playerViewStateListeners) {
			listener.playerviewFinished();
		}
	}

	/**
	 * 播放流地址，空地址表示主播未开播
	 */
	void playStream(String url) {
		// The address is stored even when empty, so onResume does not replay a stream that has
		// ended. Example: liveStateReceive with both titles empty calls playStream(""), which
		// releases the player and tells listeners playback finished.
		rtmpUrl = url;
		if (TextUtils.isEmpty(url)) {
			if (player != null) {
				player.release();
			}
			playerviewFinished();
			return;
		}
		// With no player the address is still kept but nothing plays.
		if (player != null) {
			playerviewLoading();
			player.play(url);
		}
	}

	/**
	 * 取房间的流地址
	 */
	private void requestStream(String rid) {
		String uid = GlobleValue.getUserBean() == null ? "" : GlobleValue.getUserBean().getId();
		// One RoomInfoEngine is reused for the activity's life; later requests only change its rid
		// before asking again.
		if (streamEngine == null) {
			streamEngine = new RoomInfoEngine(new RoomInfoEngine.CallBack() {

				@Override
				public void rtmpURL(String url, String backup) {
					// Addresses arriving after finish are dropped so a dying activity does not
					// start playback.
					if (!isFinishing()) {
						playStream(url);
					}
				}

				@Override
				public void setRtmpParameter(String key, String value) {
					// Player parameters with an empty key are skipped.
					if (player != null && !TextUtils.isEmpty(key)) {
						player.setPlayerParameter(key, value);
					}
				}

				@Override
				public void error(int errCode) {
					// A failed lookup is only logged; the player keeps whatever it was doing.
					LogUtils.e(TAG, "stream address error " + errCode);
				}
			}, rid, uid);
		} else {
			streamEngine.changeRid(rid);
		}
		streamEngine.getRoomInfoByUid("common", SaveUserInfoUtils.getEncpass(this), uid, uid, roomUid);
	}

	/**************************************** Inroomable / Socketable ****************************************/

	@Override
	public void setWrapRoomInfo(WrapRoomInfo wrapRoomInfo) {
		// Receives the loaded room info, first after onCreate and again after each resetData.
		roomInfoBean = wrapRoomInfo.getRoominfoBean();
		if (wrapRoomInfo.getRoomParamInfoBean() != null) {
			pubchat = wrapRoomInfo.getRoomParamInfoBean().getPubchat();
		}
		mBasePublicChatItem = wrapRoomInfo.getPublicRoommsgBeans();
		mBasePrivateChatItem = wrapRoomInfo.getPrivateRoommsgBeans();
		// Ids from the intent or resetData win; an empty one is filled from the info. Example:
		// showEnterRoomDialog calls resetData("", uid), so roomId stays empty until this line sets
		// it to the room info's rid.
		if (TextUtils.isEmpty(roomUid)) {
			roomUid = roomInfoBean.getId();
		}
		if (TextUtils.isEmpty(roomId)) {
			roomId = roomInfoBean.getRid();
		}
		// 家族房间与普通房间的界面不同
		int type = familyRoom() ? 1 : 0;
		// The first info builds the first page: type 2 in landscape whatever the room kind,
		// otherwise 1 for family rooms and 0 for others.
		if (currentFragment == null) {
			switchRoomType(DisPlayUtil.isLandscape(this) ? 2 : type);
		} else if (mRoomType != 2 && type != mRoomType) {
			// 切换到家族属性不同的房间：按新的类型重新布置房间界面
			mRoomType = type;
			// The portrait page is reset and given the new info here because switchRoomType only
			// hands room info to a page it has just created.
			commonRoomFragment.resetData(roomId, roomUid);
			commonRoomFragment.updateFragmentData(wrapRoomInfo);
			switchRoomType(type);
		}
		// Each room info triggers a fresh stream address request plus stock gift and prop loads.
		requestStream(roomInfoBean.getRid());
		loadRepertoryGifts();
		loadPropList();
	}

	@Override
	public void error(int errorCode) {
		// A room info failure ends the room screen after telling the user.
		showErrorToast(errorCode);
		finish();
	}

	@Override
	public void setPriv(String priv) {
		// A change of privileges reloads the prop list.
		loadPropList();
	}

	@Override
	public void createSocket(WrapRoomInfo wrapRoomInfo) {
		// Logged-in users join with their id and encpass; guests join with the visitor id and an
		// empty encpass. The socket room is keyed by the room info's id, not its rid.
		String uid;
		String encpass = "";
		if (GlobleValue.getUserBean() != null) {
			uid = GlobleValue.getUserBean().getId();
			encpass = SaveUserInfoUtils.getEncpass(this);
		} else {
			uid = SaveUserInfoUtils.getVisitorId(this);
		}
		createChatMsgSocket(uid, encpass, wrapRoomInfo.getRoominfoBean().getId());
	}

	/**
	 * 房间界面取得房间信息后：已登录时取库存礼物与道具权限
	 */
	public void onFragmentCreate() {
		// Only stock gifts are requested here, and only for a logged-in user whose list is still
		// empty, so a page created after setWrapRoomInfo already loaded them does not cause a
		// second request.
		if (GlobleValue.getUserBean() != null && repertoryGiftBeans.isEmpty()) {
			loadRepertoryGifts();
		}
	}

	private void loadRepertoryGifts() {
		UserBean userBean = GlobleValue.getUserBean();
		// Without a login or room info the stock list becomes empty and is pushed to the page, so
		// a logged-out page shows no stock gifts.
		if (userBean != null && roomInfoBean != null) {
			new RoomRepertoryGiftEngine(new RoomRepertoryGiftEngine.CallBack() {

				@Override
				public void result(ArrayList<RepertoryBean> list) {
					// The list is cached so a page shown later gets it in switchRoomType; failures
					// are ignored and keep the previous list.
					repertoryGiftBeans = list;
					updateRepertoryGifts(list);
				}

				@Override
				public void error(int errCode) {
				}
			}).getRepertory(roomInfoBean.getId(), userBean.getId(), SaveUserInfoUtils.getEncpass(this));
		} else {
			repertoryGiftBeans = new ArrayList<RepertoryBean>();
			updateRepertoryGifts(repertoryGiftBeans);
		}
	}

	final void loadPropList() {
		UserBean userBean = GlobleValue.getUserBean();
		// Does nothing when logged out or before room info; PropListPresenter handles the result.
		if (userBean != null && roomInfoBean != null) {
			PropListPresenter.getInstance().getNetData(userBean.getId(), SaveUserInfoUtils.getEncpass(this),
					roomInfoBean.getId());
		}
	}

	void updateRepertoryGifts(ArrayList<RepertoryBean> list) {
		if (currentFragment != null) {
			currentFragment.updateRepertoryGiftNum(list);
		}
	}

	/**************************************** 对话框 ****************************************/

	/**
	 * 开播提醒的订阅/取消对话框，确认后改变订阅状态，等待结果时显示进度
	 */
	public void shownNotificationDialog(String title, String content, String cancel, String sure,
			final boolean subscribe) {
		// A dialog is not shown on a finishing activity's window.
		if (isFinishing()) {
			return;
		}
		// Any earlier notification dialog is closed first, so at most one is open.
		dismissDialog(notificationDialog);
		notificationDialog = mDialogUtils.createConfirmDialog(3, title, content, cancel, sure,
				new DialogUtils.DialogListener() {

					@Override
					public void positive(int id) {
						// Confirming before room info arrives does nothing.
						if (roomInfoBean == null) {
							return;
						}
						// The progress dialog stays up until hintProDialog is called.
						showProDialog();
						LaunchNotificationPresenter.getInstance().changeNotificationStatus(subscribe, roomInfoBean.getId());
					}

					@Override
					public void negative(int id) {
					}
				});
		notificationDialog.show();
	}

	void showProDialog() {
		// A single progress dialog is created lazily and reused, and it is never shown twice.
		if (proDialog == null) {
			proDialog = new ImprovedProgressDialog(this, getString(R.string.room_loading));
		}
		if (!proDialog.isShowing()) {
			proDialog.show();
		}
	}

	/**
	 * 关闭进度框
	 */
	public void hintProDialog() {
		if (proDialog != null && proDialog.isShowing()) {
			proDialog.dismiss();
		}
	}

	/**
	 * 是否进入某用户的房间
	 */
	public void showEnterRoomDialog(final String uid) {
		// Nothing happens while finishing or when no uid is given.
		if (isFinishing() || TextUtils.isEmpty(uid)) {
			return;
		}
		dismissDialog(enterRoomDialog);
		enterRoomDialog = mDialogUtils.createConfirmDialog(9288, getString(R.string.room_enter_room_confirm),
				new DialogUtils.DialogListener() {

					@Override
					public void positive(int id) {
						// Confirming moves this same activity to that user's room; the empty rid
						// is filled in by setWrapRoomInfo once the room info loads.
						resetData("", uid);
					}

					@Override
					public void negative(int id) {
					}
				});
		enterRoomDialog.show();
	}

	public void dismissDialogs() {
		// loginDialog belongs to the base class; the portrait page closes its own dialogs too.
		dismissDialog(loginDialog);
		dismissDialog(notificationDialog);
		dismissDialog(enterRoomDialog);
		hintProDialog();
		if (commonRoomFragment != null) {
			commonRoomFragment.dismissDialogs();
		}
	}

	/**
	 * Null-safe and a no-op for dialogs that are not showing.
	 */
	static void dismissDialog(Dialog dialog) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/**************************************** 切换房间 ****************************************/

	/**
	 * 在本界面进入另一个房间：保存历史，清空动画与socket，重新取房间信息
	 */
	public void resetData(String rid, String ruid) {
		// History is saved first, while InroomPresenter still holds the old room's info.
		saveWatchHistory();
		roomId = rid;
		roomUid = ruid;
		// Per-room caches are emptied so the new room's pages never show the old room's stock
		// gifts, fansTm or songs.
		roomInfoBean = null;
		repertoryGiftBeans = new ArrayList<RepertoryBean>();
		fansTm = "";
		songMenuList = new ArrayList<SubLiveListBean>();
		// The old stream stops now; the new one starts when setWrapRoomInfo calls requestStream.
		if (player != null) {
			player.release();
		}
		clearRoomState();
		stopChatMsgSocket();

		String uid = GlobleValue.getUserBean() == null ? "" : GlobleValue.getUserBean().getId();
		inroomPresenter.getNetRoomInfo("common", rid, SaveUserInfoUtils.getEncpass(this), uid, ruid);
		// Every page, hidden ones too, is reset to the new room.
		for (RoomBaseFragment fragment : fragments) {
			fragment.resetData(rid, ruid);
		}
		// An empty rid is not written here; onResume writes roomId once setWrapRoomInfo has filled
		// it.
		if (!TextUtils.isEmpty(rid)) {
			Provider.writeRoomId(this, rid);
		}
	}

	final void clearRoomState() {
		// Stops fly text, upgrade popups, gift layout animations and surface animations;
		// giftLayout is always set in onCreate, so it is not checked.
		if (mSpiritSurfaceView != null) {
			mSpiritSurfaceView.clearSapirit();
		}
		if (upgradePopupManager != null) {
			upgradePopupManager.release();
			upgradePopupManager = null;
		}
		giftLayout.closeAllAnimation();
		if (animViewControl != null) {
			animViewControl.resetAnimFrame();
		}
	}

	private void saveWatchHistory() {
		WrapRoomInfo info = InroomPresenter.getInstance().getLocalRoomInfo();
		// Nothing is saved without room info, and the current page can refuse through addHistory.
		if (info == null || info.getRoominfoBean() == null) {
			return;
		}
		if (currentFragment != null && !currentFragment.addHistory()) {
			return;
		}
		RoominfoBean bean = info.getRoominfoBean();
		HistroyWatch watch = new HistroyWatch(null, bean.getRid(), bean.getPicuser(), bean.getAlias(),
				bean.getWealthrank(), System.currentTimeMillis(), bean.getId());
		// The entry for this rid is deleted and re-added with the current time.
		HistoryDbTool.delete(this, watch.getRid());
		HistoryDbTool.add(this, watch);
	}

	/**************************************** 生命周期 ****************************************/

	@Override
	protected void onResume() {
		super.onResume();
		if (mSpiritSurfaceView != null) {
			mSpiritSurfaceView.onResume();
		}
		if (!TextUtils.isEmpty(roomId)) {
			// Tells Provider which room is in the foreground; onPause writes an empty id.
			Provider.writeRoomId(this, roomId);
		}
		// 播放器在onPause时已释放，回到前台时重新播放
		if (playerPaused && !TextUtils.isEmpty(rtmpUrl) && player != null) {
			player.play(rtmpUrl);
		}
		// Cleared on every resume, so the first resume after onCreate does not replay.
		playerPaused = false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		Provider.writeRoomId(this, "");
		playerPaused = true;
		if (mSpiritSurfaceView != null) {
			mSpiritSurfaceView.onPause();
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// The chat socket was stopped in onStop, so it is rebuilt when the activity comes back.
		reconnectChatSocket();
		if (currentFragment != null) {
			currentFragment.onRestart();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		stopChatMsgSocket();
	}

	@Override
	public void finish() {
		// Result code 1 when FollowPresenter reports a change, otherwise 0.
		setResult(FollowPresenter.getInstance().getIsChange() ? 1 : 0);
		super.finish();
	}

	@Override
	protected void onDestroy() {
		// History is saved before the presenters are torn down because it reads InroomPresenter's
		// local room info.
		saveWatchHistory();
		// Pending posted work is dropped so no runnable touches the activity after destruction.
		handler.removeCallbacksAndMessages(null);
		if (animViewControl != null) {
			animViewControl.release();
		}
		if (upgradePopupManager != null) {
			upgradePopupManager.release();
			upgradePopupManager = null;
		}
		if (streamEngine != null) {
			streamEngine.destroyTask();
		}
		dismissDialogs();
		playerViewStateListeners.clear();
		PhoneApplication.flag = false;
		RoomManage.getInstance().exit();
		inroomPresenter.unregisterInroom(this);
		inroomPresenter.unregisterPlayer();
		inroomPresenter.unregisterSocket();
		// The shared presenters are singletons, so each is told to clean up here.
		inroomPresenter.onDestroy();
		FollowPresenter.getInstance().onDestroy();
		RedPresenter.getInstance().onDestroy();
		PropListPresenter.getInstance().onDestroy();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result -1000 closes the room; -1001 without a true issucceed extra opens the bind-mobile
		// screen with the base class's messge.
		if (resultCode == -1000) {
			finish();
			return;
		} else if (resultCode == -1001) {
			if (data != null && !data.getBooleanExtra("issucceed", false)) {
				gotoBundMobileActivity(messge);
			}
		}
		// 9999：登录返回，重新取房间权限、库存礼物与道具，并以登录身份重连socket
		if (requestCode == 9999) {
			String uid = GlobleValue.getUserBean() == null ? "" : GlobleValue.getUserBean().getId();
			inroomPresenter.getNetRoomInfo("priv", roomId, SaveUserInfoUtils.getEncpass(this), uid, roomUid);
			loadRepertoryGifts();
			loadPropList();
			// The socket is rebuilt only if the login succeeded and room info is known.
			if (GlobleValue.getUserBean() != null && roomInfoBean != null) {
				createChatMsgSocket(uid, SaveUserInfoUtils.getEncpass(this), roomInfoBean.getId());
			}
		}
		// Every page, hidden ones too, also receives the result.
		for (RoomBaseFragment fragment : fragments) {
			fragment.onRooomActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onBackPressed() {
		// Back is handled entirely by the page; the activity finishes directly only when no page
		// exists.
		if (currentFragment != null) {
			currentFragment.onBackPressed();
		} else {
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The page may consume a key before the default handling runs.
		if (currentFragment != null && currentFragment.onKeyDown(keyCode, event)) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**************************************** 房间事件 ****************************************/

	@Override
	public void updateGiftNum(UpdateGiftNumBean updateGiftNumBean) {
		// The cache is updated too, so the next page shown gets the new counts.
		repertoryGiftBeans = updateGiftNumBean.getGiftNumBeans();
		if (currentFragment != null) {
			currentFragment.updateRepertoryGiftNum(repertoryGiftBeans);
		}
	}

	@Override
	public void updateCoinWealth(UpdateCoinWealthBean updateCoinWealthBean) {
		if (currentFragment != null) {
			currentFragment.updateCoinWealth(updateCoinWealthBean);
		}
	}

	@Override
	public void showSongQueueList(List<SubLiveListBean> list) {
		if (currentFragment != null) {
			currentFragment.showSongQueueList(list);
		}
	}

	@Override
	public void showSongMenuList(List<SubLiveListBean> list) {
		// Unlike the queue list, the song menu is cached for pages shown later.
		songMenuList = list;
		if (currentFragment != null) {
			currentFragment.showSongMenuList(list);
		}
	}

	/**
	 * 重连：关闭socket后在主线程上重新建立
	 */
	@Override
	public void reconnectChatSocket() {
		// The socket is stopped now and rebuilt on a later main-looper turn, only if the activity
		// is alive and room info exists; props are reloaded with it, and the page is told
		// separately.
		stopChatMsgSocket();
		handler.post(new Runnable() {
			@Override
			public void run() {
				WrapRoomInfo info = InroomPresenter.getInstance().getLocalRoomInfo();
				if (!isFinishing() && info != null) {
					loadPropList();
					createSocket(info);
				}
			}
		});
		if (currentFragment != null) {
			currentFragment.reconnectChatSocket();
		}
	}

	@Override
	public void receiveSpeakState(final AuthKeyBean bean, final boolean isManager) {
		// currentFragment is read when the runnable runs on the UI thread, so a page switched in
		// meanwhile receives the state.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (currentFragment != null) {
					currentFragment.receiveSpeakState(bean, isManager);
				}
			}
		});
	}

	@Override
	public void receiveGift(GiftItemBean bean) {
		if (currentFragment == null) {
			return;
		}
		currentFragment.receiveGift(bean);
		// The page always receives the gift; the animation is added only when not muted and the
		// page reports gifts as visible.
		if (!muted && currentFragment.getGiftVisibility() && animViewControl != null) {
			animViewControl.addAnimScene(bean);
		}
	}

	@Override
	public void receiveFansTm(String fansTm) {
		// Cached so a page shown later receives it in switchRoomType.
		this.fansTm = fansTm;
		if (currentFragment != null) {
			currentFragment.receiveFansTm(fansTm);
		}
	}

	@Override
	public void preReceiveError(final ErrorBean error) {
		// The room fragment answers an error with a toast, so it is called on the main thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (currentFragment != null) {
					currentFragment.receiveError(error);
				}
			}
		});
	}

	@Override
	public void receiveChatPermission(ChatPermissionBean chatPermissionBean) {
		if (currentFragment != null) {
			currentFragment.receiveChatPermission(chatPermissionBean);
		}
	}

	@Override
	public void receiveChatList(String content) {
		if (currentFragment != null) {
			currentFragment.receiveChatList(content);
		}
	}

	@Override
	public void receiveAllChatList(WrapUserInfo userInfoBeans) {
		if (currentFragment != null) {
			currentFragment.receiveAllChatList(userInfoBeans);
		}
	}

	@Override
	public void notifyPublicDataSetChanged(RoommsgBean item, boolean isNew) {
		// Public and private chat reach every page, hidden ones too, so a page shown again already
		// has the same chat.
		for (RoomBaseFragment fragment : fragments) {
			fragment.notifyPublicDataSetChanged(item, isNew);
		}
	}

	@Override
	public void notifyPrivateDataSetChanged(RoommsgBean item) {
		for (RoomBaseFragment fragment : fragments) {
			fragment.notifyPrivateDataSetChanged(item);
		}
	}

	/**
	 * 直播状态变化：开播时播放新的流，停播时停止
	 */
	@Override
	public void liveStateReceive(final LiveStateBean liveStateBean) {
		// Posted to the main thread; events before room info arrives are ignored.
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (isFinishing() || roomInfoBean == null) {
					return;
				}
				// Both titles empty means the anchor stopped, so playback ends; otherwise a fresh
				// address is fetched instead of using the titles.
				if (TextUtils.isEmpty(liveStateBean.getFlvtitle()) && TextUtils.isEmpty(liveStateBean.getSecflvtitle())) {
					playStream("");
				} else {
					requestStream(roomInfoBean.getRid());
				}
			}
		});
	}

	@Override
	public void receiveNoticeTm(NoticeTmBean noticeTmBean) {
		if (currentFragment != null) {
			currentFragment.receiveNoticeTm(noticeTmBean);
		}
	}

	@Override
	public void receiveFlyText(FlyTextBean flyTextBean) {
		if (!muted && mSpiritSurfaceView != null) {
			// The fly text shows the sender and the content through the room_fly_text_format
			// string.
			mSpiritSurfaceView.addSpirit(new FlyTextSpirit(this, getString(R.string.room_fly_text_format,
					flyTextBean.from, flyTextBean.content)));
		}
	}

	@Override
	public void receiveSofaUpdated(SofaBean sofaBean) {
		if (currentFragment != null) {
			currentFragment.receiveSofaUpdated(sofaBean);
		}
	}

	/**
	 * 红包：显示在公聊中，并播放红包动画
	 */
	@Override
	public void receiveRed(RoommsgBean roommsgBean, boolean isFirstRed) {
		if (currentFragment != null) {
			// Only the current page gets the red packet message, unlike normal public chat, which
			// goes to every page.
			currentFragment.notifyPublicDataSetChanged(roommsgBean, true);
		}
		if (!muted) {
			InterfaceSurfaceAnimation surfaceAnimation = giftLayout.getInterfaceSurfaceAnimation();
			if (surfaceAnimation != null) {
				surfaceAnimation.addRedPackage();
			}
		}
	}

	@Override
	public void receiveGiftList(GiftListBean giftListBean) {
		if (currentFragment != null) {
			currentFragment.receiveGiftList(giftListBean);
		}
	}

	@Override
	public void showUpgradeMessage(final RoomUpgradeMsg msg) {
		// While muted even the base class handling is skipped.
		if (muted) {
			return;
		}
		super.showUpgradeMessage(msg);
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (isFinishing()) {
					return;
				}
				if (upgradePopupManager == null) {
					upgradePopupManager = new RoomUpgradePopupWindowManager(RoomActivity.this);
				}
				upgradePopupManager.addShowMsg(msg);
			}
		});
	}

	@Override
	public void showOpenGuardianAnimation(GuardStausBean msg) {
		// The base class always handles it; the guard info is refreshed only when the portrait
		// page is the one showing.
		super.showOpenGuardianAnimation(msg);
		if (!muted) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (commonRoomFragment != null && currentFragment == commonRoomFragment) {
						commonRoomFragment.updateRoomGuardInfo();
					}
				}
			});
		}
	}

	/**
	 * 活动消息交给当前界面：拳击消息走sendBoxingMessage，其余走sendSocketMessage
	 */
	@Override
	protected void onRoomSocketMessage(Object obj, int what) {
		// Messages arriving with no page are dropped.
		if (currentFragment == null) {
			return;
		}
		// Linear search of BOXING_MESSAGES: for example what 533 goes to sendBoxingMessage, while
		// a code not in the list goes to sendSocketMessage.
		for (int boxing : BOXING_MESSAGES) {
			if (boxing == what) {
				currentFragment.sendBoxingMessage(obj, what);
				return;
			}
		}
		currentFragment.sendSocketMessage(obj, what);
	}

	/**************************************** 输入框回调 ****************************************/

	@Override
	public void chatChange() {
		if (currentFragment != null) {
			currentFragment.chatChange();
		}
	}

	@Override
	public void showSpeakOverquick() {
		if (currentFragment != null) {
			currentFragment.showSpeakOverquick();
		}
	}

	@Override
	public void showChatLengthy() {
		if (currentFragment != null) {
			currentFragment.showChatLengthy();
		}
	}

	@Override
	public void refreshChat() {
		if (currentFragment != null) {
			currentFragment.refreshChat();
		}
	}

	@Override
	public ArrayList<UserInfoBean> initChatListData() {
		if (currentFragment != null) {
			return currentFragment.initChatListData();
		}
		// Callers get an empty list rather than null when no page exists.
		return new ArrayList<UserInfoBean>();
	}

	@Override
	public void showOpenGuardPage() {
		if (currentFragment != null) {
			currentFragment.showOpenGuardPage();
		}
	}

	/**************************************** 管理操作 ****************************************/

	@Override
	public void stopMessage(String uid) {
		// After the base handling, the command is sent over the socket with the socket room id.
		super.stopMessage(uid);
		sendStopMessage(uid, getSocketRoomId());
	}

	@Override
	public void recoverMessage(String uid) {
		super.recoverMessage(uid);
		sendRecoverMessage(uid, getSocketRoomId());
	}

	@Override
	public void kickRoom(String uid) {
		super.kickRoom(uid);
		sendKickRoom(uid, getSocketRoomId());
	}

	@Override
	public void addManager(String uid) {
		super.addManager(uid);
		// These socket commands are skipped when no chat socket exists.
		if (chatMsgSocket != null) {
			chatMsgSocket.addManager(uid, getSocketRoomId());
		}
	}

	@Override
	public void revokeManager(String uid) {
		super.revokeManager(uid);
		if (chatMsgSocket != null) {
			chatMsgSocket.revokeManager(uid, getSocketRoomId());
		}
	}

	@Override
	public void addAdmin(String uid) {
		super.addAdmin(uid);
		if (chatMsgSocket != null) {
			chatMsgSocket.addAdmin(uid, getSocketRoomId());
		}
	}

	@Override
	public void revokeAdmin(String uid) {
		super.revokeAdmin(uid);
		if (chatMsgSocket != null) {
			chatMsgSocket.revokeAdmin(uid, getSocketRoomId());
		}
	}
}
