/*
 * Friend-management screen hosted in IMHomeActivity. It has two tabs, the friend list (online and
 * offline sections) and the mutual-follow list, both shown through one IMFriendListAdapter, and
 * its title row shows group, request and blacklist counts. onCreateView wires the views and
 * attaches FriendImListener to IMMsgSocket. getDatas then fires the online, offline (first page of
 * 100), group and pending-request loads, and each completion sets a bit in loadFlags so the
 * progress panel hides only once every bit is present. Search filters the cached data in
 * IMFriendsDataManager for the current tab. The socket listener is removed in onStop and onDestroy
 * and re-added in onRestart.
 */
package cn.v6.sixrooms.ui.IM;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import cn.v6.sixrooms.Manage;
import cn.v6.sixrooms.PhoneApplication;
import cn.v6.sixrooms.adapter.IM.IMFriendListAdapter;
import cn.v6.sixrooms.bean.im.ImUserInfoBean;
import cn.v6.sixrooms.engine.CancelFollowEngine;
import cn.v6.sixrooms.engine.IM.ImUndisposedFriendRequestionsEngine;
import cn.v6.sixrooms.manager.IM.IMBlackListManager;
import cn.v6.sixrooms.manager.IM.IMFriendsDataManager;
import cn.v6.sixrooms.manager.IM.IMGrouplistManager;
import cn.v6.sixrooms.manager.IM.IMRequestManager;
import cn.v6.sixrooms.socket.IM.IMListener;
import cn.v6.sixrooms.socket.IM.IMMsgSocket;
import cn.v6.sixrooms.ui.fragment.BaseFragment;
import cn.v6.sixrooms.utils.DisPlayUtil;
import cn.v6.sixrooms.utils.FastDoubleClickUtil;
import cn.v6.sixrooms.utils.GlobleValue;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;
import cn.v6.sixrooms.widgets.phone.IMPullToRefreshWidgetOptimize;
import cn.v6.zpxcbvn.R;

import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuListView.OnMenuItemClickListener;
import com.baoyz.swipemenulistview.friendfragment.SwipeMenuProListView;

import java.util.LinkedHashMap;

@SuppressLint("HandlerLeak")
public class IMFriendFragment extends BaseFragment implements OnClickListener {
	private static final String TAG = IMFriendFragment.class.getSimpleName();

	public static IMFriendFragment newInstance() {
		return new IMFriendFragment();
	}

	/* 内容主体部分(在线好友、离线好友) */
	SwipeMenuProListView friendListView;
	private View blankView;
	private TextView blankTextView;
	private RelativeLayout progressBar;
	private TextView friendListTab, followTab;
	private ImageView titleFlag;
	TextView searchTrigger;
	TextView searchConfirm;
	EditText searchInput;
	ImageView clearSearchButton;
	private TextView groupTitle, applyTitle, blacklistTitle; // 群
	private RelativeLayout socketStatusLayout;
	TextView socketStatusText;
	ProgressBar socketLoadingBar;
	ImageView socketStatusIcon;
	RelativeLayout contentWrapper;

	private LayoutParams titleFlagParams;
	private SwipeMenuCreator menuCreator;
	private OnMenuItemClickListener menuListener, menuListener2;
	/**
	 * One listener instance is created in onCreateView and reused, so the same object can be set
	 * on the socket and later removed from it.
	 */
	private IMListener imListener;

	IMPullToRefreshWidgetOptimize pullToRefresh;
	IMHomeActivity homeActivity;
	private ImUndisposedFriendRequestionsEngine requestEngine;
	CancelFollowEngine cancelFollowEngine;
	// 判断当前显示的是哪个list：0-->friend 1-->follow
	int currentTab = 0;
	// socket状态
	boolean socketConnected = false;
	// socket正在连接中（已显示"连接中"）
	boolean isSocketConnecting = false;
	/**
	 * Computed with integer division before conversion to float. For example, a 110 px status bar
	 * gives 27.0, not 27.5.
	 */
	float socketStatusOffset;
	int socketStatusHeight;
	// fragment的第一次加载
	boolean firstLoad = true;
	// 从其他activity返回本界面标志，用来按正确顺序更新ui，界面展示用
	private boolean returningFromActivity;

