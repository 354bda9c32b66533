/*
 * Back button handler for the live notice screen: any click finishes the activity, with no state
 * saved and no confirmation asked.
 */
package cn.v6.sixrooms.ui.phone;

import android.view.View;
import android.view.View.OnClickListener;

// 返回键
final class LiveNoticeBackClickListener implements OnClickListener {
	
	final /* synthetic */ LiveNoticeActivity activity;

	LiveNoticeBackClickListener(LiveNoticeActivity livenoticeactivity) {
		super();
		this.activity = livenoticeactivity;
	}

	public final void onClick(View view) {
		activity.finish();
	}
}
