package cn.v6.sixrooms.adapter;

import android.widget.TextView;

/**
 * Row views of RoomChatListAdapter.
 */
final class ChatItemHolder {
	TextView nameText;
}
