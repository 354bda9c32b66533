/*
 * Builds the personal page: it shows the logged-in user's avatar, name, room id, coin balances and
 * follow and fan counts, and offers static open* helpers for each menu destination. The gated
 * helpers start their activity when loggedIn is true and otherwise call gotoUserManager; history
 * and settings open without that check. loggedIn is updated in refreshUserInfo, which runs on
 * resume, when the fragment is shown again and on each USER_INFO_ACTION broadcast. The first time
 * a login is seen, it paints the UserBean held by LoginUtils; later passes ask UserInfoEngine for
 * fresh data. The IM socket is connected in onActivityCreated and its listener is removed in
 * onDestroy, while hasUnreadIm decides whether the red dot shows.
 */
package cn.v6.sixrooms.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.v6.sixrooms.PhoneApplication;
import cn.v6.sixrooms.bean.UserBean;
import cn.v6.sixrooms.engine.GetUserContractEngine;
import cn.v6.sixrooms.engine.UserInfoEngine;
import cn.v6.sixrooms.socket.IM.IMListener;
import cn.v6.sixrooms.socket.IM.IMMsgSocket;
import cn.v6.sixrooms.ui.IM.IMHomeActivity;
import cn.v6.sixrooms.ui.phone.BaseFragmentActivity;
import cn.v6.sixrooms.ui.phone.BillManagerActivity;
import cn.v6.sixrooms.ui.phone.ExchangeBean6ToCoin6Activity;
import cn.v6.sixrooms.ui.phone.FansActivity;
import cn.v6.sixrooms.ui.phone.FollowActivity;
import cn.v6.sixrooms.ui.phone.GainRepertoryGiftActivity;
import cn.v6.sixrooms.ui.phone.HistoryActivity;
import cn.v6.sixrooms.ui.phone.LiveNoticeActivity;
import cn.v6.sixrooms.ui.phone.MyPropActivity;
import cn.v6.sixrooms.ui.phone.PersonalActivity;
import cn.v6.sixrooms.ui.phone.RechargeActivity;
import cn.v6.sixrooms.ui.phone.SettingActivity;
import cn.v6.sixrooms.ui.phone.UserManagerActivity;
import cn.v6.sixrooms.utils.ImageLoaderUtil;
import cn.v6.sixrooms.utils.LoginUtils;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;
import cn.v6.zpxcbvn.R;

import com.nostra13.universalimageloader.core.ImageLoader;

public class MyPersonalFragment extends BaseFragment {


	private ImageView imDotView;
	/**
	 * This class only reads it; while it is false, updateImDot hides the dot.
	 */
	boolean hasUnreadIm;

	/**
	 * A single listener instance is kept for the fragment's life, so onDestroy removes exactly the
	 * object that connectIm attached.
	 */
	private IMListener imListener = new MyPersonalImListener(this);
	
	
	/** 根布局 */
	private View rootView;

	private ImageView avatarImage;// 头像
	private TextView noLoginText;// 未登录提示
	TextView coin6Text;// 金币
	TextView bean6Text;// 银币
	TextView followNumText;// 关注数
	TextView fansNumText;// 粉丝数
	TextView nameText;// 用户名
	private TextView roomIdText;// 房间号
	private RelativeLayout userInfoLayout;// 用户信息页
	private RelativeLayout remindLayout;// 提醒页
	private RelativeLayout chatLayout;// 聊天页
	private RelativeLayout historyLayout;// 历史记录页
	private RelativeLayout receiveGiftsLayout;// 收到的礼物
	private RelativeLayout coin6Layout;// 充值金币
	private RelativeLayout bean6Layout;// 6币兑换金币
	private RelativeLayout withdrawalsLayout;// 申请提现
	private RelativeLayout manageLayout;
	private RelativeLayout billLayout;// 账单
	private RelativeLayout followLayout;// 关注
	private RelativeLayout fansLayout;// 粉丝
	private RelativeLayout settingLayout;// 设置
	private ScrollView scrollView;
	boolean hasInit = false;
	Activity activity;

	/**
	 * Created on the first checkContractState call and reused for later checks.
	 */
	GetUserContractEngine contractEngine;
	private UserInfoEngine userInfoEngine;// 用户信息引擎
	/**
	 * Registered once in onStart and unregistered in onDestroy; the null check stops repeated
	 * onStart calls from registering a second receiver.
	 */
	private MyPersonalFlagReceiver userInfoReceiver;// 广播接收者，用户信息

