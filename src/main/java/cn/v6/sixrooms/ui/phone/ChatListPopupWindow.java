/*
 * Popup that lists the room's users so one can be picked as the chat target. The constructor
 * inflates the layout and wires the list and both pull-to-refresh listeners. It also creates a
 * RefreshChatListEngine whose callback, like the two listeners, receives this window. It fills
 * chatList from the room info when a data handler can revise it. All list changes go through
 * setChatListDataAndRefreshAdapter, which edits chatList, notifies the adapter and ends refresh
 * states; the adapter reads chatList directly. A row tap passes that row's user to the selection
 * listener, if one is set, and always dismisses.
 */
package cn.v6.sixrooms.ui.phone;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.v6.sixrooms.bean.UserInfoBean;
import cn.v6.sixrooms.bean.WrapRoomInfo;
import cn.v6.sixrooms.bean.WrapUserInfo;
import cn.v6.sixrooms.engine.RefreshChatListEngine;
import cn.v6.sixrooms.widgets.phone.PullToRefreshView;
import cn.v6.zpxcbvn.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间里的说话对象列表：下拉取最新的用户列表，点击选择说话对象
 */
public class ChatListPopupWindow extends PopupWindow {

	/**
	 * 把取得的用户列表整理成要显示的列表
	 */
	public interface ChatListDataHandler {
		/**
		 * Turns the room's user data into the rows to show, in display order. The returned list is
		 * added into chatList, and a null result adds nothing.
		 */
		List<UserInfoBean> reviseData(WrapUserInfo userInfo);

		void error(int errorCode);
	}

	/**
	 * 加载用户列表：人数多时整表加载，否则按上次更新时间取变化
	 */
	public interface ChatListLoader {
		String getLastUpadateTime();

		void sendLoadAllRoomList();
	}

	/**
	 * 选中了说话对象
	 */
	public interface OnChatUserSelectedListener {
		void onChatUserSelected(UserInfoBean userInfoBean);
	}

	final Activity activity;
	/**
	 * setWrapRoomInfo replaces it, but only the constructor reads it here, so setting it later
	 * does not refill the list by itself.
	 */
	WrapRoomInfo wrapRoomInfo;
	/**
	 * Final and shared with the adapter, so it is edited in place. Every change needs an adapter
	 * notify, as setChatListDataAndRefreshAdapter does.
	 */
	final List<UserInfoBean> chatList = new ArrayList<UserInfoBean>();
	final PullToRefreshView pullToRefreshView;
	private final ListView listView;
	private final ChatListAdapter adapter;
	RefreshChatListEngine roomListEngine;
	ChatListDataHandler chatListDataHandler;
	ChatListLoader chatListLoader;
	private OnChatUserSelectedListener selectedListener;

	public ChatListPopupWindow(Activity activity, WrapRoomInfo wrapRoomInfo, ChatListDataHandler dataHandler,
			ChatListLoader loader) {
		super(View.inflate(activity, R.layout.phone_room_chat_list_popup, null), ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		this.activity = activity;
		this.wrapRoomInfo = wrapRoomInfo;
		this.chatListDataHandler = dataHandler;
		this.chatListLoader = loader;
		// The transparent background plus outside-touchable lets taps outside close this focusable
		// popup, while the layout keeps its own look.
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setOutsideTouchable(true);
		View root = getContentView();
		pullToRefreshView = (PullToRefreshView) root.findViewById(R.id.ptr_chat_list);
		listView = (ListView) root.findViewById(R.id.lv_chat_list);
		adapter = new ChatListAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (selectedListener != null) {
					// position indexes chatList directly, because no header views are added to
					// this list.
					selectedListener.onChatUserSelected(chatList.get(position));
				}
				// Dismisses even without a listener, so a tap always closes the popup.
				dismiss();
			}
		});
		pullToRefreshView.setOnHeaderRefreshListener(new ChatListHeaderRefreshListener(this));
		pullToRefreshView.setOnFooterRefreshListener(new ChatListFooterRefreshListener(this));
		roomListEngine = new RefreshChatListEngine(new ChatListRefreshCallBack(this));
		// Fills the list at first only when room info, its user info and a handler all exist. For
		// example, with no room info the popup opens with an empty list.
		if (wrapRoomInfo != null && wrapRoomInfo.getWrapUserInfo() != null && dataHandler != null) {
			// Replaces the list and scrolls to the top, with no refresh state to end yet.
			setChatListDataAndRefreshAdapter(dataHandler.reviseData(wrapRoomInfo.getWrapUserInfo()), true, false, false,
					true);
		}
	}

	public void setOnChatUserSelectedListener(OnChatUserSelectedListener listener) {
		this.selectedListener = listener;
	}

	public void setWrapRoomInfo(WrapRoomInfo wrapRoomInfo) {
		this.wrapRoomInfo = wrapRoomInfo;
	}

	/**
	 * @param list 新的数据
	 * @param replace true 替换原列表，false 加在后面
	 * @param headerComplete 结束下拉刷新
	 * @param footerComplete 结束上拉加载
	 * @param toTop 回到列表顶部
	 */
	public void setChatListDataAndRefreshAdapter(List<UserInfoBean> list, boolean replace, boolean headerComplete,
			boolean footerComplete, boolean toTop) {
		// With replace false the rows are appended. A null list with replace true leaves the list
		// empty.
		if (replace) {
			chatList.clear();
		}
		if (list != null) {
			chatList.addAll(list);
		}
		// Notified on every call, even when nothing changed, so the view always matches chatList.
		adapter.notifyDataSetChanged();
		if (headerComplete) {
			pullToRefreshView.onHeaderRefreshComplete();
		}
		if (footerComplete) {
			pullToRefreshView.onFooterRefreshComplete();
		}
		if (toTop) {
			listView.setSelection(0);
		}
	}

	private class ChatListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return chatList.size();
		}

		@Override
		public Object getItem(int position) {
			return chatList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row index doubles as the id, so ids are not stable across refreshes.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView nameView;
			// Rows are recycled: the name TextView is cached as the view's tag, so findViewById
			// runs once per created row.
			if (convertView == null) {
				convertView = View.inflate(activity, R.layout.phone_room_chat_list_popup_item, null);
				nameView = (TextView) convertView.findViewById(R.id.tv_chat_user_name);
				convertView.setTag(nameView);
			} else {
				nameView = (TextView) convertView.getTag();
			}
			nameView.setText(chatList.get(position).getUname());
			return convertView;
		}
	}
}
