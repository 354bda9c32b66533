/*
 * Runs the host's full-screen live broadcast room: it shows a start splash until streaming
 * connects, then the chat list, host card, spectator count, red packet count and action buttons.
 * Chat-socket and presenter callbacks may arrive off the main thread, so they mostly set a field
 * and post a message code or a Runnable to FullScreenHandler, which updates the views. The
 * publisher callbacks onConnecting, onConnectSucc and onConnectError switch between splash and
 * live views. A poster is captured through the publisher, scaled in onCatchPhoto and uploaded by
 * uploadLiveCover. The static helpers take the fragment as an argument and change its shared state
 * (connected, poster fields and pending flags), so setPublish must run before any of them touch
 * the publisher.
 */
package cn.v6.sixrooms.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.v6.sixrooms.ShareManager;
import cn.v6.sixrooms.bean.AuthKeyBean;
import cn.v6.sixrooms.bean.ChatPermissionBean;
import cn.v6.sixrooms.bean.ErrorBean;
import cn.v6.sixrooms.bean.GiftItemBean;
import cn.v6.sixrooms.bean.GiftListBean;
import cn.v6.sixrooms.bean.NoticeTmBean;
import cn.v6.sixrooms.bean.RedBean;
import cn.v6.sixrooms.bean.RepertoryBean;
import cn.v6.sixrooms.bean.RoomButtonBean;
import cn.v6.sixrooms.bean.RoominfoBean;
import cn.v6.sixrooms.bean.RoommsgBean;
import cn.v6.sixrooms.bean.SofaBean;
import cn.v6.sixrooms.bean.SubLiveListBean;
import cn.v6.sixrooms.bean.UpdateCoinWealthBean;
import cn.v6.sixrooms.bean.UserInfoBean;
import cn.v6.sixrooms.bean.WrapRoomInfo;
import cn.v6.sixrooms.bean.WrapUserInfo;
import cn.v6.sixrooms.dialog.DialogBeauty;
import cn.v6.sixrooms.dialog.DialogChooseGifts;
import cn.v6.sixrooms.dialog.DialogUtil;
import cn.v6.sixrooms.engine.GetRoomMsgSysEngine;
import cn.v6.sixrooms.engine.LiveRoomEngine;
import cn.v6.sixrooms.engine.ReadNetGiftEngine;
import cn.v6.sixrooms.listener.OnScrollToBottomListener;
import cn.v6.sixrooms.live.CallBackPublish;
import cn.v6.sixrooms.live.IPublish;
import cn.v6.sixrooms.opengl.RenderCamera;
import cn.v6.sixrooms.presenter.FollowPresenter;
import cn.v6.sixrooms.presenter.InroomPresenter;
import cn.v6.sixrooms.presenter.PropListPresenter;
import cn.v6.sixrooms.presenter.RedPresenter;
import cn.v6.sixrooms.presenter.SpectatorsPresenter;
import cn.v6.sixrooms.ui.phone.LiveRoomActivity;
import cn.v6.sixrooms.ui.phone.SendFeedbackActivity;
import cn.v6.sixrooms.ui.phone.input.LiveRoomFullInputDialog;
import cn.v6.sixrooms.ui.view.LiveRoomStartSplashView;
import cn.v6.sixrooms.utils.BitmapUtils;
import cn.v6.sixrooms.utils.DensityUtil;
import cn.v6.sixrooms.utils.DialogUtils;
import cn.v6.sixrooms.utils.FastDoubleClickUtil;
import cn.v6.sixrooms.utils.GlobleValue;
import cn.v6.sixrooms.utils.ImageLoaderUtil;
import cn.v6.sixrooms.utils.LogUtils;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;
import cn.v6.sixrooms.utils.ShareTextUtil;
import cn.v6.sixrooms.view.interfaces.FollowViewable;
import cn.v6.sixrooms.view.interfaces.ProplistViewable;
import cn.v6.sixrooms.view.interfaces.RedViewable;
import cn.v6.sixrooms.view.interfaces.UpdateSpectatorsNumable;
import cn.v6.sixrooms.widgets.phone.FullScreenChatPage;
import cn.v6.sixrooms.widgets.phone.LivePosterPage;
import cn.v6.sixrooms.widgets.phone.MorePop;
import cn.v6.sixrooms.widgets.phone.PublishRoomUserInfoDialog;
import cn.v6.sixrooms.widgets.phone.RankPop;
import cn.v6.sixrooms.widgets.phone.SpectatorsPop;
import cn.v6.zpxcbvn.R;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * <b>Package:</b> cn.v6.sixrooms.ui.fragment <br>
 * <b>Description:</b>全屏直播间
 */

