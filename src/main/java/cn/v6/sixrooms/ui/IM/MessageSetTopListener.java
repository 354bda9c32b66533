/*
 * When a conversation is set to top, sends message 0 to the fragment's handler, which refreshes
 * the list adapter.
 */
package cn.v6.sixrooms.ui.IM;

import cn.v6.sixrooms.manager.IM.IMMessageLastManager;

final class MessageSetTopListener implements IMMessageLastManager.OnSetTopListener {

	final MessageFragment fragment;

	MessageSetTopListener(MessageFragment frag) {
		fragment = frag;
	}

	@Override
	public void onSetTop() {
		fragment.handler.sendEmptyMessage(0);
	}

}
