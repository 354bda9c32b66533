/*
 * Back button of the picture viewer: a click finishes the activity, with no checks or state
 * handling.
 */
package cn.v6.sixrooms.ui.phone;

import android.view.View;
import android.view.View.OnClickListener;

//返回按钮
final class MBlogPicBackClickListener implements OnClickListener {
	final /* synthetic */ MBlogPicActivity activity;
	MBlogPicBackClickListener(MBlogPicActivity mblogpicactivity) {
		super();
		this.activity = mblogpicactivity;
	}

	public final void onClick(View view) {
		activity.finish();
	}
}