	/**
	 * A guest is sent to login instead of the notice list; activity_in animates the new screen,
	 * and 0 leaves the outgoing one unanimated.
	 */
	static void openLiveNotice(MyPersonalFragment fragment) {
		if (fragment.loggedIn) {
			fragment.startActivity(new Intent(fragment.activity, LiveNoticeActivity.class));
			fragment.activity.overridePendingTransition(R.anim.activity_in, 0);
		} else {
			fragment.gotoUserManager();
		}
	}

	/**
	 * History is open to guests too, so there is no login check.
	 */
	static void openHistory(MyPersonalFragment fragment) {
		fragment.startActivity(new Intent(fragment.activity, HistoryActivity.class));
	}

	static void openGainRepertoryGift(MyPersonalFragment fragment) {
		if (fragment.loggedIn) {
			fragment.startActivity(new Intent(fragment.activity, GainRepertoryGiftActivity.class));
		} else {
			fragment.gotoUserManager();
		}
	}

	static void openRecharge(MyPersonalFragment fragment) {
		if (fragment.loggedIn) {
			fragment.startActivity(new Intent(fragment.activity, RechargeActivity.class));
		} else {
			fragment.gotoUserManager();
		}
	}

	static void openExchange(MyPersonalFragment fragment) {
		if (fragment.loggedIn) {
			fragment.startActivity(new Intent(fragment.activity, ExchangeBean6ToCoin6Activity.class));
		} else {
			fragment.gotoUserManager();
		}
	}

	/** 查询签约状态 */
	static void checkContractState(MyPersonalFragment fragment) {
		// The host activity must be a BaseFragmentActivity, or the cast throws ClassCastException;
		// the callback receives both the fragment and that activity.
		if (fragment.loggedIn) {
			BaseFragmentActivity baseActivity = (BaseFragmentActivity) fragment.activity;
			// The engine and its callback are built on the first call only; later calls reuse them
			// and just send a new request with the current encpass.
			if (fragment.contractEngine == null) {
				fragment.contractEngine = new GetUserContractEngine(new MyPersonalContractCallback(fragment, baseActivity));
			}
			fragment.contractEngine.getContractState(SaveUserInfoUtils.getEncpass(PhoneApplication.mContext));
		} else {
			fragment.gotoUserManager();
		}
	}

	static void openMyProp(MyPersonalFragment fragment) {
		if (fragment.loggedIn) {
			fragment.startActivity(new Intent(fragment.activity, MyPropActivity.class));
		} else {
			fragment.gotoUserManager();
		}
	}

	static void openBill(MyPersonalFragment fragment) {
		if (fragment.loggedIn) {
			fragment.startActivity(new Intent(fragment.activity, BillManagerActivity.class));
		} else {
			fragment.gotoUserManager();
		}
	}

	static void openPersonal(MyPersonalFragment fragment) {
		if (fragment.loggedIn) {
			Intent intent = new Intent(fragment.activity, PersonalActivity.class);
			// The extras passed to PersonalActivity are a byte tag of -1 and the logged-in uid.
			intent.putExtra("tag", (byte) -1);
			intent.putExtra("uid", LoginUtils.getLoginUID());
			fragment.startActivity(intent);
			fragment.activity.overridePendingTransition(R.anim.activity_in, 0);
		} else {
			fragment.gotoUserManager();
		}
	}

	static void openFollow(MyPersonalFragment fragment) {
		if (fragment.loggedIn) {
			fragment.startActivity(new Intent(fragment.activity, FollowActivity.class));
			fragment.activity.overridePendingTransition(R.anim.activity_in, 0);
		} else {
			fragment.gotoUserManager();
		}
	}

	static void openFans(MyPersonalFragment fragment) {
		if (fragment.loggedIn) {
			fragment.startActivity(new Intent(fragment.activity, FansActivity.class));
			fragment.activity.overridePendingTransition(R.anim.activity_in, 0);
		} else {
			fragment.gotoUserManager();
		}
	}

	static void openImHome(MyPersonalFragment fragment) {
		if (fragment.loggedIn) {
			fragment.startActivity(new Intent(fragment.activity, IMHomeActivity.class));
			fragment.activity.overridePendingTransition(R.anim.activity_in, 0);
		} else {
			fragment.gotoUserManager();
		}
	}

