/*
 * Opens the room of a followed user who is live. The tap starts RoomActivity from the adapter's
 * context, with the bean's rid and uid as the rid and ruid extras.
 */
package cn.v6.sixrooms.adapter;

import android.content.Intent;
import android.view.View;

import cn.v6.sixrooms.bean.FollowUserBean;
import cn.v6.sixrooms.ui.phone.RoomActivity;

/**
 * 点击“直播中”进入该用户的房间
 */
final class LiveClickListener implements View.OnClickListener {
	final FollowUserAdapter adapter;
	final FollowUserBean bean;

	LiveClickListener(FollowUserAdapter adapter, FollowUserBean bean) {
		this.adapter = adapter;
		this.bean = bean;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, RoomActivity.class);
		intent.putExtra("rid", bean.getRid());
		intent.putExtra("ruid", bean.getUid());
		adapter.context.startActivity(intent);
	}
}
