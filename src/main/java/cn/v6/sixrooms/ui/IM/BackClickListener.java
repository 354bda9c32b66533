/*
 * Closes the activity hosting an IMFriendFragment when clicked, using the verify-fragment enter
 * and exit animations.
 */
package cn.v6.sixrooms.ui.IM;

import android.view.View;

import cn.v6.zpxcbvn.R;

final class BackClickListener implements View.OnClickListener {
    final IMFriendFragment fragment;

    BackClickListener(IMFriendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
	public void onClick(View v) {
		this.fragment.homeActivity.finish();
		// This call comes after finish() and sets the animation for that exit.
		this.fragment.homeActivity.overridePendingTransition(R.anim.msg_verify_fragment_in, R.anim.msg_verify_fragment_out);
	}
}
