/*
 * Holds one chat row's rich message text view and its time view.
 */
package cn.v6.sixrooms.adapter;

import android.widget.TextView;

import cn.v6.sixrooms.widgets.phone.V6TextView;

/**
 * Row views of FullScreenChatRecordAdapter.
 */
final class ChatViewHolder {
	V6TextView textView;
	TextView timeView;
}
