/*
 * Clears the history after the user confirms: it deletes the stored records, puts a new adapter on
 * the list and shows the empty view.
 */
package cn.v6.sixrooms.ui.phone;

import cn.v6.sixrooms.adapter.HistoryBaseAdapter;
import cn.v6.sixrooms.utils.DialogUtils;
import cn.v6.sixrooms.utils.phone.HistoryDbTool;

final class ClearHistoryDialogListener implements
		DialogUtils.DialogListener {
	final /* synthetic */ ClearHistoryClickListener owner;
	ClearHistoryDialogListener(ClearHistoryClickListener clearhistoryclicklistener) {
		super();
		this.owner = clearhistoryclicklistener;
	}

	public final void positive(int i) { // 点击确定按钮
		HistoryDbTool.deleteAll(owner.activity);
		// The adapter is rebuilt after deleteAll with the activity's existing callback. It is set
		// on the list before the empty view is shown.
		owner.activity.historyAdapter = new HistoryBaseAdapter(
				owner.activity, owner.activity.adapterCallBack);
		owner.activity.historyListView
				.setAdapter(owner.activity.historyAdapter);
		owner.activity.showEmptyView();
	}

	/**
	 * Cancel leaves the history untouched.
	 */
	public final void negative(int i) {
	}
}
