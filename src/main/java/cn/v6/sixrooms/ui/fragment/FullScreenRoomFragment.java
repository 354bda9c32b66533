/*
 * Drives the landscape full-screen room view, which overlays the room name, the audience count and
 * a public chat list on the video. It takes room data and socket events from the shared
 * InroomPresenter, registering in onActivityCreated and unregistering in onDestroyView. Callbacks
 * that touch views or the chat list post their work through handler, so it runs in arrival order
 * on the thread that created the fragment. bindRoomInfo fills the views and seeds publicMsgList,
 * and later messages are appended up to MAX_MESSAGES. Speaking, gift sending and guard purchase
 * are handed to RoomActivity, the input dialog, DialogChooseGifts and OpenGuardPage.
 */
package cn.v6.sixrooms.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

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
import cn.v6.sixrooms.bean.UserInfoBean;
import cn.v6.sixrooms.bean.WrapRoomInfo;
import cn.v6.sixrooms.bean.WrapUserInfo;
import cn.v6.sixrooms.dialog.DialogChooseGifts;
import cn.v6.sixrooms.listener.OnChatOnlickListener;
import cn.v6.sixrooms.listener.OnScrollToBottomListener;
import cn.v6.sixrooms.presenter.InroomPresenter;
import cn.v6.sixrooms.presenter.InroomPresenter.Inroomable;
import cn.v6.sixrooms.presenter.PropListPresenter;
import cn.v6.sixrooms.ui.phone.RechargeActivity;
import cn.v6.sixrooms.ui.phone.RoomActivity;
import cn.v6.sixrooms.ui.phone.input.LiveRoomFullInputDialog;
import cn.v6.sixrooms.utils.FastDoubleClickUtil;
import cn.v6.sixrooms.utils.GlobleValue;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;
import cn.v6.sixrooms.view.interfaces.ProplistViewable;
import cn.v6.sixrooms.view.runnable.IChooseGiftsListener;
import cn.v6.sixrooms.widgets.phone.FullScreenChatPage;
import cn.v6.sixrooms.widgets.phone.OpenGuardPage;
import cn.v6.zpxcbvn.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 横屏全屏观看：画面上叠加公聊、发言、送礼；点击画面显示或隐藏这些控件
 */
