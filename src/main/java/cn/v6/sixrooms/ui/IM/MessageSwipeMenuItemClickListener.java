/*
 * Carries out the swipe actions on a message row. Index 0 hides the contact locally, refreshes the
 * list and sends message 1 so the home activity updates its tip. Index 1 sends an ignore request
 * over the IM socket for the logged-in user.
 */
package cn.v6.sixrooms.ui.IM;

import android.text.TextUtils;

import cn.v6.sixrooms.bean.UserBean;
import cn.v6.sixrooms.manager.IM.IMMessageLastManager;
import cn.v6.sixrooms.socket.IM.IMMsgSocket;
import cn.v6.sixrooms.utils.GlobleValue;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuListView;

final class MessageSwipeMenuItemClickListener implements
		SwipeMenuListView.OnMenuItemClickListener {

	final MessageFragment fragment;

	MessageSwipeMenuItemClickListener(MessageFragment frag) {
		fragment = frag;
	}

	@Override
	public void onMenuItemClick(int position, SwipeMenu menu, int index) {
		// The row's adapter item id is used directly as the contact uid.
		long uid = fragment.listView.getItemIdAtPosition(position);
		switch (index) {
		case 0 :
			// 删除会话
			IMMessageLastManager.getInstance().setContactHide(uid);
			MessageFragment.notifyAdapter(fragment);
			fragment.handler.sendEmptyMessage(1);
			break;
		case 1 :
			// 忽略消息
			UserBean user = GlobleValue.getUserBean();
			String encpass = SaveUserInfoUtils.getEncpass(fragment.getActivity());
			// Ignore needs both a logged-in user and a non-empty encpass; otherwise the fragment's
			// handleMissingUser is called and nothing is sent.
			if (user != null && !TextUtils.isEmpty(encpass)) {
				IMMsgSocket mIMMsgSocket = IMMsgSocket.createInstance(user.getId(),
						encpass);
				mIMMsgSocket.imIgnoreMessage(String.valueOf(uid));
			} else {
				fragment.handleMissingUser();
				return;
			}
			break;
		default :
			break;
		}
	}

}
