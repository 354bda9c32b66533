/*
 * Opens the chat screen for the tapped conversation, copying the row bean's uid, rid, alias, type,
 * login status and picture URL into the intent. It marks the fragment for refresh before starting
 * the chat.
 */
package cn.v6.sixrooms.ui.IM;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.v6.sixrooms.bean.im.ImMessageUnreadBean;
import cn.v6.sixrooms.utils.FastDoubleClickUtil;

final class MessageItemClickListener implements AdapterView.OnItemClickListener {

	final MessageFragment fragment;

	MessageItemClickListener(MessageFragment frag) {
		fragment = frag;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Taps that FastDoubleClickUtil judges too soon after the previous one are ignored.
		if (FastDoubleClickUtil.isFastDoubleClick()) {
			return;
		}
		ImMessageUnreadBean bean = (ImMessageUnreadBean) parent
				.getItemAtPosition(position);
		Intent intent = new Intent(fragment.getActivity(),
				IMChatActivity.class);
		intent.putExtra("uid", bean.getUid());
		intent.putExtra("rid", bean.getRid());
		intent.putExtra("alias", bean.getAlias());
		intent.putExtra("type", bean.getType());
		// The "status" extra carries the bean's login value.
		intent.putExtra("status", bean.getLogin());
		intent.putExtra("otherPicUrl", bean.getUserpic());
		MessageFragment.markNeedRefresh(fragment);
		fragment.startActivity(intent);
	}

}
