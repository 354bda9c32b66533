/*
 * Handles keyboard events from the room's chat input for the full-screen live room fragment; only
 * dismissal does anything, while state changes and show are ignored.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.ui.phone.input.KeyboardState;
import cn.v6.sixrooms.ui.phone.input.RoomInputListener;

final class ChatInputListener implements RoomInputListener {
	final LiveRoomOfFullScreenFragment fragment;

	ChatInputListener(LiveRoomOfFullScreenFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void changeState(KeyboardState state) {
	}

	@Override
	public final void dismiss() {
		// On dismissal the public chat page's selection is reset, skipped when that page is null.
		if (fragment.mPublicChatPage != null) {
			fragment.mPublicChatPage.setSelection();
		}
	}

	@Override
	public final void show() {
	}
}
