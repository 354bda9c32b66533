/*
 * Reuses the standard input_dialog layout and all room input behaviour, but hides the guard entry
 * and supplies its own hint.
 */
package cn.v6.sixrooms.ui.phone.input;

import android.view.View;

import cn.v6.sixrooms.ui.phone.BaseRoomActivity;
import cn.v6.zpxcbvn.R;

/**
 * 游戏房间的输入框：与普通房间相同，但没有开通守护的入口
 */
public class GameRoomInputDialog extends RoomInputDialog {

	public GameRoomInputDialog(BaseRoomActivity activity) {
		super(activity, R.layout.input_dialog);
		if (guardView != null) {
			guardView.setVisibility(View.GONE);
		}
	}

	@Override
	int getInputHint() {
		return R.string.input_game_chat_hint;
	}
}