public class FullScreenRoomFragment extends RoomBaseFragment implements View.OnClickListener,
		OnScrollToBottomListener, Inroomable, ProplistViewable {
	static final String TAG = FullScreenRoomFragment.class.getSimpleName();
	/** 公聊最多保留的条数 */
	private static final int MAX_MESSAGES = 200;

	/**
	 * Set in onAttach. Login prompts, gift sending, toasts and the speak state all go through this
	 * reference.
	 */
	RoomActivity roomActivity;
	String roomId;
	String anchorUid;
	/**
	 * Null until bindRoomInfo runs, and null again after resetData. While it is null, the gift box
	 * and the guard page refuse to open.
	 */
	WrapRoomInfo roomInfo;

	/**
	 * chatPage is built with this very instance, so the list is only changed in place (clear,
	 * addAll, add, remove). Being final keeps it from being reassigned.
	 */
	final ArrayList<RoommsgBean> publicMsgList = new ArrayList<RoommsgBean>();
	FullScreenChatPage chatPage;
	/** 库存礼物 */
	ArrayList<RepertoryBean> giftList = new ArrayList<RepertoryBean>();
	/**
	 * Obtained from DialogChooseGifts.getInstance() on the first open and then reused. A fresh
	 * listener is registered on every open.
	 */
	DialogChooseGifts giftBox;
	/**
	 * Created lazily, either by the speak button or by a click on a name in the chat. resetData
	 * dismisses it.
	 */
	LiveRoomFullInputDialog inputDialog;
	OpenGuardPage openGuardPage;

	private View controlsLayout;
	private FrameLayout chatFrame;
	private TextView roomNameText;
	private TextView spectatorNumText;

	/**
	 * Bound to the looper of the thread that builds the fragment. onDestroy clears its queue.
	 */
	final Handler handler = new Handler();
	private int scrollState;
	/**
	 * True between onPrepare and onFinish. While it is set, refreshPublicAdapter skips
	 * notifications, and onFinish makes one catch-up refresh.
	 */
	private boolean loading;
	/**
	 * Tracks whether controlsLayout is visible. onClick and the gift box open and dismiss paths
	 * keep it in step with the view.
	 */
	private boolean controlsShown = true;

	/**
	 * The room id and anchor uid travel as arguments under the keys rid and ruid, which onCreate
	 * reads back. Arguments survive re-creation of the fragment, unlike constructor fields.
	 */
	public static FullScreenRoomFragment newInstance(String rid, String ruid) {
		FullScreenRoomFragment fragment = new FullScreenRoomFragment();
		Bundle bundle = new Bundle();
		bundle.putString("rid", rid);
		bundle.putString("ruid", ruid);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException for any other host activity. The fragment relies on
		// RoomActivity members throughout.
		roomActivity = (RoomActivity) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		// Without arguments, roomId and anchorUid stay null. bindRoomInfo later fills anchorUid
		// from the room info.
		if (bundle != null) {
			roomId = bundle.getString("rid");
			anchorUid = bundle.getString("ruid");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.phone_fragment_full_screen_room, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		View root = getView();
		controlsLayout = root.findViewById(R.id.rl_full_controls);
		chatFrame = (FrameLayout) root.findViewById(R.id.fl_full_chat);
		roomNameText = (TextView) root.findViewById(R.id.tv_full_room_name);
		spectatorNumText = (TextView) root.findViewById(R.id.tv_full_spectator_num);
		// A tap on the video area toggles the overlay controls; see onClick.
		root.findViewById(R.id.fl_full_video).setOnClickListener(this);
		root.findViewById(R.id.iv_full_back).setOnClickListener(this);
		root.findViewById(R.id.iv_full_exit).setOnClickListener(this);
		root.findViewById(R.id.iv_full_speak).setOnClickListener(this);
		root.findViewById(R.id.iv_full_gift).setOnClickListener(this);
		// If room info is already cached it is bound at once, so the screen does not wait for the
		// next push.
		InroomPresenter.getInstance().registerInroom(this);
		WrapRoomInfo info = InroomPresenter.getInstance().getLocalRoomInfo();
		if (info != null) {
			bindRoomInfo(info);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Pairs with the register call in onActivityCreated, so the presenter stops calling back
		// once the views are gone.
		InroomPresenter.getInstance().unregisterInroom(this);
	}

	@Override
	public void onDestroy() {
		// Drops queued runnables so none run after destruction, and clears the gift box's data.
		handler.removeCallbacksAndMessages(null);
		if (giftBox != null) {
			giftBox.cleanDatas();
		}
		super.onDestroy();
	}

	/**
	 * 房间信息显示到控件上，公聊列表以房间信息中的记录开始
	 */
	final void bindRoomInfo(WrapRoomInfo info) {
		// Every step below writes to views, so without a view nothing is bound and roomInfo stays
		// as it was.
		if (info == null || getView() == null) {
			return;
		}
		roomInfo = info;
		roomNameText.setText(info.getRoominfoBean().getAlias());
		if (info.getWrapUserInfo() != null) {
			setSpectatorNum(info.getWrapUserInfo().getNum());
		}
		// anchorUid is only filled when none was given, so a uid passed through newInstance or
		// resetData wins.
		if (TextUtils.isEmpty(anchorUid)) {
			anchorUid = info.getRoominfoBean().getId();
		}
		// Replaces the chat contents with the room's stored public messages. A rebind from
		// updateFragmentData therefore discards any messages appended since the last bind.
		publicMsgList.clear();
		if (info.getPublicRoommsgBeans() != null) {
			publicMsgList.addAll(info.getPublicRoommsgBeans());
		}
		// The chat page is created once and added to chatFrame; later binds only refresh it. A
		// click on a name inside it goes to setChatClickable.
		if (chatPage == null) {
			chatPage = new FullScreenChatPage(roomActivity, publicMsgList, info.getRoominfoBean().getId(), "PUBLIC", this);
			chatPage.setOnChatOnlickListener(new OnChatOnlickListener() {
				@Override
				public void onPublicChatClickable(UserInfoBean userInfoBean, String key) {
					setChatClickable(userInfoBean);
				}
			});
			chatFrame.addView(chatPage);
		}
		refreshChat();
	}

	void setSpectatorNum(String num) {
		// A null count is shown as "0" inside the formatted string.
		spectatorNumText.setText(getString(R.string.room_full_spectator_num, num == null ? "0" : num));
	}

	final void refreshPublicAdapter() {
		// Skipped while a load is running; onFinish makes up the missed refresh.
		if (chatPage != null && !loading) {
			chatPage.notifyAdapter();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fl_full_video:
			// Each tap flips the state, for example shown to hidden (GONE) and back to VISIBLE.
			controlsShown = !controlsShown;
			controlsLayout.setVisibility(controlsShown ? View.VISIBLE : View.GONE);
			break;
		case R.id.iv_full_back:
			// The back icon finishes the whole activity. The exit icon and the back key call
			// requestType(0) instead.
			roomActivity.finish();
			break;
		case R.id.iv_full_exit:
			roomActivity.requestType(0);
			break;
		case R.id.iv_full_speak:
			// Speaking needs a logged-in user; with no user bean, the login dialog opens in place
			// of the input dialog.
			if (GlobleValue.getUserBean() == null) {
				roomActivity.showLoginDialog();
				return;
			}
			if (inputDialog == null) {
				inputDialog = new LiveRoomFullInputDialog(roomActivity);
			}
			inputDialog.show();
			break;
		case R.id.iv_full_gift:
			showGiftBox();
			break;
		default:
			break;
		}
	}

	/**
	 * 送礼框：房间信息取得后才能打开
	 */
	final void showGiftBox() {
		// Repeated taps are filtered. Without bound room info the dialog's obtainWrapRoomInfo
		// would have nothing to return.
		if (FastDoubleClickUtil.isFastDoubleClick() || roomInfo == null) {
			return;
		}
		if (giftBox == null) {
			giftBox = DialogChooseGifts.getInstance();
		}
		// The listener reads roomInfo and giftList from the fragment's fields when it is called,
		// so a later resetData is seen by an open dialog.
		giftBox.registerChooseGiftsListener(new IChooseGiftsListener() {

			@Override
			public WrapRoomInfo obtainWrapRoomInfo() {
				return roomInfo;
			}

			@Override
			public void onDismiss() {
				// Dismissing brings back the overlay that opening hid, and keeps controlsShown in
				// step with it.
				controlsLayout.setVisibility(View.VISIBLE);
				controlsShown = true;
			}

			@Override
			public ArrayList<RepertoryBean> getStockList() {
				return giftList;
			}

			@Override
			public void gotoLogin() {
				roomActivity.showLoginDialog();
			}

			@Override
			public void publicSend(String nickname, String uid, String id, int total, int has) {
				roomActivity.sendGift(nickname, uid, id, total, has);
			}

			@Override
			public void anonymousSend(String nickname, String uid, String id, int total, int has) {
				roomActivity.sendAnonymGift(nickname, uid, id, total, has);
			}

			@Override
			public void gotoRecharge() {
				startActivity(new Intent(roomActivity, RechargeActivity.class));
			}
		});
		// If the shared dialog is still added from an earlier open, it is removed first, so show()
		// does not add an already added fragment.
		if (giftBox.isAdded()) {
			FragmentTransaction transaction = getFragmentManager().beginTransaction();
			transaction.remove(giftBox).commit();
		}
		giftBox.show(getFragmentManager(), DialogChooseGifts.TAG);
		// The overlay is hidden while the gift box is up; onDismiss restores it.
		controlsLayout.setVisibility(View.GONE);
		controlsShown = false;
	}

	/**************************************** 房间信息 ****************************************/

	@Override
	public void setWrapRoomInfo(final WrapRoomInfo wrapRoomInfo) {
		// Binding is posted, so it runs on the handler's thread in order with the other posted
		// events.
		handler.post(new Runnable() {
			@Override
			public void run() {
				bindRoomInfo(wrapRoomInfo);
			}
		});
	}

	@Override
	public void error(int errorCode) {
		roomActivity.showErrorToast(errorCode);
	}

	@Override
	public void setPriv(String priv) {
	}

	@Override
	public void updateFragmentData(final WrapRoomInfo info) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				bindRoomInfo(info);
			}
		});
	}

	@Override
	public void resetData(String rid, String ruid) {
		// Switching rooms clears roomInfo, so the gift box and guard page stay closed until the
		// new room is bound. The chat list is emptied in place and redrawn. giftList gets a new
		// list, and the gift listener reads the field, so it sees the new one.
		roomId = rid;
		anchorUid = ruid;
		roomInfo = null;
		publicMsgList.clear();
		refreshPublicAdapter();
		giftList = new ArrayList<RepertoryBean>();
		if (inputDialog != null && inputDialog.isShowing()) {
			inputDialog.dismiss();
		}
	}

	/**************************************** socket消息 ****************************************/

	@Override
	public void updateRepertoryGiftNum(ArrayList<RepertoryBean> repertoryBeans) {
		// Stock changes are applied by FullScreenGiftRunnable on the handler's thread.
		handler.post(new FullScreenGiftRunnable(this, repertoryBeans));
	}

	@Override
	public void updateCoinWealth(final UpdateCoinWealthBean updateCoinWealthBean) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// The balance is shown only when the gift box exists and the update carries a coin
				// value; a unit suffix is appended.
				if (giftBox != null && updateCoinWealthBean.getCoin6() != null) {
					giftBox.setRemain6coin(updateCoinWealthBean.getCoin6() + "个");
				}
			}
		});
	}

	@Override
	public void showSongMenuList(List<SubLiveListBean> songMenuList) {
	}

	@Override
	public void showSongQueueList(List<SubLiveListBean> songList) {
	}

	@Override
	public void reconnectChatSocket() {
	}

	@Override
	public void receiveSpeakState(AuthKeyBean bean, final boolean isManager) {
		// The speak state is read before posting, so the runnable carries a snapshot. The manager
		// flag is skipped when no room is bound yet.
		final int speakState = bean.getSpeakState();
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (roomInfo != null) {
					roomInfo.setRoomManager(isManager);
				}
				roomActivity.mSpeakState = speakState;
				if (inputDialog != null && inputDialog.isShowing()) {
					inputDialog.updateState();
				}
			}
		});
	}

	@Override
	public void receiveGift(GiftItemBean bean) {
	}

	@Override
	public void receiveFansTm(String fansTm) {
	}

	@Override
	public void receiveError(ErrorBean error) {
	}

	@Override
	public void receiveChatPermission(ChatPermissionBean chatPermissionBean) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// Permission changes only matter to an input dialog that is currently showing.
				if (inputDialog != null && inputDialog.isShowing()) {
					inputDialog.updateState();
				}
			}
		});
	}

	@Override
	public void receiveChatList(final String content) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (inputDialog != null && inputDialog.isShowing()) {
					inputDialog.receiveChatList(content);
				}
			}
		});
	}

	@Override
	public void receiveAllChatList(final WrapUserInfo userInfoBeans) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// The audience count is refreshed on every user-list push, even while the input
				// dialog is closed.
				if (userInfoBeans != null) {
					setSpectatorNum(userInfoBeans.getNum());
				}
				if (inputDialog != null && inputDialog.isShowing()) {
					inputDialog.receiveAllChatList(userInfoBeans);
				}
			}
		});
	}

	@Override
	public void notifyPublicDataSetChanged(final RoommsgBean item, boolean isNew) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// Keeps at most MAX_MESSAGES entries. When the list is full the oldest entry
				// (index 0) is dropped first: 200 entries go to 199, then back to 200 after the
				// add.
				if (publicMsgList.size() >= MAX_MESSAGES) {
					publicMsgList.remove(0);
				}
				publicMsgList.add(item);
				refreshPublicAdapter();
			}
		});
	}

	/**
	 * 全屏时不显示私聊
	 */
	@Override
	public void notifyPrivateDataSetChanged(RoommsgBean item) {
	}

	@Override
	public void receiveNoticeTm(NoticeTmBean noticeTmBean) {
	}

	@Override
	public void receiveSofaUpdated(SofaBean sofaBean) {
	}

	@Override
	public void receiveGiftList(GiftListBean giftListBean) {
	}

	@Override
	public void clearGiftList() {
	}

	@Override
	public void sendSocketMessage(Object obj, int what) {
	}

	@Override
	public void sendBoxingMessage(Object obj, int what) {
	}

	/**
	 * 全屏时点击用户直接进入与他的公聊
	 */
	@Override
	public void setChatClickable(UserInfoBean userInfoBean) {
		// The target user and public mode are stored on RoomActivity before the login check, so
		// they are set even when the login dialog opens instead.
		if (userInfoBean == null) {
			return;
		}
		roomActivity.currentUserInfoBean = userInfoBean;
		roomActivity.isChatQuietly = false;
		if (GlobleValue.getUserBean() == null) {
			roomActivity.showLoginDialog();
			return;
		}
		if (inputDialog == null) {
			inputDialog = new LiveRoomFullInputDialog(roomActivity);
		}
		inputDialog.show();
	}

	@Override
	public void onIMMsgNumChange(int num) {
	}

	/**************************************** 输入框回调 ****************************************/

	@Override
	public void chatChange() {
	}

	@Override
	public void showSpeakOverquick() {
		roomActivity.showToast(getString(R.string.str_speak_overquick));
	}

	@Override
	public void showChatLengthy() {
		roomActivity.showToast(getString(R.string.str_chat_lengthy_hint));
	}

	@Override
	public void refreshChat() {
		// Redraws the list and then moves the chat page's selection.
		refreshPublicAdapter();
		if (chatPage != null) {
			chatPage.setSelection();
		}
	}

	/**
	 * 说话对象：去掉用户列表的最后一项，公聊时最前面是“所有人”
	 */
	@Override
	public ArrayList<UserInfoBean> initChatListData() {
		// Builds the speak-to list. It copies the room's user list without its last entry, then,
		// unless chatting quietly, puts a made-up "everyone" user with uid "-1" at index 0. For
		// example, [A,B,C] becomes [A,B] and then [everyone,A,B]. An empty or missing user list
		// gives just [everyone].
		ArrayList<UserInfoBean> list = new ArrayList<UserInfoBean>();
		if (roomInfo != null && roomInfo.getWrapUserInfo() != null && roomInfo.getWrapUserInfo().getAllList() != null) {
			list.addAll(roomInfo.getWrapUserInfo().getAllList());
			if (list.size() > 0) {
				list.remove(list.size() - 1);
			}
		}
		// The "everyone" entry is rebuilt on each call and also stored on RoomActivity along with
		// the final list.
		roomActivity.tempUserInfoBean = new UserInfoBean();
		roomActivity.tempUserInfoBean.setUname("所有人");
		roomActivity.tempUserInfoBean.setUid("-1");
		if (!roomActivity.isChatQuietly) {
			list.add(0, roomActivity.tempUserInfoBean);
		}
		roomActivity.allChatList = list;
		return list;
	}

	/**
	 * 开通守护页面盖在全屏画面上，同竖屏房间：本房间的守护尚未取得时先去获取
	 */
	@Override
	public void showOpenGuardPage() {
		// The guard page needs the bound room's info bean and room id.
		if (roomInfo == null) {
			return;
		}
		if (openGuardPage == null) {
			// On the first open, the page is built from cached guard data, which may be null. This
			// fragment registers before any fetch starts, so the reply can reach
			// updatedPermission. The fetch for this room runs only when the cache is empty and a
			// user is logged in.
			int[] guardInfo = PropListPresenter.getInstance().getGuardLocalData();
			PropListPresenter.getInstance().register(this);
			if (guardInfo == null && GlobleValue.getUserBean() != null) {
				PropListPresenter.getInstance().getNetData(GlobleValue.getUserBean().getId(),
						SaveUserInfoUtils.getEncpass(roomActivity), roomInfo.getRoominfoBean().getId());
			}
			openGuardPage = new OpenGuardPage(roomActivity, roomInfo.getRoominfoBean(), guardInfo,
					new FullScreenGuardListener(this));
			((ViewGroup) getView()).addView(openGuardPage);
		} else {
			// Later opens reuse the page and ask it to load its guard info again.
			openGuardPage.getGuardInfo();
		}
		openGuardPage.setVisibility(View.VISIBLE);
	}

	@Override
	public void updatedPermission(int[] guardPermissionGroup, int[] otherPermissionGroup) {
		// Only the guard permission group is passed to the page.
		if (openGuardPage != null) {
			openGuardPage.setGuardPermisssion(guardPermissionGroup);
		}
	}

	/**************************************** 按键与生命周期 ****************************************/

	/**
	 * 返回键先关闭开通守护页面，再回到竖屏房间
	 */
	@Override
	public void onBackPressed() {
		// The back key closes a visible guard page first. The next press leaves full screen
		// through requestType(0).
		if (openGuardPage != null && openGuardPage.isShown()) {
			openGuardPage.setVisibility(View.GONE);
			return;
		}
		roomActivity.requestType(0);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false, so this fragment never consumes key events.
		return false;
	}

	@Override
	public void onRestart() {
	}

	@Override
	public void onRooomActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 9999 matches the one LoginDialogCallback uses to open the login screen.
		// Afterwards the gift box balance is refreshed from the global user bean.
		if (requestCode == 9999 && giftBox != null && GlobleValue.getUserBean() != null
				&& GlobleValue.getUserBean().getCoin6() != null) {
			giftBox.setRemain6coin(GlobleValue.getUserBean().getCoin6() + "个");
		}
	}

	@Override
	public void scrollBarState(int scrollState) {
		this.scrollState = scrollState;
	}

	@Override
	public void onPrepare() {
		// Starts suppressing adapter refreshes until onFinish.
		loading = true;
	}

	@Override
	public void onFinish() {
		// Clears the flag first, otherwise refreshPublicAdapter would skip this catch-up refresh.
		loading = false;
		refreshPublicAdapter();
	}
}
