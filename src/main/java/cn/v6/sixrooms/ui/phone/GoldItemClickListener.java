/*
 * Stores the tapped exchange amount on the activity, then posts message 2 so GameExchangeHandler
 * opens the SMS verify dialog.
 */
package cn.v6.sixrooms.ui.phone;

import android.view.View;
import android.widget.AdapterView;

// 点击兑换档位：经短信验证后兑换
final class GoldItemClickListener implements AdapterView.OnItemClickListener {
	final GameExchangeActivity activity;

	GoldItemClickListener(GameExchangeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list's items must be Strings, or this cast throws ClassCastException.
		activity.goldNum = (String) parent.getItemAtPosition(position);
		activity.handler.sendEmptyMessage(2);
	}
}
