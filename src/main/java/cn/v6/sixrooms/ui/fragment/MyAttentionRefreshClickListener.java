package cn.v6.sixrooms.ui.fragment;

import android.view.View;

final class MyAttentionRefreshClickListener implements View.OnClickListener {
	final MyAttentionFragment fragment;
	MyAttentionRefreshClickListener(MyAttentionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// The button shows only while logged out, so it opens the login page.
		MyAttentionFragment.gotoLogin(fragment);
	}
}