@SuppressLint({ "NewApi" })
public class LiveRoomOfFullScreenFragment extends RoomBaseFragment implements View.OnClickListener, OnScrollToBottomListener,
		CallBackPublish, RenderCamera.CallbackCatchPhoto, InroomPresenter.Inroomable, FollowViewable, ProplistViewable, RedViewable,
		UpdateSpectatorsNumable {
	static final String TAG = LiveRoomOfFullScreenFragment.class.getSimpleName();
	private View rootView;

	// Room id from the "rid" argument; onActivityCreated compares it with the logged-in user's rid
	// to set ownRoom.
	private String roomId;
	private ImageView hostImageView;
	private TextView hostNameView;
	TextView redCountView;
	LinearLayout bottomWrapper;
	private FrameLayout chartFrame;
	GridView operationGrid;
	BaseAdapter operationAdapter;
	ImageView chatBgDownView;
	LinearLayout hostInfoView;
	private View menuDownView;
	private ImageView giftImageView;
	private View msgView;
	private TextView spectatorNumView;
	// Filled with six entries in onActivityCreated, after a clear() so that a second run does not
	// duplicate them.
	List<RoomButtonBean> roomButtons = new ArrayList<RoomButtonBean> ();
	// The list given to the chat page when it is created; bindRoomInfo clears and refills this
	// same object instead of replacing it.
	ArrayList<RoommsgBean> roomMsgs = new ArrayList<RoommsgBean>();
	/**
	 * 在线时长
	 */
	TextView onlineTimeView;
	/**
	 * 启播页
	 */
	LiveRoomStartSplashView startSplashView;
	/**
	 * 海报，分享...
	 */
	LivePosterPage livePosterPage;
	/**
	 * 用户信息
	 */
	private UserInfoBean userInfo;
	public FullScreenChatPage mPublicChatPage;
	/**
	 *海报
	 */
	byte[] posterBytes;
	// Size of the scaled capture made in onCatchPhoto; a value of zero means there is no usable
	// poster, and uploadLiveCover then reports failure.
	int posterWidth;
	int posterHeight;
	private DialogUtils dialogUtils;

	// Set only by setPublish; setMute, catchPhoto, onRestart, weiboShareStartLive and
	// getdefinitionLevel use it with no null check.
	IPublish publish;
	ShareManager shareManager;

	/**
	 * 红包数
	 */
	TextView redNumView;
	/**
	 * 主播关注
	 */
	View attentionView;
	/** 网络连接是否可用 */
	boolean networkConnected = false;
	// Registered on the activity in onActivityCreated; onDestroy unregisters it and nulls the
	// field so the unregister is not repeated.
	private NetworkReceiver networkReceiver;
	/** 连接是否成功 */
	boolean connected;

	// Set by onGetLiveInfo; when true, a successful connect resets the poster page to station 0
	// with isUpload cleared.
	private boolean liveInfoReceived;
	private Dialog loginDialog;
	/**
	 * 为true时不刷新聊天列表
	 */
	private boolean chatRefreshPaused;
	/**
	 * 查看更多弹出框
	 */
	MorePop morePop;
	private View leftInfoView;
	RankPop rankPop;
	SpectatorsPop spectatorsPop;
	boolean followed = false;
	private Dialog speakOverquickDialog;
	DialogChooseGifts chooseGiftsDialog;
	// Starts true; setGiftListListener and clearGiftList set it, and resetGiftListPending clears
	// it.
	boolean giftListPending = true;
	public FrameLayout mPostFrameLayout;
	/** 聊天halfgridview 个数默认为3, item大小默认为7.5dp */
	float itemSizeDp;
	int columnCount;
	ArrayList<GiftItemBean> giftItems;
	// Gift counter shown in redCountView: seeded from the live info in bindRoomInfo, then raised
	// once for each entry or "1304" public message.
	int allGetNum;
	/** 1为开麦，0为静音 */
	int muteMode = 1;
	LiveRoomActivity activity;
	// Set to true only in onActivityCreated, when the room id equals the logged-in user's rid;
	// nothing here sets it back to false.
	private volatile boolean ownRoom;
	DialogBeauty beautyDialog;
	LiveRoomFullInputDialog inputDialog;
	/**
	 * 房间信息
	 */
	WrapRoomInfo wrapRoomInfo;
	/** 直播时间 */
	int elapsedSeconds = 1;
	// Millis of "00:00:00" parsed with the same formatter, so formatting base plus n seconds gives
	// the elapsed time; 75 seconds prints "00:01:15", and HH starts again at 00 after 24 hours.
	long baseTimeMillis;
	
	// One-shot flags set by markRestartPublish and markWeiboShare; onRestart and
	// weiboShareStartLive clear them and restart publishing only if they were set.
	boolean restartPublishPending = false;
	boolean weiboSharePending = false;
	private String roomUid;
	/**
	 * this fragment type;
	 */
	int fragmentType;

	// Every socket and presenter callback below routes its UI work through this handler; onDestroy
	// removes all of its callbacks and messages.
	Handler handler = new FullScreenHandler(this);
	LiveRoomEngine liveRoomEngine;
	GetRoomMsgSysEngine roomMsgSysEngine;
	private NumberFormat numberFormat;
	private TextView posterCountView;
	// Replaced with a fresh instance on each successful connect.
	SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
	private PopupWindow.OnDismissListener dismissListener;
	ArrayList<RepertoryBean> stockList = new ArrayList<RepertoryBean>();
	FullPopShowListener fullPopShowListener;

	// Clears the pending gift-list flag and returns false on every call.
	static boolean resetGiftListPending(LiveRoomOfFullScreenFragment fragment) {
		fragment.giftListPending = false;
		return false;
	}

	// A new rank pop has no gift list yet, so its first show asks the chat socket for one; the
	// answer reaches it through message 701.
	void setGiftListListener() {
		giftListPending = true;
	}

	// Hides the bottom bar with INVISIBLE, which keeps its layout space, and builds a new beauty
	// dialog on each call.
	static void showBeautyDialog(LiveRoomOfFullScreenFragment fragment) {
		fragment.startSplashView.dismissChangeOrientation();
		fragment.bottomWrapper.setVisibility(View.INVISIBLE);
		fragment.beautyDialog = new DialogBeauty();
		fragment.beautyDialog.setCancelable(true);
		DialogUtil.showDialog(fragment.activity, fragment.beautyDialog);
	}

	// Always returns true; onRestart later consumes the flag.
	static boolean markRestartPublish(LiveRoomOfFullScreenFragment fragment) {
		fragment.restartPublishPending = true;
		return true;
	}

	// Always returns true; weiboShareStartLive later consumes the flag.
	static boolean markWeiboShare(LiveRoomOfFullScreenFragment fragment) {
		fragment.weiboSharePending = true;
		return true;
	}

	// Opens feedback with a fixed "mExtraInfo" tag that marks it as coming from phone live
	// streaming.
	static void openFeedback(LiveRoomOfFullScreenFragment fragment) {
		Intent intent = new Intent(fragment.activity, SendFeedbackActivity.class);
		intent.putExtra("mExtraInfo", "[手机直播]");
		fragment.startActivity(intent);
	}

	// The engine is created on first use with a callback bound to this fragment and reused for
	// every later timestamp.
	static void loadRoomMsgSys(LiveRoomOfFullScreenFragment fragment, String timestamp) {
		LogUtils.d(TAG, "timestamp---" + timestamp);
		if (fragment.roomMsgSysEngine == null) {
			fragment.roomMsgSysEngine = new GetRoomMsgSysEngine(new RoomMsgSysCallback(fragment));
		}
		fragment.roomMsgSysEngine.getRoomMsgSys(timestamp);
	}

	// Keeps muteMode in step with the publisher: 0 while muted, 1 while the mic is open.
	static void setMute(LiveRoomOfFullScreenFragment fragment, boolean mute) {
		fragment.muteMode = mute ? 0 : 1;
		fragment.publish.setMute(mute);
	}

	/**
	 * 按海报尺寸截取正方形区域后上传
	 */
	static void uploadLiveCover(LiveRoomOfFullScreenFragment fragment) {
		int top = 0;
		if (fragment.posterHeight > 0 && fragment.posterWidth > 0) {
			int cropHeight;
			int cropWidth;
			int left;
			if (fragment.posterWidth > fragment.posterHeight) {
				cropHeight = fragment.posterHeight;
				cropWidth = fragment.posterHeight;
				left = fragment.posterWidth / 2 - cropWidth / 2;
			} else {
				cropWidth = fragment.posterWidth;
				cropHeight = fragment.posterWidth;
				top = fragment.posterHeight / 2 - cropWidth / 2 - fragment.posterHeight * 15 / 100;
				left = 0;
			}
			String crop = left + "," + top + "," + cropWidth + "," + cropHeight;
			// liveRoomEngine exists only after onActivityCreated, so this path needs the view
			// setup to have run.
			fragment.liveRoomEngine.sendLiveCover(fragment.posterBytes, SaveUserInfoUtils.getEncpass(fragment.activity),
					GlobleValue.getUserBean().getId(), crop);
		} else {
			// Without a capture, all poster state is cleared so that a later attempt starts from
			// nothing, and the poster page goes to station 3.
			fragment.posterBytes = null;
			fragment.posterHeight = 0;
			fragment.posterWidth = 0;
			fragment.activity.showToast("海报上传失败！");
			fragment.livePosterPage.setStation(3);
		}
	}

	static void catchPhoto(LiveRoomOfFullScreenFragment fragment) {
		// The image comes back through onCatchPhoto, registered as the catch-photo callback in
		// setPublish.
		fragment.publish.catchPhoto();
	}

	static void loadAllGifts(LiveRoomOfFullScreenFragment fragment) {
		// Replaces giftItems with a freshly read list on every call.
		fragment.giftItems = new ReadNetGiftEngine().getAllGift();
	}

	public ShareManager getShareManager() {
		return shareManager;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without arguments, fragmentType stays 0 and setRoomType takes its default branch.
		Bundle args = getArguments();
		if (args != null) {
			roomId = args.getString("rid");
			roomUid = args.getString("ruid");
			fragmentType = args.getInt("fragmentType");
		}
		// Needs fragmentType from the arguments, so it runs after they are read.
		setRoomType();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with a null parent, so the layout_ attributes on the XML root are not applied
		// here.
		rootView = inflater.inflate(R.layout.phone_fragment_fullscreen_liveroom, null);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// The host must be a LiveRoomActivity; any other activity makes this cast throw
		// ClassCastException.
		activity = (LiveRoomActivity) getActivity();
		
		if (roomId != null && GlobleValue.getUserBean() != null && roomId.equals(GlobleValue.getUserBean().getRid())) {
			ownRoom = true;
		}

		bottomWrapper = (LinearLayout) rootView.findViewById(R.id.ll_bottom_wrapper);
		chatBgDownView = (ImageView) rootView.findViewById(R.id.v_chat_bg_down);
		chartFrame = (FrameLayout) rootView.findViewById(R.id.fl_chart);
		operationGrid = (GridView) rootView.findViewById(R.id.gv_operation);

		// hostInfoLayout and hostInfoView are both looked up from R.id.ll_host_info.
		hostInfoLayout = (LinearLayout) rootView.findViewById(R.id.ll_host_info);
		hostImageView = (ImageView) rootView.findViewById(R.id.iv_host);
		leftInfoView = rootView.findViewById(R.id.rl_info_left);
		hostInfoView = (LinearLayout) rootView.findViewById(R.id.ll_host_info);
		hostNameView = (TextView) rootView.findViewById(R.id.tv_host_name);
		redCountView = (TextView) rootView.findViewById(R.id.tv_live_red_count);
		attentionView = rootView.findViewById(R.id.v_attention);

		menuDownView = rootView.findViewById(R.id.rl_menu_down);
		spectatorNumView = (TextView) rootView.findViewById(R.id.tv_spectator_num);
		msgView = rootView.findViewById(R.id.iv_msg);
		giftImageView = (ImageView) rootView.findViewById(R.id.iv_gift);
		sendRedView = rootView.findViewById(R.id.iv_send_red);
		redNumView = (TextView) rootView.findViewById(R.id.tv_red_num);
		onlineTimeView = (TextView) rootView.findViewById(R.id.tv_online_time);
		startSplashView = (LiveRoomStartSplashView) rootView.findViewById(R.id.startview);
		mPostFrameLayout = (FrameLayout) rootView.findViewById(R.id.post);
		posterCountView = (TextView) rootView.findViewById(R.id.poster_count_tv);
		dismissListener = new LiveRoomPopupDismissListener(this);
		// Built with the column count and item size that setRoomType computed in onCreate, and
		// with the room info the presenter holds at this moment.
		morePop = new MorePop(activity, columnCount, 126, 142, 
				itemSizeDp, InroomPresenter.getInstance().getLocalRoomInfo(),dismissListener,new LiveRoomMoreMenuListener(this),true);
		
		
		// The poster page is placed in the post frame; hideLiveViews then leaves only the splash
		// visible until onConnectSucc.
		livePosterPage = new LivePosterPage(activity,new PosterListener(this));
		mPostFrameLayout.addView(livePosterPage);
		this.updateChatLayout();
		this.hideLiveViews();
		leftInfoView.setOnClickListener(this);
		sendRedView.setOnClickListener(this);
		msgView.setOnClickListener(this);
		giftImageView.setOnClickListener(this);
		attentionView.setOnClickListener(this);
		operationGrid.setOnItemClickListener(new RoomButtonClickListener(this));

		startSplashView.setBtnActionListener(new LiveRoomSplashActionListener(this));

		InroomPresenter.getInstance().registerInroom(this);
		FollowPresenter.getInstance().register(this);
		// The red packet presenter is only registered, and message 6 (may speak) queued with the
		// same delays as in onRooomActivityResult, for a logged-in user. A later login does both
		// in onRooomActivityResult.
		if (GlobleValue.getUserBean() != null) { // 已登录
			RedPresenter.getInstance().register(
					this,
					GlobleValue.getUserBean().getId(),
					SaveUserInfoUtils.getEncpass(activity));
			// coin6all is parsed as a long and throws NumberFormatException if it is not numeric;
			// "25" queues message 6 after 1500 ms, "3" after 6000 ms.
			handler.sendEmptyMessageDelayed(6, Long.parseLong(GlobleValue.getUserBean().getCoin6all()) >= 10 ? 1500L : 6000L);
		}
		
		PropListPresenter.getInstance().register(this);
		roomButtons.clear();
		roomButtons.add(new RoomButtonBean(R.drawable.bt_rank_room_v6_selector, true, false));
		roomButtons.add(new RoomButtonBean(R.drawable.bt_gurad_room_v6_selector, true, false));
		roomButtons.add(new RoomButtonBean(R.drawable.bt_power_room_v6_selector, false, false));
		roomButtons.add(new RoomButtonBean(R.drawable.liveroom_beauty_selector, false, false));
		roomButtons.add(new RoomButtonBean(R.drawable.liveroom_change_camera_selector, false, false));
		roomButtons.add(new RoomButtonBean(R.drawable.bt_more_room_v6_selector, false, false));
		operationAdapter = new RoomButtonAdapter(this);
		operationGrid.setAdapter(operationAdapter);
		
		// Must exist before uploadLiveCover runs, because it sends the poster through this engine.
		liveRoomEngine = new LiveRoomEngine();
		liveRoomEngine.setUploadListener(new LiveRoomUploadListener(this));
		
		networkReceiver = new NetworkReceiver(this);
		IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		// Paired with the unregister in onDestroy.
		activity.registerReceiver(networkReceiver, filter);
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onResume() {
		LogUtils.e(TAG, "onResume");
		super.onResume();
		// Does nothing for visitors, because refreshFollowStatus needs a logged-in user.
		refreshFollowStatus();
		
		// After a logout, follow state and the red packet count are reset and red packet updates
		// stop; the view checks cover a resume that happens before onActivityCreated.
		if(null == GlobleValue.getUserBean()&& null != attentionView && null != redNumView){
			followed = false;
			postDelayedRefresh();
			redNumView.setText("0");
			redNumView.setVisibility(View.INVISIBLE);
			RedPresenter.getInstance().unregister(this);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// Leaving the foreground while streaming tears down the live UI through stopLive.
		if (connected) {
			stopLive();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (chooseGiftsDialog != null) {
			chooseGiftsDialog.cleanDatas();
		}
		if(startSplashView != null && startSplashView.getmSharePromptPop()!=null ){
			startSplashView.getmSharePromptPop().dismiss();
		}
		if (networkReceiver != null) {
			activity.unregisterReceiver(networkReceiver);
			networkReceiver = null;
		}
		// A null token removes all pending messages and Runnables, including the per-second
		// message 999 and delayed follow refreshes.
		handler.removeCallbacksAndMessages(null);
		SpectatorsPresenter.getInstance().onDestroy();
	}

	// Registers this fragment for both captured photos and connection callbacks, so it must be
	// called before any publishing starts.
	public void setPublish(IPublish publish) {
		this.publish = publish;
		this.publish.setCallbackCatchPhoto(this);
		this.publish.addPublishCallBack(this);
	}

	// Only type 4 differs, with a smaller item size; the column count is 3 in every branch.
	private void setRoomType() {
		switch (fragmentType) {
		case 3:
			itemSizeDp = 7.5f;
			columnCount = 3;
			break;
		case 4:
			itemSizeDp = 5.0f;
			columnCount = 3;
			break;
		default:
			itemSizeDp = 7.5f;
			columnCount = 3;
			break;
		}
	}
	// Re-applies the sizes and chat layout for the new type and marks the poster as not uploaded.
	public void updateRoomType(int type) {
		fragmentType = type;
		setRoomType();
		this.updateChatLayout();	
		livePosterPage.isUpload = false;
	}
	// The argument keys must match the ones onCreate reads: "rid", "ruid" and "fragmentType".
	public static LiveRoomOfFullScreenFragment newInstance(String rid,String ruid, int type) {
		LiveRoomOfFullScreenFragment f = new LiveRoomOfFullScreenFragment();
		Bundle args = new Bundle();
		args.putString("rid", rid);
		args.putString("ruid", ruid);
		args.putInt("fragmentType", type);
		f.setArguments(args);
		return f;
	}
	// Sizes the chat frame for portrait (type 4) or landscape, then sets the grid width. Each
	// column is itemSizeDp times 2 plus 35 dp: 50 dp at 7.5 dp and 45 dp at 5.0 dp. It is
	// converted to pixels once and multiplied by the column count. The existing LayoutParams
	// objects are changed in place.
	private void updateChatLayout() {
		
		ViewGroup.LayoutParams params = chartFrame.getLayoutParams();
		if (4 == fragmentType) {// 竖屏
			chatBgDownView.setImageResource(R.drawable.chat_bg_full_portrait_down);
			params.height = (int)getResources().getDimension(R.dimen.portrait_full_screen_chart_height);
			params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		} else {// 横屏
			chatBgDownView.setImageResource(R.drawable.chat_bg_full_landscape_down);
			params.height = (int)getResources().getDimension(R.dimen.landscape_full_screen_chart_height);
			params.width = (int)getResources().getDimension(R.dimen.landscape_full_screen_chart_width);
		}
		
		operationGrid.setNumColumns(columnCount);
		ViewGroup.LayoutParams gvParams = operationGrid.getLayoutParams();
		gvParams.width = DensityUtil.dip2px(itemSizeDp * 2 + 35.0f) * columnCount; 
		gvParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
	}
	
	// Shows the raw capture on the poster page, then scales it so the shorter side is 800 px. For
	// example, 720x1280 gives scale 1.111 and about 800x1422. The scaled copy's size and bytes
	// become the poster that uploadLiveCover uploads. A null bitmap means the capture failed.
	@Override
	public void onCatchPhoto(Bitmap bitmap) {
		if (bitmap != null) {
			livePosterPage.setPosterPic(bitmap);
			int h = bitmap.getHeight();
			int w = bitmap.getWidth();
			int scaled = 800;
			int size = w < h ? w : h;
			float scale = scaled / (float) size;
			Matrix matrix = new Matrix();
			matrix.postScale(scale, scale);
			Bitmap bm = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
			posterHeight = bm.getHeight();
			posterWidth = bm.getWidth();
			posterBytes = BitmapUtils.Bitmap2Bytes(bm);
			// Only the scaled copy is recycled, after its bytes are taken; the original bitmap was
			// handed to the poster page.
			bm.recycle();
		} else {
			activity.showToast("上传海报失败");
			livePosterPage.setStation(3);
		}
	}

	// dialogUtils is shared with the login and speak-too-fast dialogs; unlike those, a new confirm
	// dialog is built on every call.
	final void showStopLiveDialog() {
		if (dialogUtils == null) {
			dialogUtils = new DialogUtils(activity);
		}
		dialogUtils.createConfirmDialog(1, getResources().getString(
				R.string.InfoAbout), getResources().getString(
						R.string.tip_live_stop), getResources().getString(
								R.string.tip_live_stop_sure), getResources().getString(
										R.string.tip_live_stop_cancle),new LiveRoomStopPublishDialogListener(this)).show();
	}

	// Returns to the pre-live screen: controls and host info gone, splash shown.
	private void hideLiveViews() {
		operationGrid.setVisibility(View.GONE);
		hostInfoLayout.setVisibility(View.GONE);
		bottomWrapper.setVisibility(View.GONE);
		startSplashView.setVisibility(View.VISIBLE);
	}
	/**
	 * 停止直播
	 */
	final void stopLive() {
		handler.removeMessages(999);
		elapsedSeconds = 0;
		connected = false;
		livePosterPage.setStation(3);
		hideLiveViews();
	}

	/**
	 * 发送红包的View
	 */
	private View sendRedView;
	private LinearLayout hostInfoLayout;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Opens the host's user card and needs wrapRoomInfo to have been bound.
		case R.id.rl_info_left:
			UserInfoBean u = new UserInfoBean();
			u.setUid(wrapRoomInfo.getRoominfoBean().getId());
			setChatClickable(u);
			break;
		case R.id.v_attention:
			if (GlobleValue.getUserBean() == null) {
				activity.showLoginDialog();
				return;
			}
			// The button is made unclickable before the request so that repeated taps do not send
			// a second follow call.
			attentionView.setClickable(false);
			if (GlobleValue.getUserBean() == null) {
				showLoginDialog();
				return;
			}
			attentionView.setClickable(false);
			FollowPresenter.getInstance().followOrCancel(wrapRoomInfo.getRoominfoBean().getId(),
					GlobleValue.getUserBean().getId(), SaveUserInfoUtils.getEncpass(activity));
			break;
		case R.id.iv_msg:
			if (GlobleValue.getUserBean() == null) {
				showLoginDialog();
				return;
			}
			// The input dialog and its listener are created once and reused.
			if (inputDialog == null) {
				inputDialog = new LiveRoomFullInputDialog(activity);
				inputDialog.setInputListener(new ChatInputListener(this));
			}
			inputDialog.show();
			break;
		case R.id.iv_gift:
			// Ignores fast repeat taps and taps before room info has loaded.
			if (FastDoubleClickUtil.isFastDoubleClick() ||InroomPresenter.getInstance().getLocalRoomInfo() == null) {
				return;
			}
			if (chooseGiftsDialog == null) {
				chooseGiftsDialog = DialogChooseGifts.getInstance();
				chooseGiftsDialog.registerChooseGiftsListener(new GiftDialogListener(this));
			}
			// A dialog that is still attached is removed in a transaction before show is called
			// again.
			if (chooseGiftsDialog.isAdded()) {
				FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
				fragmentTransaction.remove(chooseGiftsDialog).commit();
			}
			
			chooseGiftsDialog.show(getFragmentManager(),DialogChooseGifts.TAG);
			bottomWrapper.setVisibility(View.INVISIBLE);
			break;
			
		case R.id.iv_send_red:
			if (GlobleValue.getUserBean() == null) {
				showLoginDialog();
				return;
			}
			if (activity == null) {
				break;
			}

			// The count shown in the view is the source: "3" becomes 2, which updates the local
			// count and sends one red packet, while "0" becomes -1 and shows the used-up toast.
			// Text that is not a number leaves -1, and nothing is sent.
			String coinSum = redNumView.getText().toString();

			int coinSumRed = -1;

			try {
				coinSumRed = Integer.parseInt(coinSum);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}

			if (coinSumRed != -1) {
				coinSumRed--;
				if (coinSumRed >= 0) {
					RedPresenter.getInstance().updateLocalRed(coinSumRed);
					activity.sendRedMessage(
							wrapRoomInfo.getRoominfoBean().getId(), 1);
				} else {
					activity.showToast("红包送完啦，请稍等哦~");
				}
			}
		default:
			break;
		}
	}
	// Built once and then reused; it is shown only when not already on screen.
	public void showLoginDialog() {
		if (dialogUtils == null) {
			dialogUtils = new DialogUtils(activity);
		}
		if (loginDialog == null) {
			loginDialog = dialogUtils.createConfirmDialog(1, getResources().getString(R.string.InfoAbout),
					getResources().getString(R.string.tip_this_function_need_login),
					getResources().getString(R.string.tip_login_after),
					getResources().getString(R.string.tip_login_now), new LoginDialogCallback(this));
		}
		if(!loginDialog.isShowing()){
			loginDialog.show();
		}
	}

	@Override
	public void setChatClickable(UserInfoBean userInfoBean) {
		setUserInfo(userInfoBean);
		// The user-card dialog lives on the activity and is created there on first use.
		if (activity.mUserInfoDialog == null) {
			activity.mUserInfoDialog = new PublishRoomUserInfoDialog(activity);
		}
		activity.mUserInfoDialog.show(userInfoBean.getUid(), roomUid, wrapRoomInfo.isRoomManager(), activity.currentIdentity);
	}

	/**
	 * 设置用户信息
	 * 
	 * @param userInfo
	 */
	public void setUserInfo(UserInfoBean userInfo) {
		this.userInfo = userInfo;
	}

	// Steps back through the poster page stations first: 2 goes to 1, and 1 goes to 0 or, once
	// uploaded, to 3. Outside those stations, a live room asks before stopping, and a room that is
	// not live stops at once and calls requestType(0).
	@Override
	public void onBackPressed() {
		int station = livePosterPage.getStation();
		if (1 == station) {				
			if (!livePosterPage.isUpload) {
				livePosterPage.setStation(0);
			} else {
				livePosterPage.setStation(3);
			}
		} else if (2 == station) {
			livePosterPage.setStation(1);
		} else if(connected) {
			showStopLiveDialog();
		} else {
			stopLive();
			activity.requestType(0);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false so that no key event is consumed here.
		return false;
	}


	@Override
	public void onRestart() {
		if (restartPublishPending) {
			restartPublishPending = false;
			publish.startPublish();
		}
	}

	/**
	 * 微博分享后重启推流
	 */
	public void weiboShareStartLive() {
		if (weiboSharePending) {
			weiboSharePending = false;
			publish.startPublish();
		}
	}

	/**********************************  chatreceivable	**********************************/
	
	@Override
	public void sendSocketMessage(Object roominfoBean, int message_ChangeRoom) {
	}

	@Override
	public void sendBoxingMessage(Object userInfoBean, int message_SimpleAlert) {
	}

	
	@Override
	public void updateRepertoryGiftNum(final ArrayList<RepertoryBean> repertoryBeans) {
		// Posted so that the gift list is updated on the handler's thread.
		handler.post(new GiftListUpdater(this,repertoryBeans));
	}

	@Override
	public void updateCoinWealth(UpdateCoinWealthBean updateCoinWealthBean) {
		// do nothing
	}

	@Override
	public void showSongQueueList(List<SubLiveListBean> subLiveListBeans) {
		// do nothing
	}

	@Override
	public void showSongMenuList(List<SubLiveListBean> subLiveListBeans) {
		// do nothing
	}

	@Override
	public void reconnectChatSocket() {
		// do nothing
		
	}
	
	@Override
	public void receiveSpeakState(AuthKeyBean authKeyBean, boolean isInRoom) {
		// analyze() must run before the identity and speak-state getters are read.
		authKeyBean.analyze();
		// 是否管理员的字段处理
		boolean isRoomManager = authKeyBean.getUserIdentity() == 7
				|| authKeyBean.getUserIdentity() == 10
				|| authKeyBean.getUserIdentity() == 9;

		if (wrapRoomInfo != null) {
			wrapRoomInfo.setRoomManager(isRoomManager);
		}
		Message msg = Message.obtain();
		// The speak state travels as arg1 of message 16.
		msg.arg1 = authKeyBean.getSpeakState();
		msg.what = 16;
		handler.sendMessage(msg);
	}

	@Override
	public void receiveFansTm(String fansTm) {
		// Without a rank pop, the fans time is dropped and no message 11 is sent.
		if (rankPop != null) {// 排行弹框存在时才更新关注时间
			rankPop.updateFansTime(fansTm);
			 Message msg = Message.obtain();
			 msg.what = 11;
			 handler.sendMessage(msg);
		}
	}

	@Override
	public void receiveError(ErrorBean error) {
		// do nothing
	}

	@Override
	public void receiveChatPermission(ChatPermissionBean chatPermissionBean) {
		handler.sendEmptyMessage(15);

	}

	@Override
	public void receiveChatList(String privateObj) {
		Message msg = Message.obtain();
		msg.obj = privateObj;
		msg.what = 413;
		handler.sendMessage(msg);
	}

	@Override
	public void receiveAllChatList(WrapUserInfo wrapUserInfo) {
		Message msg = Message.obtain();
		msg.what = 407;
		msg.obj = wrapUserInfo;
		handler.sendMessage(msg);
	}

	@Override
	public void notifyPublicDataSetChanged(RoommsgBean roommsgBean, boolean isEnter) {
		// allGetNum is raised on the calling thread before the message is posted; entries and
		// "1304" messages both count.
		if (isEnter || "1304".equals(roommsgBean.getTypeID())) {
			allGetNum++;
		}
		Message msg = Message.obtain();
		msg.obj = roommsgBean;
		msg.what = 1;
		handler.sendMessage(msg);
	}

	@Override
	public void notifyPrivateDataSetChanged(RoommsgBean roommsgBean) {
		// nothing
	}

	@Override
	public void receiveNoticeTm(NoticeTmBean noticeTmBean) {
		Message msg = Message.obtain();
		msg.obj = noticeTmBean.getTime();
		msg.what = 40;
		handler.sendMessage(msg);
	}

	@Override
	public void receiveSofaUpdated(SofaBean sofaBean) {
		// do nothing
	}

	// Parses the count as an int, which throws for text that is not a number, and formats it with
	// locale grouping, for example "12345" as "12,345人" in locales that group with commas.
	public void setSpectatorNum(String obj) {
		spectatorNumView.setText(NumberFormat.getInstance().format(
				Integer.parseInt(obj)) + "人");
	}


	@Override
	public void chatChange() {
		// do nothing
	}

	@Override
	public void showSpeakOverquick() {
		// Created once and reused; shown only if not already showing.
		if (dialogUtils == null) {
			dialogUtils = new DialogUtils(activity);
		}
		if (speakOverquickDialog == null) {
			speakOverquickDialog = dialogUtils.createDiaglog(getResources()
					.getString(R.string.str_speak_overquick));
		}
		if (speakOverquickDialog != null && !speakOverquickDialog.isShowing()) {
			speakOverquickDialog.show();
		}
	}
	@Override
	public void showChatLengthy() {
	}
	@Override
	public void refreshChat() {
		// Refreshes through the pause check, then moves the chat page selection.
		refreshPublicAdapter();
		if (mPublicChatPage != null) {
			mPublicChatPage.setSelection();
		}
	}
	
	@Override
	public void scrollBarState(int state) {
		// do nothing
	}

	@Override
	public ArrayList<UserInfoBean> initChatListData() {
		// Returns null; no chat user list is kept here.
		return null;
	}


	@Override
	public void showOpenGuardPage() {
		// do nothing
	}

	@Override
	public void resetData(String priv, String keyword) {
		// do nothing
	}


	/**********************************  followable ************************************/

	@Override
	public void updateFollow(boolean isFollowed) {
		// The follow state is stored at once; the button update runs later on the handler.
		this.followed = isFollowed;
		handler.post(new FollowButtonUpdater(this));
	}

	@Override
	public void initFollow(boolean isFollowed) {
		this.followed = isFollowed;
		handler.post(new FollowRefresher(this));
	}

	@Override
	public void updateFollowNetError(boolean isFollowed, int error) {
		this.followed = isFollowed;
		// 交给主线程执行
		handler.post(new FollowNetErrorRunnable(this,error));
	}

	@Override
	public void updateFollowServerError(boolean isFollowed, String tip,String content) {
		this.followed = isFollowed;
		handler.post(new FollowServerErrorRunnable(this,tip,content));
	}

	@Override
	public void setWrapRoomInfo(WrapRoomInfo wrapRoomInfo) {
		// Stores and binds in one step; bindRoomInfo also stores the value.
		this.wrapRoomInfo = wrapRoomInfo;
		this.bindRoomInfo(this.wrapRoomInfo);
	}

	@Override
	public void error(int result) {
		// do nothing
	}
	@Override
	public void onPrepare() {
		// do nothing
	}
	@Override
	public void onFinish() {
		// do nothing
	}

	public void refreshPublicAdapter() {
		// Adapter updates are skipped while chatRefreshPaused is true.
		if (!chatRefreshPaused) {
			notifyPublicChatAdapter();
		}
	}

	public void notifyPublicChatAdapter() {
		if (mPublicChatPage != null) {
			mPublicChatPage.notifyAdapter();
		}
	}

	@Override
	public void handleErrorResult(String type, String msg) {
		activity.handleErrorResult(type, msg, activity);
	}






	// Asks for follow state only for a logged-in viewer, using roomUid, roomId and the viewer's
	// id.
	private void refreshFollowStatus() {
		if (GlobleValue.getUserBean() != null) {
			String formuid = GlobleValue.getUserBean().getId();
			FollowPresenter.getInstance().getFollowStatus(roomUid,
					roomId, formuid);
		}
	}

	final void postDelayedRefresh() {
		// Follow state is applied 150 ms later, through the handler.
		handler.postDelayed(new FollowStateUpdater(this),
				150L);
	}

	// Fills the host card, spectator count and gift counter from the room info. It then reloads
	// the chat messages, creates the chat page and share manager on first use, and registers for
	// spectator updates. A null argument leaves all state unchanged.
	final void bindRoomInfo(WrapRoomInfo wrapRoomInfo) {
		if (wrapRoomInfo == null) {
			return;
		}
		this.wrapRoomInfo = wrapRoomInfo;
		RoominfoBean roomInfo = wrapRoomInfo.getRoominfoBean();
		String img_url = roomInfo.getPicuser();
		ImageLoaderUtil.showRoundBitmap(hostImageView, img_url);
		String alias = roomInfo.getAlias();
		hostNameView.setText(alias);
		new StringBuilder("(").append(roomInfo.getRid()).append(")");
		// Created once with no fraction digits and up to 64 integer digits, then reused for the
		// spectator and gift counts.
		if (numberFormat == null) {
			numberFormat = NumberFormat.getInstance();
			numberFormat.setMinimumFractionDigits(0);
			numberFormat.setMaximumIntegerDigits(64);
		}
		String num = wrapRoomInfo.getWrapUserInfo().getNum();
		// The spectator number must parse as an int, or this throws.
		String spectatorNum = numberFormat.format(Integer.parseInt(num)) + "人";
		spectatorNumView.setText(spectatorNum);
		String uid = "";
		String encpass = "";
		if (GlobleValue.getUserBean() != null) {
			uid = GlobleValue.getUserBean().getId();
			encpass = SaveUserInfoUtils.getEncpass(activity);
		}else{
			uid = SaveUserInfoUtils.getVisitorId(activity);
		}
		String getnum = wrapRoomInfo.getLiveinfoBean().getAllgetnum();
		
		// The server count replaces allGetNum only when present; otherwise the running count
		// stays.
		if(!TextUtils.isEmpty(getnum)){
			allGetNum = Integer.parseInt(getnum);
		}
		redCountView.setText(numberFormat.format(allGetNum));
		
		roomMsgs.clear();
		roomMsgs.addAll(wrapRoomInfo.getPublicRoommsgBeans());
		String rid = roomInfo.getId();
		String channel = rid;
		// When no "ruid" argument was given, the room id serves as roomUid.
		if (TextUtils.isEmpty(roomUid)) {
			roomUid = rid;
		}

		// The chat page is added only once, with the room id as its channel; later binds only
		// refresh roomMsgs.
		if (mPublicChatPage == null) {
				mPublicChatPage = new FullScreenChatPage(activity,roomMsgs,channel,"PUBLIC",this);
				mPublicChatPage.setOnChatOnlickListener(new PublicChatClickListener2(this));
				chartFrame.addView(mPublicChatPage);
		}
		if (chooseGiftsDialog != null) {
			chooseGiftsDialog.cleanSelectedPosition();
		}
		// Message 17 is queued 3 s after each bind.
		handler.sendEmptyMessageDelayed(17,3000);
		
		// The share manager is set up only with the first room info bound.
		if (shareManager == null) {
			shareManager = new ShareManager();
			shareManager.init(activity, this.wrapRoomInfo);
			shareManager.setShareDynamicListener(new StartLiveListener(this));
		}
		
		SpectatorsPresenter.getInstance().register(this);
		
		String  picUri = ShareTextUtil.getPicUrl(wrapRoomInfo);
		if(null !=picUri){
			// Starts loading the share picture when ShareTextUtil gives a URL; the listener does
			// nothing with the result here.
			ImageLoader.getInstance().loadImage(picUri, new EmptyImageLoadingListener(this));
		}
	}
	@Override
	public void updateRed(RedBean redBean) {
		LogUtils.d(TAG, "updateRed--"+redBean.getCurrentRed());
		// Posted so that the red packet count is updated on the handler's thread.
		handler.post(new RedCountUpdater(this,redBean));
	}
	@Override
	public void setPriv(String priv) {
	}
	@Override
	public void clearGiftList() {
		// Marks the gift list as needed again.
		giftListPending = true;
	}
	@Override
	public void receiveGift(GiftItemBean giftItemBean) {
		Message msg = Message.obtain();
		msg.obj = giftItemBean;
		msg.what = 201;
		handler.sendMessage(msg);
	}
	@Override
	public void receiveGiftList(GiftListBean giftListBean) {
		Message msg = Message.obtain();
		msg.obj = giftListBean;
		msg.what = 701;
		handler.sendMessage(msg);
	}
	
	@Override
	public void onRooomActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 9999 is handled; it posts the login-result Runnable and message 17,
		// each after 1 s.
		if (requestCode == 9999) {
			handler.postDelayed(new LoginResultRunnable(this), 1000);
			handler.sendEmptyMessageDelayed(17,
							1000);
			// The rest runs only when the user is now logged in and room info is bound, matching
			// what onActivityCreated does for a user who was already logged in.
			if (GlobleValue.getUserBean() != null && wrapRoomInfo != null) {
				// 更新关注状态
				refreshFollowStatus();
				// 更新红包状态
				redNumView.setEnabled(true);
				if (GlobleValue.getUserBean() != null) {
					// 设置剩余六币
					if (chooseGiftsDialog != null && GlobleValue.getUserBean().getCoin6() != null) {
						// The remaining coin count is shown with a "个" suffix, and only when the
						// gift dialog exists.
						chooseGiftsDialog.setRemain6coin(GlobleValue.getUserBean().getCoin6() + "个");
					}
					if (Long.valueOf(Long.parseLong(GlobleValue.getUserBean()
							.getCoin6all())) >= 10) {
						handler.sendEmptyMessageDelayed(
								6,
								1500L);
					} else {
						handler.sendEmptyMessageDelayed(
								6,
								6000L);
					}
				}
				RedPresenter.getInstance().register(this,
						GlobleValue.getUserBean().getId(), SaveUserInfoUtils.getEncpass(activity));
			}
		}
	}
	
	// The bottom bar comes back only while streaming is connected.
	public void showChangeOrientation(){
			startSplashView.showChangeOrientation();
			if(connected){
				bottomWrapper.setVisibility(View.VISIBLE);
			}
	}
	
	@Override
	public void updateFragmentData(WrapRoomInfo data) {
		// Room data is applied on the handler's thread.
		handler.post(new RoomInfoUpdater(this,data));
	}

	@Override
	public void updatedPermission(int[] blackResult, int[] forbidResult) {
	}
	@Override
	public void onIMMsgNumChange(int num) {
	}

	/**
	 * 接口回调
	 */
	@Override
	public void onConnectSucc() {
		// Restarts the online-time display at "00:00:00" and queues the first 999 tick after 1 s.
		// Earlier 999 messages are removed first, so only one tick chain is pending. It then marks
		// the room connected and shows the live controls in place of the splash.
		elapsedSeconds = 0;
		simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
		try {
			baseTimeMillis = simpleDateFormat.parse("00:00:00").getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		onlineTimeView.setText(simpleDateFormat.format(baseTimeMillis + 1000 * elapsedSeconds));
		handler.removeMessages(999);
		handler.sendEmptyMessageDelayed(999, 1000);
		onlineTimeView.setVisibility(View.VISIBLE);
		connected = true;
		if(liveInfoReceived){
			livePosterPage.isUpload = false;
			livePosterPage.setStation(0);
		}
		operationGrid.setVisibility(View.VISIBLE);
		hostInfoLayout.setVisibility(View.VISIBLE);
		bottomWrapper.setVisibility(View.VISIBLE);
		startSplashView.setVisibility(View.GONE);
		
	}

	@Override
	public void onConnectError() {
		// Reports the failure after the live UI has been torn down.
		connected = false;
		stopLive();
		activity.showToast(getResources().getString(R.string.tip_network_error_title));
	}

	@Override
	public void onConnecting() {
		// While connecting, the poster and controls are hidden and the splash shows its loading
		// state.
		livePosterPage.hidePoster();
		operationGrid.setVisibility(View.GONE);
		hostInfoLayout.setVisibility(View.GONE);
		bottomWrapper.setVisibility(View.GONE);
		startSplashView.setLoading();
	}
	/**
	 * 获取当前画质等级 
	 */
	public int getdefinitionLevel() {
		// Needs setPublish to have been called.
		return publish.getdefinitionLevel();
	}
	
	@Override
	public void onGetLiveInfo( boolean getLL) {
		liveInfoReceived = getLL;

	}
	
	@Override
	public void updataSpectatorSize(String nums) {
		this.setSpectatorNum(nums);
	}

	@Override
	public void updateError(int code) {
		activity.showErrorToast(code);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Drops the rank and spectator pop references after a configuration change; they must be
		// built again before their next use.
		if(null != rankPop) rankPop = null;
		if(null != spectatorsPop) spectatorsPop = null;
	}
	public void setFullPopShowListener(
			FullPopShowListener l) {
		fullPopShowListener = l;
	}

	/**
	 * 排行、观众弹框显示与隐藏的通知
	 */
	public interface FullPopShowListener {
		void isShow(boolean show);
	}

	// Keeps networkConnected in step with each connectivity broadcast; with no active network it
	// becomes false. It reads fragment.activity, which onActivityCreated sets before registering
	// it.
	public static class NetworkReceiver extends BroadcastReceiver {
		final LiveRoomOfFullScreenFragment fragment;

		public NetworkReceiver(LiveRoomOfFullScreenFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			ConnectivityManager manager = (ConnectivityManager) fragment.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo workinfo = manager.getActiveNetworkInfo();
			if (workinfo != null && workinfo.isConnected()) {
				fragment.networkConnected = true;
			} else {
				fragment.networkConnected = false;
			}
		}
	}


}