	IMFriendsDataManager friendsDataManager;
	private IMFriendsDataManager.LocalFriendsSearchEngine localSearchEngine;
	IMFriendListAdapter friendAdapter;
	ImUserInfoBean currentUser;
	Handler handler = new FriendHandler(this);
	IMMsgSocket msgSocket;
	// 判断何时隐藏ProgressBar
	int loadFlags = 0x01;
	public static final int DIALOG_ONLINE_FLAG = 0x02;
	public static final int DIALOG_OUTLINE_FLAG = 0x04;
	public static final int DIALOG_GROUP_FLAG = 0x08;
	public static final int DIALOG_BLACK_FLAG = 0x10;
	public static final int DIALOG_FRIEND_REQUEST_FLAG = 0x20;
	public static final int DIALOG_GROUP_REQUEST_FLAG = 0x40;
	public static final int DIALOG_FLAG = 0x7f;

	private InputMethodManager inputMethodManager;

	// 离线好友按每页100条计算的页数
	int getOutlinePageCount() {
		int outnum = friendsDataManager.getOutnum();
		// Ceiling division by the page size of 100. For example, 250 offline friends gives 2 pages
		// plus a remainder, so 3; 200 gives exactly 2; 0 gives 0.
		return outnum % 100 == 0 ? outnum / 100 : outnum / 100 + 1;
	}

	// 70dp换算成像素
	int getMenuItemWidth() {
		// 70 dp converted for the current screen density; at a density of 3.0 this gives 210 px.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70, homeActivity.getResources().getDisplayMetrics());
	}

	void showSocketStatus() {
		// Only posts the status runnable while disconnected, so the status strip is not re-shown
		// after a connection is made.
		if (!socketConnected) {
			handler.post(new ShowSocketStatusRunnable(this));
		}
	}

	void hideSocketStatus() {
		if (socketConnected) {
			// The connected state is shown first, then the strip is hidden 800 ms later, so the
			// user briefly sees that the connection succeeded.
			handler.post(new SocketConnectedRunnable(this));
			handler.postDelayed(new HideSocketStatusRunnable(this), 800);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.phone_fragment_friend, container, false);
		homeActivity = (IMHomeActivity) getActivity();
		friendsDataManager = IMFriendsDataManager.getInstance();
		localSearchEngine = friendsDataManager.getLocalFriendsSearchEngine();
		inputMethodManager = (InputMethodManager) homeActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
		
		pullToRefresh = (IMPullToRefreshWidgetOptimize) rootView.findViewById(R.id.pull_to_fresh_friends);
		// 不需要下拉刷新功能
		pullToRefresh.banPullDownRefresh(true);
		// Both pull directions are disabled, so the widget is kept here for its footer listener
		// and as a view the sliding menu must ignore.
		pullToRefresh.banPullUpRefresh(true);
		friendListView = (SwipeMenuProListView) rootView.findViewById(R.id.lv_friends_info);
		contentWrapper = (RelativeLayout) rootView.findViewById(R.id.rl_content_wrapper);
		progressBar = (RelativeLayout) rootView.findViewById(R.id.rl_progressBar);
		blankView = rootView.findViewById(R.id.rl_blank);
		blankTextView = (TextView) rootView.findViewById(R.id.tv_blank);

		friendListTab = (TextView) rootView.findViewById(R.id.tv_friend_list);
		followTab = (TextView) rootView.findViewById(R.id.tv_follow_friends_list);
		titleFlag = (ImageView) rootView.findViewById(R.id.iv_list_title_flag);
		titleFlagParams = (LayoutParams) titleFlag.getLayoutParams();
		// The tab indicator is half the screen wide; switchTab moves it between the left and right
		// halves.
		titleFlagParams.width = DisPlayUtil.getWidth(PhoneApplication.mContext) / 2;
		titleFlag.setLayoutParams(titleFlagParams);

		searchTrigger = (TextView) rootView.findViewById(R.id.tv_search);
		searchConfirm = (TextView) rootView.findViewById(R.id.tv_search_ensure);
		searchInput = (EditText) rootView.findViewById(R.id.et_search);
		clearSearchButton = (ImageView) rootView.findViewById(R.id.iv_clear_search);

		groupTitle = (TextView) rootView.findViewById(R.id.tv_title_group);
		applyTitle = (TextView) rootView.findViewById(R.id.tv_title_apply);
		blacklistTitle = (TextView) rootView.findViewById(R.id.tv_title_blacklist_num);

		socketStatusLayout = (RelativeLayout) rootView.findViewById(R.id.rl_socket_status);
		socketStatusText = (TextView) rootView.findViewById(R.id.tv_socket_status);
		socketLoadingBar = (ProgressBar) rootView.findViewById(R.id.pb_socket_loading);
		socketStatusIcon = (ImageView) rootView.findViewById(R.id.iv_socket_status);

		// 初始化Socket消失顶上的状态布局的高度
		socketStatusLayout.measure(0, 0);
		socketStatusHeight = socketStatusLayout.getMeasuredHeight();
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentWrapper.getLayoutParams();
		params.topMargin = -socketStatusHeight;
		socketStatusOffset = socketStatusHeight / 4;
		contentWrapper.setLayoutParams(params);

		// 侧滑菜单
		menuCreator = new FriendSwipeMenuCreator(this);
		friendListView.setMenuCreator(menuCreator);

		// 不要使得下拉刷新与侧滑菜单同时出现
		homeActivity.getSlidingMenu().addIgnoredView(pullToRefresh);
		friendListTab.setOnClickListener(this);
		followTab.setOnClickListener(this);
		searchTrigger.setOnClickListener(this);
		searchConfirm.setOnClickListener(this);
		clearSearchButton.setOnClickListener(this);
		groupTitle.setOnClickListener(this);
		applyTitle.setOnClickListener(this);
		blacklistTitle.setOnClickListener(this);

		pullToRefresh.setOnFooterRefreshListener(new OutlineFooterRefreshListener(this));
		menuListener = new FriendMenuItemClickListener(this);
		menuListener2 = new FriendMenuActionListener(this);
		friendListView.setOnMenuItemClickListener(menuListener);
		searchInput.addTextChangedListener(new SearchTextWatcher(this));
		// 设置items的点击事件
		friendListView.setOnItemClickListener(new FriendItemClickListener(this));

		// 获取IM的socket
		imListener = new FriendImListener(this);
		// Without a user bean, msgSocket stays null, so getDatas does nothing and every IM
		// activity is finished instead.
		if (GlobleValue.getUserBean() != null) {
			msgSocket = IMMsgSocket.createInstance(GlobleValue.getUserBean().getId(), SaveUserInfoUtils.getEncpass(homeActivity));
			msgSocket.setImListener(imListener);
		} else {
			Manage.getInstance().finishIMActivitys();
		}
		// 初始化数据
		friendAdapter = new IMFriendListAdapter(homeActivity);
		friendListView.setAdapter(friendAdapter);
		// Runs before any data arrive, so the blank hint matches the adapter's initial count.
		updateEmptyView();
		// 初始化控制类
		cancelFollowEngine = new CancelFollowEngine(new FriendFragmentCancelFollowCallback(this));
		requestEngine = new ImUndisposedFriendRequestionsEngine(new UndisposedRequestCallback(this));
		// This call must come after requestEngine is created on the line above, because getDatas
		// uses it.
		getDatas();

		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initDefaultTitleBar(null, getResources().getDrawable(R.drawable.default_titlebar_back_selector), null, 
				getResources().getDrawable(R.drawable.rooms_fourth_im_fragment_friend_setting_selector),
				"好友管理", new BackClickListener(this), new SettingsClickListener(this));
	}

