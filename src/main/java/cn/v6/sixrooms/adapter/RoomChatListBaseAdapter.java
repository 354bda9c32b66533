/*
 * Base for lists of users a chat can be aimed at: it keeps the user list, context and inflater,
 * answers count, item and id, and leaves getView to each subclass.
 */
package cn.v6.sixrooms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import cn.v6.sixrooms.bean.UserInfoBean;

import java.util.List;

/**
 * 房间里可选聊天对象的列表：保存用户列表、上下文和填充器，行视图由子类决定
 */
public abstract class RoomChatListBaseAdapter extends BaseAdapter {
	/**
	 * The caller's list itself, so changes to it show after notifyDataSetChanged.
	 */
	protected List<UserInfoBean> allList;
	protected Context mContext;
	protected LayoutInflater mInflater;

	public RoomChatListBaseAdapter(List<UserInfoBean> objects, Context context) {
		this.allList = objects;
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list shows as an empty list.
		return allList == null ? 0 : allList.size();
	}

	@Override
	public Object getItem(int position) {
		return allList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
