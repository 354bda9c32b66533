/*
 * Opens PersonalActivity for the tapped follow-list entry, passing that user's uid.
 */
package cn.v6.sixrooms.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.v6.sixrooms.bean.FollowUserBean;
import cn.v6.sixrooms.ui.phone.PersonalActivity;

final class FollowItemClickListener implements AdapterView.OnItemClickListener {
	final FollowListFragment fragment;

	FollowItemClickListener(FollowListFragment followListFragment) {
		this.fragment = followListFragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		FollowUserBean followUserBean = (FollowUserBean) fragment.adapter.getItem(position);
		// A null item is ignored, so the tap starts nothing.
		if (followUserBean != null) {
			// 跳转到个人中心
			Intent intent = new Intent(fragment.followActivity, PersonalActivity.class);
			// tag is put as a byte extra, so the receiving side must read it as a byte to get -1
			// rather than falling back to a default.
			intent.putExtra("tag", (byte) -1);
			intent.putExtra("uid", followUserBean.getUid());
			fragment.startActivity(intent);
		}
	}
}
