/*
 * Opens PersonalActivity for the member the user taps in the group user list. The member's uid
 * comes from the activity's members list at the tapped position.
 */
package cn.v6.sixrooms.ui.IM;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.v6.sixrooms.bean.im.ImGroupUserRoomInfoBean;
import cn.v6.sixrooms.ui.phone.PersonalActivity;
import cn.v6.sixrooms.utils.FastDoubleClickUtil;

/**
 * item 点击事件要跳转到个人中心
 */
final class GroupUserItemClickListener implements AdapterView.OnItemClickListener {
	final IMGroupUserListActivity activity;

	GroupUserItemClickListener(IMGroupUserListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A tap that FastDoubleClickUtil reports as too quick is ignored, so a double tap does not
		// start two pages.
		if (!FastDoubleClickUtil.isFastDoubleClick()) {
			Intent intent = new Intent();
			intent.setClass(activity, PersonalActivity.class);
			// The tag extra is stored as a byte, so the receiver has to read it as a byte extra.
			intent.putExtra("tag", (byte) -1);
			// The tapped position indexes members directly, and the cast needs each element to be
			// an ImGroupUserRoomInfoBean.
			intent.putExtra("uid", ((ImGroupUserRoomInfoBean) activity.members.get(position)).getUid());
			activity.startActivity(intent);
		}
	}

}
