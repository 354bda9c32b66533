/*
 * Chat list for full-screen mode: the caller's message list is handed to
 * FullScreenChatRecordAdapter, clickable names in rows are routed to the OnChatOnlickListener, and
 * each scroll-state change goes to the OnScrollToBottomListener given at construction. The host
 * changes its list, calls notifyAdapter, and can call setSelection to jump to the newest entry.
 */
package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.v6.sixrooms.adapter.FullScreenChatRecordAdapter;
import cn.v6.sixrooms.bean.RoommsgBean;
import cn.v6.sixrooms.bean.UserInfoBean;
import cn.v6.sixrooms.listener.OnChatOnlickListener;
import cn.v6.sixrooms.listener.OnScrollToBottomListener;
import cn.v6.zpxcbvn.R;

import java.util.List;

/**
 * The chat list laid over the full-screen video. It shows the host's message list as it is;
 * the host changes the list and then calls notifyAdapter on the UI thread.
 */
public class FullScreenChatPage extends RelativeLayout {
	private ListView listView;
	private FullScreenChatRecordAdapter adapter;
	private OnChatOnlickListener chatOnClickListener;
	private OnScrollToBottomListener scrollToBottomListener;

	public FullScreenChatPage(Context context, List<RoommsgBean> messages, String roomId, String userId,
			OnScrollToBottomListener scrollToBottomListener) {
		super(context);
		this.scrollToBottomListener = scrollToBottomListener;
		LayoutInflater.from(context).inflate(R.layout.v6_phone_room_full_screen_chat_page, this, true);
		listView = (ListView) findViewById(R.id.lv_full_screen_chat);
		adapter = new FullScreenChatRecordAdapter(messages, context, roomId, userId,
				new FullScreenChatRecordAdapter.CallBack() {
					@Override
					public void onSetClickableSpan(UserInfoBean userInfoBean, String msgType) {
						// The click listener is read at click time, so it may be set after
						// construction; while it is null, clicks are dropped.
						if (chatOnClickListener != null) {
							chatOnClickListener.onPublicChatClickable(userInfoBean, msgType);
						}
					}
				});
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Only the scroll state is forwarded; onScroll positions are ignored.
				if (FullScreenChatPage.this.scrollToBottomListener != null) {
					FullScreenChatPage.this.scrollToBottomListener.scrollBarState(scrollState);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
	}

	public void setOnChatOnlickListener(OnChatOnlickListener chatOnClickListener) {
		this.chatOnClickListener = chatOnClickListener;
	}

	/** Scrolls to the newest message. */
	public void setSelection() {
		// With an empty list nothing is selected; otherwise the last index is chosen, so 30
		// messages select index 29.
		if (listView != null && adapter.getCount() > 0) {
			listView.setSelection(adapter.getCount() - 1);
		}
	}

	public void notifyAdapter() {
		adapter.notifyDataSetChanged();
	}
}
