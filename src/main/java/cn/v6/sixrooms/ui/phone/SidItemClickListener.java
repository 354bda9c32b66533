/*
 * Handles a tap in the game-zone popup. The row at that position in the activity's sidList becomes
 * the chosen zone id, its name replaces the selector text, and the popup closes.
 */
package cn.v6.sixrooms.ui.phone;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

// 选择游戏分区
final class SidItemClickListener implements AdapterView.OnItemClickListener {
	final GameExchangeActivity activity;

	SidItemClickListener(GameExchangeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Map<String, String> sid = activity.sidList.get(position);
		activity.sid = sid.get("sid");
		activity.selectSidView.setText(sid.get("name"));
		activity.sidPopup.dismiss();
	}
}
