/*
 * Supplies the action menu shown when a user in a room is tapped: each row is a label from one of
 * three fixed arrays, and the row position is what the room page acts on. The one-argument
 * constructor picks the game-room list for good; the two-argument one picks a room list by manager
 * status, which setRoomManager can later swap and redraw.
 */
package cn.v6.sixrooms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.v6.zpxcbvn.R;

/**
 * 点击房间里的用户后弹出的操作菜单。位置即操作，由房间页面按位置处理：
 * 房间页为 0公聊 1私聊 2个人资料 3送礼 4加好友，管理员另有 5禁言 6恢复发言 7踢出房间；
 * 游戏房间为 0公聊 1私聊 2个人资料 3送礼 4禁言 5恢复发言 6踢出房间 7加好友
 */
public class PublicMenuAdapter extends BaseAdapter {
	private static final String[] ROOM_ITEMS = { "公聊", "私聊", "个人资料", "送礼", "加好友" };
	private static final String[] ROOM_MANAGER_ITEMS = { "公聊", "私聊", "个人资料", "送礼", "加好友", "禁言", "恢复发言",
			"踢出房间" };
	/**
	 * Same labels as the manager list but with 加好友 moved last, so positions 4 to 7 mean different
	 * actions here than in a room.
	 */
	private static final String[] GAME_ROOM_ITEMS = { "公聊", "私聊", "个人资料", "送礼", "禁言", "恢复发言", "踢出房间",
			"加好友" };

	private LayoutInflater inflater;
	private String[] items;
	/**
	 * The game room menu keeps one fixed list; setRoomManager changes nothing there.
	 */
	private boolean gameRoom;

	/**
	 * 游戏房间的菜单
	 */
	public PublicMenuAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
		this.gameRoom = true;
		this.items = GAME_ROOM_ITEMS;
	}

	/**
	 * 房间的菜单，管理员多出禁言、恢复发言和踢出房间
	 */
	public PublicMenuAdapter(Context context, boolean isRoomManager) {
		this.inflater = LayoutInflater.from(context);
		// gameRoom stays false here, so setRoomManager may switch between these two arrays later.
		this.items = isRoomManager ? ROOM_MANAGER_ITEMS : ROOM_ITEMS;
	}

	public void setRoomManager(boolean isRoomManager) {
		if (gameRoom) {
			return;
		}
		items = isRoomManager ? ROOM_MANAGER_ITEMS : ROOM_ITEMS;
		// The row set changes with the array, so the list must redraw; e.g. position 5 exists only
		// in the manager list, where it is 禁言.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public Object getItem(int position) {
		return items[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView textView;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.room_public_menu_item, parent, false);
		}
		textView = (TextView) convertView.findViewById(R.id.tv_public_menu_item);
		textView.setText(items[position]);
		return convertView;
	}
}