	static void openSetting(MyPersonalFragment fragment) {
		// Request code 1 lets onActivityResult scroll back to the top when settings returns with
		// data.
		fragment.startActivityForResult(new Intent(fragment.activity, SettingActivity.class), 1);
		fragment.activity.overridePendingTransition(R.anim.activity_in, 0);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getActivity();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Views are only looked up here; click listeners are attached later in onActivityCreated.
		rootView = inflater.inflate(R.layout.fragment_mysetting, container, false);

		avatarImage = (ImageView) rootView.findViewById(R.id.iv_profile_photo_personal);
		noLoginText = (TextView) rootView.findViewById(R.id.id_tv_mysetting_nologin);
		nameText = (TextView) rootView.findViewById(R.id.id_mysetting_name);
		roomIdText = (TextView) rootView.findViewById(R.id.id_mysetting_roomid);
		followNumText = (TextView) rootView.findViewById(R.id.tv_fx_attentionNum);
		fansNumText = (TextView) rootView.findViewById(R.id.tv_fx_personal);

		followLayout = (RelativeLayout) rootView.findViewById(R.id.id_follow_layout);
		fansLayout = (RelativeLayout) rootView.findViewById(R.id.id_fans_layout);

		// 聊天
		chatLayout = (RelativeLayout) rootView.findViewById(R.id.id_chat_layout);

		imDotView=(ImageView)rootView.findViewById(R.id.dot_im_mypersonal);
		
		
		// 用户信息
		userInfoLayout = (RelativeLayout) rootView.findViewById(R.id.id_user_info_layout);
		// 提醒
		remindLayout = (RelativeLayout) rootView.findViewById(R.id.id_remind_layout);
		historyLayout = (RelativeLayout) rootView.findViewById(R.id.ll_historical_view);// 历史记录

		// 收到的礼物
		receiveGiftsLayout = (RelativeLayout) rootView.findViewById(R.id.ll_receive_gifts);

		// 充值金币
		coin6Layout = (RelativeLayout) rootView.findViewById(R.id.ll_coin6);
		coin6Text = (TextView) rootView.findViewById(R.id.current_coin6);

		// 6币兑换金币
		bean6Layout = (RelativeLayout) rootView.findViewById(R.id.ll_bean6);
		bean6Text = (TextView) rootView.findViewById(R.id.current_bean6);

		// 申请提现
		withdrawalsLayout = (RelativeLayout) rootView.findViewById(R.id.ll_withdrawals);

		manageLayout = (RelativeLayout) rootView.findViewById(R.id.ll_manage);

		// 账单
		billLayout = (RelativeLayout) rootView.findViewById(R.id.ll_bill);

		// 设置
		settingLayout = (RelativeLayout) rootView.findViewById(R.id.id_setting_layout);
		scrollView = (ScrollView) rootView.findViewById(R.id.id_mysetting_scrollview);

		return rootView;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initDefaultTitleBar(null, getActivity().getResources().getDrawable(R.drawable.rooms_fourth_hallright_search_selector), null,
				null, "我", new MyPersonalSearchClickListener(this), null);

		// Connects IM before wiring the clicks; it does nothing for a guest or when the uid or
		// encpass is empty.
		connectIm();
		remindLayout.setOnClickListener(new MyPersonalLiveNoticeClickListener(this));
		historyLayout.setOnClickListener(new MyPersonalHistoryClickListener(this));
		receiveGiftsLayout.setOnClickListener(new MyPersonalReceivedGiftsClickListener(this));
		coin6Layout.setOnClickListener(new MyPersonalRechargeClickListener(this));
		bean6Layout.setOnClickListener(new MyPersonalExchangeClickListener(this));
		withdrawalsLayout.setOnClickListener(new MyPersonalWithdrawalsClickListener(this));
		manageLayout.setOnClickListener(new MyPersonalPropClickListener(this));
		billLayout.setOnClickListener(new MyPersonalBillClickListener(this));
		userInfoLayout.setOnClickListener(new MyPersonalUserInfoClickListener(this));
		followLayout.setOnClickListener(new MyPersonalFollowClickListener(this));
		fansLayout.setOnClickListener(new MyPersonalFansClickListener(this));
		chatLayout.setOnClickListener(new MyPersonalImHomeClickListener(this));
		settingLayout.setOnClickListener(new MyPersonalSettingClickListener(this));

	}

