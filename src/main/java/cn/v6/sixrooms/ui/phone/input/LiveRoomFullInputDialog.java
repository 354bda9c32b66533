/*
 * Uses the full-screen layout; views that layout lacks, such as target and mode, stay null and the
 * base class skips them.
 */
package cn.v6.sixrooms.ui.phone.input;

import cn.v6.sixrooms.ui.phone.BaseRoomActivity;
import cn.v6.zpxcbvn.R;

/**
 * 全屏直播间的输入框：只有输入、表情和发送，发言都是对所有人的公聊
 */
public class LiveRoomFullInputDialog extends RoomInputDialog {

	public LiveRoomFullInputDialog(BaseRoomActivity activity) {
		super(activity, R.layout.input_dialog_full_screen);
	}
}
