package cn.v6.sixrooms.widgets.phone;

import android.view.View;
import android.widget.ListAdapter;

/**
 * 回到底部: jumps the public chat to its newest message and follows new ones again.
 */
final class ScrollBottomClickListener implements View.OnClickListener {
	final ChatPage page;

	ScrollBottomClickListener(ChatPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		ListAdapter adapter = page.listView.getAdapter();
		if (adapter != null && adapter.getCount() > 0) {
			page.listView.setSelection(adapter.getCount() - 1);
		}
		page.autoScrollEnabled = true;
		page.scrollBottomView.setVisibility(View.GONE);
		if (page.scrollToBottomListener != null) {
			page.scrollToBottomListener.scrollBarState(1);
		}
	}
}
