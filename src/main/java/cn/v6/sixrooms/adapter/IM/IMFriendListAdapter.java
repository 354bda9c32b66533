/*
 * Backs the friend screen's two tabs with one flat list. The first positions hold the online users
 * and the rest the offline ones, so a position is mapped by comparing it with the online count.
 * The recover methods copy the lists from IMFriendsDataManager, and updateFriendsList copies maps
 * it is given, such as search results. The change methods set the tab flag before reloading, and
 * getView reads that flag to show or hide the status text.
 */
package cn.v6.sixrooms.adapter.IM;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.v6.sixrooms.bean.im.ImUserInfoBean;
import cn.v6.sixrooms.manager.IM.IMFriendsDataManager;
import cn.v6.sixrooms.utils.ImageLoaderUtil;
import cn.v6.zpxcbvn.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 
 * <p>Title:好友列表adapter<／p>
 * 两个页签：好友列表（在线好友在前，离线好友在后并蒙灰）和在线互粉。数据取自IMFriendsDataManager，
 * 搜索时换成搜索结果
 */
public class IMFriendListAdapter extends BaseAdapter {
	/**
	 * Status values as the chat screen reads them.
	 */
	private static final int STATUS_ONLINE = 1;
	private static final int STATUS_OFFLINE = 0;

	private Context context;
	private LayoutInflater inflater;
	/**
	 * These are copies of the map values, so later changes in the manager show only after a
	 * recover call.
	 */
	private List<ImUserInfoBean> onlineUsers = new ArrayList<ImUserInfoBean>();
	private List<ImUserInfoBean> outlineUsers = new ArrayList<ImUserInfoBean>();
	/**
	 * True on the friend tab, false on the online mutual-fans tab.
	 */
	private boolean friendsTab = true;

	public IMFriendListAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		// Loads the full friend list at once, matching friendsTab's starting value of true.
		recoverFriendsList();
	}

	/**
	 * Shows the given users, for example search results, on the current tab.
	 */
	public void updateFriendsList(LinkedHashMap<String, ImUserInfoBean> online,
			LinkedHashMap<String, ImUserInfoBean> outline) {
		// LinkedHashMap values come in insertion order, so rows keep the order of the given maps.
		onlineUsers = new ArrayList<ImUserInfoBean>(online.values());
		outlineUsers = new ArrayList<ImUserInfoBean>(outline.values());
		notifyDataSetChanged();
	}

	/**
	 * Back to the full friend list: online, then offline.
	 */
	public void recoverFriendsList() {
		IMFriendsDataManager manager = IMFriendsDataManager.getInstance();
		onlineUsers = new ArrayList<ImUserInfoBean>(manager.getOnlineFriends().values());
		outlineUsers = new ArrayList<ImUserInfoBean>(manager.getOutlineFriends().values());
		notifyDataSetChanged();
	}

	/**
	 * Back to the full online mutual-fans list; they are all online.
	 */
	public void recoverFollowFriendsList() {
		onlineUsers = new ArrayList<ImUserInfoBean>(IMFriendsDataManager.getInstance().getFollowFriends().values());
		// The offline part is empty, so every position counts as online and no row is masked.
		outlineUsers = new ArrayList<ImUserInfoBean>();
		notifyDataSetChanged();
	}

	public void changeToFriendsList() {
		friendsTab = true;
		recoverFriendsList();
	}

	public void changeToFollowsList() {
		friendsTab = false;
		recoverFollowFriendsList();
	}

	/**
	 * 1 for an online user, 0 for an offline one.
	 */
	public int getStatusByPosition(int position) {
		// With 3 online users, positions 0 to 2 give 1, and position 3 onward gives 0.
		return position < onlineUsers.size() ? STATUS_ONLINE : STATUS_OFFLINE;
	}

	@Override
	public int getCount() {
		return onlineUsers.size() + outlineUsers.size();
	}

	@Override
	public Object getItem(int position) {
		// An out-of-range position gives null rather than throwing.
		if (position < 0 || position >= getCount()) {
			return null;
		}
		if (position < onlineUsers.size()) {
			return onlineUsers.get(position);
		}
		// With 3 online users, position 5 reads offline index 2.
		return outlineUsers.get(position - onlineUsers.size());
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UserItemHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.phone_im_user_list_item, parent, false);
			// getView reads the holder back through getTag on reuse, so after construction the
			// row's tag has to hold this holder.
			holder = new UserItemHolder(convertView);
		} else {
			holder = (UserItemHolder) convertView.getTag();
		}
		ImUserInfoBean user = (ImUserInfoBean) getItem(position);
		ImageLoaderUtil.showIMRoundImage(holder.protraitView, user.getUserpic());
		holder.nameView.setText(user.getAlias());
		holder.ridView.setText(String.format(context.getResources().getString(R.string.im_requestactivity_id_format),
				user.getRid()));
		boolean online = getStatusByPosition(position) == STATUS_ONLINE;
		// Offline friends are greyed by the mask; the mutual-fans tab has no offline rows.
		holder.layerMaskView.setVisibility(online ? View.GONE : View.VISIBLE);
		if (friendsTab) {
			holder.visibleStatusView.setVisibility(View.VISIBLE);
			holder.visibleStatusView.setText(context.getResources().getString(
					online ? R.string.im_status_online : R.string.im_status_offline));
		} else {
			holder.visibleStatusView.setVisibility(View.GONE);
		}
		// The wealth level is hidden on every row of both tabs.
		holder.wealthLevelView.setVisibility(View.GONE);
		return convertView;
	}
}
