/*
 * Share button of the picture viewer: each click logs a debug line and shows the activity's
 * sharePage.
 */
package cn.v6.sixrooms.ui.phone;

import android.view.View;
import android.view.View.OnClickListener;

import cn.v6.sixrooms.utils.LogUtils;

final class PicShareClickListener implements OnClickListener {
	final /* synthetic */ MBlogPicActivity activity;

	PicShareClickListener(MBlogPicActivity mblogpicactivity) {
		super();
		this.activity = mblogpicactivity;
	}

	public final void onClick(View view) {
		LogUtils.d("MBlogPicActivity", "picShare.show();");
		activity.sharePage.show();
	}
}
