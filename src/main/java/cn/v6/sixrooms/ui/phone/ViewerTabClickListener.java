package cn.v6.sixrooms.ui.phone;

import android.view.View;
import android.widget.AdapterView;

import cn.v6.sixrooms.bean.UserInfoBean;

final class ViewerTabClickListener implements AdapterView.OnItemClickListener {
	final GameRoomActivity roomActivity;

	ViewerTabClickListener(GameRoomActivity activity) {
		roomActivity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Reads the activity's current userInfo at click time and passes it with the clicked
		// position.
		UserInfoBean userInfoBean = roomActivity.userInfo;
		roomActivity.viewerTabClick(userInfoBean, position);
	}
}