	/*
	 * 更新好友进度条 0x7f：是在联在线好友、离线好友、好友请求、黑名单和群组成员都加载完毕的
	 */
	final void updateProgressVisibility() {
		// An exact comparison rather than a mask test: the panel hides only when loadFlags equals
		// 0x7f.
		if (loadFlags == DIALOG_FLAG){
			progressBar.setVisibility(View.GONE);
		}
	}

	/**
	 * 获取在线好友、离线好友列表、群组、未处理的好友请求，和群组成员邀请
	 */

	public void getDatas() {
		if (msgSocket != null) {
			progressBar.setVisibility(View.VISIBLE);
			msgSocket.imGetOnLineList();
			// Requests page 1 with 100 entries, the same page size getOutlinePageCount uses to
			// count the remaining offline pages.
			msgSocket.imGetOutLineList(1, 100);
			msgSocket.imGetGroupList();
			requestEngine.getAllData(GlobleValue.getUserBean().getId(), SaveUserInfoUtils.getEncpass(homeActivity));
		}
	}

	/**
	 * Re-applies the swipe-menu listener that matches currentTab (0 for friends, 1 for follows).
	 * onResume calls it after returning from another activity.
	 */
	final void applyMenuListener() {
		switch (currentTab) {
		case 0:
			friendListView.setOnMenuItemClickListener(menuListener);
			break;
		case 1:
			friendListView.setOnMenuItemClickListener(menuListener2);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_title_group:
			// Each navigation click is guarded against fast double taps, so one tap opens only one
			// activity.
			if (!FastDoubleClickUtil.isFastDoubleClick()) {
				Intent intent = new Intent();
				intent.setClass(homeActivity, IMGroupActivity.class);
				startIntentWithFlag(intent);
			}
			break;
		case R.id.tv_title_apply:
			if (!FastDoubleClickUtil.isFastDoubleClick()) {
				startIntentWithFlag(new Intent(homeActivity, IMUndisposedRequestActivity.class));
			}
			break;
		case R.id.tv_title_blacklist_num:
			if (!FastDoubleClickUtil.isFastDoubleClick()) {
				startIntentWithFlag(new Intent(homeActivity, IMBlackListActivity.class));
			}
			break;
		case R.id.tv_search:
			// 展示搜索框，键盘获取焦点，取消按钮显示出来
			searchInput.setVisibility(View.VISIBLE);
			searchInput.requestFocus();
			inputMethodManager.showSoftInput(searchInput, 0);
			clearSearchButton.setVisibility(View.VISIBLE);
			searchConfirm.setVisibility(View.VISIBLE);
			searchTrigger.setVisibility(View.GONE);
			break;
		case R.id.iv_clear_search:
			// 关闭键盘，搜索框恢复起来后再显示blanklayout回复上次的listview状态
			inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
			// The search box is restored 200 ms later so the keyboard has time to close. The
			// empty-view check on the next line runs immediately, against the adapter's current
			// contents.
			handler.postDelayed(new ClearSearchRunnable(this), 200);
			updateEmptyView();
			break;
		case R.id.tv_search_ensure:
			inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
			break;
		case R.id.tv_friend_list:
			switchTab(0);
			break;
		case R.id.tv_follow_friends_list:
			switchTab(1);
			break;
		default:
			break;
		}
	}

