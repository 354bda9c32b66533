package cn.v6.sixrooms.adapter;

import android.view.View;
import android.widget.TextView;

/**
 * 选中一行左侧的用户名
 */
final class UsernameLeftClickListener implements View.OnClickListener {
	final UsernameListAdapter adapter;

	UsernameLeftClickListener(UsernameListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// The cell shows the name, so its text is the chosen name.
		adapter.selectUsername(((TextView) v).getText().toString());
	}
}
