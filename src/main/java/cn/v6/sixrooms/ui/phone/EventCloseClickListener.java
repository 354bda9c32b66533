/*
 * Closes the event web page when its close button is clicked.
 */
package cn.v6.sixrooms.ui.phone;

import android.view.View;
import android.view.View.OnClickListener;

import cn.v6.zpxcbvn.R;

/**
 * web关闭按钮侦听
 */
final class EventCloseClickListener  implements OnClickListener {
	final EventActivity eventActivity;

	EventCloseClickListener(EventActivity eventActivity) {
		this.eventActivity = eventActivity;
	}

	@Override
	public final void onClick(View v) {
		eventActivity.finish();
		// Must follow finish() so that this pair of animations replaces the default closing
		// transition.
		eventActivity.overridePendingTransition(R.anim.msg_verify_fragment_in,
				R.anim.msg_verify_fragment_out);
	}
}
