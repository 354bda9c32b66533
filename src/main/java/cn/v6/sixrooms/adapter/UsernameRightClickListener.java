package cn.v6.sixrooms.adapter;

import android.view.View;
import android.widget.TextView;

/**
 * 选中一行右侧的用户名
 */
final class UsernameRightClickListener implements View.OnClickListener {
	final UsernameListAdapter adapter;

	UsernameRightClickListener(UsernameListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// The cell shows the name, so its text is the chosen name.
		adapter.selectUsername(((TextView) v).getText().toString());
	}
}