	@Override
	public void onStart() {
		super.onStart();
		// 注册用户信息广播
		if (userInfoReceiver == null) {
			userInfoReceiver = new MyPersonalFlagReceiver();
			IntentFilter infoFilter = new IntentFilter();
			infoFilter.addAction("cn.v6.broadcast.receiver.USER_INFO_ACTION");
			// Registered on the host activity rather than the fragment, so onDestroy unregisters
			// it from that same activity.
			activity.registerReceiver(userInfoReceiver, infoFilter);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The null check covers the case where no socket instance is available to detach the
		// listener from.
		if (IMMsgSocket.getInstanceForStop() != null) {
			IMMsgSocket.getInstanceForStop().removeImListener(imListener);
		}
		activity.unregisterReceiver(userInfoReceiver);
	}

	final void connectIm() {
		if (LoginUtils.isLogin()) {
			String loginUid = LoginUtils.getLoginUID();
			String encpass = SaveUserInfoUtils.getEncpass(PhoneApplication.mContext);
			if (!TextUtils.isEmpty(loginUid) && !TextUtils.isEmpty(encpass)) {
				// The socket is created with the credentials, and the fragment's single imListener
				// is attached to it.
				IMMsgSocket.createInstance(loginUid, encpass).setImListener(imListener);
			}
		}

	}

	/**
	 * Common guest redirect used by every gated open* helper, with the same slide-in animation.
	 */
	final void gotoUserManager() {
		Intent userManagerIntent = new Intent(activity, UserManagerActivity.class);
		startActivity(userManagerIntent);
		activity.overridePendingTransition(R.anim.activity_in, 0);
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshUserInfo();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		// Only showing the fragment triggers a refresh; hiding it does nothing.
		if (!hidden) {
			refreshUserInfo();
		}
	}

	/**
	 * Records whether the last refreshUserInfo saw a login. It starts false, so the first
	 * logged-in pass shows local data and only later passes reach the network.
	 */
	boolean loggedIn;

	/**
	 * 获取用户信息，更新数据
	 */
	private void refreshUserInfo() {
		// Example: on the first resume while logged in, loggedIn goes from false to true and
		// showLoginInfo paints stored values. The next resume or broadcast takes the else branch
		// and calls getUserInfo, whose callback receives the result. Logging out resets loggedIn,
		// so a later login starts again with local data.
		if (LoginUtils.isLogin()) {
			if (!loggedIn) {
				loggedIn = true;
				showLoginInfo();
			} else {
				if (userInfoEngine == null) {
					userInfoEngine = new UserInfoEngine(new UserInfoRefreshCallback(this));
				}

				userInfoEngine.getUserInfo(SaveUserInfoUtils.getEncpass(PhoneApplication.mContext), LoginUtils.getLoginUID());
				return;
			}
		} else {
			loggedIn = false;

			showLogoutState();
		}

	}

	final void showLoginInfo() {
		// 已登录
		final UserBean bean = LoginUtils.getLoginUserBean();
		// A missing stored bean is treated like a logout, even though loggedIn was just set to
		// true.
		if (bean == null) {
			showLogoutState();
			return;
		}

		// The dot is refreshed every time login info is painted.
		updateImDot();

		noLoginText.setVisibility(View.GONE);
		// 显示金币数和银币数
		coin6Text.setText(bean.getCoin6());
		bean6Text.setText(bean.getWealth());

		// 显示该用户关注的人数和粉丝数
		followNumText.setText(bean.getFollownum());
		fansNumText.setText(bean.getFansnum());

		// 显示该用户名
		nameText.setText(bean.getAlias());
		// 显示该用户的房间号
		roomIdText.setText(bean.getRid());

		// 显示头像
		ImageLoader.getInstance().displayImage(bean.getPicuser(), avatarImage,
				ImageLoaderUtil.ROUND_CACHE_BITMAP_OPTIONS);
	}
	/**
	 * 
	 * desc 显示im小红点
	 * void
	 */
	final void updateImDot() {
		if (hasUnreadIm) {
			imDotView.setVisibility(View.VISIBLE);
		} else {
			hideImDot();
		}
	}

	/**
	 * 注销状态，UI处理
	 */
	private void showLogoutState() {
		noLoginText.setVisibility(View.VISIBLE);
		nameText.setText("");
		roomIdText.setText("");
		coin6Text.setText("");
		bean6Text.setText("");
		// A guest sees "-" for both counts, while the name, room id and balances are blanked.
		followNumText.setText("-");
		fansNumText.setText("-");
		avatarImage.setImageResource(R.drawable.default_avatar);
		hideImDot();
	}
	/**
	 * 
	 * desc隐藏im的点
	 * void
	 */
	private void hideImDot() {
		imDotView.setVisibility(View.GONE);
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results without data are ignored, so settings must return an Intent for the scroll reset
		// to happen.
		if (data != null) {
			switch (requestCode) {
			// 从设置页返回
			case 1:
				// Code 1 is the request code openSetting uses.
				scrollView.scrollTo(0, 0);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 
	 * 更新用户信息的广播
	 * 
	 *
	 */
	private class MyPersonalFlagReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, final Intent intent) {
			String action = intent.getAction();
			// The action string must match the one added to the IntentFilter in onStart.
			if ("cn.v6.broadcast.receiver.USER_INFO_ACTION".equals(action)) {
				refreshUserInfo();
			}
		}
	}

}
