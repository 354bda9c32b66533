/*
 * Adapter callback that, after a history item is deleted, asks the history activity to update its
 * content visibility.
 */
package cn.v6.sixrooms.ui.phone;

import cn.v6.sixrooms.adapter.HistoryBaseAdapter;

//历史记录回调
final class HistoryDeleteCallBack implements HistoryBaseAdapter.CallBack {

	final /* synthetic */ HistoryActivity activity;

	HistoryDeleteCallBack(HistoryActivity historyactivity) {
		super();
		this.activity = historyactivity;
	}

	public final void delete() {
		activity.updateContentVisibility();
	}
}
