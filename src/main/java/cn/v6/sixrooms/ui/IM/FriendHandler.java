/*
 * Applies IM friend events to IMFriendFragment on the handler's thread, reading and writing the
 * fragment's fields directly. FriendImListener turns socket callbacks into these messages. List
 * arrivals set bits in loadFlags and redraw the list, status messages drive the socket bar, and
 * errors go on to the home activity. Message 6 carries a JSONObject plus a Bundle, and message 3
 * carries an Integer code.
 */
package cn.v6.sixrooms.ui.IM;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.v6.sixrooms.manager.IM.IMFriendsDataManager;
import cn.v6.sixrooms.utils.JsonParseUtils;
import cn.v6.zpxcbvn.R;

import org.json.JSONObject;

/**
 * IMFriendFragment的handler，在主线程上更新界面。
 * 0 在线好友与在线互粉到达，1 离线好友的一页到达，2 删除或拉黑好友成功，3 按obj(1群、2好友申请、3黑名单)更新标题计数，
 * 4 显示socket状态条，5 socket断开，6 请求失败，7 登录成功（已连接），8 正在连接，9 好友变化需重新获取好友列表
 */
final class FriendHandler extends Handler {
	final IMFriendFragment fragment;

	FriendHandler(IMFriendFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		// Messages that arrive after the fragment has left its activity are dropped.
		if (fragment.getActivity() == null || fragment.friendAdapter == null) {
			return;
		}
		switch (msg.what) {
		case 0:
			// The online and offline results each set their own bit, so updateProgressVisibility
			// can wait for both lists.
			fragment.loadFlags |= IMFriendFragment.DIALOG_ONLINE_FLAG;
			refreshList();
			fragment.updateProgressVisibility();
			break;
		case 1:
			fragment.loadFlags |= IMFriendFragment.DIALOG_OUTLINE_FLAG;
			refreshList();
			fragment.updateProgressVisibility();
			fragment.pullToRefresh.onFooterRefreshComplete();
			// 还有下一页时才允许上拉加载
			fragment.pullToRefresh.banPullUpRefresh(fragment.friendsDataManager.getCurrentOutlineFriendsPage() >= fragment
					.getOutlinePageCount());
			break;
		case 2:
			// The friend acted on is gone, so the selection is cleared and the menu listener
			// rebuilt; title count code 3 refreshes the blacklist count.
			fragment.currentUser = null;
			fragment.applyMenuListener();
			refreshList();
			fragment.updateTitleCounts(3);
			break;
		case 3:
			// obj must be an Integer; FriendImListener sends 1 or 2.
			fragment.updateTitleCounts((Integer) msg.obj);
			break;
		case 4:
			fragment.showSocketStatus();
			break;
		case 5:
			fragment.socketConnected = false;
			fragment.firstLoad = false;
			fragment.socketStatusText.setText("连接已断开，正在重连");
			fragment.socketStatusText.setTextColor(fragment.homeActivity.getResources().getColor(
					R.color.im_friend_fragment_socket_connecting));
			fragment.socketStatusIcon.setVisibility(View.GONE);
			fragment.socketLoadingBar.setVisibility(View.VISIBLE);
			fragment.showSocketStatus();
			break;
		case 6:
			handleError(msg);
			break;
		case 7:
			// The first login follows the requests sent in onCreateView, so only a reconnection
			// loads the data again.
			boolean reconnected = !fragment.firstLoad;
			fragment.firstLoad = false;
			fragment.socketConnected = true;
			if (reconnected) {
				post(new ConnectedStatusRunnable(fragment));
			}
			fragment.hideSocketStatus();
			fragment.updateTitleCounts(3);
			break;
		case 8:
			// Ignored during the first load, or while isSocketConnecting is already set.
			if (!fragment.firstLoad && !fragment.isSocketConnecting) {
				fragment.socketConnected = false;
				post(new ConnectingStatusRunnable(fragment));
			}
			break;
		case 9:
			if (fragment.msgSocket != null) {
				// Re-requests both lists; their results come back as messages 0 and 1.
				fragment.msgSocket.imGetOnLineList();
				fragment.msgSocket.imGetOutLineList(1, 100);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 按当前页签和搜索框重新显示列表
	 */
	private void refreshList() {
		// While searching, the search filter redraws the list instead of the tab's full list.
		if (fragment.isSearchVisible()) {
			fragment.filterFriends();
			return;
		}
		IMFriendsDataManager manager = fragment.friendsDataManager;
		// Tab 0 shows friends; any other tab shows the follow list.
		if (fragment.currentTab == 0) {
			fragment.friendAdapter.recoverFriendsList();
		} else {
			fragment.friendAdapter.recoverFollowFriendsList();
		}
		fragment.updateFriendCounts(manager.getOnlineFriendsNum(), manager.getFollowFriendsNum());
		fragment.updateEmptyView();
	}

	private void handleError(Message msg) {
		// obj and the Bundle fields come from FriendImListener.onContentReceive.
		JSONObject json = (JSONObject) msg.obj;
		int typeId = msg.getData().getInt("typeId");
		String t = msg.getData().getString("t");
		// A failed list request still counts as finished, so the progress bar can go away.
		if ("im_getonlinelist".equals(t)) {
			fragment.loadFlags |= IMFriendFragment.DIALOG_ONLINE_FLAG;
			fragment.updateProgressVisibility();
		} else if ("im_getoutlinelist".equals(t)) {
			fragment.loadFlags |= IMFriendFragment.DIALOG_OUTLINE_FLAG;
			fragment.updateProgressVisibility();
			fragment.pullToRefresh.onFooterRefreshComplete();
		} else if ("im_deluser".equals(t) || "im_baduser".equals(t)) {
			fragment.currentUser = null;
			fragment.applyMenuListener();
		}
		fragment.homeActivity.handleIMSocketErrorResult(typeId, t, JsonParseUtils.getString(json, "typeID"),
				JsonParseUtils.getString(json, "content"));
	}
}
