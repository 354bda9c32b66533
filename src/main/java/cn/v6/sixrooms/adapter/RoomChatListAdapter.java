/*
 * Lists chat users by name, one text row each, using the user list and inflater held by
 * RoomChatListBaseAdapter.
 */
package cn.v6.sixrooms.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.v6.sixrooms.bean.UserInfoBean;
import cn.v6.zpxcbvn.R;

import java.util.List;

public class RoomChatListAdapter extends RoomChatListBaseAdapter {

	public RoomChatListAdapter(List<UserInfoBean> objects, Context context) {
		super(objects, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UserInfoBean bean = allList.get(position);
		ChatItemHolder chatItemHolder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.phone_room_chat_list_item,
					null);
			chatItemHolder = new ChatItemHolder();
			chatItemHolder.nameText = (TextView) convertView
					.findViewById(R.id.tv_username);
			convertView.setTag(chatItemHolder);
		} else {
			chatItemHolder = (ChatItemHolder) convertView.getTag();
		}
		// Only the name is bound. The ChatItemHolder kept as the view tag lets recycled rows skip
		// findViewById.
		String uname = bean.getUname();
		chatItemHolder.nameText.setText(uname);
		return convertView;
	}

}
