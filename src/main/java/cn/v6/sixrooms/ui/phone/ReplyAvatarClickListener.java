/*
 * Click handler shared by the avatar and name views in reply rows. Both views carry the user's uid
 * as their tag, and other ids are ignored.
 */
package cn.v6.sixrooms.ui.phone;

import android.view.View;
import android.view.View.OnClickListener;

import cn.v6.zpxcbvn.R;

final class ReplyAvatarClickListener implements OnClickListener{
	
	final ReplyActivity activity;
	
	ReplyAvatarClickListener(ReplyActivity activity){this.activity = activity;}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.reply_avatar:
		case R.id.reply_name:
			String uid = (String) v.getTag();
			ReplyActivity.handleAvatarClick(activity, uid);
			break;

		default:
			break;
		}
	}
	
}