	private void startIntentWithFlag(Intent intent) {
		// Marks the return so that onResume, and only after this launch, re-applies the menu
		// listener and refreshes the blacklist count.
		returningFromActivity = true;
		startActivity(intent);
	}

	// 更新标题栏计数：1-群，2-好友申请，3-黑名单
	void updateTitleCounts(int which) {
		StringBuilder content = new StringBuilder();
		switch (which) {
		case 1: // 群更新
			content.append("群").append(" ").append(IMGrouplistManager.getInstance().getGrouplist().size());
			SpannableString tempString = new SpannableString(content);
			// The span starts after the 2-character prefix "群 ", so only the number is coloured.
			// For example, "群 12" has length 4, giving a span from 2 to 4.
			tempString.setSpan(new ForegroundColorSpan(homeActivity.getResources().getColor(R.color.online_text)), 2, content.length(),
					Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			groupTitle.setText(tempString);
			// Only the group count sets a load bit here; the request and blacklist counts update
			// their text without touching loadFlags.
			loadFlags |= DIALOG_GROUP_FLAG;
			updateProgressVisibility();
			break;
		case 2: // 好友邀请
			content.append("好友申请").append(" ").append(IMRequestManager.getInstance().getRequestNum());
			SpannableString tempString2 = new SpannableString(content);
			// "好友申请 " is 5 characters long, so the span from index 5 colours just the number red.
			tempString2.setSpan(new ForegroundColorSpan(Color.RED), 5, content.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			applyTitle.setText(tempString2);
			// 更新下方的未处理计数
			homeActivity.tipRequest();
			break;
		case 3: // 黑名单更新
			content.append("黑名单").append(" ").append(IMBlackListManager.getInstance().getBlackListNum());
			SpannableString tempString3 = new SpannableString(content);
			// "黑名单 " is 4 characters long, so the span from index 4 covers only the count.
			tempString3.setSpan(new ForegroundColorSpan(homeActivity.getResources().getColor(R.color.online_text)), 4, content.length(),
					Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			blacklistTitle.setText(tempString3);
			break;
		}
	}

	final void updateFriendCounts(int on, int out) {
		// The first argument goes on the friend-list tab and the second on the mutual-follow tab.
		friendListTab.setText("好友列表" + "(" + on + ")");
		followTab.setText("在线互粉" + "(" + out + ")");
	}

	final void filterFriends() {
		// The text is trimmed, so input of only spaces counts as empty and restores the full list.
		String filter = searchInput.getText().toString().trim();
		if (currentTab == 0) {
			if (!TextUtils.isEmpty(filter)) {
				LinkedHashMap<String, ImUserInfoBean> tempOn = localSearchEngine.searchOnlineFriends(filter);
				LinkedHashMap<String, ImUserInfoBean> tempOut = localSearchEngine.searchOutlineFriends(filter);
				friendAdapter.updateFriendsList(tempOn, tempOut);
				// With a filter on the friend tab, the tab shows only the number of matching
				// online friends, while the follow tab keeps its total.
				updateFriendCounts(tempOn.size(), friendsDataManager.getFollowFriendsNum());
			} else {
				friendAdapter.recoverFriendsList();
				updateFriendCounts(friendsDataManager.getOnlineFriendsNum(), friendsDataManager.getFollowFriendsNum());
			}
		} else {
			if (!TextUtils.isEmpty(filter)) {
				LinkedHashMap<String, ImUserInfoBean> tempOn = localSearchEngine.searchFollowFriends(filter);
				// The follow tab has a single section, so its matches fill the first map and an
				// empty map is passed for the second.
				friendAdapter.updateFriendsList(tempOn, new LinkedHashMap<String, ImUserInfoBean>());
				updateFriendCounts(friendsDataManager.getOnlineFriendsNum(), tempOn.size());
			} else {
				friendAdapter.recoverFollowFriendsList();
				updateFriendCounts(friendsDataManager.getOnlineFriendsNum(), friendsDataManager.getFollowFriendsNum());
			}
		}
		updateEmptyView();
	}

	final boolean isSearchVisible() {
		return searchInput.getVisibility() == View.VISIBLE;
	}

	private void switchTab(int index) {
		// Tapping the tab that is already selected does nothing, so the current filter and list
		// are not rebuilt.
		if (currentTab != index) {
			currentTab = index;
			switch (index) {
			case 0:
				friendListTab.setTextColor(homeActivity.getResources().getColor(R.color.halltitle_text_select));
				followTab.setTextColor(homeActivity.getResources().getColor(R.color.online_text));
				titleFlagParams.leftMargin = 0;
				titleFlag.setLayoutParams(titleFlagParams);
				friendListView.setSwipeMenuType(R.id.tag_first);
				friendListView.setOnMenuItemClickListener(menuListener);
				// While search is open, switching tabs re-runs the current query against the new
				// tab's data instead of showing the full list.
				if (isSearchVisible())
					filterFriends();
				else
					friendAdapter.changeToFriendsList();
				break;
			case 1:
				followTab.setTextColor(homeActivity.getResources().getColor(R.color.halltitle_text_select));
				friendListTab.setTextColor(homeActivity.getResources().getColor(R.color.online_text));
				titleFlagParams.leftMargin = DisPlayUtil.getWidth(PhoneApplication.mContext) / 2;
				titleFlag.setLayoutParams(titleFlagParams);
				friendListView.setSwipeMenuType(R.id.tag_second);
				friendListView.setOnMenuItemClickListener(menuListener2);
				if (isSearchVisible())
					filterFriends();
				else
					friendAdapter.changeToFollowsList();
				break;
			}
			updateEmptyView();
		}
	}

	final void updateEmptyView() {
		// The empty hint depends on the tab: "暂无好友" for friends, "暂无在线互粉好友" for follows.
		String emptyHint = (currentTab == 0) ? "暂无好友" : "暂无在线互粉好友";
		if (friendAdapter.getCount() == 0) {
			blankTextView.setText(emptyHint);
			blankView.setVisibility(View.VISIBLE);
		} else
			blankView.setVisibility(View.GONE);
	}

	/**
	 * Fragment has no onRestart callback, so this runs only when another class invokes it. It
	 * re-attaches the listener that onStop removed.
	 */
	public void onRestart() {
		firstLoad = true;
		msgSocket = IMMsgSocket.createInstance(GlobleValue.getUserBean().getId(), SaveUserInfoUtils.getEncpass(homeActivity));
		msgSocket.setImListener(imListener);
		// Sends message 0 to FriendHandler after the listener has been re-attached.
		handler.sendEmptyMessage(0);
		// Refreshes all three title counts in order: group, requests, blacklist.
		for (int which = 1; which <= 3; which++) { // 群、好友申请、黑名单计数可能已在别的界面改变
			updateTitleCounts(which);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (returningFromActivity) {
			returningFromActivity = false;
			applyMenuListener();
			// Only the blacklist count (case 3) is refreshed here; the other counts are refreshed
			// in onRestart.
			updateTitleCounts(3);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// The listener is removed on every stop. onRestart re-adds it, but onResume does not.
		if(msgSocket!=null)
			msgSocket.removeImListener(imListener);
	}

	@Override
	public void onDestroy() {
		if(msgSocket!=null)
			msgSocket.removeImListener(imListener);
		// The data manager is a singleton obtained with getInstance, so its offline-friend data is
		// reset here rather than kept after this fragment is destroyed.
		friendsDataManager.resetOutlineFriendsData();
		super.onDestroy();
	}
}
