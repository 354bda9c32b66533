/*
 * Fills the game-zone popup list from the activity's sidList and shows each entry's "name" value
 * in a recycled row. The list is read on every call, so the rows always match whatever the
 * activity currently holds.
 */
package cn.v6.sixrooms.ui.phone;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.v6.zpxcbvn.R;

import java.util.Map;

/**
 * 游戏分区弹窗的列表，每行显示分区名
 */
final class SidListAdapter extends BaseAdapter {
	final GameExchangeActivity activity;

	SidListAdapter(GameExchangeActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// A null sidList counts as empty, so the popup can be built before any zones have been
		// loaded.
		return activity.sidList == null ? 0 : activity.sidList.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.sidList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A row is inflated only when the list has none to recycle; reused rows just get new
			// text.
			convertView = View.inflate(activity, R.layout.game_select_sid_popwindow_view_item, null);
		}
		TextView nameView = (TextView) convertView.findViewById(R.id.tv_sid_name);
		Map<String, String> sid = activity.sidList.get(position);
		nameView.setText(sid.get("name"));
		return convertView;
	}
}
