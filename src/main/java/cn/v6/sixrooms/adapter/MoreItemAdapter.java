/*
 * Feeds the room's More grid with icon-and-name cells. setItems and setDotVisibility only change
 * state, and the caller calls notifyDataSetChanged to redraw. getView then shows the unread dot on
 * the chat cell alone, and only while dotVisible is true.
 */
package cn.v6.sixrooms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.v6.sixrooms.bean.MoreItemBean;
import cn.v6.zpxcbvn.R;

import java.util.ArrayList;

/**
 * 房间“更多”页的格子：图标和名称，聊天一格可带未读红点
 */
public class MoreItemAdapter extends BaseAdapter {
	/**
	 * menuFlag of the chat entry, the one that carries the unread dot.
	 */
	private static final int MENU_FLAG_CHAT = 8;

	private LayoutInflater inflater;
	private ArrayList<MoreItemBean> items;
	/**
	 * False until setDotVisibility is called, so the dot starts hidden.
	 */
	private boolean dotVisible;

	public MoreItemAdapter(Context context, ArrayList<MoreItemBean> items) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
	}

	/**
	 * Swaps the list without notifying; notifyDataSetChanged has to follow.
	 */
	public void setItems(ArrayList<MoreItemBean> items) {
		this.items = items;
	}

	/**
	 * Shows or hides the unread dot on the chat entry. The grid redraws on the next
	 * notifyDataSetChanged.
	 */
	public void setDotVisibility(boolean visible) {
		this.dotVisible = visible;
	}

	@Override
	public int getCount() {
		// A null list gives an empty grid.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.room_more_grid_item, parent, false);
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_more_item_icon);
			holder.name = (TextView) convertView.findViewById(R.id.tv_more_item_name);
			holder.dot = convertView.findViewById(R.id.iv_more_item_dot);
			// The holder kept in the tag saves view lookups on recycled cells.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MoreItemBean bean = items.get(position);
		holder.icon.setImageDrawable(bean.getDrawable());
		holder.name.setText(bean.getName());
		// With dotVisible true, a cell whose menuFlag is 8 shows the dot and every other cell
		// hides it. The else branch also clears a dot left on a recycled cell.
		if (dotVisible && bean.getMenuFlag() == MENU_FLAG_CHAT) {
			holder.dot.setVisibility(View.VISIBLE);
		} else {
			holder.dot.setVisibility(View.GONE);
		}
		return convertView;
	}

	static class ViewHolder {
		ImageView icon;
		TextView name;
		View dot;
	}
}
