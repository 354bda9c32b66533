/*
 * Opens the room of a search-result user when the live flag is tapped. It starts RoomActivity from
 * the adapter's context, with the bean's rid and uid as the rid and ruid extras.
 */
package cn.v6.sixrooms.adapter.IM;

import android.content.Intent;
import android.view.View;

import cn.v6.sixrooms.bean.im.IMSearchResultUserInfoBean;
import cn.v6.sixrooms.ui.phone.RoomActivity;

/**
 * 点击搜索结果上的“直播中”进入该用户的房间
 */
final class LivingFlagClickListener implements View.OnClickListener {
	final IMSearchListAdapter adapter;
	final IMSearchResultUserInfoBean bean;

	LivingFlagClickListener(IMSearchListAdapter adapter, IMSearchResultUserInfoBean bean) {
		this.adapter = adapter;
		this.bean = bean;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(adapter.context, RoomActivity.class);
		intent.putExtra("rid", bean.getRid());
		intent.putExtra("ruid", bean.getUid());
		adapter.context.startActivity(intent);
	}
}
