/*
 * A BaseAdapter whose row layout and view ids come from the caller, so different list rows can
 * share it. Each setUsers copies the list and redraws. getView inflates a row once and keeps its
 * views in a holder tag for reuse. The room-number view is looked up and filled only when its id
 * is non-zero.
 */
package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.v6.sixrooms.bean.UserInfoBean;
import cn.v6.sixrooms.utils.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The room user lists of SpectatorPage and SpectatorsPop: one row a user with a round avatar, the
 * name and, where the row layout has a view for it, the room number in brackets.
 */
final class RoomUserListAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private final int itemLayout;
	private final int avatarId;
	private final int nameId;
	private final int ridId;
	/**
	 * This is the adapter's own copy; it starts empty, so getCount is 0 before the first setUsers.
	 */
	private List<UserInfoBean> users = new ArrayList<UserInfoBean>();

	/**
	 * @param ridId the view for the room number, 0 for none
	 */
	RoomUserListAdapter(Context context, int itemLayout, int avatarId, int nameId, int ridId) {
		inflater = LayoutInflater.from(context);
		this.itemLayout = itemLayout;
		this.avatarId = avatarId;
		this.nameId = nameId;
		this.ridId = ridId;
	}

	void setUsers(List<UserInfoBean> users) {
		// Copying means that clearing or refilling the caller's list afterwards changes nothing
		// shown until the next setUsers.
		this.users = new ArrayList<UserInfoBean>(users);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return users.size();
	}

	@Override
	public Object getItem(int position) {
		return users.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so they are not stable across list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UserHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(itemLayout, parent, false);
			holder = new UserHolder();
			holder.avatar = (ImageView) convertView.findViewById(avatarId);
			holder.name = (TextView) convertView.findViewById(nameId);
			// With ridId 0, holder.rid stays null, and the null check below skips the room number.
			if (ridId != 0) {
				holder.rid = (TextView) convertView.findViewById(ridId);
			}
			convertView.setTag(holder);
		} else {
			holder = (UserHolder) convertView.getTag();
		}
		UserInfoBean bean = users.get(position);
		holder.name.setText(bean.getUname());
		if (holder.rid != null) {
			// A null room number shows an empty text; otherwise "(123)" for a room number of 123.
			holder.rid.setText(bean.getUrid() == null ? "" : "(" + bean.getUrid() + ")");
		}
		ImageLoaderUtil.showRoundCacheBitmap(holder.avatar, bean.getUserpic());
		return convertView;
	}

	private static final class UserHolder {
		ImageView avatar;
		TextView name;
		TextView rid;
	}
}
