/*
 * Opens the reply screen for the picture being viewed. A user who is not logged in gets the login
 * dialog instead.
 */
package cn.v6.sixrooms.ui.phone;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import cn.v6.sixrooms.utils.GlobleValue;

final class MBlogPicReplyClickListener implements OnClickListener {
	final MBlogPicActivity activity;

	MBlogPicReplyClickListener(MBlogPicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (GlobleValue.getUserBean() != null) {
			Intent intent = new Intent(activity, ReplyActivity.class);
			// Without a current picture or with an empty tid, the method returns and no screen is
			// started.
			if(this.activity.currentPic != null && !TextUtils.isEmpty(this.activity.currentPic.getTid())) {
				// The picture's tid is passed under the key "mid".
				intent.putExtra("mid", this.activity.currentPic.getTid());
			} else {
				return;
			}
			activity.startActivity(intent);
		} else {
			MBlogPicActivity.showLoginDialog(activity);
		}
	}
}
