/*
 * A page holding two copies of the user lists, spectators and managers; currentTab picks which one
 * refreshList hands to the shared RoomUserListAdapter. Data comes in through updateSpectatorList,
 * either from the host or from the engine callback that getDate starts. The same callback also
 * passes the head count to the host through updateSpectator. showTab and every list update end in
 * refreshList, so the adapter and the empty notice always match the current tab.
 */
package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.sixrooms.bean.UserInfoBean;
import cn.v6.sixrooms.bean.WrapRoomInfo;
import cn.v6.sixrooms.bean.WrapUserInfo;
import cn.v6.sixrooms.engine.RefreshChatListEngine;
import cn.v6.zpxcbvn.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The room's audience page: a tab bar (ll_spectator_option) switching between the spectators and
 * the room managers, and the list of the chosen group. The lists come from the chat socket
 * (updateSpectator / updateSpectatorList) or from getDate; a tap on a user asks the host to show
 * its public menu.
 */
public class SpectatorPage extends RelativeLayout implements View.OnClickListener, AdapterView.OnItemClickListener {

	private static final int TAB_SPECTATOR = 0;
	private static final int TAB_MANAGER = 1;

	private WrapRoomInfo roomInfo;
	private CallBack callBack;
	private RelativeLayout pageLayout;
	private TextView spectatorTab;
	private TextView managerTab;
	private TextView emptyText;
	private ListView listView;
	private RoomUserListAdapter adapter;
	private final List<UserInfoBean> spectators = new ArrayList<UserInfoBean>();
	private final List<UserInfoBean> managers = new ArrayList<UserInfoBean>();
	/**
	 * This decides which of the two lists refreshList shows, and which empty text it uses.
	 */
	private int currentTab = TAB_SPECTATOR;
	private RefreshChatListEngine engine;

	public interface CallBack {
		/** total number of people in the room */
		void onSetSpectatorNum(String spectatorNum);

		void onShowPublicMenu(UserInfoBean userInfoBean);
	}

	public SpectatorPage(Context context, WrapRoomInfo roomInfo, CallBack callBack) {
		super(context);
		this.roomInfo = roomInfo;
		this.callBack = callBack;
		LayoutInflater.from(context).inflate(R.layout.phone_room_spectator_page, this, true);
		pageLayout = (RelativeLayout) findViewById(R.id.rl_spectator_page);
		spectatorTab = (TextView) findViewById(R.id.tv_spectator_tab);
		managerTab = (TextView) findViewById(R.id.tv_manager_tab);
		emptyText = (TextView) findViewById(R.id.tv_spectator_empty);
		listView = (ListView) findViewById(R.id.lv_spectator);
		adapter = new RoomUserListAdapter(context, R.layout.phone_room_spectator_list_item,
				R.id.iv_spectator_avatar, R.id.tv_spectator_name, R.id.tv_spectator_rid);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		spectatorTab.setOnClickListener(this);
		managerTab.setOnClickListener(this);
		// This must follow adapter creation, because showTab calls refreshList, which uses the
		// adapter.
		showTab(TAB_SPECTATOR);
	}

	public void setRoomInfo(WrapRoomInfo roomInfo) {
		this.roomInfo = roomInfo;
	}

	/** Shows the spectator tab and fetches the current list. */
	public void switchSpectator() {
		showTab(TAB_SPECTATOR);
		getDate();
	}

	/** visibility is View.VISIBLE, INVISIBLE or GONE */
	public void setSpectatorPageVisible(int visibility) {
		pageLayout.setVisibility(visibility);
	}

	/** Fetches the room's user list; without room info nothing is asked. */
	public void getDate() {
		if (roomInfo == null || roomInfo.getRoominfoBean() == null) {
			return;
		}
		// The engine is created on the first fetch and reused afterwards, so its callback stays
		// the same one.
		if (engine == null) {
			engine = new RefreshChatListEngine(new RefreshChatListEngine.CallBack() {
				@Override
				public void resultInfo(WrapUserInfo userInfo) {
					// One result updates both the head count and the lists.
					updateSpectator(userInfo);
					updateSpectatorList(userInfo);
				}

				@Override
				public void error(int errCode) {
				}
			});
		}
		engine.getRoomList(roomInfo.getRoominfoBean().getId(), "");
	}

	/** Passes the room's head count to the host. */
	public void updateSpectator(WrapUserInfo userInfo) {
		// A null count, or no callback, skips the update without error.
		if (userInfo != null && userInfo.getNum() != null && callBack != null) {
			callBack.onSetSpectatorNum(userInfo.getNum());
		}
	}

	public void updateSpectatorList(WrapUserInfo userInfo) {
		if (userInfo == null) {
			return;
		}
		// Each result replaces both lists entirely; a null list leaves that group empty.
		spectators.clear();
		if (userInfo.getAllList() != null) {
			spectators.addAll(userInfo.getAllList());
		}
		managers.clear();
		if (userInfo.getAllAdmList() != null) {
			// The admin list is used only when the all-admin list is null; an empty all-admin list
			// still wins.
			managers.addAll(userInfo.getAllAdmList());
		} else if (userInfo.getAdmList() != null) {
			managers.addAll(userInfo.getAdmList());
		}
		refreshList();
	}

	private void showTab(int tab) {
		currentTab = tab;
		spectatorTab.setSelected(tab == TAB_SPECTATOR);
		managerTab.setSelected(tab == TAB_MANAGER);
		refreshList();
	}

	private void refreshList() {
		// The adapter copies what it is given, so later changes to these lists show only after the
		// next refresh.
		List<UserInfoBean> users = currentTab == TAB_SPECTATOR ? spectators : managers;
		adapter.setUsers(users);
		// On the manager tab with no managers this shows "暂无管理员".
		emptyText.setVisibility(users.isEmpty() ? View.VISIBLE : View.GONE);
		emptyText.setText(currentTab == TAB_SPECTATOR ? "暂无观众" : "暂无管理员");
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_spectator_tab) {
			showTab(TAB_SPECTATOR);
		} else if (v.getId() == R.id.tv_manager_tab) {
			showTab(TAB_MANAGER);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Reading the row from the adapter's copy means the tapped row and the user passed on
		// always match.
		UserInfoBean bean = (UserInfoBean) adapter.getItem(position);
		if (bean != null && callBack != null) {
			callBack.onShowPublicMenu(bean);
		}
	}
}
